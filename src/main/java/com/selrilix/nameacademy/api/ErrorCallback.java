/*
 * No-argument callback interface, usable as a lambda target for error notifications.
 */
package com.selrilix.nameacademy.api;

@FunctionalInterface
public interface ErrorCallback {
    void onError();
}
