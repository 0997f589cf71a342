// Stand-in for the Kakao SDK's user profile.
package com.kakao.usermgmt.response.model;

public class UserProfile {
    private final String id;

    public UserProfile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
