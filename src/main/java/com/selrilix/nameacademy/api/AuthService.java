package com.selrilix.nameacademy.api;

import com.selrilix.nameacademy.model.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Naver's profile API: the signed-in member's id and profile.
 */
public interface AuthService {

    /**
     * authorization is "<token type> <access token>".
     */
    @GET("/v1/nid/me")
    Call<LoginResponse> getProfile(@Header("Authorization") String authorization);
}
