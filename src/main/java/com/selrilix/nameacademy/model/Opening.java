/*
 * Wraps one opening entry held as a Gson JsonObject and reads its fields through the inherited
 * getProperty lookup, using the key constants below. Text fields are returned as stored, while
 * counts and vote flags are turned into ints with Integer.parseInt. A null or empty value reads as
 * 0, and the hate and heart counts also read the literal text "null" as 0. Nothing is cached, so
 * each getter reads the JSON again.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class Opening extends JsonModel {
		
	/**
	 * The id key is opening_id rather than a plain id, which is why getId overrides the inherited
	 * version to read it.
	 */
	public static final String _id					= "opening_id";
	public static final String _author_nickname	= "author_nickname";
	public static final String _category            = "category";
	public static final String _category_title      = "category_title";
	public static final String _comment_award_count = "comment_award_count";
	public static final String _hate_count          = "hate_count";
	public static final String _heart_count         = "heart_count";
	public static final String _opening_date        = "opening_date";
	public static final String _post_source         = "post_source";
	public static final String _tags                = "tags";
	public static final String _voting_by_me        = "voting_by_me";
	public static final String _voting_hate_by_me        = "voting_hate_by_me";
	public static final String _post_image        	 = "post_image";
	
	public static final String _author_id			 = "author_id";
	
	public Opening(JsonObject json) {
		super(json);
	}

	@Override
	public String getId() {
		return getProperty(_id);
	}
	
	public String getAuthorNickName() {
		return getProperty(_author_nickname);
	}
	
	public String getCategoryId() {
		return getProperty(_category);
	}
	
	public String getCategoryTitle() {
		return getProperty(_category_title);
	}
	
	/**
	 * Only null or empty text yields 0; any other text, including the word "null", goes to
	 * Integer.parseInt and throws NumberFormatException if it is not an integer.
	 */
	public int getCommentCount() {
		String comment_award_count = getProperty(_comment_award_count);
		if (TextUtils.isEmpty(comment_award_count)) {
			return 0;
		} else {
			return Integer.parseInt(comment_award_count);
		}
	}
	
	public int getHateCount() {
		String hate_count = getProperty(_hate_count);
		// Three inputs give 0 here: null, empty, and the four-letter text "null"; "12" gives 12.
		if (TextUtils.isEmpty(hate_count) || hate_count.equals("null")) {
			return 0;
		} else {
			return Integer.parseInt(hate_count);
		}
	}
	
	public int getHeartCount() {
		String heart_count = getProperty(_heart_count);
		if (TextUtils.isEmpty(heart_count) || heart_count.equals("null")) {
			return 0;
		} else {
			return Integer.parseInt(heart_count);
		}
	}
	
	public String getOpeningDate() {
		return getProperty(_opening_date);
	}
	
	public String getPostSource() {
		return getProperty(_post_source);
	}
	
	public String getTags() {
		return getProperty(_tags);
	}
	
	/**
	 * Returns an int, not a boolean: null or empty gives 0, otherwise the parsed number, so "1"
	 * gives 1 and non-numeric text throws NumberFormatException.
	 */
	public int isVotingByMe() {
		if (TextUtils.isEmpty(getProperty(_voting_by_me))) {
			return 0;
		} else {
			return Integer.parseInt(getProperty(_voting_by_me));
		}
	}
	
	/**
	 * Same rule as isVotingByMe for the hate vote: null or empty is 0, otherwise the parsed int.
	 */
	public int isVotingHateByMe() {
		if (TextUtils.isEmpty(getProperty(_voting_hate_by_me))) {
			return 0;
		} else {
			return Integer.parseInt(getProperty(_voting_hate_by_me));
		}
	}
	
	public String getPostImage() {
		return getProperty(_post_image);
	}
	
	public String getAuthorId() {
		return getProperty(_author_id);
	}

}
