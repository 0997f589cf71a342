package com.selrilix.nameacademy.api;

/**
 * Push settings of this device, kept in ApiClient's store: the signed-in user the pushes are for,
 * and whether pushes are wanted at all and per kind (best posts, own award entries, community
 * replies). Every flag is on until turned off.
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
