/*
 * Read-only view over a banner JSON object. Boolean flags are the string "1"; any other value, or
 * a missing key, reads as false.
 */
package com.selrilix.nameacademy.model;

import com.google.gson.JsonObject;

public class Banner extends JsonModel {

    public static final String _id = "id";
    public static final String _title = "title";
    public static final String _is_external = "is_external";
    public static final String _user_upload = "user_upload";
    public static final String _priority = "priority";
    public static final String _is_valid = "is_valid";

    public Banner(JsonObject json) {
        super(json);
    }


    /**
     * Reads the "id" key instead of the base class's "_id".
     */
    @Override
    public String getId() {
        return getProperty(_id);
    }

    public String getTitle() {
        return getProperty(_title);
    }

    public boolean isExternal(){
        // getProperty returns "" for a missing key, so equals never runs on null here.
        return getProperty(_is_external).equals("1");
    }

    public boolean isUpload(){
        return getProperty(_user_upload).equals("1");
    }

    public String getPriority(){
        return getProperty(_priority);
    }

    public boolean isValid() {
        return getProperty(_is_valid).equals("1");
    }
}
