// Shared by the SDK stand-ins in stubs/ (it stands in for no SDK itself).
package stubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The plain ad placeholder, the main-thread post that SDK callbacks arrive through, and the settings that name
 * sign-in accounts.
 */
public final class Stubs {

    /** The colour of every ad placeholder: a dark slate block that white text reads on. */
    public static final int AD_COLOR = 0xFF455A64;

    private Stubs() {
    }

    /** A solid block with the word AD, at least 50dp high. */
    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(AD_COLOR);
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density + 0.5f));
        return view;
    }

    /** The same placeholder drawn into a bitmap, for stand-ins that hand back images. */
    public static Bitmap adBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(AD_COLOR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 3f);
        canvas.drawText("AD", width / 2f, (height + paint.getTextSize() * 0.7f) / 2f, paint);
        return bitmap;
    }

    /** SDKs answer their callers on the main thread, after the call that asked has returned. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * The account a sign-in stand-in signs in as: the Java system property of that name (set on the
     * start command with -D, or by a test), or null when it is unset or blank.
     */
    public static String account(String property) {
        String value = System.getProperty(property);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
