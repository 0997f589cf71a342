/*
 * Connects GifVideoUploadDialog's annotated fields and handlers to the views in its window. The
 * constructor looks up each required view by id and assigns the dialog's fields. It attaches a
 * TextWatcher that forwards all three text callbacks to the dialog, and puts debounced click
 * listeners on the cancel and confirm buttons that call the dialog's onClick. The view references
 * kept here let unbind detach those listeners and null the dialog's fields, and unbind may run
 * only once.
 */
package com.selrilix.nameacademy.ui.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;
import com.rey.material.widget.ProgressView;

public class GifVideoUploadDialog_ViewBinding implements Unbinder {
    private GifVideoUploadDialog target;

    private View urlEditTextView;
    private TextWatcher urlEditTextViewTextWatcher;
    private View cancelButtonView;
    private View confirmButtonView;

    public GifVideoUploadDialog_ViewBinding(GifVideoUploadDialog target) {
        // Uses the dialog's decor view as the lookup root, so the content view must already be
        // set, as the dialog's constructor does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public GifVideoUploadDialog_ViewBinding(final GifVideoUploadDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_gif_video_upload_title_text_view, "field 'titleTextView'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.dialog_gif_video_upload_content_progress_view, "field 'progressView'", ProgressView.class);
        target.contentImageView = Utils.findRequiredViewAsType(source, R.id.dialog_gif_video_upload_content_image_view, "field 'contentImageView'", ImageView.class);
        target.contentWebView = Utils.findRequiredViewAsType(source, R.id.dialog_gif_video_upload_content_web_view, "field 'contentWebView'", WebView.class);

        // The URL box is looked up once, cast to EditText for the field, and kept as a plain View
        // so unbind can remove the watcher from it.
        View view = Utils.findRequiredView(source, R.id.dialog_gif_video_upload_url_edit_text, "field 'urlEditText', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
        target.urlEditText = Utils.castView(view, R.id.dialog_gif_video_upload_url_edit_text, "field 'urlEditText'", EditText.class);
        urlEditTextView = view;
        // All three callbacks are forwarded, although only afterTextChanged does any work in the
        // dialog.
        urlEditTextViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                target.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(urlEditTextViewTextWatcher);

        view = Utils.findRequiredView(source, R.id.dialog_gif_video_upload_cancel_button, "method 'onClick'");
        cancelButtonView = view;
        // A debounced listener ignores further clicks on any debounced view until a re-enable task
        // posted to the main thread runs, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.dialog_gif_video_upload_confirm_button, "method 'onClick'");
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GifVideoUploadDialog target = this.target;
        // Because target is nulled just below, a second unbind finds null and throws here rather
        // than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled the dialog must not touch its bound views.
        target.titleTextView = null;
        target.progressView = null;
        target.contentImageView = null;
        target.contentWebView = null;
        target.urlEditText = null;

        ((TextView) urlEditTextView).removeTextChangedListener(urlEditTextViewTextWatcher);
        urlEditTextViewTextWatcher = null;
        urlEditTextView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
