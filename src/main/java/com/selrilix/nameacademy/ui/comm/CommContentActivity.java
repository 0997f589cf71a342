/*
 * Shows one post as the header of a recycler list whose rows are comments, their replies and
 * load-more rows, all kept in the rows list that ContentAdapter reads. onCreate reads the extras
 * and calls loadContent, which fetches the post and hands it to showContent, which in turn calls
 * loadComments(0). Scrolling near the end pages further comments from regularCount. Every board
 * call goes through the protected hook methods, so a subclass can point the same screen at another
 * board. Edits, votes and deletions set mModified or finish with a remove result, and close
 * reports them back to the screen that opened this one.
 */
package com.selrilix.nameacademy.ui.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.CommentDialogActivity;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import com.selrilix.nameacademy.ui.common.ListDialog;
import com.selrilix.nameacademy.ui.common.ReportDialogActivity;
import com.selrilix.nameacademy.ui.common.ShareActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.ColorUtils;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.rey.material.widget.ProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A community post with its comments and their replies. Started from the community list with the
 * post ("community"), its "position" and badge ("hot", "hot_num"), or from a push with "contentId"
 * and "type" ("comm", or "notice" for a notice). When something changed, the result carries
 * "postId", "position", "hot" and "hot_num"; after the post is deleted, "type" "remove".
 * HumorContentActivity is the same screen on the humor board's calls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommContentActivity extends BaseActivity {
    /**
     * Also returned by from() and sent as "from" to the write screen when the post is edited.
     */
    public static final String TAG = "CommContentActivity";

    /**
     * Page length for both comments and replies; a comment page with fewer regular comments than
     * this marks the last page.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Request codes told apart in onActivityResult: the comment edit, the post edit, and the
     * picture screen, which can report the post deleted.
     */
    private static final int REQUEST_MODIFY_COMMENT = 1001;
    private static final int REQUEST_MODIFY_POST = 1002;
    private static final int REQUEST_IMAGE_DETAIL = 1003;

    /**
     * Bottom banner, loaded only when the ad preference allows it, otherwise hidden; destroyed in
     * onDestroy.
     */
    @BindView(R.id.content_adx_bottom_banner_view)
    public MoPubView adxBottomBannerView;

    private TextView mTitleTextView;
    private SuperRecyclerView mRecyclerView;
    private EditText mReplyEditText;
    /**
     * The field's hint from the layout, put back whenever no comment is being answered.
     */
    private CharSequence commentHint;

    /**
     * The post shown: the serialized one from the list at first, replaced by the fetched copy in
     * showContent. It is null until then when the screen is opened from a push.
     */
    private FeedItem mContent;
    /**
     * Id used to fetch the post and sent back after a deletion; taken from the post when one is
     * given, else from the push's "contentId".
     */
    private String mContentId;
    /**
     * True for a notice, which is fetched with getNotice, takes no comments or votes, and has its
     * text rendered as HTML.
     */
    private boolean isNotice;
    /**
     * position, hot and hotNum come from the list and are only handed back in the result.
     */
    private int position;
    private int hot;
    private int hotNum;
    /**
     * Set by every successful change; close returns a result only when it is set.
     */
    private boolean mModified = false;
    /**
     * Signed-in user, read once at start; while it is null, each action that needs an account
     * opens the login screen instead.
     */
    private UserStats mUser;

    /**
     * Media URLs parsed from the post's image field; an index into this list is also the header's
     * slot index and openImage's position.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Per-slot GIF play state, reset for each shown post.
     */
    private boolean[] gifPlaying = new boolean[10];

    /**
     * The rows under the post: each comment, then its replies, then a more row while it has
     * replies left to load.
     */
    private List<Row> rows = new ArrayList<>();
    /** Replies shown so far per comment id: where the next page of replies starts. */
    private Map<String, Integer> loadedReplies = new HashMap<>();
    /** 1 for a comment opened in full, 0 for one folded again. */
    private Map<String, Integer> checkedStates = new HashMap<>();
    /** Regular (not best) comments loaded: where the next page of comments starts. */
    private int regularCount = 0;
    /** Set until the post is shown, so nothing pages before it. */
    private boolean loading = true;
    /**
     * Set when a page returns fewer regular comments than PAGE_SIZE; stops the scroll listener
     * from paging further.
     */
    private boolean lastPage = false;
    /** The comment the text field answers, or null for a new comment. */
    private Comment replyTarget;

    private ContentAdapter adapter = new ContentAdapter();
    /**
     * Header holder last bound; used to update counts and votes without a full rebind, and by
     * bindHeader to notice a new holder.
     */
    private HeaderViewHolder headerHolder;
    /** The post whose media the header holds, so rebinding for new comments doesn't reload them. */
    private FeedItem mediaContent;

    /**
     * One list row: a comment (reply false), a reply (reply true), or a comment's more row (more
     * true), which carries its parent comment.
     */
    private static class Row {
        final Comment comment;
        final boolean reply;
        final boolean more;

        Row(Comment comment, boolean reply, boolean more) {
            this.comment = comment;
            this.reply = reply;
            this.more = more;
        }
    }

    /**
     * Pages comments when the last visible item is within three of the end; with 23 items, loading
     * starts once item 20 is visible. The loading flag keeps a second request from starting while
     * one is in flight.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            if (!loading && !lastPage && mContent != null && !isNotice
                    && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
                loadComments(regularCount);
            }
        }
    };

    /**
     * The banner takes space only once an ad has loaded; a failure hides it.
     */
    private MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            banner.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            banner.setVisibility(View.GONE);
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
        }
    };

    // The board's calls and names; HumorContentActivity answers them with the humor board's.

    protected String contentKey() {
        // Extra key under which the list passes the serialized post.
        return "community";
    }

    protected String boardType() {
        // Board type handed to the picture screen.
        return "comm";
    }

    protected String commentType() {
        // Comment type for the edit dialog, and the report type for the post; reports on comments
        // append "Comment" to it.
        return "community";
    }

    protected String from() {
        return TAG;
    }

    /**
     * Fetches a post of this board; loadContent skips this hook for notices.
     */
    protected void getContent(String postId, ResponseCallback<FeedItem> cb) {
        ContentApi.getCommContent(postId, cb);
    }

    /**
     * startNum is the number of regular comments already loaded.
     */
    protected void getComments(String postId, int startNum, ResponseCallback<List<Comment>> cb) {
        ContentApi.getCommCommentList(postId, PAGE_SIZE, startNum, cb);
    }

    /**
     * startNum is how many replies of commentId are already shown.
     */
    protected void getReplies(String commentId, int startNum, String postId, ResponseCallback<List<Comment>> cb) {
        ContentApi.getCommSubCommentList(commentId, PAGE_SIZE, startNum, postId, cb);
    }

    /**
     * commentId is null for a new comment, or the answered comment's id for a reply.
     */
    protected void saveComment(String content, String postId, String commentId, ResponseCallback<Comment> cb) {
        ContentApi.saveCommComment(this, content, postId, commentId, cb);
    }

    protected void removeComment(String postId, String commentId, ResponseCallback<Boolean> cb) {
        ContentApi.removeCommComment(this, postId, commentId, cb);
    }

    protected void addHeartToComment(String postId, String commentId, int heart, ResponseCallback<Comment> cb) {
        // Its first id parameter is the one sent as post_id.
        ContentApi.addHeartToComment(this, postId, commentId, heart, cb);
    }

    /**
     * heartCount is 1 to cast the vote or 0 to take it back; addHeart selects heart over hate.
     */
    protected void addHeartToContent(String postId, int heartCount, boolean addHeart, ResponseCallback<FeedItem> cb) {
        ContentApi.addCommHeartToContent(this, postId, heartCount, addHeart, cb);
    }

    protected void deletePost(String postId, ResponseCallback<Boolean> cb) {
        ContentApi.deleteCommunity(this, postId, cb);
    }

    /**
     * Holder factories, so a subclass can bind views of its own layouts.
     */
    protected HeaderViewHolder newHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    protected FeedViewHolder newFeedViewHolder(View view) {
        return new FeedViewHolder(view);
    }

    protected MoreViewHolder newMoreViewHolder(View view) {
        return new MoreViewHolder(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_content);
        ButterKnife.bind(this);

        // Without extras there is neither a post nor an id to show.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        mContent = (FeedItem) extras.getSerializable(contentKey());
        position = extras.getInt("position");
        hot = extras.getInt("hot");
        hotNum = extras.getInt("hot_num");
        // A push marks a notice by "type"; a post from the list knows it itself.
        isNotice = "notice".equals(extras.getString("type")) || (mContent != null && mContent.isNotice());
        mContentId = mContent != null ? mContent.getId() : extras.getString("contentId");
        mUser = AccountManager.getCurrentUser();

        mTitleTextView = findViewById(R.id.comment_title_textview);
        mReplyEditText = findViewById(R.id.reply_edittext);
        commentHint = mReplyEditText.getHint();
        findViewById(R.id.btn_back).setOnClickListener(v -> close());
        findViewById(R.id.btn_sns).setOnClickListener(v -> shareText());
        findViewById(R.id.btn_more).setOnClickListener(v -> showMenu());
        findViewById(R.id.btn_comment).setOnClickListener(v -> sendComment());
        // A notice takes no comments.
        if (isNotice) {
            mReplyEditText.setVisibility(View.GONE);
            findViewById(R.id.btn_comment).setVisibility(View.GONE);
        }

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnScrollListener(scrollListener);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adxBottomBannerView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        adxBottomBannerView.setBannerAdListener(bannerAdListener);
        // The same preference key gates the close dialog's banner on the main screen; it is off by
        // default.
        if (prefs.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false)) {
            adxBottomBannerView.loadAd();
        } else {
            adxBottomBannerView.setVisibility(View.GONE);
        }

        // Checked after the views are set up; with no id there is nothing to fetch, so the screen
        // closes.
        if (TextUtils.isEmpty(mContentId)) {
            finish();
            return;
        }
        loadContent();
    }

    @Override
    protected void onDestroy() {
        if (adxBottomBannerView != null) {
            adxBottomBannerView.destroy();
            adxBottomBannerView = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the post again (the server counts the view), then its first page of comments.
     */
    private void loadContent() {
        // The dialog stays up until one of the callbacks hides it.
        showProgressDialog(this);
        ResponseCallback<FeedItem> callback = new ResponseCallback<FeedItem>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // A 404 means the post is gone, so the screen closes even when a post from the
                // list is at hand.
                showToast(getString(code == 404 ? R.string.error_not_exist_content : R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                // The post from the list is still shown when only the refresh failed.
                if (code == 404 || mContent == null) {
                    finish();
                } else {
                    showContent(mContent);
                }
            }

            @Override
            public void onResponse(FeedItem item) {
                hideProgressDialog();
                showContent(item);
            }
        };
        // Notices come from their own call rather than from the board hook.
        if (isNotice) {
            ContentApi.getNotice(mContentId, callback);
        } else {
            getContent(mContentId, callback);
        }
    }

    private void showContent(FeedItem item) {
        mContent = item;
        // Media state is rebuilt for each shown post, so a refetch after an edit drops the old
        // URLs and play states.
        imageUrls.clear();
        gifPlaying = new boolean[10];
        // A null image field throws here and leaves the list empty.
        try {
            // "image" is a JSON array written as text, e.g. ["a","b"].
            for (String url : item.getImageUrl().split("\",\"|\\[\"|\"\\]")) {
                // Splitting ["a","b"] on the three separators gives "", "a", "b", and the empty
                // first piece is skipped; an empty array "[]" matches no separator and comes back
                // whole, which is skipped too.
                if (!TextUtils.isEmpty(url.trim()) && !"[]".equals(url.trim())) {
                    imageUrls.add(url);
                }
            }
        } catch (Exception e) {
            // no images
        }
        mTitleTextView.setText(item.getcategoryTitle());
        // Rebinds the header now that mContent is set; useHeader turns true at this point on the
        // first show.
        adapter.notifyDataSetChanged();
        // Comments are loaded only after the post is shown, and notices have none.
        if (!isNotice) {
            loadComments(0);
        }
    }

    /**
     * Page 0 starts the list over. Best comments come with the regular ones and are shown once.
     */
    private void loadComments(final int startNum) {
        // Keeps the scroll listener from paging until this page answers, on success or failure.
        loading = true;
        getComments(mContent.getId(), startNum, new ResponseCallback<List<Comment>>() {
            @Override
            public void onException(int code, Exception e) {
                loading = false;
                // Only a server error is reported; other failures leave the list as it is, and the
                // next scroll retries.
                if (code == 500) {
                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(List<Comment> comments) {
                loading = false;
                // Page 0 rebuilds the list, as after a comment is sent or deleted; checkedStates
                // is kept, so opened comments stay open.
                if (startNum == 0) {
                    rows.clear();
                    loadedReplies.clear();
                    regularCount = 0;
                }
                int regular = 0;
                // Best comments are shown but not counted, since regularCount is the offset of
                // regular comments only.
                for (Comment comment : comments) {
                    if (!comment.isBest()) {
                        regular++;
                    }
                    // loadedReplies doubles as the set of comments already in rows, so a comment
                    // sent both as best and as regular, or repeated on a later page, is added
                    // once.
                    if (!loadedReplies.containsKey(comment.getCommentID())) {
                        addCommentRows(comment);
                    }
                }
                regularCount += regular;
                // For example, 20 regular comments keep paging from regularCount; 13 end it.
                lastPage = regular < PAGE_SIZE;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the comment, the replies embedded in its subcomments field, and a more row when the
     * count is higher. A comment with 5 replies and 3 embedded gives the comment row, 3 reply rows
     * and a more row, with loadedReplies set to 3.
     */
    private void addCommentRows(Comment comment) {
        rows.add(new Row(comment, false, false));
        int shown = 0;
        JsonElement replies = comment.get(Comment._subcomments);
        if (replies != null && replies.isJsonArray()) {
            for (JsonElement reply : replies.getAsJsonArray()) {
                rows.add(new Row(new Comment(reply.getAsJsonObject()), true, false));
                shown++;
            }
        }
        loadedReplies.put(comment.getCommentID(), shown);
        if (comment.getSubCommentsCount() > shown) {
            rows.add(new Row(comment, false, true));
        }
    }

    /**
     * Puts the next page of a comment's replies before its more row, and drops the row once all
     * are shown.
     */
    private void loadReplies(final Comment parent) {
        final String parentId = parent.getCommentID();
        // Starts after the replies already shown, or at 0 if the comment was never added.
        final int startNum = loadedReplies.containsKey(parentId) ? loadedReplies.get(parentId) : 0;
        showProgressDialog(this);
        getReplies(parentId, startNum, mContent.getId(), new ResponseCallback<List<Comment>>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showToast(getString(code == 404 ? R.string.error_not_exist_content : R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(List<Comment> replies) {
                hideProgressDialog();
                int moreIndex = -1;
                // The loop keeps the last more row of this parent; with none, the replies are
                // dropped.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).more && rows.get(i).comment.getCommentID().equals(parentId)) {
                        moreIndex = i;
                    }
                }
                if (moreIndex == -1) {
                    return;
                }
                // Inserting each reply at moreIndex + i keeps their order and pushes the more row
                // to moreIndex + replies.size(). With the more row at 7 and 2 replies, the replies
                // land at 7 and 8 and the more row at 9.
                for (int i = 0; i < replies.size(); i++) {
                    rows.add(moreIndex + i, new Row(replies.get(i), true, false));
                }
                int shown = startNum + replies.size();
                loadedReplies.put(parentId, shown);
                // An empty page removes the row as well, so it stops offering replies once none
                // come back.
                if (replies.isEmpty() || shown >= parent.getSubCommentsCount()) {
                    rows.remove(moreIndex + replies.size());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendComment() {
        // Needs a signed-in user; the login screen opens on top and this screen stays.
        if (mUser == null) {
            goToLogin();
            return;
        }
        // Text is trimmed; blank input shows a toast and sends nothing.
        String text = mReplyEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.feedback_no_data), Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog(this);
        saveComment(text, mContent.getId(), replyTarget == null ? null : replyTarget.getCommentID(), new ResponseCallback<Comment>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showError(code);
            }

            @Override
            public void onResponse(Comment comment) {
                hideProgressDialog();
                mModified = true;
                mReplyEditText.setText("");
                // The reply mode ends, so the next send is a new comment.
                setReplyTarget(null);
                hideSoftKeyboard();
                // The count is raised locally because the post itself is not refetched; the list
                // reloads from page 0 so the new comment appears in place.
                setCommentCount(mContent.getCommentCount() + 1);
                loadComments(0);
            }
        });
    }

    /** The toast for a comment call's failure: the post is gone (404) or the server failed (500). */
    private void showError(int code) {
        // Other codes, including 0 for no reply, show no toast.
        switch (code) {
            case 404:
                showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                break;
            case 500:
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void setReplyTarget(Comment comment) {
        replyTarget = comment;
        // The hint names the answered comment's author; null restores the layout's hint.
        mReplyEditText.setHint(comment == null ? commentHint
                : getString(R.string.comm_reply_hint, comment.getCommentUserNick()));
        if (comment != null) {
            mReplyEditText.requestFocus();
        }
    }

    private void setCommentCount(int count) {
        // Written into the post too, so a later header bind shows the same count.
        mContent.setProperty(FeedItem._total_comment_count, count);
        if (headerHolder != null) {
            headerHolder.mCommentCountTextView.setText(getString(R.string.comm_comment_count, count));
        }
    }

    /**
     * Hearts a comment, or takes the heart back. Not one's own.
     */
    private void heartComment(final Row row) {
        if (mUser == null) {
            goToLogin();
            return;
        }
        // Hearting one's own comment is refused before any call.
        if (mUser.getId().equals(row.comment.getCommentUserID())) {
            showToast(getString(R.string.reply_mine_toast), Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog(this);
        // A vote count above 0 means this user has hearted it, so 0 takes the heart back and 1
        // gives it.
        addHeartToComment(mContent.getId(), row.comment.getCommentID(), row.comment.getVoteCnt() > 0 ? 0 : 1, new ResponseCallback<Comment>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showError(code);
            }

            @Override
            public void onResponse(Comment comment) {
                hideProgressDialog();
                // The row is looked up again because rows may have moved; if a page-0 reload
                // replaced it, indexOf gives -1 and replaceComment ignores the reply.
                replaceComment(rows.indexOf(row), comment);
            }
        });
    }

    private void replaceComment(int index, Comment comment) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        Row old = rows.get(index);
        // Carries the measured line count over, so bindComment need not measure again and folding
        // stays as it was.
        comment.setCommentLineCount(old.comment.getCommentLineCount());
        // more is false because only comment and reply rows are replaced, by a heart or by the
        // edit dialog's position.
        rows.set(index, new Row(comment, old.reply, false));
        adapter.notifyDataSetChanged();
    }

    private void deleteComment(final Comment comment) {
        showProgressDialog(this);
        removeComment(mContent.getId(), comment.getCommentID(), new ResponseCallback<Boolean>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showError(code);
            }

            @Override
            public void onResponse(Boolean removed) {
                hideProgressDialog();
                // A false reply from the server is treated as a failure.
                if (removed) {
                    mModified = true;
                    showToast(getString(R.string.popup_reply_delete_message), Toast.LENGTH_SHORT);
                    // Clamped so the count never goes below 0.
                    setCommentCount(Math.max(0, mContent.getCommentCount() - 1));
                    loadComments(0);
                } else {
                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Heart (or hate) of the post. Choosing one takes the other back, as on the factory screen.
     */
    private void vote(boolean heart) {
        if (mUser == null) {
            goToLogin();
            return;
        }
        // The author cannot vote on their own post.
        if (mUser.getId().equals(mContent.getAuthorId())) {
            showToast(getString(R.string.reply_mine_toast), Toast.LENGTH_SHORT);
            return;
        }
        // 1 casts this kind of vote if it is not yet cast; 0 takes it back.
        int voting = (heart ? mContent.isVotingByMe() : mContent.isVotingHateByMe()) == 0 ? 1 : 0;
        showProgressDialog(this);
        // Only a newly cast vote asks for the other kind to be taken back.
        sendVote(voting, heart, voting == 1);
    }

    private void sendVote(int voting, final boolean heart, final boolean takeBackOther) {
        addHeartToContent(mContent.getId(), voting, heart, new ResponseCallback<FeedItem>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                showError(code);
            }

            @Override
            public void onResponse(FeedItem item) {
                mModified = true;
                // Copies only the four vote fields from the reply and leaves the rest of the post
                // as shown.
                for (String key : new String[]{FeedItem._heart_count, FeedItem._hate_count, FeedItem._voting_by_me, FeedItem._voting_hate_by_me}) {
                    mContent.setProperty(key, item.getProperty(key));
                }
                if (headerHolder != null) {
                    bindVotes(headerHolder);
                }
                // A user with a hate who taps heart gets the heart sent; the reply still shows the
                // hate, so a second call sends 0 for hate. takeBackOther false ends the chain
                // there, and the progress dialog hides only at its end.
                if (takeBackOther && (heart ? mContent.isVotingHateByMe() : mContent.isVotingByMe()) > 0) {
                    sendVote(0, !heart, false);
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    private void showCommentMenu(final Row row) {
        final Comment comment = row.comment;
        // Own comments offer edit and delete; other people's offer the author's profile and a
        // report.
        final boolean mine = mUser != null && mUser.getId().equals(comment.getCommentUserID());
        final List<String> items = new ArrayList<>();
        if (mine) {
            items.add(getString(R.string.popup_title_reply_modify));
            items.add(getString(R.string.popup_reply_delete));
        } else {
            items.add(getString(R.string.popup_reply_profile));
            items.add(getString(R.string.popup_title_report));
        }
        new ListDialog(this, getString(R.string.popup_title_notice), items, new StringSelectListener() {
            @Override
            public void onSelectYes(String selected) {
                Intent intent;
                // The choice is matched by its label text against the same resources the items
                // came from.
                if (selected.equals(getString(R.string.popup_title_reply_modify))) {
                    intent = new Intent(CommContentActivity.this, CommentDialogActivity.class);
                    intent.putExtra("type", commentType());
                    // The row's index goes to the edit dialog and comes back in its result for
                    // replaceComment.
                    intent.putExtra("position", rows.indexOf(row));
                    intent.putExtra("contentId", comment.getCommentID());
                    intent.putExtra("content", comment.getCommentContent());
                    intent.putExtra("title", getString(R.string.popup_title_reply_modify));
                    intent.putExtra("btnText", getString(R.string.popup_btn_reply_modify_complete));
                    intent.putExtra("post_id", mContent.getId());
                    startActivityForResult(intent, REQUEST_MODIFY_COMMENT);
                } else if (selected.equals(getString(R.string.popup_reply_delete))) {
                    deleteComment(comment);
                } else if (selected.equals(getString(R.string.popup_reply_profile))) {
                    intent = new Intent(CommContentActivity.this, MyProfileActivity.class);
                    intent.putExtra("userId", comment.getCommentUserID());
                    startActivity(intent);
                } else if (selected.equals(getString(R.string.popup_title_report))) {
                    // Comment reports use the comment type with "Comment" appended.
                    report(commentType() + "Comment", comment.getCommentID());
                }
            }

            @Override
            public void onSelectNo() {
            }
        }).show();
    }

    /**
     * The post's menu, as ImageDetailActivity offers it: the author's profile, saving the shown
     * picture, deleting or editing one's own post, reporting someone else's.
     */
    private void showMenu() {
        if (mContent == null) {
            return;
        }
        final boolean mine = mUser != null && mUser.getId().equals(mContent.getAuthorId());
        // A post whose nickname equals this fixed string is not offered for reporting.
        boolean admin = "운영자".equals(mContent.getUserNick());
        List<String> items = new ArrayList<>();
        if (!mine) items.add(getString(R.string.popup_reply_profile));
        // Saving is offered only when the post has media; ShareActivity gets position 0.
        if (!imageUrls.isEmpty()) items.add(getString(R.string.popup_contents_more_simple_download));
        // A notice is never edited or deleted from here, even by its author.
        if (mine && !isNotice) {
            items.add(getString(R.string.popup_write_delete));
            items.add(getString(R.string.popup_write_modify));
        }
        if (!mine && !admin && !isNotice) items.add(getString(R.string.popup_contents_more_report));

        new ListDialog(this, getString(R.string.popup_title_notice), items, new StringSelectListener() {
            @Override
            public void onSelectYes(String selected) {
                Intent intent;
                if (selected.equals(getString(R.string.popup_reply_profile))) {
                    intent = new Intent(CommContentActivity.this, MyProfileActivity.class);
                    intent.putExtra("userId", mContent.getAuthorId());
                    startActivity(intent);
                } else if (selected.equals(getString(R.string.popup_contents_more_simple_download))) {
                    intent = new Intent(CommContentActivity.this, ShareActivity.class);
                    intent.putExtra("content", mContent);
                    intent.putExtra("position", 0);
                    intent.putExtra("type", "type_download_no_title");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (selected.equals(getString(R.string.popup_write_delete))) {
                    deleteContent();
                } else if (selected.equals(getString(R.string.popup_write_modify))) {
                    intent = new Intent(CommContentActivity.this, CommunityWriteActivity.class);
                    intent.putExtra("from", from());
                    intent.putExtra("category", mContent.getcategoryId());
                    intent.putExtra("content", mContent);
                    startActivityForResult(intent, REQUEST_MODIFY_POST);
                } else if (selected.equals(getString(R.string.popup_contents_more_report))) {
                    report(commentType(), mContent.getId());
                }
            }

            @Override
            public void onSelectNo() {
            }
        }).show();
    }

    private void report(String type, String contentId) {
        // Reporting needs a signed-in user.
        if (mUser == null) {
            goToLogin();
            return;
        }
        Intent intent = new Intent(this, ReportDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", getString(R.string.popup_contents_more_report));
        intent.putExtra("btnText", getString(R.string.popup_btn_report));
        startActivity(intent);
    }

    private void shareText() {
        if (mContent == null) {
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("content", mContent);
        intent.putExtra("type", "type_share_text_content");
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void deleteContent() {
        showProgressDialog(this);
        deletePost(mContent.getId(), new ResponseCallback<Boolean>() {
            @Override
            public void onException(int code, Exception e) {
                hideProgressDialog();
                // Only a server error shows a toast; other failures keep the screen open without
                // one.
                if (code == 500) {
                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(Boolean response) {
                hideProgressDialog();
                showToast(getString(R.string.popup_write_delete_toast), Toast.LENGTH_SHORT);
                finishRemoved();
            }
        });
    }

    private void finishRemoved() {
        Intent result = new Intent();
        result.putExtra("type", "remove");
        // Sends mContentId, the id the screen was opened with, together with the list position.
        result.putExtra("postId", mContentId);
        result.putExtra("position", position);
        setResult(RESULT_OK, result);
        finish();
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * A reply being written is given up first; then the screen closes, telling the list what
     * changed.
     */
    private void close() {
        if (replyTarget != null) {
            setReplyTarget(null);
            return;
        }
        // Without a change no result is set, so the caller gets the default cancelled result.
        if (mModified && mContent != null) {
            Intent result = new Intent();
            result.putExtra("postId", mContent.getId());
            result.putExtra("position", position);
            result.putExtra("hot", hot);
            result.putExtra("hot_num", hotNum);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_MODIFY_COMMENT:
                if (data != null && data.getExtras() != null) {
                    // position is the row index sent when the dialog opened; replaceComment
                    // ignores -1 or an index now out of range.
                    replaceComment(data.getIntExtra("position", -1), (Comment) data.getSerializableExtra("comment"));
                }
                break;
            case REQUEST_MODIFY_POST:
                mModified = true;
                // An edited post is refetched, which also rebuilds its media and reloads its
                // comments from page 0.
                loadContent();
                break;
            case REQUEST_IMAGE_DETAIL:
                // The picture screen can delete the post itself; this screen then finishes with
                // the same remove result.
                if (data != null && "remove".equals(data.getStringExtra("type"))) {
                    finishRemoved();
                }
                break;
        }
    }

    private void openImage(int index) {
        // The whole URL list goes along, with index choosing the picture shown first.
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("type", boardType());
        intent.putExtra("content", mContent);
        intent.putStringArrayListExtra("imageList", imageUrls);
        intent.putExtra("position", index);
        startActivityForResult(intent, REQUEST_IMAGE_DETAIL);
    }

    private void bindHeader(HeaderViewHolder h) {
        h.mContentTitleTextView.setText(mContent.getPostTitle());
        // Notice titles are red, post titles dark grey.
        h.mContentTitleTextView.setTextColor(Color.parseColor(isNotice ? "#F4433B" : "#333333"));
        String category = mContent.getcategoryTitle();
        h.mContentTagTextView.setVisibility(TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);
        h.mContentTagTextView.setText(String.format(Locale.getDefault(), "[%s]", category));
        // A missing or unparsable colour throws, and the tag keeps its current text colour.
        try {
            h.mContentTagTextView.setTextColor(Color.parseColor(mContent.getNoticeCategoryColor()));
        } catch (Exception e) {
            // posts have no category colour
        }

        Glide.with(this).load(mContent.getAuthImage()).apply(new RequestOptions().centerCrop()).into(h.mProfileImageView);
        int badge;
        // User classes 1 to 5 map to bronze up to diamond; any other value gets the skull badge.
        switch (mContent.getUserClass()) {
            case 1:
                badge = R.drawable.badge_bronze;
                break;
            case 2:
                badge = R.drawable.badge_silver;
                break;
            case 3:
                badge = R.drawable.badge_gold;
                break;
            case 4:
                badge = R.drawable.badge_pla;
                break;
            case 5:
                badge = R.drawable.badge_dia;
                break;
            default:
                badge = R.drawable.badge_skull;
                break;
        }
        h.mSymbolImageView.setImageResource(badge);
        h.mCommAuthorTextView.setText(mContent.getUserNick());
        h.mAuthorLayout.setOnClickListener(v -> {
            Intent intent = new Intent(CommContentActivity.this, MyProfileActivity.class);
            intent.putExtra("userId", mContent.getAuthorId());
            startActivity(intent);
        });
        h.mDateTableTextView.setText(CommonUtils.setDateType(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA), mContent.getPostDate()));
        h.mViewCountTextView.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.bbs_counter), mContent.getReadCount()));
        // A notice's text is HTML.
        h.mContentTextView.setText(isNotice ? Html.fromHtml(mContent.getContent()) : mContent.getContent());

        // A holder seen for the first time needs its media bound even when the post is unchanged;
        // otherwise media are bound once per shown post.
        if (headerHolder != h || mediaContent != mContent) {
            mediaContent = mContent;
            // Slots beyond the URL count are hidden, and URLs beyond the slot count are not shown.
            for (int i = 0; i < h.mContentLayouts.size(); i++) {
                if (i < imageUrls.size()) {
                    h.mContentLayouts.get(i).setVisibility(View.VISIBLE);
                    bindMedia(h, i);
                } else {
                    h.mContentLayouts.get(i).setVisibility(View.GONE);
                }
            }
        }

        // A notice shows neither votes nor the comment count.
        int voteVisibility = isNotice ? View.GONE : View.VISIBLE;
        h.mLikeLayout.setVisibility(voteVisibility);
        h.mDislikeLayout.setVisibility(voteVisibility);
        h.mCommentCountTextView.setVisibility(voteVisibility);
        h.mLikeLayout.setOnClickListener(v -> vote(true));
        h.mDislikeLayout.setOnClickListener(v -> vote(false));
        bindVotes(h);
        h.mCommentCountTextView.setText(getString(R.string.comm_comment_count, mContent.getCommentCount()));
        // Stored last, so the holder check above compares against the previous bind.
        headerHolder = h;
    }

    private void bindVotes(HeaderViewHolder h) {
        h.mLikeCountTextView.setText(getString(R.string.bbs_like) + " " + mContent.getHeartCount());
        h.mDislikeCountTextView.setText(getString(R.string.bbs_dislike) + " " + mContent.getHateCount());
        // isVotingByMe and isVotingHateByMe are counts; a value above 0 marks that vote as the
        // user's.
        h.mLikeLayout.setSelected(mContent.isVotingByMe() > 0);
        h.mDislikeLayout.setSelected(mContent.isVotingHateByMe() > 0);
    }

    /**
     * A YouTube link or a video plays in the slot's WebView; a picture opens the picture screen; a
     * GIF shows still with its mark until tapped, and a tap switches it.
     */
    private void bindMedia(HeaderViewHolder h, final int index) {
        final String url = imageUrls.get(index);
        final ImageView imageView = h.mContentViews.get(index);
        final ImageView gifSymbol = h.mGifSymbolViews.get(index);
        final ProgressView progressView = h.mImageProgressViews.get(index);
        WebView webView = h.mContentWebViews.get(index);

        String html = null;
        // A YouTube id takes precedence over the MIME type; when neither yields a page, the slot
        // shows an image.
        String youtubeVideoId = HtmlMediaUtils.getYoutubeVideoId(url);
        final String mimeType = HtmlMediaUtils.getMimeType(url);
        if (youtubeVideoId != null) {
            html = HtmlMediaUtils.getYoutubeVideoHtml(youtubeVideoId);
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            html = HtmlMediaUtils.getVideoHtml(url, mimeType);
        }

        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        if (html != null) {
            imageView.setVisibility(View.GONE);
            gifSymbol.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            // JavaScript is turned on for the generated player page.
            settings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.stop();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load any link itself instead of handing it
                    // to another app.
                    return false;
                }
            });
            // Software layers below API 19, hardware layers from 19 on.
            webView.setLayerType(Build.VERSION.SDK_INT < 19 ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
            final String page = html;
            // The page is loaded in a post, after the view has been laid out.
            webView.post(() -> webView.loadData(page, "text/html", "utf-8"));
        } else {
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Only a GIF toggles in place on a tap; other images open the picture screen.
            final boolean gif = "image/gif".equals(mimeType);
            // A rebound slot keeps its GIF's play state.
            showImage(imageView, gifSymbol, progressView, url, gif, gif && gifPlaying[index]);
            imageView.setOnClickListener(v -> {
                if (gif) {
                    gifPlaying[index] = !gifPlaying[index];
                    showImage(imageView, gifSymbol, progressView, url, true, gifPlaying[index]);
                } else {
                    openImage(index);
                }
            });
        }
    }

    private void showImage(ImageView imageView, ImageView gifSymbol, final ProgressView progressView, String url, boolean gif, boolean playing) {
        // AUTOMATIC disk caching applies to both the still and the animated load.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The GIF mark shows on a still GIF and hides while it plays or for other images.
        gifSymbol.setVisibility(gif && !playing ? View.VISIBLE : View.GONE);
        if (playing) {
            // The spinner stops at once when playing, as no listener follows the animated load.
            progressView.stop();
            imageView.post(() -> Glide.with(CommContentActivity.this).asGif().load(url).apply(options).into(imageView));
        } else {
            // A still load stops the spinner on success and on failure; returning false leaves
            // Glide to set the image or the error itself.
            imageView.post(() -> Glide.with(CommContentActivity.this).asBitmap().load(url).apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    progressView.stop();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    progressView.stop();
                    return false;
                }
            }).into(imageView));
        }
    }

    private void bindComment(final FeedViewHolder h, final Row row) {
        final Comment comment = row.comment;
        // Replies are indented on a grey ground and have no reply button of their own.
        h.mBackgroundLayout.setBackgroundColor(Color.parseColor(row.reply ? "#F5F5F5" : "#FFFFFF"));
        // Left padding is the right padding times 3 for replies (16 becomes 48) and equals it for
        // comments.
        h.mItemLayout.setPadding(h.mItemLayout.getPaddingRight() * (row.reply ? 3 : 1), h.mItemLayout.getPaddingTop(),
                h.mItemLayout.getPaddingRight(), h.mItemLayout.getPaddingBottom());
        ((View) h.mReplyImageView.getParent()).setVisibility(row.reply || isNotice ? View.GONE : View.VISIBLE);
        // The best mark shows only on top-level comments.
        h.mBestTextView.setVisibility(!row.reply && comment.isBest() ? View.VISIBLE : View.GONE);
        h.mCommentAuthorTextView.setText(comment.getCommentUserNick());
        h.mCommentTimeTableTextView.setText(CommonUtils.SpanTimeCheck(this, comment.getCommentDate()));
        h.mCommentContentTextView.setText(comment.getCommentContent());
        h.mHeartTextView.setText(String.valueOf(comment.getHeartCount()));
        // The heart is drawn selected when this user's vote count is above 0.
        h.mHeartImageView.setSelected(comment.getVoteCnt() > 0);

        h.mCommentHeartLayout.setOnClickListener(v -> heartComment(row));
        h.mReplyImageView.setOnClickListener(v -> {
            if (mUser == null) {
                goToLogin();
            } else {
                setReplyTarget(comment);
            }
        });
        h.mItemLayout.setOnClickListener(v -> showCommentMenu(row));

        // Comments longer than 4 lines are folded until opened. The line count is known only after
        // layout, and is kept on the comment once measured.
        h.checkedListener = checked -> checkedStates.put(comment.getCommentID(), checked ? 1 : 0);
        // A recycled holder may still be folded from a previous comment, so the text is opened in
        // full and the box hidden before measuring.
        h.mCommentContentTextView.setMaxLines(Integer.MAX_VALUE);
        h.mCommentContentTextView.setEllipsize(null);
        h.mShowMoreContentCheckBox.setVisibility(View.GONE);
        // Measured in a post, once the full text has been laid out; each comment object is
        // measured once.
        h.mCommentContentTextView.post(() -> {
            int lineCount = comment.getCommentLineCount();
            if (lineCount == Comment.INIT_STATE) {
                lineCount = h.mCommentContentTextView.getLineCount();
                comment.setCommentLineCount(lineCount);
            }
            // With 6 lines, the box shows and the text folds to 4 unless checkedStates holds 1 for
            // this comment id.
            if (lineCount > 4) {
                Integer state = checkedStates.get(comment.getCommentID());
                boolean whole = state != null && state == 1;
                h.mShowMoreContentCheckBox.setVisibility(View.VISIBLE);
                h.mShowMoreContentCheckBox.setChecked(whole);
                h.showWhole(whole);
            }
        });
    }

    /**
     * Adapts rows to the list below a header holding the post; view type 1 is a more row, 0 a
     * comment or reply.
     */
    class ContentAdapter extends BaseRecyclerAdapter {

        @Override
        public boolean useHeader() {
            // No header until a post is set, so nothing binds against a null post.
            return mContent != null;
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public int getBasicItemCount() {
            return rows.size();
        }

        @Override
        public int getBasicItemType(int position) {
            return rows.get(position).more ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return newHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comm_content_header, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return newMoreViewHolder(inflater.inflate(R.layout.layout_comm_reply_more, parent, false));
            }
            return newFeedViewHolder(inflater.inflate(R.layout.layout_comm_comment_item, parent, false));
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
            bindHeader((HeaderViewHolder) holder);
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            // More rows only load replies; their parent comment comes with the row.
            if (row.more) {
                ((MoreViewHolder) holder).mReplyMoreLayout.setOnClickListener(v -> loadReplies(row.comment));
            } else {
                bindComment((FeedViewHolder) holder, row);
            }
        }
    }

    /**
     * The post: its texts, ten media slots, hearts and the comment count.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentTitleTextView;
        public TextView mContentTagTextView;
        public ViewGroup mAuthorLayout;
        public ImageView mProfileImageView;
        public ImageView mSymbolImageView;
        public TextView mCommAuthorTextView;
        public TextView mDateTableTextView;
        public TextView mViewCountTextView;
        public TextView mContentTextView;
        public ViewGroup mLikeLayout;
        public TextView mLikeCountTextView;
        public ViewGroup mDislikeLayout;
        public TextView mDislikeCountTextView;
        public TextView mCommentCountTextView;
        public List<RelativeLayout> mContentLayouts;
        public List<ProgressView> mImageProgressViews;
        public List<ImageView> mContentViews;
        public List<ImageView> mGifSymbolViews;
        public List<WebView> mContentWebViews;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A comment or a reply. The check box opens a folded comment in full and folds it again.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mBackgroundLayout;
        public ViewGroup mItemLayout;
        public TextView mBestTextView;
        public TextView mCommentAuthorTextView;
        public TextView mCommentTimeTableTextView;
        public TextView mCommentContentTextView;
        public CheckBox mShowMoreContentCheckBox;
        public ViewGroup mCommentHeartLayout;
        public ImageView mHeartImageView;
        public TextView mHeartTextView;
        public ImageView mReplyImageView;
        public String showMoreCommentText;
        public String foldCommentText;

        interface CheckedListener {
            void onCheckedChanged(boolean checked);
        }

        /**
         * Replaced on every bind, so a recycled holder records the fold state under the current
         * comment's id.
         */
        CheckedListener checkedListener;

        public FeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Records the new state through the listener before refolding the text.
         */
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checked);
            }
            showWhole(checked);
        }

        void showWhole(boolean whole) {
            // The label reads as a link, underlined and in the opened-link colour; whole text
            // shows foldCommentText, folded text showMoreCommentText.
            String label = whole ? foldCommentText : showMoreCommentText;
            SpannableString text = new SpannableString(label);
            text.setSpan(new UnderlineSpan(), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ColorUtils.getColor(mShowMoreContentCheckBox, R.color.opened_hypertext_color)),
                    0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShowMoreContentCheckBox.setText(text);
            // Folded text is cut to 4 lines with an ellipsis at the end.
            mCommentContentTextView.setMaxLines(whole ? Integer.MAX_VALUE : 4);
            mCommentContentTextView.setEllipsize(whole ? null : TextUtils.TruncateAt.END);
        }
    }

    /**
     * The row that loads a comment's further replies.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mReplyMoreLayout;

        public MoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
