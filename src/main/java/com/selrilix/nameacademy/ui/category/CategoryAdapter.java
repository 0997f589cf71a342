/*
 * Shows a list of category titles in a RecyclerView, highlights the row at currentPosition and
 * switches every row between full row width and wrap-content width. Titles come in through add and
 * clear, and each call rebinds the whole list; onBindViewHolder pushes the shared expanded flag
 * and the current position into the holder. A row tap goes from the holder's own listener to the
 * OnItemSelectedListener set here, with the row's adapter position. setExpansion resizes the
 * holders it has recorded directly, without a rebind.
 */
package com.selrilix.nameacademy.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilix.nameacademy.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    private OnItemSelectedListener itemSelectedListener;
    private boolean expanded = false;
    private int currentPosition;
    private List<String> items = new ArrayList<>();

    /**
     * Every holder made by onCreateViewHolder is appended here and never removed, so setExpansion
     * reaches rows that are on screen as well as recycled ones.
     */
    private List<CategoryViewHolder> holders = new ArrayList<>();

    public void add(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.titleTextView.setText(items.get(position));
        holder.setExpansion(expanded);
        holder.setCurrent(position == currentPosition);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_category, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);
        viewHolder.setOnClickListener(h -> {
            if (itemSelectedListener != null) {
                // getAdapterPosition is read at tap time, so it gives the row's position now
                // rather than when the holder was created; h is the tapped layout view, so the id
                // passed is that view's id.
                itemSelectedListener.onItemSelected(parent, h, viewHolder.getAdapterPosition(), h.getId());
            }
        });
        holders.add(viewHolder);
        return viewHolder;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // The full rebind repaints both the row that was current before and the new one.
        notifyDataSetChanged();
    }

    public void setExpansion(boolean expansion) {
        this.expanded = expansion;
        for (CategoryViewHolder holder : holders) {
            holder.setExpansion(expanded);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.itemSelectedListener = l;
    }
}
