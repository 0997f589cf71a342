/*
 * Declares one method that returns a Unity version string.
 */
package com.app.report;

interface UnityVersionProvider {
    public String getUnityVersion();
}
