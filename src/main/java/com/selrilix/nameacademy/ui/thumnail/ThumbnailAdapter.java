/*
 * Backs a RecyclerView of thumbnail paths followed by one trailing counter item. add inserts paths
 * before the counter, and a tap on a thumbnail removes it. Both paths rewrite the counter to the
 * number of items ahead of it and refresh the whole list. getItemViewType sends String items to
 * ThumbnailViewHolder and the ThumbnailCount to ThumbnailCountViewHolder.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.selrilix.nameacademy.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ThumbnailAdapter.class.getSimpleName();

    /**
     * Holds String paths, then the ThumbnailCount at the last index; add and the click handler
     * cast the last element, so it must stay there.
     */
    private List<Object> items = new ArrayList<>();

    private OnItemSelectedListener itemSelectedListener;
    private RequestManager requestManager;

    public ThumbnailAdapter(RequestManager requestManager) {
        // Starts with only the counter, showing 0 of a maximum of 10.
        this.items.add(new ThumbnailCount(0, 10));

        this.requestManager = requestManager;
    }

    /**
     * Example: from [count], adding "a" inserts at index 0, giving [a, count], then setCount(2 -
     * 1) = 1.
     */
    public void add(Object object) {
        // the count item always stays last
        items.add(items.size() - 1, object);
        ((ThumbnailCount) items.get(items.size() - 1)).setCount(items.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Returns the String items in list order and skips the counter, so an adapter holding only the
     * counter yields an empty list.
     */
    public List<String> getAll() {
        List<String> list = new ArrayList<>();

        for (Object object : items) {
            if (object instanceof String) {
                list.add((String) object);
            }
        }

        return list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return ThumbnailViewHolder.TYPE;
        } else if (items.get(position) instanceof ThumbnailCount) {
            return ThumbnailCountViewHolder.TYPE;
        }

        // An item that is neither a String nor a ThumbnailCount maps to -1; onBindViewHolder binds
        // nothing for it, and onCreateViewHolder takes its default branch.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ThumbnailViewHolder.TYPE:
                ((ThumbnailViewHolder) holder).setView((String) items.get(position));
                break;
            case ThumbnailCountViewHolder.TYPE:
                ((ThumbnailCountViewHolder) holder).setView((ThumbnailCount) items.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ThumbnailViewHolder.TYPE:
                View thumbnailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_thumbnail, parent, false);
                RecyclerView.ViewHolder thumbnailViewHolder = new ThumbnailViewHolder(thumbnailView);
                ((ThumbnailViewHolder) thumbnailViewHolder).setRequestManager(requestManager);
                ((ThumbnailViewHolder) thumbnailViewHolder).setOnClickListener(view -> {
                    // read the position before notifyDataSetChanged() invalidates it
                    int position = thumbnailViewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((ThumbnailCount) items.get(items.size() - 1)).setCount(items.size() - 2);
                    items.remove(position);
                    notifyDataSetChanged();

                    if (null != itemSelectedListener) {
                        // The listener receives the index the item had before removal and the
                        // clicked view's id.
                        itemSelectedListener.onItemSelected(parent, view, position, view.getId());
                    }
                });

                return thumbnailViewHolder;
            case ThumbnailCountViewHolder.TYPE:
            // An unknown view type also gets the counter layout.
            default:
                View thumbnailCountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_thumbnail_count, parent, false);
                RecyclerView.ViewHolder thumbnailCountViewHolder = new ThumbnailCountViewHolder(thumbnailCountView);
                return thumbnailCountViewHolder;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }
}
