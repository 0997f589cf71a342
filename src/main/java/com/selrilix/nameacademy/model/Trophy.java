/*
 * Wraps one trophy award record as a JsonObject, returning its row id, owning user, trophy and
 * sub-trophy ids and creation time as strings through getProperty.
 */
package com.selrilix.nameacademy.model;

import com.google.gson.JsonObject;

public class Trophy extends JsonModel {
	
	public static final String _id				= "id";
	public static final String _user_id			= "user_id";
	public static final String _trophy_id = "trophy_id";
	public static final String _trophy_sub_id = "trophy_sub_id";
	public static final String _created_at = "created_at";
	
	public Trophy(JsonObject json) {
		super(json);
	}

	/**
	 * Reads the record's own id key, which is separate from trophy_id.
	 */
	@Override
	public String getId() {
		return getProperty(_id);
	}
	
	public String getUserId() {
		return getProperty(_user_id);
	}
	
	public String getTrophyId() {
		return getProperty(_trophy_id);
	}
	
	public String getSubTrophyId() {
		return getProperty(_trophy_sub_id);
	}
	
	public String getCreatedAt() {
		return getProperty(_created_at);
	}
}
