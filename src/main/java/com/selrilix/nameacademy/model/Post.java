/*
 * Typed view over one post JSON object, including its embedded comment array. Counts are stored as
 * strings and parsed on read, with an empty value or "null" mapped to 0. Status and hot flags are
 * reduced to simple values for display code.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Post extends JsonModel {
	public static final String _id = "id";
	public static final String _post_author = "author_nickname";
	public static final String _post_author_id = "author_id";
	public static final String _user_class = "user_class";
	public static final String _post_date = "post_date";
	public static final String _post_comment_count = "post_comment_count";
	public static final String _comments = "comments";
	public static final String _post_image = "post_image";
	public static final String _is_hot_post = "is_hot";
	public static final String _post_status = "post_status";
	public static final String _post_source = "post_source";
	public static final String _post_source_user_nickname = "post_source_user_nickname";
	public static final String _post_update_date = "post_update_date";
	public static final String _post_star = "post_star_count";
	public static final String _category_title = "category_title";
	public static final String _category_id = "category_id";

    public Post(JsonObject json) {
        super(json);
    }

    /**
     * Uses the "id" key rather than the base class's "_id".
     */
    @Override
    public String getId() {
        return getProperty(_id);
    }

    /**
     * Reads post_star_count; non-numeric text other than "null" makes Integer.parseInt throw.
     */
    public int getCommentStar() {
        String star_cnt = getProperty(_post_star);
        if(TextUtils.isEmpty(star_cnt) || star_cnt.equals("null") ) {
            return 0;
        } else {
            return Integer.parseInt(star_cnt);
        }
    }
    public String getCategoryTitle(){return getProperty(_category_title);}
    public String getCategortyId(){return getProperty(_category_id);}
    public String getPostAuthorId() {
        return getProperty(_post_author_id);
    }

    public String getPostAuthor() {
        return getProperty(_post_author);
    }

    public String getPostDate() {
        return getProperty(_post_date);
    }

    public String getUserClass() { return getProperty(_user_class); }

    public int getPostCommentCount() {
        String comment_cnt = getProperty(_post_comment_count);
        if(TextUtils.isEmpty(comment_cnt) || comment_cnt.equals("null")){
            return 0;
        } else {
            return Integer.parseInt(comment_cnt);
        }
    }

    public String getPostImageUrl() {
        return getProperty(_post_image);
    }

    /**
     * True only for the exact string "1"; an empty, missing or other value is false.
     */
    public boolean isHotPost() {
        String hot = getProperty(_is_hot_post);
        if(TextUtils.isEmpty(hot)) {
            return false;
        } else {
            return hot.equals("1") ? true : false;
        }
    }

    /**
     * Maps "winner" to 0 and every other value, including a missing key, to 1.
     */
    public int getPostPostStatus() {
        return getProperty(_post_status).equals("winner") ? 0:1;
    }

    public String getPostSource() {
        return getProperty(_post_source);
    }

    public String getPostSourceUserNickname() {
        return getProperty(_post_source_user_nickname);
    }

    public String getPostUpdate_Date() {
        return getProperty(_post_update_date);
    }

    /**
     * Returns a new empty array when the key is absent, so callers can iterate without a null
     * check. A key that is present but not an array makes getAsJsonArray throw.
     */
    public JsonArray getComments() {
        if(get(_comments) != null) {
            return get(_comments).getAsJsonArray();
        }
        return new JsonArray();
    }
}
