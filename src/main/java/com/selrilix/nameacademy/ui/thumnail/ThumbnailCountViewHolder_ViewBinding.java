/*
 * Binds and releases the countTextView of a ThumbnailCountViewHolder. The constructor finds the
 * required TextView in the source view and assigns it, and unbind clears it.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class ThumbnailCountViewHolder_ViewBinding
        implements Unbinder {
    private ThumbnailCountViewHolder target;

    public ThumbnailCountViewHolder_ViewBinding(
            ThumbnailCountViewHolder target,
            View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView; the quoted text names the
        // field in that error.
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.view_holder_thumbnail_count_text_view, "field 'countTextView'", TextView.class);
    }


    @Override
    public void unbind() {
        ThumbnailCountViewHolder target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.countTextView = null;
    }
}
