/*
 * Shows one post with its comment thread. A header holds the post's media and details, a paged
 * list shows the top-level comments, and a second list replaces the first when a comment is
 * tapped, showing that comment with its replies. Both adapters read the activity's shared
 * comments, subComments and selectedComment fields, and the comment-related ContentApi callbacks
 * update those fields before notifying the adapters. selectedComment and parentCommentId are set
 * when the reply view opens and cleared when it closes. Handlers branch on them to decide whether
 * a new, edited, voted or deleted comment belongs to the main list or the reply list. dataChanged
 * records successful adds and deletes so the caller gets RESULT_OK with the post ID and position
 * on exit.
 */
package com.selrilix.nameacademy.ui.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.CommentDialogActivity;
import com.selrilix.nameacademy.ui.common.ImageDetailActivity;
import com.selrilix.nameacademy.ui.common.ListDialog;
import com.selrilix.nameacademy.ui.common.OpeningContentDialogActivity;
import com.selrilix.nameacademy.ui.common.ReportDialogActivity;
import com.selrilix.nameacademy.ui.common.ShareActivity;
import com.selrilix.nameacademy.ui.common.TicketOpenDialog;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.selrilix.nameacademy.util.ColorUtils;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rey.material.widget.ProgressView;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the BaseActivity helpers showProgressDialog, hideProgressDialog, showToast and
 * hideSoftKeyboard. Each network call shows the progress dialog before sending its request, and
 * every callback branch hides it first, so an error toast never sits under a spinning dialog.
 */
public class CommentActivity extends BaseActivity {

    private static final String TAG = "CommentActivity";
    /**
     * The post whose comments are shown. It comes from the "content" intent extra, or is replaced
     * by loadAwardInfo when a contentId extra is given. loadComments and addComment read its ID,
     * so it must be set before either runs; that is why onCreate loads comments only after the
     * post lookup succeeds.
     */
    private Post content;
    /**
     * Read once from AccountManager in onCreate; null means nobody is signed in. Voting,
     * reporting, editing, deleting and posting all check it and send the user to LoginActivity
     * instead when it is null.
     */
    private UserStats currentUser;

    /**
     * Non-null while the reply view is shown: set by a tap on a comment row, and cleared by back
     * navigation or by deleting that comment. sendToVoting, addComment, removeComment and
     * onActivityResult test it for null to tell whether they are acting on the reply view or the
     * main list.
     */
    private Comment selectedComment;

    @BindView(R.id.recyclerView) SuperRecyclerView mRecyclerView;
    @BindView(R.id.comment_title_textview) TextView mTitleTextView;
    @BindView(R.id.sub_comment_recyclerView) SuperRecyclerView mSubCommentRecyclerView;
    @BindView(R.id.reply_edittext) EditText mReplyEditText;

    /**
     * Top-level comments in display order, backed by commentAdapter. loadComments clears it on
     * offset 0 and appends every later page, so its size doubles as the offset for the next page.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private CommentAdapter commentAdapter = new CommentAdapter();

    /**
     * Replies of selectedComment, backed by subCommentAdapter. It is cleared whenever a first page
     * (offset 0) for a parent arrives, so replies of a previously opened comment do not mix in.
     */
    private ArrayList<Comment> subComments = new ArrayList<>();
    private SubCommentAdapter subCommentAdapter = new SubCommentAdapter();

    /**
     * When this extra is non-empty, onCreate fetches the post by this ID before loading comments.
     * The value is also forwarded to every reply-list request, so it stays null when the activity
     * was opened with a ready Post.
     */
    private String contentId = null;
    /**
     * Null while the main list is shown, so btn_comment posts a top-level comment. When a comment
     * is opened it holds that comment's ID, which makes the same button post a reply and makes
     * subScrollListener page that comment's replies.
     */
    private String parentCommentId = null;

    private String contentType = null;
    /**
     * Set only after a successful add or delete. Both back paths put "postId" and "position" in a
     * RESULT_OK intent only when it is true, so an untouched thread returns no result.
     */
    private boolean dataChanged = false;
    /**
     * Page size for both lists and also the threshold for further paging. A list holding fewer
     * than 20 items is taken as complete and never asks for another page.
     */
    private int pageSize = 20;

    /**
     * The caller's list position from the "position" extra (0 when absent). It is only echoed back
     * in the result intent so the caller can find the row it must refresh.
     */
    private int position = 0;
    // position of the first comment without stars; new comments are inserted there
    private int firstEmptyPosition = -1;

