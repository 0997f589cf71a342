/*
 * Holds one category row, a title TextView inside a RelativeLayout, whose fields ButterKnife fills
 * in the constructor. A tap on the layout reaches onClick and is handed to the listener the
 * adapter sets; setCurrent restyles the title and setExpansion changes the row width, both called
 * by the adapter when it binds.
 */
package com.selrilix.nameacademy.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.ColorUtils;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_category)
    RelativeLayout categoryLayout;
    @BindView(R.id.view_holder_category_title)
    TextView titleTextView;

    private View.OnClickListener clickListener;

    public CategoryViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.layout_category)
    void onClick(View view) {
        // Only the layout_category id is handled; a click arriving with any other view id does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_category:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
        }
    }

    public void setCurrent(boolean current) {
        // The current row gets a rounded theme-colour background with dark text; any other row
        // loses its background and uses the default tab text colour.
        if (current == true) {
            ColorUtils.drawRoundBackground(titleTextView, R.color.colorThemeMain);
            ColorUtils.setTextColor(titleTextView, R.color.color333333);
        } else {
            titleTextView.setBackground(null);
            ColorUtils.setTextColor(titleTextView, R.color.colorTabTextDefault);
        }
    }

    public void setExpansion(boolean expended) {
        // Expanded items fill the row width, otherwise they wrap their content
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) categoryLayout.getLayoutParams();
        layoutParams.width = expended ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Setting the params back requests a new layout pass; changing the width on the params
        // object alone would not re-measure the row.
        categoryLayout.setLayoutParams(layoutParams);
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }
}
