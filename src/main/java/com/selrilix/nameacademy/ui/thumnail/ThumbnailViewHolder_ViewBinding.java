/*
 * Wires a ThumbnailViewHolder to its layout. The constructor finds the content ImageView and
 * WebView by id and assigns them to the holder's fields. It also routes clicks from those two
 * views, the root layout and the cancel icon to the holder's onClick. Each clickable view is kept
 * so that unbind can detach its listener; unbind can run once and throws after that.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class ThumbnailViewHolder_ViewBinding
        implements Unbinder {
    private ThumbnailViewHolder target;

    /**
     * Kept only so that unbind can remove the click listeners set on these views.
     */
    private View contentImageClickable;
    private View contentWebClickable;

    private View layoutClickable;
    private View cancelClickable;

    public ThumbnailViewHolder_ViewBinding(
            ThumbnailViewHolder target,
            View source) {
        this.target = target;

        View contentImageView;
        // The view is looked up untyped first because it serves as both a field and a click
        // source; castView then checks that it is an ImageView.
        contentImageView = Utils.findRequiredView(source, R.id.view_holder_thumbnail_content_image_view, "field 'contentImageView' and method 'onClick'");
        target.contentImageView = Utils.castView(contentImageView, R.id.view_holder_thumbnail_content_image_view, "field 'contentImageView'", ImageView.class);
        this.contentImageClickable = contentImageView;
        // DebouncingOnClickListener suppresses a click that comes too soon after another, then
        // passes the view to onClick.
        contentImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View contentWebView;
        contentWebView = Utils.findRequiredView(source, R.id.view_holder_thumbnail_content_web_view, "field 'contentWebView' and method 'onClick'");
        target.contentWebView = Utils.castView(contentWebView, R.id.view_holder_thumbnail_content_web_view, "field 'contentWebView'", WebView.class);
        contentWebClickable = contentWebView;
        contentWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The layout and the cancel icon are not fields of the holder, so only their click
        // listeners are bound.
        this.layoutClickable = Utils.findRequiredView(source, R.id.view_holder_thumbnail_layout, "method 'onClick'");
        this.layoutClickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        this.cancelClickable = Utils.findRequiredView(source, R.id.view_holder_thumbnail_cancel_image_view, "method 'onClick'");
        this.cancelClickable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ThumbnailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentImageView = null;
        target.contentWebView = null;

        // Detaching the listeners drops the references the anonymous listeners hold to the holder.
        this.contentImageClickable.setOnClickListener(null);
        this.contentImageClickable = null;
        this.contentWebClickable.setOnClickListener(null);
        this.contentWebClickable = null;

        this.layoutClickable.setOnClickListener(null);
        this.layoutClickable = null;
        this.cancelClickable.setOnClickListener(null);
        this.cancelClickable = null;
    }
}