    /**
     * Infinite scrolling for the main list. loading stays true from the moment a page is requested
     * until the adapter's item count grows past previousTotal, which blocks duplicate requests
     * while one page is in flight.
     */
    private RecyclerView.OnScrollListener feedScrollListener = new RecyclerView.OnScrollListener() {

        int firstVisibleItem, visibleCount, totalCount;
        private int previousTotal = 0;
        private boolean loading = true;
        private int visibleThreshold = 5;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleCount = recyclerView.getChildCount();
            WrapContentLinearLayoutManager llm = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            totalCount = llm.getItemCount();
            firstVisibleItem = llm.findFirstVisibleItemPosition();
            // Re-arms paging once the item count exceeds the last recorded total, meaning the
            // requested page has arrived. A page that adds nothing leaves loading true, so no
            // further request is made from this listener.
            if (loading) if (totalCount > previousTotal) {
                loading = false;
                previousTotal = totalCount;
            }
            // Fires when the last visible row is within visibleThreshold rows of the end. Example:
            // 20 comments plus the header give totalCount 21; with 8 rows visible and
            // firstVisibleItem 9, 21 - 8 = 13 is at most 9 + 5 = 14, so the next page is
            // requested.
            if (!loading && (totalCount - visibleCount) <= (firstVisibleItem + visibleThreshold)) {
                int count = comments.size();
                // The next offset is the number of comments already held, for example 20 after the
                // first page and 40 after the second. When fewer than pageSize are held the list
                // counts as complete, yet loading is still set so scrolling does not retry on
                // every frame.
                if (count >= pageSize)
                    loadComments(count);
                loading = true;
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Same paging scheme for the reply list, keyed on subComments and parentCommentId. This
     * listener also resets its baseline when the list shrinks, which happens whenever a different
     * comment is opened.
     */
    private RecyclerView.OnScrollListener subScrollListener = new RecyclerView.OnScrollListener() {

        int firstVisibleItem, visibleCount, totalCount;
        private int previousTotal = 0;
        private boolean loading = true;
        private int visibleThreshold = 5;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            visibleCount = recyclerView.getChildCount();
            WrapContentLinearLayoutManager llm = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
            totalCount = llm.getItemCount();
            firstVisibleItem = llm.findFirstVisibleItemPosition();
            // Opening another comment clears subComments, so the count can drop, for example from
            // 26 to 4. Without this reset previousTotal would stay at 26 and loading would not
            // re-arm until the new replies grew past 26 rows.
            if (totalCount < previousTotal)
                previousTotal = 0;
            if (loading) if (totalCount > previousTotal) {
                loading = false;
                previousTotal = totalCount;
            }
            if (!loading && (totalCount - visibleCount) <= (firstVisibleItem + visibleThreshold)) {
                int count = subComments.size();
                // Requests the next page of replies only for the parent currently open. offset is
                // the number of replies already held, and a list under pageSize is treated as
                // complete.
                if (count >= pageSize)
                    loadSubComments(parentCommentId, count);
                loading = true;
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Main-list adapter: one header row shows the post and every following row shows one entry of
     * comments. BaseRecyclerAdapter calls back into the header, item and footer hooks; the footer
     * is turned off through useFooter.
     */
    class CommentAdapter extends BaseRecyclerAdapter {

        /**
         * Whether the header currently shows the animated GIF rather than the still frame. The
         * adapter holds a single header, so one flag is enough; each tap on the media flips it.
         */
        private boolean gifPlaying = false;
        /**
         * Expand state per comment ID: 1 for expanded, 0 for folded, and absent for never toggled.
         * Keying by ID instead of by view holder keeps the state correct when RecyclerView reuses
         * a holder for another comment.
         */
        private Map<String, Integer> checkedStates = new HashMap<>();

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_award_content_header, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_award_comment_item, parent, false);
            return new FeedViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public boolean useHeader() {
            return true;
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public int getBasicItemCount() {
            return comments.size();
        }

        /**
         * Fills the header from content and picks a media renderer from the MIME type of the
         * post's image URL. MP4 goes to a WebView, GIF and unknown types show a still bitmap that
         * a tap toggles to animation, common still formats open a detail screen on tap, and
         * anything else hides the media area.
         */
        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
            final HeaderViewHolder header = (HeaderViewHolder) holder;
            // content is null while loadAwardInfo is still fetching the post, so the header stays
            // blank until commentAdapter is notified after the comments load.
            if (content != null) {
                header.mNickNameTextView.setText(content.getPostSourceUserNickname() + " (" + getString(R.string.contents_creator) + ")");
                header.mTimeTableTextView.setText(CommonUtils.SpanTimeCheck(CommentActivity.this, content.getPostDate()));
                final RequestManager glideRequestManager = Glide.with(CommentActivity.this);
                final RequestOptions defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                // Shared by every bitmap load in this header. Both outcomes stop the progress
                // spinner, and returning false lets Glide continue its normal handling of the
                // target.
                RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        header.mImageProgressView.stop();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        header.mImageProgressView.stop();
                        // Sizes the container to the loaded image. The listener runs on the next
                        // draw, once the ImageView has measured the new bitmap, copies that height
                        // into the container's layout params and removes itself so it runs only
                        // once; returning false skips that frame so it is redrawn with the new
                        // size.
                        header.mContentImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.mContentLayout.getLayoutParams();
                                layoutParams.height = header.mContentImageView.getMeasuredHeight();
                                header.mContentLayout.setLayoutParams(layoutParams);
                                header.mContentImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }
                        });
                        return false;
                    }
                };
                final String imageUrl = content.getPostImageUrl();
                // A null MIME type falls to the else branch below, which treats the URL like a
                // GIF. Every case in the switch either stops the spinner itself or relies on a
                // load callback to stop it.
                String mime = HtmlMediaUtils.getMimeType(imageUrl);
                if (mime != null) {
                    header.mImageProgressView.start();
                    switch (mime) {
                        case "video/mp4":
                            header.mContentLayout.setVisibility(View.GONE);
                            header.mContentImageView.setVisibility(View.GONE);
                            header.mWebViewContentLayout.setVisibility(View.VISIBLE);
                            header.mContentWebView.setVisibility(View.VISIBLE);
                            // Wraps the video URL in HTML from HtmlMediaUtils and plays it in the
                            // WebView. JavaScript is enabled for that page, and the spinner stops
                            // in onPageFinished.
                            final String urlUnit = HtmlMediaUtils.getVideoHtml(imageUrl, mime);
                            WebSettings webSettings = header.mContentWebView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                            header.mContentWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // Returning false keeps any navigation inside this WebView
                                    // instead of handing it to another app.
                                    return false;
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    header.mImageProgressView.stop();
                                }
                            });
                            // Below API level 19 the WebView is drawn with a software layer, and
                            // from 19 on with a hardware layer.
                            header.mContentWebView.setLayerType(Build.VERSION.SDK_INT < 19 ? WebView.LAYER_TYPE_SOFTWARE : WebView.LAYER_TYPE_HARDWARE, null);
                            // loadData is posted so it runs after the visibility changes above
                            // have been applied to the view.
                            header.mContentWebView.post(() -> header.mContentWebView.loadData(urlUnit, "text/html", "utf-8"));
                            break;
                        case "image/gif":
                            header.mContentLayout.setVisibility(View.VISIBLE);
                            header.mContentImageView.setVisibility(View.VISIBLE);
                            header.mWebViewContentLayout.setVisibility(View.GONE);
                            header.mContentWebView.setVisibility(View.GONE);
                            // A GIF first shows only its still frame, loaded as a bitmap, with the
                            // GIF badge visible. Animation starts on a tap on the media container.
                            header.mContentImageView.post(() -> {
                                glideRequestManager
                                        .asBitmap()
                                        .load(imageUrl)
                                        .apply(defaultOptions)
                                        .listener(requestListener)
                                        .into(header.mContentImageView);
                            });
                            header.mGifSymbolImageView.setVisibility(View.VISIBLE);
                            // Each tap swaps between the animated GIF, with the badge hidden, and
                            // the still bitmap, with the badge shown. Only the bitmap reload
                            // passes requestListener, so the container height is adjusted again
                            // only when returning to the still frame.
                            header.mContentLayout.setOnClickListener(v -> {
                                final RequestOptions defaultOptions1 = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                                if (gifPlaying) {
                                    header.mGifSymbolImageView.setVisibility(View.VISIBLE);
                                    header.mContentImageView.post(() -> {
                                        glideRequestManager
                                                .asBitmap()
                                                .load(imageUrl)
                                                .apply(defaultOptions1)
                                                .listener(requestListener)
                                                .into(header.mContentImageView);
                                    });
                                } else {
                                    header.mGifSymbolImageView.setVisibility(View.GONE);
                                    header.mContentImageView.post(() -> glideRequestManager
                                            .asGif()
                                            .load(imageUrl)
                                            .apply(defaultOptions1)
                                            .into(header.mContentImageView));
                                }
                                // Flipped after the load is queued, so the next tap takes the
                                // opposite branch.
                                gifPlaying = !gifPlaying;
                            });
                            break;
                        case "image/jpeg":
                        case "image/png":
                        case "image/jpg":
                        case "image/bmp":
                            header.mContentLayout.setVisibility(View.VISIBLE);
                            header.mContentImageView.setVisibility(View.VISIBLE);
                            header.mWebViewContentLayout.setVisibility(View.GONE);
                            header.mContentWebView.setVisibility(View.GONE);
                            header.mContentImageView.post(() -> {
                                glideRequestManager
                                        .asBitmap()
                                        .load(imageUrl)
                                        .apply(defaultOptions)
                                        .listener(requestListener)
                                        .into(header.mContentImageView);
                            });
                            // Opens the full-screen image view, passing "award" or "contest" from
                            // contentType along with the whole post.
                            header.mContentImageView.setOnClickListener(v -> {
                                Intent intent = new Intent(CommentActivity.this, ImageDetailActivity.class);
                                intent.putExtra("type", contentType.equals("award") ? "award" : "contest");
                                intent.putExtra("content", content);
                                startActivity(intent);
                            });
                            break;
                        // Any other MIME type hides both the image and the web areas and stops the
                        // spinner, leaving only the text fields of the header.
                        default:
                            header.mContentLayout.setVisibility(View.GONE);
                            header.mContentImageView.setVisibility(View.GONE);
                            header.mWebViewContentLayout.setVisibility(View.GONE);
                            header.mContentWebView.setVisibility(View.GONE);
                            header.mImageProgressView.stop();
                            break;
                    }
                } else {
                    header.mImageProgressView.stop();
                    header.mContentLayout.setVisibility(View.VISIBLE);
                    header.mContentImageView.setVisibility(View.VISIBLE);
                    header.mWebViewContentLayout.setVisibility(View.GONE);
                    header.mContentWebView.setVisibility(View.GONE);
                    header.mContentImageView.post(() -> {
                        glideRequestManager
                                .asBitmap()
                                .load(imageUrl)
                                .apply(defaultOptions)
                                .listener(requestListener)
                                .into(header.mContentImageView);
                    });
                    header.mGifSymbolImageView.setVisibility(View.VISIBLE);
                    header.mContentLayout.setOnClickListener(v -> {
                        final RequestOptions defaultOptions1 = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        if (gifPlaying) {
                            header.mGifSymbolImageView.setVisibility(View.VISIBLE);
                            header.mContentImageView.post(() -> {
                                glideRequestManager
                                        .asBitmap()
                                        .load(imageUrl)
                                        .apply(defaultOptions1)
                                        .listener(requestListener)
                                        .into(header.mContentImageView);
                            });
                        } else {
                            header.mGifSymbolImageView.setVisibility(View.GONE);
                            header.mContentImageView.post(() -> glideRequestManager
                                    .asGif()
                                    .load(imageUrl)
                                    .apply(defaultOptions1)
                                    .into(header.mContentImageView));
                        }
                        gifPlaying = !gifPlaying;
                    });
                }
                // The source line is blank when the post has no source text; otherwise it is the
                // localized label, " : ", and the source.
                header.mSourceTextView.setText(!TextUtils.isEmpty(content.getPostSource()) ? getString(R.string.create_content_source_text) + " : " + content.getPostSource() : "");
                // Shows the comment count stored on the post as fetched; it is not recomputed when
                // comments are added or deleted here.
                header.mContentCountTextView.setText(getString(R.string.contents_counter) + " " + content.getPostCommentCount());
            }
        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, final int position) {
            // Subtracts one for the header row. Example: holder at adapter position 3 shows
            // comments.get(2).
            final Comment comment = comments.get(holder.getAdapterPosition() + (useHeader() ? -1 : 0));
            FeedViewHolder viewHolder = (FeedViewHolder) holder;
            // updateStars handles the comment's vote count from 0 to 3; a positive value also
            // marks the star counter as selected.
            int voteCnt = comment.getVoteCnt();
            if (voteCnt > 0) {
                viewHolder.mStarCountTextView.setSelected(true);
                viewHolder.mStarCountTextView.setText(comment.getCommentStar() + "");
            } else
                viewHolder.mStarCountTextView.setSelected(false);
            updateStars(viewHolder.mStar1ImageView, viewHolder.mStar2ImageView, viewHolder.mStar3ImageView, voteCnt);
            viewHolder.mStarCountTextView.setText(comment.getCommentStar() + "");
            // Below a star total of 7, authors other than the signed-in user are masked: a
            // shortened nickname, the blind profile image and no profile link. At 7 or more, every
            // author is shown in full with a link to their profile.
            if (comment.getCommentStar() < 7) {
                if (currentUser != null && comment.getCommentUserID().equals(currentUser.getId())) {
                    viewHolder.mCommentAuthorTextView.setText(comment.getCommentUserNick());
                    viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#333333"));
                    Glide.with(CommentActivity.this)
                            .load(comment.getUserProfileImage())
                            .apply(new RequestOptions().centerCrop())
                            .into(viewHolder.mProfileImageView);
                    viewHolder.mProfileImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                            intent.putExtra("userId", comment.getCommentUserID());
                            startActivity(intent);
                        }
                    });
                } else {
                    // Keeps the first character of the nickname and appends four asterisks.
                    // Example: "abc" becomes "a****", and an empty or null nickname becomes
                    // "****".
                    String name = (!TextUtils.isEmpty(comment.getCommentUserNick())) ? comment.getCommentUserNick().substring(0, 1) + "****" : "****";
                    viewHolder.mCommentAuthorTextView.setText(name);
                    viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#c1c1c1"));
                    Glide.with(CommentActivity.this.getBaseContext())
                            .load(R.drawable.img_profile_blind)
                            .apply(new RequestOptions().centerCrop())
                            .into(viewHolder.mProfileImageView);
                    // Clears any profile-click listener left by a previous comment bound to this
                    // recycled holder.
                    viewHolder.mProfileImageView.setOnClickListener(null);
                }
            } else {
                viewHolder.mCommentAuthorTextView.setText(comment.getCommentUserNick());
                viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#333333"));
                Glide.with(CommentActivity.this)
                        .load(comment.getUserProfileImage())
                        .apply(new RequestOptions().centerCrop())
                        .into(viewHolder.mProfileImageView);
                viewHolder.mProfileImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                        intent.putExtra("userId", comment.getCommentUserID());
                        startActivity(intent);
                    }
                });
            }
            viewHolder.mCommentContentTextView.setText(comment.getCommentContent());
            // Replaced on every bind, so a toggle on a recycled holder records its state under the
            // comment that holder now shows.
            viewHolder.setOnCheckedChangeListener(checked -> checkedStates.put(comment.getCommentID(), checked ? 1 : 0));
            // Posted so it runs after the text has been laid out and getLineCount reflects the
            // full content. The measured count is cached on the Comment, where -1 means not yet
            // measured, so later binds skip the measurement.
            viewHolder.mCommentContentTextView.post(() -> {
                int lineCount = comment.getCommentLineCount();
                Integer prevState = checkedStates.get(comment.getCommentID());
                int state = prevState == null ? -1 : prevState;
                if (lineCount == -1) {
                    comment.setCommentLineCount(viewHolder.mCommentContentTextView.getLineCount());
                    lineCount = comment.getCommentLineCount();
                }
                // More than 4 lines shows the toggle. With no saved state the text is cut to 4
                // lines with an ellipsis and the toggle gets an underlined "show more" label
                // without the color span that setChecked adds. A saved 0 or 1 is reapplied through
                // both the holder and the CheckBox.
                if (lineCount > 4) {
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.VISIBLE);
                    switch (state) {
                        case -1:
                            viewHolder.mCommentContentTextView.setMaxLines(4);
                            viewHolder.mCommentContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                            String text = getString(R.string.show_more_comment_text);
                            SpannableString show = new SpannableString(text);
                            show.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.mShowMoreContentCheckBox.setText(show);
                            break;
                        case 0:
                            viewHolder.setChecked(false);
                            viewHolder.mShowMoreContentCheckBox.setChecked(false);
                            break;
                        case 1:
                            viewHolder.setChecked(true);
                            viewHolder.mShowMoreContentCheckBox.setChecked(true);
                            break;
                    }
                } else {
                    // Short comments are shown in full, undoing any 4-line limit left on this
                    // holder by a longer comment it showed before.
                    viewHolder.mCommentContentTextView.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.mCommentContentTextView.setEllipsize(null);
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.GONE);
                }
            });
            // The row is marked selected when the comment has replies, and the reply count is
            // shown either way.
            int count = comment.getSubCommentsCount();
            if (count > 0)
                viewHolder.mCommentLayout.setSelected(true);
            else
                viewHolder.mCommentLayout.setSelected(false);
            viewHolder.mSubCommentCountTextView.setText(String.valueOf(count));
            viewHolder.mCommentTimeTableTextView.setText(CommonUtils.SpanTimeCheck(CommentActivity.this, comment.getCommentDate()));
            // Records the first bound position whose comment has zero stars, and only once,
            // because -1 is the unset marker. addComment uses it to place new top-level comments.
            if (comment.getCommentStar() == 0 && firstEmptyPosition == -1)
                firstEmptyPosition = position;
            // The three star buttons set a vote of 1, 2 or 3; tapping the star equal to the
            // current vote sends 0, which clears it. Example: voteCnt 2, tapping star 2 sends 0
            // and tapping star 3 sends 3. A signed-out user is sent to login instead.
            viewHolder.mStar1ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (comment.getVoteCnt() == 1) {
                            sendToVoting(position, comment, 0);
                        } else
                            sendToVoting(position, comment, 1);
                    } else
                        goToLogin();
                }
            });
            viewHolder.mStar2ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (comment.getVoteCnt() == 2) {
                            sendToVoting(position, comment, 0);
                        } else
                            sendToVoting(position, comment, 2);
                    } else
                        goToLogin();
                }
            });
            viewHolder.mStar3ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (comment.getVoteCnt() == 3) {
                            sendToVoting(position, comment, 0);
                        } else
                            sendToVoting(position, comment, 3);
                    } else
                        goToLogin();
                }
            });
            // Builds the overflow menu for the row. The author of a comment below 7 stars gets
            // modify and delete, while the author of one at 7 or more only gets a toast. Other
            // users get report alone below 7 stars, and profile plus report at 7 or more.
            viewHolder.mEtcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListDialog listDialog;
                    if (currentUser != null && currentUser.getId().equals(comment.getCommentUserID())) {
                        if (currentUser.getId().equals(comment.getCommentUserID()) && comment.getCommentStar() >= 7) {
                            showToast(getString(R.string.cannot_modify_or_remove_best_title), 0);
                            return;
                        } else {
                            final List<String> array = new ArrayList<>();
                            array.add(getString(R.string.popup_title_reply_modify));
                            array.add(getString(R.string.popup_reply_delete));
                            listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                                @Override
                                public void onSelectYes(String selected) {
                                    if (selected.equals(getString(R.string.popup_title_reply_modify))) {
                                        Intent intent = new Intent(CommentActivity.this, CommentDialogActivity.class);
                                        // The edit dialog gets this comment's index in comments
                                        // and returns it with the edited Comment under request
                                        // code 1001; onActivityResult replaces the entry at that
                                        // index.
                                        intent.putExtra("position", comments.indexOf(comment));
                                        intent.putExtra("contentId", comment.getCommentID());
                                        intent.putExtra("content", comment.getCommentContent());
                                        intent.putExtra("title", getString(R.string.popup_title_reply_modify));
                                        intent.putExtra("btnText", getString(R.string.popup_btn_reply_modify_complete));
                                        intent.putExtra("post_id", comment.getPostId());
                                        startActivityForResult(intent, 1001);
                                    } else if (selected.equals(getString(R.string.popup_reply_delete))) {
                                        // The first argument is the comment's post ID, which
                                        // removeComment forwards to the server call; the position
                                        // lets the callback drop the row from comments.
                                        removeComment(comment.getPostId(), comment.getCommentID(), position);
                                    }
                                }

                                @Override
                                public void onSelectNo() {

                                }
                            });
                        }
                    } else {
                        if (comment.getCommentStar() < 7) {
                            final List<String> array = new ArrayList<>();
                            array.add(getString(R.string.popup_title_report));
                            listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                                @Override
                                public void onSelectYes(String selected) {
                                    // Only one option exists in this menu, so the check compares
                                    // against that single entry.
                                    if (selected.equals(array.get(0))) {
                                        if (currentUser != null) {
                                            Intent intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                            intent.putExtra("type", "awardComment");
                                            intent.putExtra("contentId", comment.getCommentID());
                                            intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                            intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                            startActivity(intent);
                                        } else
                                            goToLogin();
                                    }
                                }

                                @Override
                                public void onSelectNo() {

                                }
                            });
                        } else {
                            final List<String> array = new ArrayList<>();
                            array.add(getString(R.string.popup_reply_profile));
                            array.add(getString(R.string.popup_title_report));
                            listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                                @Override
                                public void onSelectYes(String selected) {
                                    Intent intent;
                                    if (selected.equals(getString(R.string.popup_reply_profile))) {
                                        intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                                        intent.putExtra("userId", comment.getCommentUserID());
                                    } else if (selected.equals(getString(R.string.popup_title_report))) {
                                        if (currentUser != null) {
                                            intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                            intent.putExtra("type", "awardComment");
                                            intent.putExtra("contentId", comment.getCommentID());
                                            intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                            intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                        } else {
                                            goToLogin();
                                            return;
                                        }
                                    } else {
                                        // Any other selection leaves the dialog without starting
                                        // an activity.
                                        return;
                                    }
                                    startActivity(intent);
                                }

                                @Override
                                public void onSelectNo() {

                                }
                            });
                        }
                    }
                    listDialog.show();
                }
            });
            // Opens the reply view for this comment. selectedComment is set before the adapter is
            // attached because the reply header binds from it. The first page of replies is
            // requested at offset 0, then the reply list replaces the main list.
            viewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedComment = comment;
                    parentCommentId = selectedComment.getCommentID();
                    mSubCommentRecyclerView.setAdapter(subCommentAdapter);
                    loadSubComments(selectedComment.getCommentID(), 0);
                    mRecyclerView.setVisibility(View.GONE);
                    mSubCommentRecyclerView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }
    }

    /**
     * Reply-view adapter: its header reuses the comment row layout to show selectedComment, and
     * every following row shows one entry of subComments with the reply layout.
     */
    class SubCommentAdapter extends BaseRecyclerAdapter {

        /**
         * Expand state per comment ID for the reply view, with the same 1, 0 and absent meanings
         * as CommentAdapter's map but kept separately.
         */
        private Map<String, Integer> checkedStates = new HashMap<>();

        @Override
        public int getBasicItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_award_comment_item, parent, false);
            return new SubHeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_award_reply_item, parent, false);
            return new SubFeedViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public boolean useHeader() {
            return true;
        }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public int getBasicItemCount() {
            return subComments.size();
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
            final SubHeaderViewHolder viewHolder = (SubHeaderViewHolder) holder;
            // Binds entirely from selectedComment, so this adapter must only be attached while it
            // is non-null; the row click sets it before calling setAdapter.
            int voteCnt = selectedComment.getVoteCnt();
            if (voteCnt > 0) {
                viewHolder.mStarCountTextView.setSelected(true);
            } else
                viewHolder.mStarCountTextView.setSelected(false);
            viewHolder.mStarCountTextView.setText(selectedComment.getCommentStar() + "");
            updateStars(viewHolder.mStar1ImageView, viewHolder.mStar2ImageView, viewHolder.mStar3ImageView, voteCnt);
            // Same masking rule as the main list: below 7 stars other authors are shortened and
            // get the blind image with no profile link.
            if (selectedComment.getCommentStar() < 7) {
                if (currentUser != null && selectedComment.getCommentUserID().equals(currentUser.getId())) {
                    viewHolder.mCommentAuthorTextView.setText(selectedComment.getCommentUserNick());
                    viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#333333"));
                    Glide.with(CommentActivity.this)
                            .load(selectedComment.getUserProfileImage())
                            .apply(new RequestOptions().centerCrop())
                            .into(viewHolder.mProfileImageView);
                    viewHolder.mProfileImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                            intent.putExtra("userId", selectedComment.getCommentUserID());
                            startActivity(intent);
                        }
                    });
                } else {
                    String name = (!TextUtils.isEmpty(selectedComment.getCommentUserNick())) ? selectedComment.getCommentUserNick().substring(0, 1) + "****" : "****";
                    viewHolder.mCommentAuthorTextView.setText(name);
                    viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#c1c1c1"));
                    Glide.with(CommentActivity.this)
                            .load(R.drawable.img_profile_blind)
                            .into(viewHolder.mProfileImageView);
                    viewHolder.mProfileImageView.setOnClickListener(null);
                }
            } else {
                viewHolder.mCommentAuthorTextView.setText(selectedComment.getCommentUserNick());
                viewHolder.mCommentAuthorTextView.setTextColor(Color.parseColor("#333333"));
                Glide.with(CommentActivity.this)
                        .load(selectedComment.getUserProfileImage())
                        .apply(new RequestOptions().centerCrop())
                        .into(viewHolder.mProfileImageView);
                viewHolder.mProfileImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                        intent.putExtra("userId", selectedComment.getCommentUserID());
                        startActivity(intent);
                    }
                });
            }
            viewHolder.mCommentContentTextView.setText(selectedComment.getCommentContent());
            // Stores the header comment's expand state under its own ID in this adapter's map,
            // separate from the state kept by CommentAdapter.
            viewHolder.setOnCheckedChangeListener(checked -> checkedStates.put(selectedComment.getCommentID(), checked ? 1 : 0));
            // Same deferred line counting and fold handling as the main rows, applied to
            // selectedComment. Its cached line count is shared with the main list because it is
            // the same Comment object.
            viewHolder.mCommentContentTextView.post(() -> {
                int lineCount = selectedComment.getCommentLineCount();
                Integer prevState = checkedStates.get(selectedComment.getCommentID());
                int state = prevState == null ? -1 : prevState;
                if (lineCount == -1) {
                    selectedComment.setCommentLineCount(viewHolder.mCommentContentTextView.getLineCount());
                    lineCount = selectedComment.getCommentLineCount();
                }
                if (lineCount > 4) {
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.VISIBLE);
                    switch (state) {
                        case -1:
                            viewHolder.mCommentContentTextView.setMaxLines(4);
                            viewHolder.mCommentContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                            String text = getString(R.string.show_more_comment_text);
                            SpannableString show = new SpannableString(text);
                            show.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.mShowMoreContentCheckBox.setText(show);
                            break;
                        case 0:
                            viewHolder.setChecked(false);
                            viewHolder.mShowMoreContentCheckBox.setChecked(false);
                            break;
                        case 1:
                            viewHolder.setChecked(true);
                            viewHolder.mShowMoreContentCheckBox.setChecked(true);
                            break;
                    }
                } else {
                    viewHolder.mCommentContentTextView.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.mCommentContentTextView.setEllipsize(null);
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.GONE);
                }
            });
            int count = selectedComment.getSubCommentsCount();
            if (count > 0)
                viewHolder.mCommentLayout.setSelected(true);
            else
                viewHolder.mCommentLayout.setSelected(false);
            viewHolder.mSubCommentCountTextView.setText(count + "");
            viewHolder.mCommentTimeTableTextView.setText(CommonUtils.SpanTimeCheck(CommentActivity.this, selectedComment.getCommentDate()));
            // Votes on the opened comment use the same tap-again-to-clear rule. sendToVoting sees
            // selectedComment set and replaces the comment in comments by identity, then makes the
            // result the new selectedComment.
            viewHolder.mStar1ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (selectedComment.getVoteCnt() == 1) {
                            sendToVoting(position, selectedComment, 0);
                        } else
                            sendToVoting(position, selectedComment, 1);
                    } else
                        goToLogin();
                }
            });
            viewHolder.mStar2ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (selectedComment.getVoteCnt() == 2) {
                            sendToVoting(position, selectedComment, 0);
                        } else
                            sendToVoting(position, selectedComment, 2);
                    } else
                        goToLogin();
                }
            });
            viewHolder.mStar3ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentUser != null) {
                        if (selectedComment.getVoteCnt() == 3) {
                            sendToVoting(position, selectedComment, 0);
                        } else
                            sendToVoting(position, selectedComment, 3);
                    } else
                        goToLogin();
                }
            });
            viewHolder.mEtcLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ListDialog listDialog;
                    // The header's overflow menu gives the author modify and delete with no star
                    // limit. Deleting here passes the opened comment's own ID, which removeComment
                    // detects and answers by returning to the main list.
                    if (currentUser != null && currentUser.getId().equals(selectedComment.getCommentUserID())) {
                        final List<String> array = new ArrayList<>();
                        array.add(getString(R.string.popup_title_reply_modify));
                        array.add(getString(R.string.popup_reply_delete));
                        listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                            @Override
                            public void onSelectYes(String selected) {
                                if (selected.equals(array.get(0))) {
                                    Intent intent = new Intent(CommentActivity.this, CommentDialogActivity.class);
                                    // The opened comment is a top-level comment, so its index in
                                    // subComments is -1 when it is not also a reply.
                                    // onActivityResult reads -1 as "replace selectedComment in the
                                    // main list".
                                    intent.putExtra("position", subComments.indexOf(selectedComment));
                                    intent.putExtra("contentId", selectedComment.getCommentID());
                                    intent.putExtra("content", selectedComment.getCommentContent());
                                    intent.putExtra("title", getString(R.string.popup_title_reply_modify));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_reply_modify_complete));
                                    intent.putExtra("post_id", selectedComment.getPostId());
                                    startActivityForResult(intent, 1001);
                                } else if (selected.equals(array.get(1))) {
                                    removeComment(selectedComment.getPostId(), selectedComment.getCommentID(), position);
                                }
                            }

                            @Override
                            public void onSelectNo() {

                            }
                        });
                    } else {
                        // Non-authors get the same menus as in the main list: report alone below 7
                        // stars, profile and report at 7 or more.
                        if (selectedComment.getCommentStar() < 7) {
                            final List<String> array = new ArrayList<>();
                            array.add(getString(R.string.popup_title_report));
                            listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                                @Override
                                public void onSelectYes(String selected) {
                                    if (selected.equals(array.get(0))) {
                                        if (currentUser != null) {
                                            Intent intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                            intent.putExtra("type", "awardComment");
                                            intent.putExtra("contentId", selectedComment.getCommentID());
                                            intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                            intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                            startActivity(intent);
                                        } else
                                            goToLogin();
                                    }
                                }

                                @Override
                                public void onSelectNo() {

                                }
                            });
                        } else {
                            final List<String> array = new ArrayList<>();
                            array.add(getString(R.string.popup_reply_profile));
                            array.add(getString(R.string.popup_title_report));
                            listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                                @Override
                                public void onSelectYes(String selected) {
                                    Intent intent;
                                    if (selected.equals(array.get(0))) {
                                        intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                                        intent.putExtra("userId", selectedComment.getCommentUserID());
                                    } else if (selected.equals(array.get(1))) {
                                        if (currentUser != null) {
                                            intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                            intent.putExtra("type", "awardComment");
                                            intent.putExtra("contentId", selectedComment.getCommentID());
                                            intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                            intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                        } else {
                                            goToLogin();
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                    startActivity(intent);
                                }

                                @Override
                                public void onSelectNo() {

                                }
                            });
                        }
                    }
                    listDialog.show();
                }
            });
        }

        /**
         * Binds one reply with the header row skipped. Replies always show the full nickname and
         * profile image and a profile link, with no star voting and no masking.
         */
        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, final int position) {
            final Comment comment = subComments.get(holder.getAdapterPosition() + (useHeader() ? -1 : 0));
            SubFeedViewHolder viewHolder = (SubFeedViewHolder) holder;
            viewHolder.mReplyAuthorTextView.setText(comment.getCommentUserNick());
            viewHolder.mReplyAuthorTextView.setTextColor(Color.parseColor("#333333"));
            Glide.with(CommentActivity.this)
                    .load(comment.getUserProfileImage())
                    .apply(new RequestOptions().centerCrop())
                    .into(viewHolder.mProfileImageView);
            viewHolder.mProfileImageView.setOnClickListener(v -> {
                Intent intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                intent.putExtra("userId", comment.getCommentUserID());
                startActivity(intent);
            });
            viewHolder.mReplyAuthorTextView.setText(comment.getCommentUserNick());
            viewHolder.mReplyContentTextView.setText(comment.getCommentContent());
            viewHolder.setOnCheckedChangeListener(checked -> checkedStates.put(comment.getCommentID(), checked ? 1 : 0));
            // Same deferred line counting and 4-line fold as the comment rows, driven by this
            // adapter's checkedStates map.
            viewHolder.mReplyContentTextView.post(() -> {
                int lineCount = comment.getCommentLineCount();
                Integer prevState = checkedStates.get(comment.getCommentID());
                int state = prevState == null ? -1 : prevState;
                if (lineCount == -1) {
                    comment.setCommentLineCount(viewHolder.mReplyContentTextView.getLineCount());
                    lineCount = comment.getCommentLineCount();
                }
                if (lineCount > 4) {
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.VISIBLE);
                    switch (state) {
                        case -1:
                            viewHolder.mReplyContentTextView.setMaxLines(4);
                            viewHolder.mReplyContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                            String text = getString(R.string.show_more_comment_text);
                            SpannableString show = new SpannableString(text);
                            show.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.mShowMoreContentCheckBox.setText(show);
                            break;
                        case 0:
                            viewHolder.setChecked(false);
                            viewHolder.mShowMoreContentCheckBox.setChecked(false);
                            break;
                        case 1:
                            viewHolder.setChecked(true);
                            viewHolder.mShowMoreContentCheckBox.setChecked(true);
                            break;
                    }
                } else {
                    viewHolder.mReplyContentTextView.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.mReplyContentTextView.setEllipsize(null);
                    viewHolder.mShowMoreContentCheckBox.setVisibility(View.GONE);
                }
            });
            viewHolder.mReplyTimeTableTextView.setText(CommonUtils.SpanTimeCheck(CommentActivity.this, comment.getCommentDate()));
            // Authors get modify and delete; everyone else gets profile and report, where report
            // needs a signed-in user.
            viewHolder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListDialog listDialog;
                    if (currentUser != null && currentUser.getId().equals(comment.getCommentUserID())) {
                        final List<String> array = new ArrayList<>();
                        array.add(getString(R.string.popup_title_reply_modify));
                        array.add(getString(R.string.popup_reply_delete));
                        listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                            @Override
                            public void onSelectYes(String selected) {
                                if (selected.equals(getString(R.string.popup_title_reply_modify))) {
                                    Intent intent = new Intent(CommentActivity.this, CommentDialogActivity.class);
                                    // The edit result returns this position, and onActivityResult
                                    // uses it as an index into subComments while selectedComment
                                    // is set.
                                    intent.putExtra("position", position);
                                    intent.putExtra("contentId", comment.getCommentID());
                                    intent.putExtra("content", comment.getCommentContent());
                                    intent.putExtra("title", getString(R.string.popup_title_reply_modify));
                                    intent.putExtra("btnText", getString(R.string.popup_btn_reply_modify_complete));
                                    intent.putExtra("post_id", comment.getPostId());
                                    startActivityForResult(intent, 1001);
                                } else if (selected.equals(getString(R.string.popup_reply_delete))) {
                                    // The reply's ID differs from selectedComment's, so
                                    // removeComment takes the reply branch, removes the reply at
                                    // this position and decrements the parent's reply count.
                                    removeComment(comment.getPostId(), comment.getCommentID(), position);
                                }
                            }

                            @Override
                            public void onSelectNo() {

                            }
                        });
                    } else {
                        final List<String> array = new ArrayList<>();
                        array.add(getString(R.string.popup_reply_profile));
                        array.add(getString(R.string.popup_title_report));
                        listDialog = new ListDialog(CommentActivity.this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                            @Override
                            public void onSelectYes(String selected) {
                                Intent intent;
                                if (selected.equals(getString(R.string.popup_reply_profile))) {
                                    intent = new Intent(CommentActivity.this, MyProfileActivity.class);
                                    intent.putExtra("userId", comment.getCommentUserID());
                                } else if (selected.equals(getString(R.string.popup_title_report))) {
                                    if (currentUser != null) {
                                        intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                        intent.putExtra("type", "awardComment");
                                        intent.putExtra("contentId", comment.getCommentID());
                                        intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                        intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                    } else {
                                        goToLogin();
                                        return;
                                    }
                                } else {
                                    return;
                                }
                                startActivity(intent);
                            }

                            @Override
                            public void onSelectNo() {

                            }
                        });
                    }
                    listDialog.show();
                }
            });
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }
    }

    /**
     * Views of the post header, bound by ButterKnife from the header layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nickname_textview) TextView mNickNameTextView;
        @BindView(R.id.timetable_textview) TextView mTimeTableTextView;
        @BindView(R.id.content_imageview) ImageView mContentImageView;
        @BindView(R.id.content_web_view) WebView mContentWebView;
        @BindView(R.id.content_layout) RelativeLayout mContentLayout;
        @BindView(R.id.web_view_content_layout) RelativeLayout mWebViewContentLayout;
        @BindView(R.id.gif_symbol_image_view) ImageView mGifSymbolImageView;
        @BindView(R.id.content_count_textview) TextView mContentCountTextView;
        @BindView(R.id.source_textview) TextView mSourceTextView;
        @BindView(R.id.layout_award_content_header_image_progress_view) ProgressView mImageProgressView;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a top-level comment row, plus the fold toggle and its two labels. checkedListener
     * reports toggles back to the adapter so the state outlives this holder.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_author_textview) TextView mCommentAuthorTextView;
        @BindView(R.id.profile_imageview) ImageView mProfileImageView;
        @BindView(R.id.comment_textview) TextView mCommentContentTextView;
        @BindView(R.id.star_count_textview) TextView mStarCountTextView;
        @BindView(R.id.star1_imageview) ImageView mStar1ImageView;
        @BindView(R.id.star2_imageview) ImageView mStar2ImageView;
        @BindView(R.id.star3_imageview) ImageView mStar3ImageView;
        @BindView(R.id.comment_layout) ViewGroup mCommentLayout;
        @BindView(R.id.comment_timetable_textview) TextView mCommentTimeTableTextView;
        @BindView(R.id.reply_count_textview) TextView mSubCommentCountTextView;
        @BindView(R.id.item_layout) ViewGroup mItemLayout;
        @BindView(R.id.etc_layout) ViewGroup mEtcLayout;
        @BindView(R.id.award_sub_comment_show_more_content_check_box) CheckBox mShowMoreContentCheckBox;
        @BindString(R.string.show_more_comment_text) String showMoreCommentText;
        @BindString(R.string.fold_comment_text) String foldCommentText;

        CommentCheckedListener checkedListener;

        public FeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * ButterKnife routes the fold CheckBox's changes here; the ID check keeps any other bound
         * view from reaching setChecked.
         */
        @OnCheckedChanged(R.id.award_sub_comment_show_more_content_check_box)
        void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (compoundButton.getId() == R.id.award_sub_comment_show_more_content_check_box) {
                setChecked(checked);
            }
        }

        /**
         * Notifies the adapter first, so the expand state is stored, then posts the text change:
         * checked shows every line with the colored "fold" label, and unchecked goes back to 4
         * lines with an ellipsis and the colored "show more" label.
         */
        public void setChecked(boolean checked) {
            int clickColor = ColorUtils.getColor(mShowMoreContentCheckBox, R.color.opened_hypertext_color);
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checked);
            }
            if (checked) {
                mCommentContentTextView.post(() -> {
                    SpannableString foldComment = new SpannableString(foldCommentText);
                    foldComment.setSpan(new UnderlineSpan(), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    foldComment.setSpan(new ForegroundColorSpan(clickColor), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCommentContentTextView.setMaxLines(Integer.MAX_VALUE);
                    mCommentContentTextView.setEllipsize(null);
                    mShowMoreContentCheckBox.setText(foldComment);
                });
            } else {
                mCommentContentTextView.post(() -> {
                    SpannableString showMoreText = new SpannableString(showMoreCommentText);
                    showMoreText.setSpan(new UnderlineSpan(), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showMoreText.setSpan(new ForegroundColorSpan(clickColor), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCommentContentTextView.setMaxLines(4);
                    mCommentContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mShowMoreContentCheckBox.setText(showMoreText);
                });
            }
        }

        /**
         * Each bind replaces the listener, so only the latest comment shown by this holder
         * receives toggles.
         */
        public void setOnCheckedChangeListener(CommentCheckedListener listener) {
            checkedListener = listener;
        }
    }

    /**
     * Views of the opened comment shown as the reply-list header; the same views as FeedViewHolder
     * without the row-click area.
     */
    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_author_textview) TextView mCommentAuthorTextView;
        @BindView(R.id.profile_imageview) ImageView mProfileImageView;
        @BindView(R.id.comment_textview) TextView mCommentContentTextView;
        @BindView(R.id.star_count_textview) TextView mStarCountTextView;
        @BindView(R.id.star1_imageview) ImageView mStar1ImageView;
        @BindView(R.id.star2_imageview) ImageView mStar2ImageView;
        @BindView(R.id.star3_imageview) ImageView mStar3ImageView;
        @BindView(R.id.comment_layout) ViewGroup mCommentLayout;
        @BindView(R.id.comment_timetable_textview) TextView mCommentTimeTableTextView;
        @BindView(R.id.reply_count_textview) TextView mSubCommentCountTextView;
        @BindView(R.id.etc_layout) ViewGroup mEtcLayout;
        @BindView(R.id.award_sub_comment_show_more_content_check_box) CheckBox mShowMoreContentCheckBox;
        @BindString(R.string.show_more_comment_text) String showMoreCommentText;
        @BindString(R.string.fold_comment_text) String foldCommentText;

        CommentCheckedListener checkedListener;

        SubHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnCheckedChanged(R.id.award_sub_comment_show_more_content_check_box)
        void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (compoundButton.getId() == R.id.award_sub_comment_show_more_content_check_box) {
                setChecked(checked);
            }
        }

        /**
         * Same two steps as FeedViewHolder.setChecked: store the state through the listener, then
         * post the line-limit and label change.
         */
        public void setChecked(boolean checked) {
            int clickColor = ColorUtils.getColor(mShowMoreContentCheckBox, R.color.opened_hypertext_color);
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checked);
            }
            if (checked) {
                mCommentContentTextView.post(() -> {
                    SpannableString foldComment = new SpannableString(foldCommentText);
                    foldComment.setSpan(new UnderlineSpan(), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    foldComment.setSpan(new ForegroundColorSpan(clickColor), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCommentContentTextView.setMaxLines(Integer.MAX_VALUE);
                    mCommentContentTextView.setEllipsize(null);
                    mShowMoreContentCheckBox.setText(foldComment);
                });
            } else {
                mCommentContentTextView.post(() -> {
                    SpannableString showMoreText = new SpannableString(showMoreCommentText);
                    showMoreText.setSpan(new UnderlineSpan(), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showMoreText.setSpan(new ForegroundColorSpan(clickColor), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mCommentContentTextView.setMaxLines(4);
                    mCommentContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mShowMoreContentCheckBox.setText(showMoreText);
                });
            }
        }

        public void setOnCheckedChangeListener(CommentCheckedListener listener) {
            checkedListener = listener;
        }
    }

    /**
     * Passes a fold toggle from a view holder to the adapter, which stores it by comment ID.
     */
    interface CommentCheckedListener {

        void onCheckedChanged(boolean checked);
    }

    /**
     * Views of a reply row with its own fold toggle; its overflow area is the "more" layout.
     */
    public class SubFeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_author_textview) TextView mReplyAuthorTextView;
        @BindView(R.id.profile_imageview) ImageView mProfileImageView;
        @BindView(R.id.comment_textview) TextView mReplyContentTextView;
        @BindView(R.id.timetable_textview) TextView mReplyTimeTableTextView;
        @BindView(R.id.more_layout) ViewGroup mMoreLayout;
        @BindView(R.id.award_sub_comment_show_more_content_check_box) CheckBox mShowMoreContentCheckBox;
        @BindString(R.string.show_more_comment_text) String showMoreCommentText;
        @BindString(R.string.fold_comment_text) String foldCommentText;

        CommentCheckedListener checkedListener;

        SubFeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnCheckedChanged(R.id.award_sub_comment_show_more_content_check_box)
        void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (compoundButton.getId() == R.id.award_sub_comment_show_more_content_check_box) {
                setChecked(checked);
            }
        }

        /**
         * Same fold behavior as the comment holders, applied to the reply text.
         */
        public void setChecked(boolean checked) {
            int clickColor = ColorUtils.getColor(mShowMoreContentCheckBox, R.color.opened_hypertext_color);
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checked);
            }
            if (checked) {
                mReplyContentTextView.post(() -> {
                    SpannableString foldComment = new SpannableString(foldCommentText);
                    foldComment.setSpan(new UnderlineSpan(), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    foldComment.setSpan(new ForegroundColorSpan(clickColor), 0, foldCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mReplyContentTextView.setMaxLines(Integer.MAX_VALUE);
                    mReplyContentTextView.setEllipsize(null);
                    mShowMoreContentCheckBox.setText(foldComment);
                });
            } else {
                mReplyContentTextView.post(() -> {
                    SpannableString showMoreText = new SpannableString(showMoreCommentText);
                    showMoreText.setSpan(new UnderlineSpan(), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showMoreText.setSpan(new ForegroundColorSpan(clickColor), 0, showMoreCommentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mReplyContentTextView.setMaxLines(4);
                    mReplyContentTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mShowMoreContentCheckBox.setText(showMoreText);
                });
            }
        }

        public void setOnCheckedChangeListener(CommentCheckedListener listener) {
            checkedListener = listener;
        }
    }

    /**
     * Reads the post, caller position, content type and optional content ID from the intent, then
     * wires both lists. With a content ID it fetches the post before loading comments; otherwise
     * it loads comments for the Post passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // Without extras there is nothing to show, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // A missing extra that causes a NullPointerException is swallowed here, leaving the
        // remaining fields at their defaults.
        try {
            content = (Post) getIntent().getExtras().get("content");
            position = getIntent().getExtras().getInt("position");
            contentType = getIntent().getExtras().getString("type");
            contentId = getIntent().getExtras().getString("contentId");
        } catch (NullPointerException e) {

        }
        currentUser = AccountManager.getCurrentUser();

        // The title reads the award tab name when contentType is "award" and the contest tab name
        // for any other value.
        mTitleTextView.setText(contentType.equals("award") ? getString(R.string.tab_award) : getString(R.string.tab_contest));

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setOnScrollListener(feedScrollListener);
        // Only the main adapter is attached here; the reply adapter is attached when a comment row
        // is tapped, once selectedComment exists for its header.
        mRecyclerView.setAdapter(commentAdapter);
        mSubCommentRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mSubCommentRecyclerView.setOnScrollListener(subScrollListener);
        if (!TextUtils.isEmpty(contentId))
            loadAwardInfo(contentId);
        else
            loadComments(0);
    }

    /**
     * Handles the toolbar and input buttons. Back steps out of the reply view or closes with a
     * result, etc opens a menu built from contentType, comment posts the typed text, and download
     * and sns open ShareActivity with different type extras.
     */
    @OnClick({R.id.btn_back, R.id.btn_etc, R.id.btn_comment, R.id.btn_download,
            R.id.btn_sns})
    void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                // Back from the reply view returns to the main list and clears both reply fields;
                // notifying commentAdapter redraws counts that may have changed while replies were
                // shown.
                if (mSubCommentRecyclerView.getVisibility() == View.VISIBLE) {
                    mSubCommentRecyclerView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    selectedComment = null;
                    parentCommentId = null;
                    commentAdapter.notifyDataSetChanged();
                } else {
                    // The caller only gets RESULT_OK with "postId" and "position" after an add or
                    // delete.
                    if (dataChanged) {
                        intent = new Intent();
                        intent.putExtra("postId", content.getId());
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
                break;
            case R.id.btn_etc:
                ListDialog listDialog;
                if (contentType.equals("award")) {
                    // Award posts take their menu from a string array resource, and each branch
                    // matches the selected text against a string resource. The contest option
                    // opens the ticket dialog, and every other match leads to a share, scrap,
                    // report or delete action.
                    String[] infoData = getResources().getStringArray(R.array.content_info_array);
                    ArrayList<String> array = new ArrayList<>(Arrays.asList(infoData));
                    listDialog = new ListDialog(this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                        @Override
                        public void onSelectYes(String selected) {
                            if (!selected.equals(getString(R.string.popup_contents_more_contest))) {
                                if (selected.equals(getString(R.string.popup_contents_more_downlaod_title))) {
                                    // Records an analytics event through Tapjoy before opening the
                                    // download screen with a title.
                                    Tapjoy.trackEvent("Content", "Download", "AwardDetailMore", "Subject");
                                    Intent intent = new Intent(CommentActivity.this, ShareActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("type", "type_downlaod_title");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                } else if (selected.equals(getString(R.string.popup_contents_more_download))) {
                                    Tapjoy.trackEvent("Content", "Download", "AwardDetailMore", "NoSubject");
                                    Intent intent = new Intent(CommentActivity.this, ShareActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("type", "type_download_no_title");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                } else if (selected.equals(getString(R.string.popup_contents_more_scrap))) {
                                    // Scrapping re-reads the signed-in user from AccountManager
                                    // rather than using the currentUser field.
                                    if (AccountManager.getCurrentUser() != null) {
                                        Tapjoy.trackEvent("Content", "Scrap", "AwardDetailMore", null);
                                        scrapContent(content.getId());
                                    } else
                                        goToLogin();
                                } else if (selected.equals(getString(R.string.popup_contents_more_share))) {
                                    Intent intent = new Intent(CommentActivity.this, ShareActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("type", "type_share_content");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                } else if (selected.equals(getString(R.string.popup_contents_more_report))) {
                                    if (currentUser != null) {
                                        Intent intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                        intent.putExtra("contentId", content.getId());
                                        intent.putExtra("type", "award");
                                        intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                        intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                        startActivity(intent);
                                    } else
                                        goToLogin();
                                } else if (selected.equals(getString(R.string.popup_profile_delete))) {
                                    // Deleting the post reports 404, 403 and 500 with specific
                                    // toasts and ignores other status codes. On success it closes
                                    // with RESULT_OK and no data.
                                    showProgressDialog(CommentActivity.this);
                                    ContentApi.removeContent(CommentActivity.this, content.getId(), new ResponseCallback<Boolean>() {
                                        @Override
                                        public void onException(int status, Exception e) {
                                            hideProgressDialog();
                                            switch (status) {
                                                case 404:
                                                    showToast(getString(R.string.error_not_exist_content), 0);
                                                    break;
                                                case 403:
                                                    showToast(getString(R.string.not_exist_delete_authority), 0);
                                                    break;
                                                case 500:
                                                    showToast(getString(R.string.error_and_retry_toast), 0);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onResponse(Boolean result) {
                                            hideProgressDialog();
                                            showToast(getString(R.string.popup_write_delete_toast), 0);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                // Selecting the contest option needs a signed-in user. The ticket
                                // dialog answers "opening" to start OpeningContentDialogActivity
                                // with this post's image URL.
                                if (currentUser != null) {
                                    new TicketOpenDialog(CommentActivity.this, new StringSelectListener() {
                                        @Override
                                        public void onSelectYes(String selected) {
                                            if (selected.equals("opening")) {
                                                Tapjoy.trackEvent("Content", "Upload", "AwardDetailMore", null);
                                                Intent intent = new Intent(CommentActivity.this, OpeningContentDialogActivity.class);
                                                intent.putExtra("type", "opening");
                                                intent.putExtra("imagePath", content.getPostImageUrl());
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onSelectNo() {

                                        }
                                    }).show();
                                } else
                                    goToLogin();
                            }
                        }

                        @Override
                        public void onSelectNo() {

                        }
                    });
                } else {
                    // For contest posts the menu is built in code; the post's author gets an extra
                    // delete option as the last entry.
                    String[] data;
                    if (currentUser != null && content.getPostAuthorId().equals(currentUser.getId()))
                        data = new String[]{
                                getString(R.string.popup_contents_more_contest),
                                getString(R.string.popup_contents_more_download),
                                getString(R.string.popup_contents_more_scrap),
                                getString(R.string.popup_contents_more_share),
                                getString(R.string.popup_contents_more_report),
                                getString(R.string.popup_profile_delete)
                        };
                    else
                        data = new String[]{
                                getString(R.string.popup_contents_more_contest),
                                getString(R.string.popup_contents_more_download),
                                getString(R.string.popup_contents_more_scrap),
                                getString(R.string.popup_contents_more_share),
                                getString(R.string.popup_contents_more_report)
                        };
                    ArrayList<String> array = new ArrayList<>(Arrays.asList(data));
                    listDialog = new ListDialog(this, getString(R.string.popup_title_notice), array, new StringSelectListener() {
                        @Override
                        public void onSelectYes(String selected) {
                            if (!selected.equals(getString(R.string.popup_contents_more_contest))) {
                                if (selected.equals(getString(R.string.popup_contents_more_download))) {
                                    Tapjoy.trackEvent("Content", "Download", "ContestDetailMore", null);
                                    Intent intent = new Intent(CommentActivity.this, ShareActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("type", "type_download_no_title");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                } else if (selected.equals(getString(R.string.popup_contents_more_scrap))) {
                                    if (AccountManager.getCurrentUser() != null) {
                                        Tapjoy.trackEvent("Content", "Scrap", "ContestDetailMore", null);
                                        scrapContent(content.getId());
                                    } else
                                        goToLogin();
                                } else if (selected.equals(getString(R.string.popup_contents_more_share))) {
                                    Intent intent = new Intent(CommentActivity.this, ShareActivity.class);
                                    intent.putExtra("content", content);
                                    intent.putExtra("type", "type_share_content");
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                } else if (selected.equals(getString(R.string.popup_contents_more_report))) {
                                    if (currentUser != null) {
                                        Intent intent = new Intent(CommentActivity.this, ReportDialogActivity.class);
                                        intent.putExtra("type", "award");
                                        intent.putExtra("contentId", content.getId());
                                        intent.putExtra("title", getString(R.string.popup_contents_more_report));
                                        intent.putExtra("btnText", getString(R.string.popup_btn_report));
                                        startActivity(intent);
                                    } else
                                        goToLogin();
                                } else if (selected.equals(getString(R.string.popup_profile_delete))) {
                                    showProgressDialog(CommentActivity.this);
                                    ContentApi.removeContent(CommentActivity.this, content.getId(), new ResponseCallback<Boolean>() {
                                        @Override
                                        public void onException(int status, Exception e) {
                                            hideProgressDialog();
                                            switch (status) {
                                                case 404:
                                                    showToast(getString(R.string.error_not_exist_content), 0);
                                                    break;
                                                case 403:
                                                    showToast(getString(R.string.not_exist_delete_authority), 0);
                                                    break;
                                                case 500:
                                                    showToast(getString(R.string.error_and_retry_toast), 0);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onResponse(Boolean result) {
                                            hideProgressDialog();
                                            showToast(getString(R.string.popup_write_delete_toast), 0);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                if (currentUser != null) {
                                    new TicketOpenDialog(CommentActivity.this, new StringSelectListener() {
                                        @Override
                                        public void onSelectYes(String selected) {
                                            if (selected.equals("opening")) {
                                                Tapjoy.trackEvent("Content", "Upload", "ContestDetailMore", null);
                                                Intent intent = new Intent(CommentActivity.this, OpeningContentDialogActivity.class);
                                                intent.putExtra("type", "opening");
                                                intent.putExtra("imagePath", content.getPostImageUrl());
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onSelectNo() {

                                        }
                                    }).show();
                                } else
                                    goToLogin();
                            }
                        }

                        @Override
                        public void onSelectNo() {

                        }
                    });
                }
                listDialog.show();
                break;
            // Trims the input and ignores empty text. parentCommentId decides whether addComment
            // posts a reply to the opened comment or a top-level comment.
            case R.id.btn_comment:
                String contents = mReplyEditText.getText().toString().trim();
                if (currentUser != null) {
                    if (!TextUtils.isEmpty(contents))
                        addComment(parentCommentId, contents);
                } else
                    goToLogin();
                break;
            case R.id.btn_download:
                // Logs the download with an AwardDetail or ContestDetail label, then opens
                // ShareActivity for a download with a title, without a transition animation.
                Tapjoy.trackEvent("Content", "Download", contentType.equals("award") ? "AwardDetail" : "ContestDetail", null);
                intent = new Intent(CommentActivity.this, ShareActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("type", "type_downlaod_title");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_sns:
                // Logs the share with the same award or contest label, then opens ShareActivity in
                // share mode, again with no transition animation.
                Tapjoy.trackEvent("Content", "ShareKakao", contentType.equals("award") ? "AwardDetail" : "ContestDetail", null);
                intent = new Intent(CommentActivity.this, ShareActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("type", "type_share_content");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Applies an edit returned from CommentDialogActivity under request code 1001. With the reply
     * view open, position -1 means the opened comment itself, which is replaced in comments and
     * becomes the new selectedComment, and any other position indexes subComments. Otherwise the
     * position indexes comments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null && data.getExtras() != null) {
                    int pos = data.getExtras().getInt("position");
                    Comment comment = (Comment) data.getExtras().get("comment");
                    if (selectedComment != null) {
                        // Example: editing the opened comment from the reply header sends
                        // subComments.indexOf(selectedComment), which is -1 when it is not a
                        // reply, so this branch swaps it by identity in comments.
                        if (pos == -1) {
                            int index = comments.indexOf(selectedComment);
                            comments.set(index, comment);
                            selectedComment = comment;
                        } else
                            subComments.set(pos, comment);
                        subCommentAdapter.notifyDataSetChanged();
                    } else {
                        // With no reply view open, the returned position is the index that the
                        // row's edit action placed in the intent.
                        comments.set(pos, comment);
                    }
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same two-step back as the back button: RESULT_OK only when something changed, so an
        // unchanged list is not reloaded.
        if (mSubCommentRecyclerView.getVisibility() == View.VISIBLE) {
            mSubCommentRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            selectedComment = null;
            parentCommentId = null;
            commentAdapter.notifyDataSetChanged();
        } else {
            if (dataChanged) {
                Intent intent = new Intent();
                intent.putExtra("postId", content.getId());
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
            }
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Fetches the post by ID, stores it in content and only then loads the first comment page,
     * because loadComments needs content's ID.
     */
    private void loadAwardInfo(final String id) {
        showProgressDialog(this);
        ContentApi.getAwardInfo(id, new ResponseCallback<Post>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), 0);
                        break;
                }
                // Any failure closes the activity, after a toast for 404 or 500 and silently for
                // other codes, since no post is available to show.
                finish();
            }

            @Override
            public void onResponse(Post result) {
                hideProgressDialog();
                content = result;
                loadComments(0);
            }
        });
    }

    /**
     * Requests pageSize comments starting at offset. Offset 0 replaces the list and any other
     * offset appends to it.
     */
    private void loadComments(final int offset) {
        showProgressDialog(this);
        ContentApi.getContentCommentList(content.getId(), offset, pageSize, new ResponseCallback<List<Comment>>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        // 404 and 500 get toasts and other codes are ignored. The list is left as
                        // it was, so the scroll listener's loading flag stays set until the item
                        // count grows.
                        showToast(getString(R.string.duapps_ad_offer_wall_retry), 0);
                        break;
                }
            }

            @Override
            public void onResponse(List<Comment> result) {
                hideProgressDialog();
                if (offset == 0)
                    comments.clear();
                comments.addAll(result);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests pageSize replies of commentId starting at offset, passing contentId along. Offset 0
     * replaces subComments and later pages append.
     */
    private void loadSubComments(String commentId, final int offset) {
        showProgressDialog(this);
        ContentApi.getContentSubCommentList(commentId, offset, pageSize, contentId, new ResponseCallback<List<Comment>>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        showToast(getString(R.string.duapps_ad_offer_wall_retry), 0);
                        break;
                }
            }

            @Override
            public void onResponse(List<Comment> result) {
                hideProgressDialog();
                if (offset == 0)
                    subComments.clear();
                subComments.addAll(result);
                subCommentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts text as a reply when parentId is set or as a top-level comment when it is null. On
     * success it inserts the returned comment locally, marks dataChanged, clears the input and
     * hides the keyboard.
     */
    private void addComment(String parentId, String contents) {
        showProgressDialog(this);
        ContentApi.addContentComment(this, content.getId(), parentId, contents, new ResponseCallback<Comment>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        showToast(getString(R.string.duapps_ad_offer_wall_retry), 0);
                        break;
                    // Status 600 shows the already_wrote toast; 404 and 500 get their own toasts.
                    case 600:
                        showToast(getString(R.string.already_wrote), 0);
                        break;
                }
            }

            @Override
            public void onResponse(Comment result) {
                hideProgressDialog();
                dataChanged = true;
                // A reply goes to the top of subComments, and the parent's reply count is raised
                // by one through setProperty. The parent is then written back into comments by
                // identity so the main row shows the new count.
                if (parentId != null && selectedComment != null) {
                    subComments.add(0, result);
                    int index = comments.indexOf(selectedComment);
                    selectedComment.setProperty("subcomment_count", selectedComment.getSubCommentsCount() + 1);
                    comments.set(index, selectedComment);
                    commentAdapter.notifyDataSetChanged();
                    subCommentAdapter.notifyDataSetChanged();
                } else {
                    // A top-level comment is inserted at firstEmptyPosition when that is above 0,
                    // otherwise at the top. Example: firstEmptyPosition 5 puts the new comment at
                    // index 5 of comments.
                    comments.add(firstEmptyPosition > 0 ? firstEmptyPosition : 0, result);
                    commentAdapter.notifyDataSetChanged();
                }
                // Scrolls the main list to one row past firstEmptyPosition when that is above 0.
                if (firstEmptyPosition > 0)
                    mRecyclerView.getRecyclerView().smoothScrollToPosition(firstEmptyPosition + 1);
                mReplyEditText.setText("");
                hideSoftKeyboard();
            }
        });
    }

    /**
     * Selects the first voteCnt star images and deselects the rest. Example: 2 selects stars one
     * and two and deselects three. Values outside 0 to 3 leave all three untouched.
     */
    private void updateStars(ImageView image1, ImageView image2, ImageView image3, int voteCnt) {
        switch (voteCnt) {
            case 0:
                image1.setSelected(false);
                image2.setSelected(false);
                image3.setSelected(false);
                break;
            case 1:
                image1.setSelected(true);
                image2.setSelected(false);
                image3.setSelected(false);
                break;
            case 2:
                image1.setSelected(true);
                image2.setSelected(true);
                image3.setSelected(false);
                break;
            case 3:
                image1.setSelected(true);
                image2.setSelected(true);
                image3.setSelected(true);
                break;
        }
    }

    /**
     * Sends voteCnt for the comment, and authors are blocked from voting on their own comments
     * with a toast. The server returns the updated Comment, which replaces the local one after the
     * cached line count is copied over, so the fold state does not need re-measuring.
     */
    public void sendToVoting(final int position, final Comment comment, int voteCnt) {
        if (currentUser != null && !comment.getCommentUserID().equals(currentUser.getId())) {
            showProgressDialog(this);
            ContentApi.sendToVoting(this, comment.getPostId(), comment.getCommentID(), voteCnt, new ResponseCallback<Comment>() {
                @Override
                public void onException(int status, Exception e) {
                    hideProgressDialog();
                    switch (status) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), 0);
                            break;
                        // 404, 410 and 500 each map to their own toast; other codes are ignored
                        // and the comment is left unchanged.
                        case 410:
                            showToast(getString(R.string.score_update_error_toast), 0);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), 0);
                            break;
                    }
                }

                @Override
                public void onResponse(Comment result) {
                    hideProgressDialog();
                    // With the reply view open, the voted comment is found by identity in comments
                    // and also becomes selectedComment, so the reply header and the main row both
                    // show the new stars.
                    if (selectedComment != null) {
                        result.setCommentLineCount(comment.getCommentLineCount());
                        comments.set(comments.indexOf(comment), result);
                        selectedComment = result;
                        commentAdapter.notifyDataSetChanged();
                        subCommentAdapter.notifyDataSetChanged();
                    } else {
                        // With no reply view, the comment at the position given by the row's bind
                        // is replaced.
                        result.setCommentLineCount(comments.get(position).getCommentLineCount());
                        comments.set(position, result);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else
            showToast(getString(R.string.reply_mine_toast), 0);
    }

    /**
     * Opens the login screen without finishing this activity.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Scraps the post for the signed-in user. 409 shows the "already scrapped" toast, and success
     * shows the completion toast only when the server returns true.
     */
    private void scrapContent(String id) {
        showProgressDialog(this);
        ContentApi.scrapContent(this, id, new ResponseCallback<Boolean>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 409:
                        showToast(getString(R.string.popup_contents_more_scrap_already_toast), 0);
                        break;
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), 0);
                        break;
                }
            }

            @Override
            public void onResponse(Boolean result) {
                hideProgressDialog();
                if (result) {
                    showToast(getString(R.string.popup_contents_more_scrap_complete_toast), 0);
                }
            }
        });
    }

    /**
     * The first argument is the comment's post ID from every caller. On a true result the comment
     * is removed locally and dataChanged is set; a false result changes nothing and shows no
     * toast.
     */
    public void removeComment(String flag, String id, int position) {
        showProgressDialog(this);
        ContentApi.removeContentComment(this, flag, id, new ResponseCallback<Boolean>() {
            @Override
            public void onException(int status, Exception e) {
                hideProgressDialog();
                switch (status) {
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), 0);
                        break;
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), 0);
                        break;
                }
            }

            @Override
            public void onResponse(Boolean result) {
                hideProgressDialog();
                if (result) {
                    dataChanged = true;
                    if (selectedComment != null) {
                        // In the reply view, a deleted ID different from the opened comment's
                        // means a reply: it is removed at position and the parent's reply count
                        // drops by one without going below 0. Example: 1 becomes 0, and 0 stays 0.
                        if (!selectedComment.getCommentID().equals(id)) {
                            subComments.remove(position);
                            int index = comments.indexOf(selectedComment);
                            selectedComment.setProperty("subcomment_count", selectedComment.getSubCommentsCount() > 0 ? selectedComment.getSubCommentsCount() - 1 : 0);
                            comments.set(index, selectedComment);
                            subCommentAdapter.notifyDataSetChanged();
                        } else {
                            // Deleting the opened comment itself leaves the reply view and removes
                            // that comment from comments by identity, clearing both reply fields.
                            mSubCommentRecyclerView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            comments.remove(selectedComment);
                            selectedComment = null;
                            parentCommentId = null;
                        }
                    } else {
                        // In the main list the comment is removed by the position given by the
                        // row's bind.
                        comments.remove(position);
                    }
                    commentAdapter.notifyDataSetChanged();
                    showToast(getString(R.string.popup_reply_delete_message), 0);
                }
            }
        });
    }
}
