/*
 * Binds ImageDetailActivity's toolbar layout, action layouts and view pager from its window. It
 * also wires btn_download, sns_layout, btn_opening, btn_more and btn_back to the activity's single
 * onClick through debounced listeners. The first four clickable views also fill a ViewGroup field
 * on the activity, while btn_back is only a click source. unbind nulls the fields, removes each
 * click listener, and throws if it is called a second time.
 */
package com.selrilix.nameacademy.ui.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
    private ImageDetailActivity target;

    private View downloadView;
    private View snsView;
    private View openContestView;
    private View moreView;
    private View backView;

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
        // Looks views up under the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
        this.target = target;

        // Required lookups throw at bind time if the layout lacks the id or the view is not a
        // ViewGroup.
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolBarLayout'", ViewGroup.class);

        // The same view is both the field and the click source; it is kept in downloadView so
        // unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadLayout' and method 'onClick'");
        target.mDownloadLayout = Utils.castView(view, R.id.btn_download, "field 'mDownloadLayout'", ViewGroup.class);
        downloadView = view;
        // Debounced: once one click is handled, further clicks are ignored until a re-enable task
        // posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.sns_layout, "field 'mSNSLayout' and method 'onClick'");
        target.mSNSLayout = Utils.castView(view, R.id.sns_layout, "field 'mSNSLayout'", ViewGroup.class);
        snsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_opening, "field 'mOpenContestLayout' and method 'onClick'");
        target.mOpenContestLayout = Utils.castView(view, R.id.btn_opening, "field 'mOpenContestLayout'", ViewGroup.class);
        openContestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_more, "field 'mMoreLayout' and method 'onClick'");
        target.mMoreLayout = Utils.castView(view, R.id.btn_more, "field 'mMoreLayout'", ViewGroup.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The pager is bound as a field only and gets no listener here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        // Back has no field on the activity; its view is held only so unbind can clear the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ImageDetailActivity target = this.target;
        // Because target is set to null below, a repeated unbind fails here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBarLayout = null;
        target.mDownloadLayout = null;
        target.mSNSLayout = null;
        target.mOpenContestLayout = null;
        target.mMoreLayout = null;
        target.mViewPager = null;

        // Clearing each listener drops the anonymous classes, which hold the activity through the
        // captured target.
        downloadView.setOnClickListener(null);
        downloadView = null;
        snsView.setOnClickListener(null);
        snsView = null;
        openContestView.setOnClickListener(null);
        openContestView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
