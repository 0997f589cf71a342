// Stands in for the push SDK's receiving side, which the first commit doesn't hold: a push sent to this device and
// opened from its notification reaches the listener the app set.
package stubs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushService {

    /** data is the push's JSON payload: {"board": ..., "contentId": ...}. */
    public interface Listener {
        void onMessage(Context context, String title, String message, String data);
    }

    private static Listener listener;

    private PushService() {
    }

    public static void setListener(Listener appListener) {
        listener = appListener;
    }

    /** What the push server does for one push; the app's listener gets it on the main thread. */
    public static void send(final Context context, final String title, final String message, String board, String contentId) {
        final String data;
        try {
            data = new JSONObject().put("board", board).put("contentId", contentId).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessage(context.getApplicationContext(), title, message, data);
                }
            }
        });
    }
}
