package com.selrilix.nameacademy.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrilix.nameacademy.R;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the backend. Requests run on background threads; both callbacks are posted to
 * the main looper. The stored login token goes with every request as a Bearer authorization.
 */
public class ApiClient {
    private static final String PREFS = "api_client";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Context context;
    private static final OkHttpClient http = new OkHttpClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiClient");
        t.setDaemon(true);
        return t;
    });

    /** Called by the application class at start with the application context. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The backend address: the "server_url" property, else the server_url resource. */
    public static String getBaseUrl() {
        return getProperty(getContext(), "server_url", getContext().getString(R.string.server_url));
    }

    public static String getProperty(Context ctx, String key, String defaultValue) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setProperty(Context ctx, String key, String value) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void get(String url, ResponseCallback<String> cb) {
        send(url, null, cb);
    }

    public static void postJson(String url, String json, ResponseCallback<String> cb) {
        send(url, RequestBody.create(JSON, json), cb);
    }

    public static void postMultipart(String url, Map<String, String> formData, Map<String, File> files, ResponseCallback<String> cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : formData.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        send(url, body.build(), cb);
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // The callers build URLs by plain concatenation: HttpUrl encodes spaces and non-ASCII text and
    // leaves %-escapes as they are; a '#' (a hashtag searched for) is a value, never a fragment.
    private static void send(String url, RequestBody body, ResponseCallback<String> cb) {
        HttpUrl httpUrl = HttpUrl.parse(url.replace("#", "%23"));
        if (httpUrl == null) {
            onMain(() -> cb.onException(0, new IOException("bad url: " + url)));
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        String token = getProperty(getContext(), "KeyAuthToken", "");
        if (!token.isEmpty()) {
            request.header("Authorization", "Bearer " + token);
        }
        if (body != null) {
            request.post(body);
        }
        executor.execute(() -> {
            try (Response response = http.newCall(request.build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    onMain(() -> cb.onResponse(text));
                } else {
                    onMain(() -> cb.onException(response.code(), null));
                }
            } catch (IOException e) {
                onMain(() -> cb.onException(0, e));
            }
        });
    }
}
