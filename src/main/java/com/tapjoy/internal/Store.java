/*
 * Minimal string-keyed attribute store; JsonReader implements it for per-reader context.
 */
package com.tapjoy.internal;

public interface Store {
    Object get(String str);

    void set(String str, Object obj);
}
