/*
 * Read-only view over one restriction record, exposing its type number, type, duration, reason and
 * active date as raw strings. Each getter returns "" when its key is missing; no value is parsed
 * or checked here.
 */
package com.selrilix.nameacademy.model;

import com.google.gson.JsonObject;

public class Restriction extends JsonModel{

    public static final String _type_number = "type_number";
    public static final String _type = "type";
    public static final String _duration = "duration";
    public static final String _reason = "reason";
    public static final String _active_date = "active_date";

    public Restriction(JsonObject json) {
        super(json);
    }

    public String getTypeId() {
        return getProperty(_type_number);
    }

    public String getType() {
        return getProperty(_type);
    }

    public String getDuration() {
        return getProperty(_duration);
    }

    public String getReason() {
        return getProperty(_reason);
    }

    public String getActiveDate() {
        return getProperty(_active_date);
    }




}
