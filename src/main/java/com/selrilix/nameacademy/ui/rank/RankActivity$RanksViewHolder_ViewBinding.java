/*
 * Binds one rank cell's views to its RanksViewHolder. A single lookup of the cell layout serves
 * two purposes: it is cast into the rankLayout field and it also receives a debounced click
 * listener that calls the holder's onClick. The category and rank TextViews are then assigned.
 * unbind() nulls the three fields, detaches the listener and can run only once.
 */
package com.selrilix.nameacademy.ui.rank;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class RankActivity$RanksViewHolder_ViewBinding implements Unbinder {
    private RankActivity.RanksViewHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View rankLayoutView;

    public RankActivity$RanksViewHolder_ViewBinding(final RankActivity.RanksViewHolder target,
                                                    View source) {
        this.target = target;

        View view;
        // The error message names both the field and the method, because one missing id breaks
        // both.
        view = Utils.findRequiredView(source, R.id.view_holder_rank_layout,
                "field 'rankLayout' and method 'onClick'");
        // castView throws if the found view is not a ConstraintLayout.
        target.rankLayout = Utils.castView(view, R.id.view_holder_rank_layout,
                "field 'rankLayout'", ConstraintLayout.class);
        rankLayoutView = view;
        // Clicks pass through the holder's onClick, which calls the listener the adapter set.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rankCategory =
                Utils.findRequiredViewAsType(source, R.id.rankCategory, "field 'rankCategory'",
                        TextView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'",
                TextView.class);
    }

    @Override
    public void unbind() {
        RankActivity.RanksViewHolder target = this.target;
        // Clearing target below makes any second unbind fail here.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.rankLayout = null;
        target.rankCategory = null;
        target.rank = null;

        rankLayoutView.setOnClickListener(null);
        rankLayoutView = null;
    }
}
