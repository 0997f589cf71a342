// Stand-in for the Tapjoy SDK's internal MainThread: the main thread and a handler on its looper.
package com.tapjoy.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static Thread getMainThread() {
        return Looper.getMainLooper().getThread();
    }
}
