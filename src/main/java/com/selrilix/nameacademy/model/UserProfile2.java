/*
 * Wraps a user profile held as a Gson JsonObject and reads its fields by the key constants through
 * the inherited getProperty. Most getters return text as stored. A few add fallbacks: the nickname
 * falls back to the name, the email is never null, the class becomes an int, and the image URL
 * falls back to the SNS one. The class uses different keys from UserStats for similar data, so a
 * JsonObject from one endpoint cannot simply be given to the other class.
 */
package com.selrilix.nameacademy.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class UserProfile2 extends JsonModel {
	public static final String _user_id					= "user_id";
	public static final String _user_login_type			= "user_login_type";
	public static final String _user_name				= "user_name";
	public static final String _user_nick				= "user_nick";
	public static final String _user_email				= "user_email";
	public static final String _user_class				= "user_class";
	public static final String _user_drip				= "user_drip";
	public static final String _user_star				= "user_star";
	public static final String _user_img_url			= "user_img_url";
	public static final String _user_img_url_sns		= "user_img_url_sns";
	public static final String _user_chanel				= "user_chanel";
	public static final String _user_best_rank			= "user_best_rank";
	public static final String _rank					= "rank";
	public static final String _score					= "score";

	public UserProfile2() {}
	
	public UserProfile2(JsonObject json) {
		super(json);
	}
	
	@Override
	public String getId() {
		return getProperty(_user_id);
	}
	
	public String getLogin_type() {
		return getProperty(_user_login_type);
	}
	
	public String getName() {
		return getProperty(_user_name);
	}
	
	/**
	 * Null or empty nickname falls back to getName, so a user without a nickname shows the name;
	 * if the name is also unset, whatever getName returns is passed through.
	 */
	public String getNick() {
		String nickname = getProperty(_user_nick);
		return TextUtils.isEmpty(nickname) ? getName() : nickname;
	}
	
	/**
	 * Only null is mapped to the empty string, so this never returns null; stored empty text comes
	 * back as is.
	 */
	public String getEmail() {
		String email = getProperty(_user_email);
		return email == null ? "" : email;
	}
	
	/**
	 * Null, empty or the text "null" give 0; other text goes to Integer.parseInt, e.g. "3" gives
	 * 3.
	 */
	public int getUserClass() {
		String clazz = getProperty(_user_class);
		if (TextUtils.isEmpty(clazz) || clazz.equals("null")) {
			return 0;
		} else {
			return Integer.parseInt(clazz);
		}
	}
	
	public String getDrip() {
		return getProperty(_user_drip);
	}
	
	public String getStar() {
		return getProperty(_user_star);
	}
	
	public String getImgUrl() {
		return getProperty(_user_img_url);
	}
	
	public String getImgUrlSns() {
		return getProperty(_user_img_url_sns);
	}
	
	/**
	 * Falls back to the SNS image only when the uploaded URL is exactly the empty string, e.g. ""
	 * with SNS "x" gives "x"; any other value is returned.
	 */
	public String getImageUrl() {
		if (getImgUrl().equals("")) {
			return getImgUrlSns();
		}
		return getImgUrl();
	}
	
	public String getUserChanel() {
		return getProperty(_user_chanel);
	}
	
	public String getUserBestRank() {
		return getProperty(_user_best_rank);
	}
	
	public String getRank() {
		return getProperty(_rank);
	}
	
	public String getScore() {
		return getProperty(_score);
	}
}
