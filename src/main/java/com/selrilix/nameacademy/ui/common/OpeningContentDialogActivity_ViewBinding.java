/*
 * Binds OpeningContentDialogActivity's views, click handlers, colours and strings, in the
 * generated form ButterKnife.bind uses for that activity. The constructor finds each required view
 * by id and assigns it to the activity's field. It routes each of the five clickable views through
 * a DebouncingOnClickListener to the activity's onClick, then resolves two colours and two
 * strings. unbind reverses this once, nulling the view fields and detaching the listeners.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class OpeningContentDialogActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and doubles as the already-unbound flag.
     */
    private OpeningContentDialogActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners, even for views the
     * activity holds no field for.
     */
    private View imageClickView;
    private View galleryView;
    private View gifView;
    private View cancelView;
    private View uploadView;

    /**
     * Uses the window's decor view as the root, so every id lookup searches the activity's whole
     * content.
     */
    public OpeningContentDialogActivity_ViewBinding(OpeningContentDialogActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public OpeningContentDialogActivity_ViewBinding(final OpeningContentDialogActivity activity, View v) {
        this.target = activity;
        activity.mPopupTitleTextView = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_title_text_view, "field 'mPopupTitleTextView'", TextView.class);
        activity.placeholderImageView = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_placeholder_image_view, "field 'placeholderImageView'", ImageView.class);
        // This view is both a field and a click target, so it is found once, kept in
        // imageClickView and then cast to ImageView for the field.
        activity.mContentImageView = Utils.castView(this.imageClickView = Utils.findRequiredView(v, R.id.dialog_create_content_image_view, "field 'mContentImageView' and method 'onClick'"), R.id.dialog_create_content_image_view, "field 'mContentImageView'", ImageView.class);
        // Each debounced listener drops taps that arrive while another click is still being
        // handled, then passes the view to onClick, which switches on its id.
        this.imageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.mediaSelectionTextView = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_media_selection_text_view, "field 'mediaSelectionTextView'", TextView.class);
        activity.categorySelectionTextView = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_category_selection_text_view, "field 'categorySelectionTextView'", TextView.class);
        activity.mCategoryLayout = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_category_selection_layout, "field 'mCategoryLayout'", ViewGroup.class);
        activity.mTagEditText = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_tag_edit_text, "field 'mTagEditText'", EditText.class);
        activity.mResourceEditText = Utils.findRequiredViewAsType(v, R.id.dialog_create_content_source_edit_text, "field 'mResourceEditText'", EditText.class);
        this.galleryView = Utils.findRequiredView(v, R.id.dialog_create_content_gallery_image_view, "method 'onClick'");
        this.galleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        this.gifView = Utils.findRequiredView(v, R.id.dialog_create_content_gif_image_view, "method 'onClick'");
        this.gifView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        this.cancelView = Utils.findRequiredView(v, R.id.dialog_create_content_cancel_text_view, "method 'onClick'");
        this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        this.uploadView = Utils.findRequiredView(v, R.id.dialog_create_content_upload_text_view, "method 'onClick'");
        this.uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // Colours are resolved through ContextCompat and strings through the view's resources, so
        // they follow the context of the bound view tree.
        final Context context = v.getContext();
        final Resources resources = context.getResources();
        activity.plainTextColor = ContextCompat.getColor(context, R.color.color333333);
        activity.highLightTextColor = ContextCompat.getColor(context, R.color.colorF4433B);
        activity.mediaSelectionText = resources.getString(R.string.create_content_media_selection_text);
        activity.categorySelectionText = resources.getString(R.string.create_content_category_selection_text);
    }

    @Override
    public void unbind() {
        OpeningContentDialogActivity target = this.target;
        // A second unbind throws instead of silently touching fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so that any later unbind call fails the check above.
            this.target = null;
            target.mPopupTitleTextView = null;
            target.placeholderImageView = null;
            target.mContentImageView = null;
            target.mediaSelectionTextView = null;
            target.categorySelectionTextView = null;
            target.mCategoryLayout = null;
            target.mTagEditText = null;
            target.mResourceEditText = null;
            // Listeners are detached before the references are dropped, so the views stop calling
            // back into the activity.
            this.imageClickView.setOnClickListener(null);
            this.imageClickView = null;
            this.galleryView.setOnClickListener(null);
            this.galleryView = null;
            this.gifView.setOnClickListener(null);
            this.gifView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.uploadView.setOnClickListener(null);
            this.uploadView = null;
        }
    }
}
