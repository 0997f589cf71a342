/*
 * Wires one title row's views into a TitleViewHolder and clears them again on unbind. The
 * constructor looks up the title text, the total score text and the rating bar inside the row
 * view, failing if any is missing or has another type. It also loads the off-star drawable from
 * the row's context. unbind drops the view references, and a second unbind throws.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class LockScreenContentView$TitleAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private LockScreenContentView.TitleAdapter.TitleViewHolder target;

    public LockScreenContentView$TitleAdapter$TitleViewHolder_ViewBinding(LockScreenContentView.TitleAdapter.TitleViewHolder target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.view_holder_lock_screen_title_text_view, "field 'titleTextView'", TextView.class);
        target.titleTotalScoreTextView = Utils.findRequiredViewAsType(source, R.id.view_holder_lock_screen_title_total_score_text_view, "field 'titleTotalScoreTextView'", TextView.class);
        target.titleRatingBar = Utils.findRequiredViewAsType(source, R.id.view_holder_title_rating_bar, "field 'titleRatingBar'", RatingBar.class);
        Context context = source.getContext();
        // Loaded during binding so the holder's constructor can read the drawable's minimum height
        // right afterwards.
        target.starDrawable = ContextCompat.getDrawable(context, R.drawable.ic_lock_star_off);
    }

    @Override
    public void unbind() {
        LockScreenContentView.TitleAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind reach the exception
        // above.
        this.target = null;

        target.titleTextView = null;
        target.titleTotalScoreTextView = null;
        target.titleRatingBar = null;
    }
}
