// Stand-in for the Tapjoy SDK's placement: a request "loads" placeholder content, and showing it reports shown and dismissed.
package com.tapjoy;

import android.content.Context;

import stubs.Stubs;

public class TJPlacement {

    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the request always succeeds, with no server call, unlike Tapjoy, where a
     * request can fail and reach onRequestFailure.
     */
    public void requestContent() {
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                contentReady = true;
                if (listener != null) {
                    listener.onRequestSuccess(TJPlacement.this);
                    listener.onContentReady(TJPlacement.this);
                }
            }
        });
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        Stubs.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContentShow(TJPlacement.this);
                    listener.onContentDismiss(TJPlacement.this);
                }
            }
        });
    }
}
