/*
 * Shows a humor board post with its comments and replies by filling in CommContentActivity's
 * hooks. Each override returns one of the humor keys or forwards its arguments unchanged to the
 * matching humor call in ContentApi, and the callback goes through unchanged. Paging uses the base
 * class's PAGE_SIZE with the start offset the base supplies. The three view-holder factories hand
 * the base screen the nested humor subclasses instead of its own.
 */
package com.selrilix.nameacademy.ui.humor;

import android.view.View;

import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.ui.comm.CommContentActivity;

import java.util.List;

/**
 * A humor post with its comments and replies: the community post screen on the humor board's
 * calls. Started from the humor list with the post ("humor") and its "position", or from a push
 * with "contentId".
 */
public class HumorContentActivity extends CommContentActivity {
    /**
     * Also returned by from(), which labels where requests come from.
     */
    public static final String TAG = "HumorContentActivity";

    @Override
    protected String contentKey() {
        // The key the post is read under, matching the "humor" extra passed in by the humor list.
        return "humor";
    }

    @Override
    protected String boardType() {
        return "humor";
    }

    @Override
    protected String commentType() {
        return "humor";
    }

    @Override
    protected String from() {
        return TAG;
    }

    @Override
    protected void getContent(String postId, ResponseCallback<FeedItem> cb) {
        // The whole response goes to cb; this method does nothing itself when the call succeeds or
        // fails.
        ContentApi.getHumorContent(postId, cb);
    }

    @Override
    protected void getComments(String postId, int startNum, ResponseCallback<List<Comment>> cb) {
        // Pages of PAGE_SIZE comments begin at startNum, an offset counted by the base screen.
        ContentApi.getHumorCommentList(postId, PAGE_SIZE, startNum, cb);
    }

    @Override
    protected void getReplies(String commentId, int startNum, String postId, ResponseCallback<List<Comment>> cb) {
        // Replies are paged like comments, and the post id is sent along with the parent comment
        // id.
        ContentApi.getHumorSubCommentList(commentId, PAGE_SIZE, startNum, postId, cb);
    }

    @Override
    protected void saveComment(String content, String postId, String commentId, ResponseCallback<Comment> cb) {
        // commentId is passed on exactly as the base screen gives it.
        ContentApi.saveHumorComment(this, content, postId, commentId, cb);
    }

    @Override
    protected void removeComment(String postId, String commentId, ResponseCallback<Boolean> cb) {
        ContentApi.removeHumorComment(this, postId, commentId, cb);
    }

    @Override
    protected void addHeartToComment(String postId, String commentId, int heart, ResponseCallback<Comment> cb) {
        ContentApi.addHumorHeartToComment(this, postId, commentId, heart, cb);
    }

    @Override
    protected void addHeartToContent(String postId, int heartCount, boolean addHeart, ResponseCallback<FeedItem> cb) {
        // heartCount and addHeart go to the server as they are given, and the updated post comes
        // back through cb.
        ContentApi.addHumorHeartToContent(this, postId, heartCount, addHeart, cb);
    }

    @Override
    protected void deletePost(String postId, ResponseCallback<Boolean> cb) {
        ContentApi.deleteHumorCommunity(this, postId, cb);
    }

    @Override
    protected CommContentActivity.HeaderViewHolder newHeaderViewHolder(View view) {
        // Returns the nested humor class, so the subclass is what gets bound instead of the base
        // holder.
        return new HeaderViewHolder(view);
    }

    @Override
    protected CommContentActivity.FeedViewHolder newFeedViewHolder(View view) {
        return new FeedViewHolder(view);
    }

    @Override
    protected CommContentActivity.MoreViewHolder newMoreViewHolder(View view) {
        return new MoreViewHolder(view);
    }

    // The same rows; ButterKnife binds each through its HumorContentActivity$..._ViewBinding.

    public static class HeaderViewHolder extends CommContentActivity.HeaderViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static class FeedViewHolder extends CommContentActivity.FeedViewHolder {
        public FeedViewHolder(View view) {
            super(view);
        }
    }

    public static class MoreViewHolder extends CommContentActivity.MoreViewHolder {
        public MoreViewHolder(View view) {
            super(view);
        }
    }
}
