/*
 * Looks up a tab title TextView in the given source view and assigns it to the adapter's
 * mTitleView field, throwing if the view is missing or has the wrong type. unbind() nulls that
 * field and the target, and a second call throws IllegalStateException.
 */
package com.selrilix.nameacademy.ui.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class RankActivity$ViewPagerAdapter_ViewBinding implements Unbinder {
    private RankActivity.ViewPagerAdapter target;

    public RankActivity$ViewPagerAdapter_ViewBinding(RankActivity.ViewPagerAdapter target,
                                                     View source) {
        this.target = target;

        target.mTitleView =
                Utils.findRequiredViewAsType(source, R.id.tab_title_textview, "field 'mTitleView'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        RankActivity.ViewPagerAdapter target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mTitleView = null;
    }
}
