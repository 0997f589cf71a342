// Stand-in for the IgaWorks Adpopcorn offer wall.
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

import stubs.Stubs;

/**
 * Opens a plain placeholder page (the word AD) that a tap or back closes, then tells the event listener the page
 * closed.
 */
public class IgawAdpopcorn {

    private static IAdPOPcornEventListener eventListener;

    public static void openOfferWall(Activity activity) {
        final Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = Stubs.adView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.dismiss();
            }
        });
        page.setContentView(view);
        page.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (eventListener != null) {
                    eventListener.OnClosedOfferWallPage();
                }
            }
        });
        page.show();
    }

    public static void setEventListener(Context context, IAdPOPcornEventListener listener) {
        eventListener = listener;
    }
}
