/*
 * Keeps one IDuAdController per pid for the whole process, creating a PullAdController on the
 * first request and reusing it afterwards.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.SparseArray;

/**
 * 按pid缓存广告控制器的单例
 */
public class PullRequestController {

    private static PullRequestController instance;
    private SparseArray<IDuAdController> controllers = new SparseArray<IDuAdController>();
    private Context context;

    /**
     * Created once under the class lock and holding the application context, so the caller's
     * Context is not retained.
     */
    public static PullRequestController getInstance(Context c) {
        synchronized (PullRequestController.class) {
            if (instance == null) {
                // 使用ApplicationContext
                instance = new PullRequestController(c.getApplicationContext());
            }
            return instance;
        }
    }

    private PullRequestController(Context c) {
        context = c;
    }

    public IDuAdController getPullController(int pid, int count) {
        return getPullController(pid, count, "");
    }

    /**
     * A cached controller is returned as is; count and placementId only matter on the first call
     * for a pid.
     */
    public IDuAdController getPullController(int pid, int count, String placementId) {
        synchronized (controllers) {
            if (controllers.indexOfKey(pid) >= 0) {
                return controllers.get(pid);
            }
            // 否则就new出一个
            PullAdController controller = new PullAdController(context, pid, count, placementId);
            controllers.put(pid, controller);
            return controller;
        }
    }

    public void remove(int pid) {
        synchronized (controllers) {
            // Drops the entry without clearing or destroying the controller.
            controllers.remove(pid);
        }
    }

    public void clearCache() {
        synchronized (controllers) {
            int size = controllers.size();
            // Each controller is cleared and destroyed before the whole map is emptied.
            for (int i = size - 1; i >= 0; i--) {
                IDuAdController controller = controllers.valueAt(i);
                controller.clearCache();
                controller.destroy();
            }
            controllers.clear();
        }
    }
}
