/*
 * Adds an optional header row and footer row around a list of basic items for RecyclerView.
 * Subclasses say whether each extra row is used and supply the basic items. Every call from
 * RecyclerView is translated, with the header subtracted from basic positions and the extra rows
 * given their own view types, and then sent to the matching abstract method.
 */
package com.selrilix.nameacademy.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * List adapter with an optional header row first and an optional footer row last. Subclasses see
 * only basic item positions, counted from 0 without the header, and basic view types of 0 or more.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both extra types sit at the bottom of the int range so they cannot clash with basic types of
     * 0 or more.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    public abstract boolean useHeader();

    public abstract boolean useFooter();

    public abstract int getBasicItemCount();

    public abstract int getBasicItemType(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderView(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterView(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindBasicItemView(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 3 items with a header and footer give 5 rows; 0 items with both give 2.
        return getBasicItemCount() + (useHeader() ? 1 : 0) + (useFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (useHeader() && position == 0) {
            return TYPE_HEADER;
        }
        // Checked after the header, so with 0 items and both rows, position 0 is the header and
        // position 1 the footer.
        if (useFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, adapter position 3 becomes basic position 2.
        return getBasicItemType(position - (useHeader() ? 1 : 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateBasicItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // The header and footer receive the raw adapter position, while basic items get
                // the shifted one.
                onBindHeaderView(holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterView(holder, position);
                break;
            default:
                onBindBasicItemView(holder, position - (useHeader() ? 1 : 0));
                break;
        }
    }
}
