/*
 * Attaches debouncing click listeners that forward the three social buttons in the drawer layout
 * to DrawerFragment.onSnsClick, and keeps those views so unbind can detach them. The constructor
 * runs when the fragment calls ButterKnife.bind in onCreateView.
 */
package com.selrilix.nameacademy.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class DrawerFragment_ViewBinding implements Unbinder {
    private DrawerFragment target;

    private View facebookView;
    private View instagramView;
    private View youtubeView;

    public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the text names the bound method in that
        // error.
        view = Utils.findRequiredView(source, R.id.fragment_drawer_facebook_image_view, "method 'onSnsClick'");
        facebookView = view;
        // Calls on doClick, which ignores further taps until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSnsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_drawer_instagram_image_view, "method 'onSnsClick'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSnsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_drawer_youtube_image_view, "method 'onSnsClick'");
        youtubeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSnsClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        facebookView.setOnClickListener(null);
        facebookView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        youtubeView.setOnClickListener(null);
        youtubeView = null;
    }
}
