// Stand-in for the IgaWorks SDK's ViralCPIDAO: the activity the SDK's sessions belong to, the oldest one still alive.
package com.igaworks.adbrix.db;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViralCPIDAO {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    /** Called by IgawCommon.startSession. */
    public static synchronized void sessionStarted(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /** The first activity that started a session and is not finishing, or null. */
    public static synchronized Activity getActivity() {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else {
                return activity;
            }
        }
        return null;
    }
}
