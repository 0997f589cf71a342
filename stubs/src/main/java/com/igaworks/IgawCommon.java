// Stand-in for the IgaWorks SDK's IgawCommon.
package com.igaworks;

import android.app.Activity;
import android.util.Log;

import com.igaworks.adbrix.db.ViralCPIDAO;
import com.igaworks.impl.SessionTrackingIntegration;

/**
 * Nothing is sent: sessions are only checked to alternate (by the first commit's SessionTrackingIntegration) and
 * remember their activity for ViralCPIDAO.
 */
public class IgawCommon {

    public static void startSession(Activity activity) {
        ViralCPIDAO.sessionStarted(activity);
        if (!new SessionTrackingIntegration(1, 0).validSessionIntegration()) {
            Log.w("IGAW_QA", "startSession called twice without endSession");
        }
    }

    public static void endSession() {
        if (!new SessionTrackingIntegration(0, 1).validSessionIntegration()) {
            Log.w("IGAW_QA", "endSession called without startSession");
        }
    }

    public static void setUserId(Activity activity, String userId) {
    }
}
