/*
 * Connects LoginActivity's layout to its code in ButterKnife's generated-binding form. The
 * constructor finds five required views and gives each a debouncing click listener that forwards
 * to LoginActivity.onClick. It also copies three Naver string resources into the activity's
 * fields. unbind removes the listeners and may run only once.
 */
package com.selrilix.nameacademy.ui.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private LoginActivity target;

    /**
     * The view references are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View facebookLoginView;
    private View kakaoLoginView;
    private View naverLoginView;
    private View googleLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set with
        // setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, naming the binding
        // described by this string in the error.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.facebookLoginText, "method 'onClick'");
        facebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.kakaoLoginText, "method 'onClick'");
        kakaoLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.naverLoginText, "method 'onClick'");
        naverLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.googleLoginText, "method 'onClick'");
        googleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The Naver strings come from resources rather than views; these are the values
        // LoginActivity.onCreate passes to the Naver init.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.naverOAuthClientId = res.getString(R.string.naver_oauth_client_id);
        target.naverOAuthClientSecret = res.getString(R.string.naver_oauth_client_secret);
        target.naverOAuthClientName = res.getString(R.string.naver_oauth_client_name);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the views' references to the listeners that call back into
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        kakaoLoginView.setOnClickListener(null);
        kakaoLoginView = null;
        naverLoginView.setOnClickListener(null);
        naverLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
    }
}
