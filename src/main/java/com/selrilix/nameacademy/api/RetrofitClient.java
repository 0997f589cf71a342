/*
 * Keeps one Retrofit per base URL string; getClient builds and stores it on the first request for
 * that URL and returns the stored instance after that.
 */
package com.selrilix.nameacademy.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, reading JSON replies with Gson.
 */
public class RetrofitClient {

    private static final Map<String, Retrofit> clients = new HashMap<>();

    /**
     * Synchronized so concurrent first calls for one URL build only one instance.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit client = clients.get(baseUrl);
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clients.put(baseUrl, client);
        }
        return client;
    }
}
