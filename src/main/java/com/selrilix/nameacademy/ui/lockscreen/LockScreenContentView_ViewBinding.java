/*
 * Binds LockScreenContentView's fields to views in its layout and routes the download button's
 * clicks to its onClick. The constructor must run after the layout is inflated, since each lookup
 * fails when its id is missing or has another type. unbind then clears every bound field and the
 * click listener, and a second unbind throws.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.rey.material.widget.ProgressView;

public final class LockScreenContentView_ViewBinding implements Unbinder {
    private LockScreenContentView target;

    private View clickView;

    /**
     * Uses the view itself as the root to search.
     */
    public LockScreenContentView_ViewBinding(LockScreenContentView target) {
        this(target, target);
    }

    public LockScreenContentView_ViewBinding(LockScreenContentView target, View view) {
        this.target = target;

        target.borderView = Utils.findRequiredView(view, R.id.view_lock_screen_content_border_view, "field 'borderView'");
        target.progressView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_progress_view, "field 'progressView'", ProgressView.class);
        target.contentImageView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_image_view, "field 'contentImageView'", ImageView.class);
        target.contentWebView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_web_view, "field 'contentWebView'", WebView.class);
        target.gifSymbolImageView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_gif_symbol_image_view, "field 'gifSymbolImageView'", ImageView.class);
        target.advertisementLayout = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_banner_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
        target.titleRecyclerView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_title_recycler_view, "field 'titleRecyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_title_text_view, "field 'titleTextView'", TextView.class);
        target.authorTextView = Utils.findRequiredViewAsType(view, R.id.view_lock_screen_content_author_text_view, "field 'authorTextView'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.view_lock_screen_download_image_view, "method 'onClick'");
        // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap gives one onClick.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LockScreenContentView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.borderView = null;
        target.progressView = null;
        target.contentImageView = null;
        target.contentWebView = null;
        target.gifSymbolImageView = null;
        target.advertisementLayout = null;
        target.titleRecyclerView = null;
        target.titleTextView = null;
        target.authorTextView = null;

        // The listener holds target, so it is removed from the button before the button reference
        // is dropped.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
