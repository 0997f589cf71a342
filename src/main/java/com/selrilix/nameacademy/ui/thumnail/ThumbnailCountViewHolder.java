/*
 * Shows the trailing counter as count/max text, such as "3/10". ButterKnife.bind fills
 * countTextView from the layout before setView can be called.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrilix.nameacademy.R;

import java.util.Locale;

public class ThumbnailCountViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Matches the value getItemViewType returns for ThumbnailCount items.
     */
    public static final int TYPE = 1;

    private static final String TAG = ThumbnailCountViewHolder.class.getSimpleName();

    @BindView(R.id.view_holder_thumbnail_count_text_view)
    TextView countTextView;

    public ThumbnailCountViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setView(ThumbnailCount thumbnailCount) {
        // Locale.getDefault() formats the digits for the device locale.
        countTextView.setText(String.format(Locale.getDefault(), "%d/%d", thumbnailCount.getCount(), thumbnailCount.getMax()));
    }
}
