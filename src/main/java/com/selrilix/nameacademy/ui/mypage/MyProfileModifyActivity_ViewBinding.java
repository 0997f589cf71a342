/*
 * Generated view binding for MyProfileModifyActivity. The constructor looks up each required id in
 * the source view and assigns the three view fields. It sends clicks on the image, back, complete
 * and withdraw views to target.onClick, so the activity's switch on the view id picks the action.
 * Each click listener debounces, so rapid repeated taps do not each reach onClick. unbind reverses
 * the work: it nulls the fields and listeners, and it throws if it is called a second time.
 */
package com.selrilix.nameacademy.ui.mypage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class MyProfileModifyActivity_ViewBinding implements Unbinder {
    private MyProfileModifyActivity target;

    private View backButtonView;
    private View profileImageView;
    private View completeTextView;
    private View signDropTextView;

    public MyProfileModifyActivity_ViewBinding(MyProfileModifyActivity target) {
        // Without an explicit root, lookups search the activity's whole window via its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyProfileModifyActivity_ViewBinding(final MyProfileModifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with the quoted text naming the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.profile_imageview, "field 'mMyProfileImageView' and method 'onClick'");
        target.mMyProfileImageView = Utils.castView(view, R.id.profile_imageview, "field 'mMyProfileImageView'", ImageView.class);
        // The view is kept so unbind can detach its listener later.
        profileImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_edittext, "field 'mNicknameEditText'", EditText.class);
        target.mDripEditText = Utils.findRequiredViewAsType(source, R.id.drip_edittext, "field 'mDripEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete_textview, "method 'onClick'");
        completeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_drop_textview, "method 'onClick'");
        signDropTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyProfileModifyActivity target = this.target;
        // Clearing target first makes this guard fail on any second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyProfileImageView = null;
        target.mNicknameEditText = null;
        target.mDripEditText = null;

        profileImageView.setOnClickListener(null);
        profileImageView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        completeTextView.setOnClickListener(null);
        completeTextView = null;
        signDropTextView.setOnClickListener(null);
        signDropTextView = null;
    }
}
