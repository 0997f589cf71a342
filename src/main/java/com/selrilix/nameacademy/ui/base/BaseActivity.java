/*
 * Base activity that shares ads, analytics and a progress dialog across the app's screens. On
 * creation it builds a Tapjoy placement named after the concrete subclass and requests content if
 * Tapjoy is connected, and its listener shows that content once it is ready. The start, stop,
 * resume and pause callbacks forward to Tapjoy, to IgawCommon sessions and to Logger. One static
 * progress dialog and the context it was built for are shared by every instance:
 * showProgressDialog builds or reshows it on the UI thread, while hideProgressDialog and onPause
 * dismiss it and onDestroy also clears it.
 */
package com.selrilix.nameacademy.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.logging.core.Logger;
import com.selrilix.nameacademy.R;
import com.igaworks.IgawCommon;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    private static Dialog progressDialog;
    /**
     * Compared by identity in showProgressDialog, so a call with any other context builds a new
     * dialog instead of reusing this one.
     */
    private static Context progressDialogContext;
    private TJPlacement placement;

    /**
     * Only onContentReady has a body, so failures, purchase requests and reward requests are
     * ignored by this listener.
     */
    private TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {

        }

        // Show the placement's content as soon as it is ready.
        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            if (tjPlacement.isContentReady()) {
                tjPlacement.showContent();
            }
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {

        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest request, String productId) {

        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError error) {

        }

        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {

        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest request, String itemId, int quantity) {

        }
    };

    /**
     * The dialog object is kept, so a later showProgressDialog with the same context reshows it
     * instead of rebuilding it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Nothing happens when no view has focus, because the window token comes from the focused
     * view.
     */
    public void hideSoftKeyboard() {
        View currentFocuedView = getCurrentFocus();
        if (currentFocuedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocuedView.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The placement name is the runtime class name, so a subclass named MainActivity requests
        // the placement "MainActivity".
        placement = new TJPlacement(this, getClass().getSimpleName(), placementListener);

        // The content is requested only if Tapjoy is already connected when the activity is
        // created, and it is not requested again later.
        if (Tapjoy.isConnected()) {
            placement.requestContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static dialog even if another activity built it, so the next
        // showProgressDialog from any activity creates a fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressDialogContext = null;
        }
    }

    @Override
    protected void onPause() {
        Logger.log(getClass().getSimpleName() + " onPause");
        // Paired with startSession in onResume, so every resumed period is one session.
        IgawCommon.endSession();
        hideSoftKeyboard();
        // Dismissed but not cleared, so coming back to the same activity reuses this dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IgawCommon.startSession(this);
        Logger.log(getClass().getSimpleName() + " onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onActivityStop in onStop, so Tapjoy sees each start and stop of this
        // activity.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tapjoy.onActivityStop(this);
    }

    /**
     * Builds the shared dialog once per context and afterwards only shows it again. The dialog
     * has no title, cannot be cancelled and has a transparent background, so only the progress
     * layout is visible.
     */
    public void showProgressDialog(final Context context) {
        // If the dialog was built for activity A and B calls this, B gets a new dialog and the
        // static references now point to it.
        if (progressDialog == null || progressDialogContext != context) {
            // runOnUiThread runs the block at once on the UI thread and posts it otherwise,
            // because a Dialog has to be built and shown on that thread.
            runOnUiThread(() -> {
                progressDialog = new Dialog(context);
                progressDialogContext = context;

                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCancelable(false);

                if (progressDialog.getWindow() != null) {
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                progressDialog.setContentView(R.layout.layout_progressbar);
                progressDialog.show();
            });
        } else if (!progressDialog.isShowing()) {
            runOnUiThread(() -> progressDialog.show());
        }
    }

    public Toast showToast(int messageId, int duration) {
        // The toast is returned so the caller can cancel it early.
        Toast toast = Toast.makeText(getBaseContext(), messageId, duration);
        toast.show();
        return toast;
    }

    public Toast showToast(String str, int duration) {
        Toast toast = Toast.makeText(getBaseContext(), str, duration);
        toast.show();
        return toast;
    }
}
