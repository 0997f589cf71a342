/*
 * Click listener that stores one row's adapter, position, view holder, Glide request manager,
 * image URL and request listener when it is built, and on each click passes all of them, plus the
 * clicked view, to the adapter's toggleGif method.
 */
package com.selrilix.nameacademy.ui.factory;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

final class FactoryItemClickListener implements View.OnClickListener {
    private final FactoryContentActivity.CommCommentListAdapter adapter;
    private final int position;
    private final FactoryContentActivity.CommCommentListAdapter.FeedViewHolder holder;
    private final RequestManager requestManager;
    private final String imageUrl;
    private final RequestListener requestListener;

    /**
     * Every field is final and set only here, so a holder that is rebound to another row keeps
     * this row's position and URL until a new listener replaces this one.
     */
    FactoryItemClickListener(FactoryContentActivity.CommCommentListAdapter adapter, int position, FactoryContentActivity.CommCommentListAdapter.FeedViewHolder holder, RequestManager requestManager, String imageUrl, RequestListener requestListener) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.requestManager = requestManager;
        this.imageUrl = imageUrl;
        this.requestListener = requestListener;
    }

    @Override
    public void onClick(View v) {
        // The click handling is left entirely to the adapter; this class only carries the captured
        // arguments to it.
        adapter.toggleGif(position, holder, requestManager, imageUrl, requestListener, v);
    }
}
