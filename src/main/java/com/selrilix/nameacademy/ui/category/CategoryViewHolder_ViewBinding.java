/*
 * Looks up the row layout and the title view in the source view, stores them in the holder's
 * fields, and routes taps on the layout to the holder's onClick through ButterKnife's debouncing
 * click listener. unbind clears those fields and the listener and succeeds once per binding.
 */
package com.selrilix.nameacademy.ui.category;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryViewHolder target;

    private View boundView;

    public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout without
        // layout_category fails at bind time rather than on first tap.
        view = Utils.findRequiredView(source, R.id.layout_category, "field 'categoryLayout' and method 'onClick'");
        target.categoryLayout = Utils.castView(view, R.id.layout_category, "field 'categoryLayout'", RelativeLayout.class);
        // Kept so unbind can still reach the view to detach its click listener after the holder's
        // field is cleared.
        boundView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.view_holder_category_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryViewHolder target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryLayout = null;
        target.titleTextView = null;

        boundView.setOnClickListener(null);
        boundView = null;
    }
}
