// Stand-in for the DU ad SDK's server response callback.
package com.duapps.ad.base;

public interface ResponseCallback<T> {
    void onStart();

    void onResponse(int status, T result);

    void onError(int status, String message);
}
