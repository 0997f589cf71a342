package com.selrilix.nameacademy.api;

import android.content.Context;
import android.content.Intent;

import com.selrilix.nameacademy.database.PushRepository;
import com.selrilix.nameacademy.ui.main.MainActivity;

import org.json.JSONObject;

/**
 * Push settings of this device, kept in ApiClient's store: the signed-in user the pushes are for,
 * and whether pushes are wanted at all and per kind (best posts, own award entries, community
 * replies). Every flag is on until turned off. A push the service hands over is kept for the
 * push list and opened on the main screen.
 */
public class PushManager {

    private static final String KEY_USER_ID = "KeyPushUserId";
    private static final String KEY_ENABLE_PUSH = "KeyEnablePush";
    private static final String KEY_ENABLE_PUSH_HOT = "KeyEnablePushHot";
    private static final String KEY_ENABLE_PUSH_AWARD = "KeyEnablePushAward";
    private static final String KEY_ENABLE_PUSH_COMMUNITY = "KeyEnablePushCommunity";

    /**
     * An empty id after logout: pushes are then no one's.
     */
    public static void setUserId(String userId) {
        ApiClient.setProperty(ApiClient.getContext(), KEY_USER_ID, userId == null ? "" : userId);
    }

    /**
     * data is the push's JSON with "board" and "contentId"; MainActivity opens it through
     * openPushMessage. While pushes are off it is dropped.
     */
    public static void onMessage(Context context, String title, String message, String data) {
        if (!isEnablePush()) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            return;
        }
        String userId = ApiClient.getProperty(ApiClient.getContext(), KEY_USER_ID, "");
        PushRepository.getInstance(context).addPush(userId, title, message, json.optString("board"), json.optString("contentId"));

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static boolean isEnablePush() {
        return getFlag(KEY_ENABLE_PUSH);
    }

    public static void setEnablePush(boolean enable) {
        setFlag(KEY_ENABLE_PUSH, enable);
    }

    public static boolean isEnablePushHot() {
        return getFlag(KEY_ENABLE_PUSH_HOT);
    }

    public static void setEnablePushHot(boolean enable) {
        setFlag(KEY_ENABLE_PUSH_HOT, enable);
    }

    public static boolean isEnablePushAward() {
        return getFlag(KEY_ENABLE_PUSH_AWARD);
    }

    public static void setEnablePushAward(boolean enable) {
        setFlag(KEY_ENABLE_PUSH_AWARD, enable);
    }

    public static boolean isEnablePushCommunity() {
        return getFlag(KEY_ENABLE_PUSH_COMMUNITY);
    }

    public static void setEnablePushCommunity(boolean enable) {
        setFlag(KEY_ENABLE_PUSH_COMMUNITY, enable);
    }

    private static boolean getFlag(String key) {
        return ApiClient.getProperty(ApiClient.getContext(), key, "Y").equals("Y");
    }

    private static void setFlag(String key, boolean enable) {
        ApiClient.setProperty(ApiClient.getContext(), key, enable ? "Y" : "N");
    }
}
