/*
 * Wraps one post summary held as a Gson JsonObject and reads its fields by the key constants
 * through the inherited getProperty. Every getter returns text as stored, except getCategory,
 * which parses an int.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class PostSummary extends JsonModel {

	public static final String _post_id 				= "post_id";
	public static final String _category 				= "category";
	public static final String _post_image				= "post_image";
	public static final String _post_author_id			= "post_author_id";
	public static final String _post_date				= "post_date";
	public static final String _post_source_user_id	= "post_source_user_id";
	public static final String _post_status			= "post_status";
	public static final String _comments				= "comments";
	
	public PostSummary(JsonObject json) {
		super(json);
	}
	
	public String getPostId() {
		return getProperty(_post_id);
	}
	/**
	 * Returns -1 rather than 0 for a null or empty category, so a missing category stays distinct
	 * from category 0; other text goes to Integer.parseInt, e.g. "4" gives 4.
	 */
	public int getCategory() {
		if (TextUtils.isEmpty(getProperty(_category))) {
			return -1;
		} else {
			return Integer.parseInt(getProperty(_category));
		}
	}
	public String getPostImage() {
		return getProperty(_post_image);
	}
	
	public String getPostAuthorId() {
		return getProperty(_post_author_id);
	}
	
	public String getPostDate() {
		return getProperty(_post_date);
	}
	
	public String getPostSourceUserId() {
		return getProperty(_post_source_user_id);
	}
	
	public String getPostStatus() {
		return getProperty(_post_status);
	}
}
