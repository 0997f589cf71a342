/*
 * Base fragment that shares ads, analytics and a progress dialog across the app's fragments. When
 * its activity is created, it gets an AppMeasurement instance and builds a Tapjoy placement named
 * after the concrete subclass, requesting content if Tapjoy is connected, and the listener shows
 * that content once it is ready. One static progress dialog and the context it was built for are
 * shared by every instance: showProgressDialog builds or reshows it through the host activity's UI
 * thread, onPause and onStop dismiss it, and onDestroy dismisses and clears it. Toast helpers and
 * openDrawer are there for subclasses to call.
 */
package com.selrilix.nameacademy.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.Toast;

import com.logging.core.Logger;
import com.google.android.gms.measurement.AppMeasurement;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.ui.main.DrawerFragment;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

public class BaseFragment extends Fragment {

    private static final String TAG = "c";

    /**
     * Static, so one dialog is shared across all fragments built on this class. onDestroy clears
     * it, and showProgressDialog replaces it when it belongs to another activity.
     */
    private static Dialog progressDialog;
    private static Context progressDialogContext;

    /**
     * Stays null if the fragment had no context in onActivityCreated, so readers have to check it
     * before use.
     */
    public AppMeasurement mAppMeasurement;
    private TJPlacement placement;
    /**
     * Only onContentReady has a body; the other Tapjoy callbacks do nothing.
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

    protected void openDrawer() {
        DrawerFragment.DrawerOpen();
    }

    /**
     * Keeps the dialog object, so a later call with the same context reshows it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            mAppMeasurement = AppMeasurement.getInstance(getContext());
        }
        // Named after the runtime subclass, so every fragment type requests its own placement.
        placement = new TJPlacement(getActivity(), getClass().getSimpleName(), placementListener);
        if (Tapjoy.isConnected()) {
            placement.requestContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared dialog whichever fragment built it, so the next showProgressDialog
        // builds a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressDialogContext = null;
        }
    }

    @Override
    public void onPause() {
        Logger.log(getClass().getSimpleName() + " onPause");
        // Both onPause and onStop dismiss the dialog without clearing it, so a fragment that
        // resumes with the same context reshows the same object.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(final Context context) {
        // The check runs on the caller's thread, so the state can change before the posted block
        // runs.
        if (progressDialog == null || progressDialogContext != context) {
            // With no host activity there is no thread to post to, so nothing is shown.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Checked again because two calls with the same context can both post before
                    // either block runs; without this check the second would build another dialog
                    // and replace the first in the fields.
                    if (progressDialog != null && progressDialogContext == context) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        return;
                    }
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
            }
        } else if (!progressDialog.isShowing()) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> progressDialog.show());
            }
        }
    }

    public Toast showToast(int messageId, int duration) {
        // Uses the host activity as the toast context, so it depends on the fragment being
        // attached.
        Toast toast = Toast.makeText(getActivity(), messageId, duration);
        toast.show();
        return toast;
    }

    public Toast showToast(String str, int duration) {
        Toast toast = Toast.makeText(getActivity(), str, duration);
        toast.show();
        return toast;
    }
}
