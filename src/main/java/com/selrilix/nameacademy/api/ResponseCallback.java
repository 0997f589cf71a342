package com.selrilix.nameacademy.api;

/**
 * Result of one request, delivered on the main thread. statusCode is the body's or the HTTP
 * status (0 when the request never got a reply); e is null when the server answered.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);

    void onException(int statusCode, Exception e);
}
