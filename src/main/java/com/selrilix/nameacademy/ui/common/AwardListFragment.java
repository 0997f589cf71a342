package com.selrilix.nameacademy.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.AccountManager;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.account.LoginActivity;
import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.selrilix.nameacademy.ui.comment.CommentActivity;
import com.selrilix.nameacademy.ui.mypage.MyProfileActivity;
import com.selrilix.nameacademy.ui.widget.BaseRecyclerAdapter;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.StringSelectListener;
import com.selrilix.nameacademy.util.WrapContentLinearLayoutManager;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.NativeAdFactory;
import com.rey.material.widget.ProgressView;
import com.tapjoy.Tapjoy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AwardListFragment extends BaseFragment {
    /**
     * Tag for the single debug log written when a profile list has been scrolled to its last row
     * after the final page.
     */
    private final static String LOG_TAG = "b";
    /**
     * Set to getContext() in onCreateView; the methods in this class call getContext() directly
     * rather than reading this field.
     */
    private Context context;
    /**
     * Period used by the award list: getPostList derives the year, month and week-of-month strings
     * from it. ChangeDuringDate replaces it, and pull-to-refresh, the paging listener and
     * onActivityResult reuse whatever value it holds.
     */
    private Date selectedDate = new Date();
    /**
     * Category from the "category" argument, passed to getPostList on every load. The award branch
     * remaps 3 to 4 on its own parameter copy, so this field keeps the caller's value.
     */
    private int category = 0;
    /**
     * Mode of the list, read from the "type" argument in onCreateView and null before that. The
     * code compares it with "award", "contest", "profileAward", "profileContest", "profileStar",
     * "search" and "scrap" to pick the server call, the card layout and the more-menu entries.
     */
    private String listType = null;
    /**
     * User whose linked content the profile modes request; the newInstance overload without a user
     * id stores an empty string here.
     */
    private String profileUserId = null;
    /**
     * Query for the "search" mode; an empty string unless the four-argument newInstance supplied
     * one.
     */
    private String searchWord = null;
    /**
     * Logged-in user read once in onCreateView. Null means logged out, in which case star taps,
     * sending a comment and the contest menu entry open LoginActivity instead of calling the
     * server.
     */
    private UserStats currentUser;
    /**
     * True while a paging request is in flight. Both scroll listeners check it before requesting
     * and set it before calling the server, and every getPostList and loadLinkedContent callback
     * clears it on success and on failure, so scrolling issues at most one paging request at a
     * time.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back empty; while it is true neither scroll listener requests more.
     * ChangeDuringDate, onCreateView and the last-season button clear it so paging can run again.
     */
    private boolean isLastPage = false;
    /**
     * Owns the post list. It is not attached to the RecyclerView directly but wrapped by
     * adAdapter, so layout-manager counts and positions refer to adAdapter's rows.
     */
    private PostAdapter adapter;
    /**
     * Recycler adapter returned by NativeAdFactory around adapter. It is the one set on the
     * RecyclerView, and onActivityResult notifies it after replacing a single post.
     */
    private MoPubRecyclerAdapter adAdapter;

    /**
     * Shown by the load callbacks when the adapter ends up with no posts, with emptyText set to a
     * mode-specific message; hidden again when a later getPostList load returns posts.
     */
    private ViewGroup emptyLayout;
    private TextView emptyText;

    //ViewHolder에서 사용할 콜백& 리턴 코드값
    private int requestCodeDetail = 1001;
    /**
     * Request code for OpeningContentDialogActivity started from the contest card menu: a
     * RESULT_OK with this code reloads the whole list from offset 0, whereas requestCodeDetail,
     * used for CommentActivity, refreshes only one post.
     */
    private int requestCodeContest = 1002;

    /**
     * Pull-to-refresh list view. onCreateView gives it a WrapContentLinearLayoutManager, and both
     * scroll listeners cast its layout manager to that class.
     */
    private SuperRecyclerView recyclerView;

    /**
     * Default paging listener, attached in onCreateView. It prefetches the next page of the
     * current mode and, for the profile modes, reveals the last-season button once the final page
     * has been scrolled to its end.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int itemCount;
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The layout manager counts the rows of the attached adAdapter, while the offset sent
            // to getPostList is the number of posts PostAdapter holds.
            WrapContentLinearLayoutManager mLayoutManager = (WrapContentLinearLayoutManager)recyclerView.getLayoutManager();
            itemCount = mLayoutManager.getItemCount();
            lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                // Prefetch threshold: a request is made once ten or fewer rows remain after the
                // last visible one. With 45 rows and row 36 last visible, 45 - 36 = 9, so the next
                // page is requested; with no rows the layout manager reports -1, and 0 - (-1) = 1
                // also triggers a load.
                if(itemCount - lastVisiblePosition <= 10) {
                    // Set before the call so the scroll callbacks that keep arriving while the
                    // page is in flight do not request the same page again.
                    isLoading = true;
                    getPostList(adapter.getListSize(), category, selectedDate);
                }
            }

            // After the final empty page, the end is reached when the last visible row is the last
            // row. Only the three profile modes react: the older-season button appears and this
            // listener is removed, so the check stops running on later scrolls.
            if(isLastPage) {
                if(itemCount - 1 == lastVisiblePosition) {
                    Log.d(LOG_TAG, "DONE!");
                    switch(listType) {
                        case "profileAward":
                        case "profileContest":
                        case "profileStar":
                            lastSeasonButton.setVisibility(View.VISIBLE);
                            AwardListFragment.this.recyclerView.setOnScrollListener(null);
                            break;
                    }
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Number of adapter rows when the last-season button was pressed, read from
     * adapter.getItemCount(); lastSeasonScrollListener subtracts it to get the history offset.
     */
    private int previousItemCount;
    /**
     * Hidden until a profile list is scrolled to its end after its last page; pressing it starts
     * history paging and hides it again.
     */
    private Button lastSeasonButton;
    /**
     * Replaces scrollListener after the last-season button is pressed. It pages the history
     * endpoint instead of getPostList, with the same ten-row threshold and the same isLoading and
     * isLastPage guard.
     */
    private RecyclerView.OnScrollListener lastSeasonScrollListener = new RecyclerView.OnScrollListener() {
        private int itemCount;
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            WrapContentLinearLayoutManager mLayoutManager = (WrapContentLinearLayoutManager)recyclerView.getLayoutManager();
            itemCount = mLayoutManager.getItemCount();
            lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

            // Here isLastPage is the end of history: loadLinkedContent sets it when a history page
            // comes back empty.
            if (!isLoading && !isLastPage) {
                if(itemCount - lastVisiblePosition <= 10) {
                    isLoading = true;
                    // The id of the last post held goes to the server as lastModifyDate.
                    String lastModifyDate = adapter.get(adapter.getListSize()-1).getId();
                    // The start offset counts only posts added since the button press. With 30 posts
                    // at the press and 50 now, history is requested from 20.
                    loadLinkedContent(adapter.getListSize()-previousItemCount, lastModifyDate);
                }
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Requests one 20-post page of a profile user's older-season content and appends it to the
     * list. The switch maps the mode to the kind string the server expects, and any other mode
     * makes no request. The caller sets isLoading beforehand, and every callback in this method
     * clears it.
     */
    private void loadLinkedContent(int startPosition, String lastModifyDate) {
        switch(listType) {
            case "profileAward":
                // The progress dialog covers each history request and is hidden in both callbacks.
                showProgressDialog(getContext());
                // Award history for profileUserId: offset startPosition, page size 20, and
                // lastModifyDate, which the callers fill with the id of the last post held.
                AccountManager.getLinkedContentHistoryList("award", profileUserId, startPosition,
                        20, lastModifyDate, new ResponseCallback<List<Post>>() {
                            @Override
                            public void onResponse(List<Post> response) {
                                hideProgressDialog();
                                // setList appends, so history posts follow the current-season
                                // posts already on screen.
                                adapter.setList(response);
                                adapter.notifyDataSetChanged();
                                // An empty page ends history paging: isLastPage stops
                                // lastSeasonScrollListener, and the toast says there is no
                                // older-season data.
                                if(response.size() == 0) {
                                    isLastPage = true;
                                    showToast("더 이상의 이전 시즌 데이터가 없습니다.", Toast.LENGTH_SHORT);
                                }
                                isLoading = false;
                            }

                            @Override
                            public void onException(int statusCode, Exception exception) {
                                // On failure only the dialog and the loading flag are reset, so
                                // the next scroll past the threshold retries the same offset.
                                hideProgressDialog();
                                isLoading = false;
                            }
                        });
                break;
            case "profileContest":
                showProgressDialog(getContext());
                // Contest history uses the kind string "compate", the same one getPostList sends
                // for the profileContest mode.
                AccountManager.getLinkedContentHistoryList("compate", profileUserId, startPosition,
                        20, lastModifyDate, new ResponseCallback<List<Post>>() {
                            @Override
                            public void onResponse(List<Post> response) {
                                hideProgressDialog();
                                adapter.setList(response);
                                adapter.notifyDataSetChanged();
                                if(response.size() == 0) {
                                    isLastPage = true;
                                    showToast("더 이상의 이전 시즌 데이터가 없습니다.", Toast.LENGTH_SHORT);
                                }
                                isLoading = false;
                            }

                            @Override
                            public void onException(int statusCode, Exception exception) {
                                hideProgressDialog();
                                isLoading = false;
                            }
                        });
                break;
            case "profileStar":
                showProgressDialog(getContext());
                // Star history, with the same paging and end-of-data handling as the two branches
                // above.
                AccountManager.getLinkedContentHistoryList("star", profileUserId, startPosition,
                        20, lastModifyDate, new ResponseCallback<List<Post>>() {
                            @Override
                            public void onResponse(List<Post> response) {
                                hideProgressDialog();
                                adapter.setList(response);
                                adapter.notifyDataSetChanged();
                                if(response.size() == 0) {
                                    isLastPage = true;
                                    showToast("더 이상의 이전 시즌 데이터가 없습니다.", Toast.LENGTH_SHORT);
                                }
                                isLoading = false;
                            }

                            @Override
                            public void onException(int statusCode, Exception exception) {
                                hideProgressDialog();
                                isLoading = false;
                            }
                        });
                break;
        }
    }

    /**
     * Opens the login screen without waiting for a result. currentUser is assigned only in
     * onCreateView, so the cards see a login only after the view is created again.
     */
    private void goToLogin() {
        Intent i = new Intent(getContext(), LoginActivity.class);
        startActivity(i);
    }

    /**
     * Adapter over the fragment's post list. It chooses between the award and contest card
     * layouts, binds each card, and handles card actions (voting, comments, scraps, deletion) by
     * calling the server and patching items in place before notifying. It reads the fragment's
     * listType, currentUser and request codes directly.
     */
    private class PostAdapter extends BaseRecyclerAdapter {
        // Adapter에 사용될 데이터 목록을 관리하기 위한 ArrayList를 멤버 변수로 추가합니다.
        private ArrayList<Post> items = new ArrayList<>();

        /**
         * No header or footer rows, so the header and footer factory methods below return null and
         * their bind methods do nothing.
         */
        @Override
        public boolean useHeader() { return false; }

        @Override
        public boolean useFooter() {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getBasicItemType(int position) {
            // Row type from the post status: 0 gives type 0 (award card), anything else type 1
            // (contest card). Only the mixed modes use this type; the award and contest modes pick
            // the layout from listType alone.
            return items.get(position).getPostPostStatus() == 0 ? 0 : 1;
        }

        @Override
        public int getBasicItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
            // The holder class must agree with onBindBasicItemView, which casts the holder. Both
            // methods apply the same listType test first and fall back to the post status for the
            // other modes (profileStar, search, scrap).
            if(listType.equals("award") || listType.equals("profileAward")) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_award_content, parent, false);
                return new AwardViewHolder(view);
            } else if(listType.equals("contest") || listType.equals("profileContest")) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_contest_content, parent, false);
                return new ContestViewHolder(view);
            } else {
                // viewType comes from getBasicItemType, so status 0 inflates the award layout and
                // any other status the contest layout.
                if(viewType == 0) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_award_content, parent, false);
                    return new AwardViewHolder(view);
                } else {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_contest_content, parent, false);
                    return new ContestViewHolder(view);
                }
            }
        }

        @Override
        public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the same rule as onCreateBasicItemViewHolder, so an AwardViewHolder
            // reaches bindAwardItem and a ContestViewHolder reaches bindContestItem.
            Post current = items.get(position);

            if(listType.equals("award") || listType.equals("profileAward")) {
                bindAwardItem(holder, position, current);
            } else if(listType.equals("contest") || listType.equals("profileContest")) {
                bindContestItem(holder, position, current);
            } else {
                if(items.get(position).getPostPostStatus() == 0) {
                    bindAwardItem(holder, position, current);
                } else {
                    bindContestItem(holder, position, current);
                }
            }
        }

        /**
         * Fills an award card. The first comment in the post's comment array supplies the title,
         * nickname, time and the viewer's star vote. Depending on the URL's MIME type, the media
         * area shows a web-view video thumbnail, a Glide-loaded image or nothing. Click handlers
         * are set whether or not the post has comments.
         */
        private void bindAwardItem(RecyclerView.ViewHolder holder, final int position, final Post item) {
            final AwardViewHolder viewHolder = (AwardViewHolder) holder;
            JsonArray comments = item.getComments();
            // The text, media and star views are filled only when at least one comment exists; the
            // first comment is treated as the card's title comment.
            if (comments.size() > 0) {
                final Comment comment = new Comment(comments.get(0).getAsJsonObject());

                viewHolder.mTitleTextView.setText(comment.getCommentContent());
                viewHolder.mNickNameTextView.setText(comment.getCommentUserNick());
                viewHolder.mTimeTableTextView.setText(CommonUtils.SpanTimeCheck(getContext(), comment.getCommentDate()));
                // Concatenating with "" passes a String; TextView.setText(int) would instead treat
                // the number as a string resource id.
                viewHolder.mCommentCountTextView.setText("" + item.getPostCommentCount());
                viewHolder.mScoreCountTextView.setText("" + item.getCommentStar());

                // The full display width is the target width for Glide's override below.
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();

                RequestManager glide = Glide.with(getContext());

                // Images are decoded into a box of display width by 300dp and fitted inside it.
                // The grey colour shows while loading, and the drawable the view holds when these
                // options are built is used if loading fails.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.color.colorCECECE)
                        .override(width, CommonUtils.dpToPx(getContext(), 300))
                        .fitCenter()
                        .error(viewHolder.mContentImageView.getDrawable());

                // Both outcomes only stop the two spinners; returning false lets Glide go on to
                // set the bitmap or the error drawable on the view.
                RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        viewHolder.mWebViewProgressView.stop();
                        viewHolder.mImageProgressView.stop();

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.mWebViewProgressView.stop();
                        viewHolder.mImageProgressView.stop();

                        return false;
                    }
                };

                String url = item.getPostImageUrl();
                // The MIME type is derived from the URL by HtmlMediaUtils; a null result is
                // handled after the switch much like a GIF.
                String mimeType = HtmlMediaUtils.getMimeType(url);

                if (mimeType != null) {
                    switch (mimeType) {
                        // Video: the web-view block is shown with a video symbol and the image
                        // block is hidden. Every branch sets all six visibilities because holders
                        // are recycled and may still show another post's media.
                        case "video/mp4":

                            viewHolder.mWebViewProgressView.start();
                            viewHolder.mImageProgressView.stop();

                            viewHolder.mWebViewContentLayout.setVisibility(View.VISIBLE);
                            viewHolder.mContentWebView.setVisibility(View.VISIBLE);
                            viewHolder.mVideoSymbolImageView.setVisibility(View.VISIBLE);

                            viewHolder.mContentLayout.setVisibility(View.GONE);
                            viewHolder.mContentImageView.setVisibility(View.GONE);
                            viewHolder.mGifPlaceholderImageView.setVisibility(View.GONE);

                            // HTML for the video thumbnail, built from the URL and MIME type and
                            // loaded into the web view below.
                            final String videoHtml = HtmlMediaUtils.getVideoThumbnailHtml(url, mimeType);

                            WebSettings settings = viewHolder.mContentWebView.getSettings();

                            // JavaScript is enabled for the thumbnail HTML rendered in the web
                            // view, and high render priority is requested for it.
                            settings.setJavaScriptEnabled(true);
                            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                            // The page-finished callback stops the spinner started above;
                            // returning false from shouldOverrideUrlLoading keeps navigations
                            // inside this web view.
                            viewHolder.mContentWebView.setWebViewClient(new WebViewClient() {

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);

                                    viewHolder.mWebViewProgressView.stop();
                                    viewHolder.mImageProgressView.stop();
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return false;
                                }
                            });

                            // Software layers below KitKat, hardware layers from KitKat on.
                            int webViewLayerType = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE;

                            viewHolder.mContentWebView.setLayerType(webViewLayerType, null);

                            // Posted to the web view's message queue so loadData runs after the
                            // current bind pass rather than inside it.
                            viewHolder.mContentWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.mContentWebView.loadData(videoHtml, "text/html", "utf-8");
                                }
                            });
                            break;

                        // Still images: the image block is shown without the GIF symbol, the web
                        // view is hidden, and the image spinner runs until the listener stops it.
                        case "image/jpeg":
                        case "image/jpg":
                        case "image/png":
                        case "image/bmp":

                            viewHolder.mWebViewProgressView.stop();
                            viewHolder.mImageProgressView.start();

                            viewHolder.mContentWebView.setVisibility(View.GONE);
                            viewHolder.mWebViewContentLayout.setVisibility(View.GONE);
                            viewHolder.mVideoSymbolImageView.setVisibility(View.GONE);

                            viewHolder.mContentLayout.setVisibility(View.VISIBLE);
                            viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                            viewHolder.mGifPlaceholderImageView.setVisibility(View.GONE);

                            // Like the web-view load, the Glide request is posted to the view's
                            // queue so it starts after the bind pass; url, options and
                            // requestListener come from this bind call.
                            viewHolder.mContentImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    glide
                                            .asBitmap()
                                            .load(url)
                                            .apply(options)
                                            .listener(requestListener)
                                            .into(viewHolder.mContentImageView);
                                }
                            });
                            break;
                        // GIFs are requested with asBitmap, so only a still frame is shown; the
                        // placeholder symbol marks the card as a GIF.
                        case "image/gif":

                            viewHolder.mWebViewProgressView.stop();
                            viewHolder.mImageProgressView.start();

                            viewHolder.mContentWebView.setVisibility(View.GONE);
                            viewHolder.mWebViewContentLayout.setVisibility(View.GONE);
                            viewHolder.mVideoSymbolImageView.setVisibility(View.GONE);

                            viewHolder.mContentLayout.setVisibility(View.VISIBLE);
                            viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                            viewHolder.mGifPlaceholderImageView.setVisibility(View.VISIBLE);

                            viewHolder.mContentImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    glide
                                            .asBitmap()
                                            .load(url)
                                            .apply(options)
                                            .listener(requestListener)
                                            .into(viewHolder.mContentImageView);
                                }
                            });
                            break;
                        // Any other non-null MIME type shows no media at all and stops both
                        // spinners.
                        default:
                            viewHolder.mWebViewProgressView.stop();
                            viewHolder.mImageProgressView.stop();

                            viewHolder.mContentWebView.setVisibility(View.GONE);
                            viewHolder.mWebViewContentLayout.setVisibility(View.GONE);
                            viewHolder.mVideoSymbolImageView.setVisibility(View.GONE);

                            viewHolder.mContentLayout.setVisibility(View.GONE);
                            viewHolder.mContentImageView.setVisibility(View.GONE);
                            viewHolder.mGifPlaceholderImageView.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // When no MIME type could be derived, the URL is still handed to Glide, with
                    // the image spinner running and the GIF symbol shown.
                    viewHolder.mWebViewProgressView.stop();
                    viewHolder.mImageProgressView.start();

                    viewHolder.mWebViewContentLayout.setVisibility(View.GONE);
                    viewHolder.mContentWebView.setVisibility(View.GONE);
                    viewHolder.mVideoSymbolImageView.setVisibility(View.GONE);

                    viewHolder.mContentLayout.setVisibility(View.VISIBLE);
                    viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                    viewHolder.mGifPlaceholderImageView.setVisibility(View.VISIBLE);

                    viewHolder.mContentImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            glide
                                    .asBitmap()
                                    .load(url)
                                    .apply(options)
                                    .listener(requestListener)
                                    .into(viewHolder.mContentImageView);
                        }
                    });
                }

                // The hot badge is set in both directions because the holder may be recycled from
                // a hot post.
                if(item.isHotPost()) {
                    viewHolder.mBadgeHotImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mBadgeHotImageView.setVisibility(View.GONE);
                }

                // The viewer's vote on the title comment, 0 to 3, selects that many star icons.
                int voteCount = comment.getVoteCnt();
                updateStars(viewHolder.mStar1ImageView, viewHolder.mStar2ImageView, viewHolder.mStar3ImageView, voteCount);

                // Tapping star N sends N, or 0 when the current vote is already N, so tapping the
                // selected star withdraws the vote. With a vote of 2, star 2 sends 0, star 3 sends
                // 3 and star 1 sends 1. comment is the object from this bind, so the vote compared
                // is the one present when the card was bound.
                viewHolder.mStar1ImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(currentUser != null) {
                            if(comment.getVoteCnt() == 1) {
                                sendToVoting(position, item, comment, 0);
                            } else {
                                sendToVoting(position, item, comment, 1);
                            }
                        } else {
                            goToLogin();
                        }
                    }
                });
                // Same toggle rule for two stars.
                viewHolder.mStar2ImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(currentUser != null) {
                            if(comment.getVoteCnt() == 2) {
                                sendToVoting(position, item, comment, 0);
                            } else {
                                sendToVoting(position, item, comment, 2);
                            }
                        } else {
                            goToLogin();
                        }
                    }
                });

                // Same toggle rule for three stars.
                viewHolder.mStar3ImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(currentUser != null) {
                            if(comment.getVoteCnt() == 3) {
                                sendToVoting(position, item, comment, 0);
                            } else {
                                sendToVoting(position, item, comment, 3);
                            }
                        } else {
                            goToLogin();
                        }
                    }
                });
            }


            {
                // These handlers are set on every award card, including those with no comments.
                // position is captured at bind time and sent to CommentActivity; onActivityResult
                // uses it to replace the post at that index.
                viewHolder.mContentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image tap also passes the post id as "post_id"; the score and
                        // comment taps below pass only the post and position.
                        Intent i = new Intent(getContext(), CommentActivity.class);
                        i.putExtra("type", "award");
                        i.putExtra("content", item);
                        i.putExtra("position", position);
                        i.putExtra("post_id",item.getId());
                        startActivityForResult(i, requestCodeDetail);
                    }
                });
                viewHolder.mScoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), CommentActivity.class);
                        i.putExtra("type", "award");
                        i.putExtra("content", item);
                        i.putExtra("position", position);
                        startActivityForResult(i, requestCodeDetail);
                    }
                });
                viewHolder.mCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), CommentActivity.class);
                        i.putExtra("type", "award");
                        i.putExtra("content", item);
                        i.putExtra("position", position);
                        startActivityForResult(i, requestCodeDetail);
                    }
                });
                // Download and share open ShareActivity with a mode string in "type", record the
                // action with Tapjoy, and turn off the activity transition animation.
                viewHolder.mDownloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tapjoy.trackEvent("Content", "Download", "Award", null);
                        Intent i = new Intent(getContext(), ShareActivity.class);
                        i.putExtra("content", item);
                        i.putExtra("type", "type_downlaod_title");
                        startActivity(i);
                        getActivity().overridePendingTransition(0,0);
                    }
                });

                viewHolder.mSnsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tapjoy.trackEvent("Content", "ShareKakao", "Award", null);
                        Intent i = new Intent(getContext(), ShareActivity.class);
                        i.putExtra("content", item);
                        i.putExtra("type", "type_share_content");
                        startActivity(i);
                        getActivity().overridePendingTransition(0,0);
                    }
                });

                // Builds the more-menu for the post. The viewer's own post gets
                // content_info_array; otherwise scrap mode chooses between two scrap arrays and
                // other modes use content_info_array. The picked label comes back as a String and
                // is matched against the string resources below.
                viewHolder.mEtcLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] etcList;
                        if(currentUser != null && item.getPostAuthorId().equals(currentUser.getId())) {
                            etcList = getResources().getStringArray(R.array.content_info_array);
                        } else {
                            if(listType.equals("scrap") && item.getPostAuthorId().equals(currentUser.getId())) {
                                etcList = getResources().getStringArray(R.array.content_scarp_my_info_array);
                            } else if(listType.equals("scrap")) {
                                etcList = getResources().getStringArray(R.array.content_scarp_info_array);
                            } else {
                                etcList = getResources().getStringArray(R.array.content_info_array);
                            }
                        }

                        final String[] itemList = etcList;
                        // ListDialog receives a mutable list copied from the resource array.
                        ArrayList<String> list = new ArrayList<String>(Arrays.asList(itemList));
                        final StringSelectListener listener =
                                new StringSelectListener() {
                                    @Override
                                    public void onSelectYes(String result) {
                                        // Each branch compares the picked label with a string
                                        // resource, so the menu arrays and these resources must
                                        // hold identical text; a label matching none of them does
                                        // nothing.
                                        if(result.equals(getResources().getString(R.string.popup_contents_more_contest))) {
                                            if(currentUser != null) {
                                                // The ticket dialog's "opening" answer starts
                                                // OpeningContentDialogActivity with this post's
                                                // image URL. From award cards it is started without
                                                // a result, unlike the contest card.
                                                TicketOpenDialog dialog = new TicketOpenDialog(getActivity(),
                                                        new StringSelectListener() {
                                                            @Override
                                                            public void onSelectNo() { }

                                                            @Override
                                                            public void onSelectYes(String type) {
                                                                if(type.equals("opening")) {
                                                                    Tapjoy.trackEvent("Content", "Upload", "AwardMore", null);
                                                                    Intent intent  = new Intent(getContext(), OpeningContentDialogActivity.class);
                                                                    intent.putExtra("type", "opening");
                                                                    intent.putExtra("imagePath", item.getPostImageUrl());
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        });
                                                dialog.show();
                                            } else {
                                                goToLogin();
                                            }
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_downlaod_title))) {
                                            Intent intent;
                                            // The two download entries differ only in the "type"
                                            // mode string and the Tapjoy label.
                                            Tapjoy.trackEvent("Content", "Download", "AwardMore", "Subject");
                                            intent = new Intent(getContext(), ShareActivity.class);
                                            intent.putExtra("content", item);
                                            intent.putExtra("type", "type_downlaod_title");
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(0,0);
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_download))) {
                                            Intent intent;
                                            Tapjoy.trackEvent("Content", "Download", "AwardMore", "NoSubject");
                                            intent = new Intent(getContext(), ShareActivity.class);
                                            intent.putExtra("content", item);
                                            intent.putExtra("type", "type_download_no_title");
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(0,0);
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_scrap))) {
                                            Tapjoy.trackEvent("Content", "Scrap", "AwardMore", null);
                                            addScrap(item.getId());
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_share))) {
                                            Intent intent;
                                            intent = new Intent(getContext(), ShareActivity.class);
                                            intent.putExtra("content", item);
                                            intent.putExtra("type", "type_share_content");
                                            startActivity(intent);
                                            getActivity().overridePendingTransition(0,0);
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_report))) {
                                            Intent rIntent  = new Intent(getContext(), ReportDialogActivity.class);
                                            rIntent.putExtra("contentId", item.getId());
                                            rIntent.putExtra("type", "award");
                                            rIntent.putExtra("title", getString(R.string.popup_contents_more_report));
                                            rIntent.putExtra("btnText", getString(R.string.popup_btn_report));
                                            startActivity(rIntent);
                                        } else if(result.equals(getResources().getString(R.string.popup_profile_delete))) {
                                            // Deletion: on success the post is removed from items
                                            // and the adapter refreshed; 404, 403 and 500 each get
                                            // their own toast, and other statuses show nothing.
                                            showProgressDialog(getContext());
                                            ContentApi.removeContent(getContext(), item.getId(), new ResponseCallback<Boolean>() {
                                                @Override
                                                public void onResponse(Boolean response) {
                                                    hideProgressDialog();
                                                    showToast(getString(R.string.popup_write_delete_toast), Toast.LENGTH_SHORT);
                                                    // The post is removed as an object rather than by
                                                    // index, so the removal does not depend on its index
                                                    // at bind time.
                                                    items.remove(item);
                                                    adapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onException(int statusCode, Exception exception) {
                                                    hideProgressDialog();
                                                    switch(statusCode) {
                                                        case 404:
                                                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                                            break;
                                                        case 403:
                                                            showToast(getString(R.string.not_exist_delete_authority), Toast.LENGTH_SHORT);
                                                            break;
                                                        case 500:
                                                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                                            break;
                                                    }
                                                }
                                            });
                                        } else if(result.equals(getResources().getString(R.string.popup_contents_more_scrap_delete))) {
                                            // Removes the scrap; on success removeScrap reloads
                                            // the scrap list from the start.
                                            removeScrap(item.getId());
                                        }
                                    }

                                    @Override
                                    public void onSelectNo() {
                                    }
                                };

                        // The dialog reports the picked label through listener.onSelectYes.
                        ListDialog dialog = new ListDialog(getContext(), getString(R.string.popup_title_notice), list, listener);
                        dialog.show();
                    }
                });
            }
        }

        /**
         * Selects the first voteCount stars and deselects the rest; values outside 0 to 3 match no
         * case and leave the icons as they are. For example, 2 selects star1 and star2 only.
         */
        private void updateStars(ImageView star1, ImageView star2, ImageView star3, int voteCount) {
            switch(voteCount) {
                case 1:
                    star1.setSelected(true);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    break;
                case 2:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(false);
                    break;
                case 3:
                    star1.setSelected(true);
                    star2.setSelected(true);
                    star3.setSelected(true);
                    break;
                case 0:
                    star1.setSelected(false);
                    star2.setSelected(false);
                    star3.setSelected(false);
                    break;
            }
        }

        /**
         * Fills a contest card: hot badge, comment count, up to three comment rows each with its
         * own star vote, an inline comment box, the image and the more-menu. Votes and new
         * comments patch the post at position through ContestSendToVoting and addComment.
         */
        private void bindContestItem(RecyclerView.ViewHolder holder, final int position, final Post item) {
            final ContestViewHolder viewHolder = (ContestViewHolder) holder;

            if(item.isHotPost()) {
                viewHolder.mBadgeHotImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mBadgeHotImageView.setVisibility(View.GONE);
            }

            // With comments, the count and the "more replies" label appear; with none, the count
            // is blanked and the "no replies" label shown.
            if (item.getPostCommentCount() > 0) {
                viewHolder.mMoreTextView.setText(getString(R.string.reply_more));
                viewHolder.mCommentCountTextView.setText(""+item.getPostCommentCount());
            } else {
                viewHolder.mMoreTextView.setText(getString(R.string.reply_no));
                viewHolder.mCommentCountTextView.setText("");
            }

            // All three rows are hidden first and then shown again for each available comment, so
            // a recycled holder never keeps rows from a post with more comments.
            viewHolder.mComment1Layout.setVisibility(View.GONE);
            viewHolder.mComment2Layout.setVisibility(View.GONE);
            viewHolder.mComment3Layout.setVisibility(View.GONE);

            // comments is the post's own array; the star handlers pass it to ContestSendToVoting,
            // which writes the updated comment back into it.
            final JsonArray comments = item.getComments();
            if (comments.size() > 0) {
                int size = comments.size();
                // The third row is filled when the array holds three or more entries. Rows
                // are filled from the third down to the first, and each reads the entry at its row
                // number minus one.
                if (size >= 3) {
                    final Comment comment3 = new Comment(comments.get(2).getAsJsonObject());
                    viewHolder.mComment3Layout.setVisibility(View.VISIBLE);
                    viewHolder.mComment3ContentTextView.setText(comment3.getCommentContent());

                    int comment3Vote = comment3.getVoteCnt();
                    // The star-count text is marked selected when the viewer has voted on this
                    // comment.
                    if (comment3Vote > 0) {
                        viewHolder.mComment3StarTextView.setSelected(true);
                    } else {
                        viewHolder.mComment3StarTextView.setSelected(false);
                    }
                    viewHolder.mComment3StarTextView.setText("" + comment3.getCommentStar());

                    updateStars(viewHolder.mComment3Star1ImageView, viewHolder.mComment3Star2ImageView, viewHolder.mComment3Star3ImageView, comment3Vote);

                    // Authors of comments with fewer than 7 stars are masked for other viewers.
                    // The viewer's own comment shows the real nickname with a profile link; anyone
                    // else's shows the first character plus "****" in grey, with no link. From 7
                    // stars on, every viewer sees the nickname and the link.
                    if(comment3.getCommentStar() < 7) {
                        if(currentUser != null && comment3.getCommentUserID().equals(currentUser.getId())) {
                            viewHolder.mComment3NickTextView.setText(comment3.getCommentUserNick());
                            viewHolder.mComment3NickTextView.setTextColor(Color.parseColor("#333333"));
                            viewHolder.mComment3NickTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                    intent.putExtra("userId", comment3.getCommentUserID());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // A nickname "abc" shows as "a****", and a null or empty nickname as
                            // "****". The click listener is cleared so a recycled view does not
                            // keep an earlier profile link.
                            String nickname = "****";
                            if(!TextUtils.isEmpty(comment3.getCommentUserNick())) {
                                nickname = comment3.getCommentUserNick().substring(0,1) + "****";
                            }
                            viewHolder.mComment3NickTextView.setText(nickname);
                            viewHolder.mComment3NickTextView.setTextColor(Color.parseColor("#c1c1c1"));
                            viewHolder.mComment3NickTextView.setOnClickListener(null);
                        }
                    } else {
                        viewHolder.mComment3NickTextView.setText(comment3.getCommentUserNick());
                        viewHolder.mComment3NickTextView.setTextColor(Color.parseColor("#333333"));
                        viewHolder.mComment3NickTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                intent.putExtra("userId", comment3.getCommentUserID());
                                startActivity(intent);
                            }
                        });
                    }
                    // Same toggle rule as the award stars. The 2 passed to ContestSendToVoting is
                    // the array index of the third comment, followed by the vote to send.
                    viewHolder.mComment3Star1ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment3.getVoteCnt() == 1) {
                                    ContestSendToVoting(position, item, comments, 2, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 2, 1);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment3Star2ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment3.getVoteCnt() == 2) {
                                    ContestSendToVoting(position, item, comments, 2, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 2, 2);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment3Star3ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment3.getVoteCnt() == 3) {
                                    ContestSendToVoting(position, item, comments, 2, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 2, 3);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                }

                // Second row, array index 1, with the same masking and voting rules as the third.
                if (size >= 2) {
                    final Comment comment2 = new Comment(comments.get(1).getAsJsonObject());
                    viewHolder.mComment2Layout.setVisibility(View.VISIBLE);
                    viewHolder.mComment2ContentTextView.setText(comment2.getCommentContent());

                    int comment2Vote = comment2.getVoteCnt();
                    if (comment2Vote > 0) {
                        viewHolder.mComment2StarTextView.setSelected(true);
                    } else {
                        viewHolder.mComment2StarTextView.setSelected(false);
                    }
                    viewHolder.mComment2StarTextView.setText("" + comment2.getCommentStar());

                    updateStars(viewHolder.mComment2Star1ImageView, viewHolder.mComment2Star2ImageView, viewHolder.mComment2Star3ImageView, comment2Vote);

                    if(comment2.getCommentStar() < 7) {
                        if(currentUser != null && comment2.getCommentUserID().equals(currentUser.getId())) {
                            viewHolder.mComment2NickTextView.setText(comment2.getCommentUserNick());
                            viewHolder.mComment2NickTextView.setTextColor(Color.parseColor("#333333"));
                            viewHolder.mComment2NickTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                    intent.putExtra("userId", comment2.getCommentUserID());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            String nickname = "****";
                            if(!TextUtils.isEmpty(comment2.getCommentUserNick())) {
                                nickname = comment2.getCommentUserNick().substring(0,1) + "****";
                            }
                            viewHolder.mComment2NickTextView.setText(nickname);
                            viewHolder.mComment2NickTextView.setTextColor(Color.parseColor("#c1c1c1"));
                            viewHolder.mComment2NickTextView.setOnClickListener(null);
                        }
                    } else {
                        viewHolder.mComment2NickTextView.setText(comment2.getCommentUserNick());
                        viewHolder.mComment2NickTextView.setTextColor(Color.parseColor("#333333"));
                        viewHolder.mComment2NickTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                intent.putExtra("userId", comment2.getCommentUserID());
                                startActivity(intent);
                            }
                        });
                    }
                    viewHolder.mComment2Star1ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment2.getVoteCnt() == 1) {
                                    ContestSendToVoting(position, item, comments, 1, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 1, 1);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment2Star2ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment2.getVoteCnt() == 2) {
                                    ContestSendToVoting(position, item, comments, 1, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 1, 2);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment2Star3ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment2.getVoteCnt() == 3) {
                                    ContestSendToVoting(position, item, comments, 1, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 1, 3);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                }

                // First row, array index 0, filled whenever the array is non-empty.
                if (size >= 1) {
                    final Comment comment = new Comment(comments.get(0).getAsJsonObject());
                    viewHolder.mComment1Layout.setVisibility(View.VISIBLE);
                    viewHolder.mComment1ContentTextView.setText(comment.getCommentContent());

                    int comment1Vote = comment.getVoteCnt();
                    if (comment1Vote > 0) {
                        viewHolder.mComment1StarTextView.setSelected(true);
                    } else {
                        viewHolder.mComment1StarTextView.setSelected(false);
                    }
                    viewHolder.mComment1StarTextView.setText("" + comment.getCommentStar());

                    updateStars(viewHolder.mComment1Star1ImageView, viewHolder.mComment1Star2ImageView, viewHolder.mComment1Star3ImageView, comment1Vote);

                    if(comment.getCommentStar() < 7) {
                        if(currentUser != null && comment.getCommentUserID().equals(currentUser.getId())) {
                            viewHolder.mComment1NickTextView.setText(comment.getCommentUserNick());
                            viewHolder.mComment1NickTextView.setTextColor(Color.parseColor("#333333"));
                            viewHolder.mComment1NickTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                    intent.putExtra("userId", comment.getCommentUserID());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            String nickname = "****";
                            if(!TextUtils.isEmpty(comment.getCommentUserNick())) {
                                nickname = comment.getCommentUserNick().substring(0,1) + "****";
                            }
                            viewHolder.mComment1NickTextView.setText(nickname);
                            viewHolder.mComment1NickTextView.setTextColor(Color.parseColor("#c1c1c1"));
                            viewHolder.mComment1NickTextView.setOnClickListener(null);
                        }
                    } else {
                        viewHolder.mComment1NickTextView.setText(comment.getCommentUserNick());
                        viewHolder.mComment1NickTextView.setTextColor(Color.parseColor("#333333"));
                        viewHolder.mComment1NickTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent  = new Intent(getContext(), MyProfileActivity.class);
                                intent.putExtra("userId", comment.getCommentUserID());
                                startActivity(intent);
                            }
                        });
                    }
                    viewHolder.mComment1Star1ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment.getVoteCnt() == 1) {
                                    ContestSendToVoting(position, item, comments, 0, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 0, 1);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment1Star2ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment.getVoteCnt() == 2) {
                                    ContestSendToVoting(position, item, comments, 0, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 0, 2);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                    viewHolder.mComment1Star3ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(currentUser != null) {
                                if(comment.getVoteCnt() == 3) {
                                    ContestSendToVoting(position, item, comments, 0, 0);
                                } else {
                                    ContestSendToVoting(position, item, comments, 0, 3);
                                }
                            } else {
                                goToLogin();
                            }
                        }
                    });
                }
            }

            // The watcher is created and attached once per holder, and a recycled holder reuses
            // it, so rebinding does not add another listener to the same EditText. It captures
            // only viewHolder, which stays the same object, so it serves any post bound later.
            if (viewHolder.mInputTitleWatcher == null) {
                viewHolder.mInputTitleWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The send icon is visible only while the box holds text.
                        if (editable.length() > 0) {
                            viewHolder.mSendCommentImageView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.mSendCommentImageView.setVisibility(View.GONE);
                        }
                    }
                };
                viewHolder.mInputTitleEditText.addTextChangedListener(viewHolder.mInputTitleWatcher);
            }

            // Set again on each bind so the click sends for the position, item and comments
            // currently bound.
            viewHolder.mSendCommentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Input that is only whitespace counts as empty and shows the no-data toast.
                    String commentContent = viewHolder.mInputTitleEditText.getText().toString().trim();
                    if (commentContent.length() > 0) {
                        if(currentUser != null) {
                            // A null parent comment id is passed, and the EditText is handed over
                            // so addComment can clear it on success.
                            addComment(position, item, comments, null, commentContent, viewHolder.mInputTitleEditText);
                        } else {
                            goToLogin();
                        }
                    } else {
                        showToast(getString(R.string.feedback_no_data), Toast.LENGTH_SHORT);
                    }
                }
            });

            // Same display-width sizing as the award card, with a 250dp-high box.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            RequestManager glide = Glide.with(getContext());

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.colorCECECE)
                    .override(width, CommonUtils.dpToPx(getContext(), 250))
                    .fitCenter()
                    .error(viewHolder.mContentImageView.getDrawable());

            // Contest cards have only the image spinner, so both outcomes just stop it and let
            // Glide set the result.
            RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    viewHolder.mImageProgressView.stop();

                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    viewHolder.mImageProgressView.stop();

                    return false;
                }
            };

            String url = item.getPostImageUrl();
            String mimeType = HtmlMediaUtils.getMimeType(url);

            if (mimeType != null) {
                switch (mimeType) {
                    // Still images hide the GIF symbol; the GIF branch below shows it and, since
                    // it also uses asBitmap, renders a still frame.
                    case "image/jpeg":
                    case "image/jpg":
                    case "image/png":
                    case "image/bmp":
                        viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                        viewHolder.mGifPlaceholderImageView.setVisibility(View.GONE);

                        viewHolder.mContentImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                glide
                                        .asBitmap()
                                        .load(url)
                                        .apply(options)
                                        .listener(requestListener)
                                        .into(viewHolder.mContentImageView);
                            }
                        });
                        break;
                    case "image/gif":
                        viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                        viewHolder.mGifPlaceholderImageView.setVisibility(View.VISIBLE);

                        viewHolder.mContentImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                glide
                                        .asBitmap()
                                        .load(url)
                                        .apply(options)
                                        .listener(requestListener)
                                        .into(viewHolder.mContentImageView);
                            }
                        });
                        break;

                    // Any other MIME type hides the image and stops the spinner.
                    default:
                        viewHolder.mContentImageView.setVisibility(View.GONE);
                        viewHolder.mGifPlaceholderImageView.setVisibility(View.GONE);
                        viewHolder.mImageProgressView.stop();
                        break;
                }
            } else {
                // Without a MIME type the spinner is started and the URL loaded with the GIF
                // symbol shown; the known-type branches above do not start the spinner.
                viewHolder.mImageProgressView.start();

                viewHolder.mContentImageView.setVisibility(View.VISIBLE);
                viewHolder.mGifPlaceholderImageView.setVisibility(View.VISIBLE);

                viewHolder.mContentImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        glide
                                .asBitmap()
                                .load(url)
                                .apply(options)
                                .listener(requestListener)
                                .into(viewHolder.mContentImageView);
                    }
                });
            }

            // Contest more-menu with the same structure as the award one, except that the viewer's
            // own post gets content_my_info_array and the opening flow is started for a result.
            viewHolder.mEtcImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] etcList;
                    if(currentUser != null && item.getPostAuthorId().equals(currentUser.getId())) {
                        etcList = getResources().getStringArray(R.array.content_my_info_array);
                    } else {
                        if(listType.equals("scrap") && item.getPostAuthorId().equals(currentUser.getId())) {
                            etcList = getResources().getStringArray(R.array.content_scarp_my_info_array);
                        } else if(listType.equals("scrap")) {
                            etcList = getResources().getStringArray(R.array.content_scarp_info_array);
                        } else {
                            etcList = getResources().getStringArray(R.array.content_info_array);
                        }
                    }

                    final String[] itemList = etcList;
                    ArrayList<String> list = new ArrayList<String>(Arrays.asList(itemList));
                    final StringSelectListener listener =
                            new StringSelectListener() {
                                @Override
                                public void onSelectYes(String result) {
                                    if (result.equals(getResources().getString(R.string.popup_contents_more_contest))) {
                                        if(currentUser != null) {
                                            TicketOpenDialog dialog = new TicketOpenDialog(getActivity(),
                                                    new StringSelectListener() {
                                                        @Override
                                                        public void onSelectNo() { }

                                                        @Override
                                                        public void onSelectYes(String type) {
                                                            if(type.equals("opening")) {
                                                                Tapjoy.trackEvent("Content", "Upload", "ContestMore", null);
                                                                Intent intent  = new Intent(getContext(), OpeningContentDialogActivity.class);
                                                                intent.putExtra("type", "opening");
                                                                intent.putExtra("imagePath", item.getPostImageUrl());
                                                                // Started with requestCodeContest, so a RESULT_OK
                                                                // return makes onActivityResult reload the list from
                                                                // offset 0.
                                                                startActivityForResult(intent, requestCodeContest);
                                                            }
                                                        }
                                                    });
                                            dialog.show();
                                        } else {
                                            goToLogin();
                                        }

                                    } else if (result.equals(getResources().getString(R.string.popup_contents_more_downlaod_title))) {
                                        Intent intent;
                                        Tapjoy.trackEvent("Content", "Download", "ContestMore", "Subject");
                                        intent = new Intent(getContext(), ShareActivity.class);
                                        intent.putExtra("content", item);
                                        intent.putExtra("type", "type_downlaod_title");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(0, 0);
                                    } else if (result.equals(getResources().getString(R.string.popup_contents_more_download))) {
                                        Intent intent;
                                        Tapjoy.trackEvent("Content", "Download", "ContestMore", "NoSubject");
                                        intent = new Intent(getContext(), ShareActivity.class);
                                        intent.putExtra("content", item);
                                        intent.putExtra("type", "type_download_no_title");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(0, 0);
                                    } else if (result.equals(getResources().getString(R.string.popup_contents_more_scrap))) {
                                        Tapjoy.trackEvent("Content", "Scrap", "ContestMore", null);
                                        addScrap(item.getId());
                                    } else if (result.equals(getResources().getString(R.string.popup_contents_more_share))) {
                                        Intent intent;
                                        intent = new Intent(getContext(), ShareActivity.class);
                                        intent.putExtra("content", item);
                                        intent.putExtra("type", "type_share_content");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(0, 0);
                                    } else if (result.equals(getResources().getString(R.string.popup_contents_more_report))) {
                                        Intent rIntent  = new Intent(getContext(), ReportDialogActivity.class);
                                        rIntent.putExtra("contentId", item.getId());
                                        rIntent.putExtra("type", "award");
                                        rIntent.putExtra("title", getString(R.string.popup_contents_more_report));
                                        rIntent.putExtra("btnText", getString(R.string.popup_btn_report));
                                        startActivity(rIntent);
                                    } else if(result.equals(getResources().getString(R.string.popup_profile_delete))) {
                                        showProgressDialog(getContext());
                                        // Same deletion handling and status toasts as the award
                                        // card menu.
                                        ContentApi.removeContent(getContext(), item.getId(), new ResponseCallback<Boolean>() {
                                            @Override
                                            public void onResponse(Boolean response) {
                                                hideProgressDialog();
                                                showToast(getString(R.string.popup_write_delete_toast), Toast.LENGTH_SHORT);
                                                items.remove(item);
                                                adapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onException(int statusCode, Exception exception) {
                                                hideProgressDialog();
                                                switch(statusCode) {
                                                    case 404:
                                                        showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                                        break;
                                                    case 403:
                                                        showToast(getString(R.string.not_exist_delete_authority), Toast.LENGTH_SHORT);
                                                        break;
                                                    case 500:
                                                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                                        break;
                                                }
                                            }
                                        });
                                    } else if(result.equals(getResources().getString(R.string.popup_contents_more_scrap_delete))) {
                                        removeScrap(item.getId());
                                    }
                                }

                                @Override
                                public void onSelectNo() {
                                }
                            };

                    ListDialog dialog = new ListDialog(getContext(), getString(R.string.popup_title_notice), list, listener);
                    dialog.show();
                }
            });

            {
                // Image and "more" taps open CommentActivity in contest mode with
                // requestCodeDetail, so an OK return refreshes only this post.
                viewHolder.mContentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CommentActivity.class);
                        intent.putExtra("type", "contest");
                        intent.putExtra("content", item);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, requestCodeDetail);
                    }
                });
                viewHolder.mMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), CommentActivity.class);
                        i.putExtra("type", "contest");
                        i.putExtra("content", item);
                        i.putExtra("position", position);
                        startActivityForResult(i, requestCodeDetail);
                    }
                });
            }
        }

        /**
         * Empties the list before a reload from offset 0. The callers clear it only once the new
         * page has arrived, so the old rows stay visible while loading.
         */
        public void setListInit(){
            if(items != null) {
                items.clear();
            }
        }

        /**
         * Appends a page; the caller notifies the adapter afterwards.
         */
        public void setList(List<Post> list){
            items.addAll(list);
        }

        /**
         * Count of posts held, which getPostList and the scroll listeners use as the next offset.
         */
        public int getListSize() {
            return items.size();
        }

        /**
         * Replaces the post at position with the copy fetched after CommentActivity returned;
         * ArrayList.set throws for an index outside the list.
         */
        public void changeList(int position, Post item) {
            items.set(position, item);
        }

        /**
         * Posts a new comment and, once the server returns it, rebuilds the card's preview comment
         * array to include it and increments the post's comment count. list is the array the card
         * was bound from, and parentPosition is the index captured at bind time.
         */
        private void addComment(final int parentPosition, final Post item, final JsonArray list, final String parentCommentId, String commentContent, final EditText editText) {
            showProgressDialog(getContext());
            ContentApi.addContentComment(getContext(), item.getId(), parentCommentId, commentContent, new ResponseCallback<Comment>() {
                @Override
                public void onResponse(Comment response) {
                    hideProgressDialog();

                    editText.setText("");

                    // Comments with stars keep their order, and the new comment goes just before
                    // the first comment without stars. If every comment has stars, it is appended
                    // after the last only when there are fewer than three. By star counts: [5, 0]
                    // gives [5, new, 0]; [5, 3] gives [5, 3, new]; [5, 3, 2] stays [5, 3, 2]
                    // without the new comment.
                    JsonArray updatedList = new JsonArray();
                    int length = list.size();
                    boolean added = false;
                    for(int i=0; i < length ; i++) {
                        Comment comment = new Comment(list.get(i).getAsJsonObject());
                        if(comment.getCommentStar() > 0) {
                            updatedList.add(list.get(i).getAsJsonObject());
                            if(!added && length < 3 && (length-1) == i) {
                                updatedList.add(response.getJsonObject());
                                added = true;
                            }
                        } else {
                            if(!added) {
                                updatedList.add(response.getJsonObject());
                                added = true;
                            }
                            updatedList.add(list.get(i).getAsJsonObject());
                        }
                    }
                    // The loop adds nothing for an empty array, so the new comment becomes the
                    // only preview entry.
                    if(list.size() == 0) {
                        updatedList.add(response.getJsonObject());
                    }

                    // The rebuilt array and the count plus one are written into the post's JSON
                    // object, and a new Post built from it replaces the entry at the same index
                    // before the adapter refreshes.
                    JsonObject jsonObject = item.getJsonObject();
                    jsonObject.add("comments", updatedList);
                    jsonObject.addProperty("post_comment_count", item.getPostCommentCount() + 1);
                    items.set(parentPosition, new Post(jsonObject));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    // 600 shows the already-wrote message, 404 and 500 have their own toasts, and
                    // other statuses show nothing.
                    switch(statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.duapps_ad_offer_wall_retry), Toast.LENGTH_SHORT);
                            break;
                        case 600:
                            showToast(getString(R.string.already_wrote), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }

        /**
         * Sends the viewer's vote (0 to 3) on an award card's title comment. Voting on one's own
         * comment, or with no logged-in user, shows reply_mine_toast instead of calling the
         * server.
         */
        public void sendToVoting(final int position, final Post item, final Comment comment, final int voteCount) {
            if(currentUser != null && !comment.getCommentUserID().equals(currentUser.getId())) {
                showProgressDialog(getContext());
                ContentApi.sendToVoting(getContext(), item.getId(), comment.getCommentID(), voteCount, new ResponseCallback<Comment>() {
                    @Override
                    public void onResponse(Comment result) {
                        hideProgressDialog();
                        // The card is rebuilt with the returned comment as its only comment, which
                        // is the entry bindAwardItem reads.
                        JsonArray jsonArray = new JsonArray();
                        jsonArray.add(result.getJsonObject());
                        JsonObject jsonObject = item.getJsonObject();
                        jsonObject.add("comments", jsonArray);
                        // The post's star total changes by the vote difference: total minus (old
                        // vote - new vote). With a total of 10, an old vote of 2 and a new vote of
                        // 3, 10 - (2 - 3) = 11; withdrawing a vote of 2 gives 10 - (2 - 0) = 8.
                        jsonObject.addProperty("post_star_count", item.getCommentStar() - (comment.getVoteCnt() - result.getVoteCnt()));
                        items.set(position, new Post(jsonObject));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onException(int statusCode, Exception exception) {
                        hideProgressDialog();
                        // 410 shows the score-update error, and 404 and 500 their own toasts.
                        switch(statusCode) {
                            case 404:
                                showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                break;
                            case 410:
                                showToast(getString(R.string.score_update_error_toast), Toast.LENGTH_SHORT);
                                break;
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
            } else {
                showToast(getString(R.string.reply_mine_toast), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Contest variant: commentNumber picks the row (0 to 2) in the card's comment array, and
         * the same own-comment and login check applies.
         */
        public void ContestSendToVoting(final int position, final Post item, final JsonArray list, final int commentNumber, final int voteCount) {
            final Comment comment = new Comment(list.get(commentNumber).getAsJsonObject());
            if(currentUser != null && !comment.getCommentUserID().equals(currentUser.getId())) {
                showProgressDialog(getContext());
                ContentApi.sendToVoting(getContext(), item.getId(), comment.getCommentID(), voteCount, new ResponseCallback<Comment>() {
                    @Override
                    public void onResponse(Comment result) {
                        hideProgressDialog();

                        // Only the voted entry is replaced; the other preview comments stay, and
                        // the same array is written back as "comments".
                        list.set(commentNumber, result.getJsonObject());
                        JsonObject jsonObject = item.getJsonObject();
                        jsonObject.add("comments", list);
                        jsonObject.addProperty("post_star_count", item.getCommentStar() - (comment.getVoteCnt() - result.getVoteCnt()));
                        items.set(position, new Post(jsonObject));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onException(int statusCode, Exception exception) {
                        hideProgressDialog();
                        switch(statusCode) {
                            case 404:
                                showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                break;
                            case 410:
                                showToast(getString(R.string.score_update_error_toast), Toast.LENGTH_SHORT);
                                break;
                            case 500:
                                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
            } else {
                showToast(getString(R.string.reply_mine_toast), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Returns null for a negative position or one at or beyond getItemCount(); otherwise the
         * post at that index.
         */
        public Post get(int position) {
            if(position < 0 || position >= getItemCount()) {
                return null;
            }

            return items.get(position);
        }

        /**
         * Scraps a post. Success shows a toast only when the server answers true, and 409 is
         * reported as already scrapped.
         */
        private void addScrap(String postId) {
            showProgressDialog(getContext());
            ContentApi.scrapContent(getContext(), postId, new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    hideProgressDialog();
                    if (response) {
                        showToast(getString(R.string.popup_contents_more_scrap_complete_toast), Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    switch(statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 409:
                            showToast(getString(R.string.popup_contents_more_scrap_already_toast), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }

        /**
         * Removes a scrap; on a true answer it reloads the scrap list from offset 0 so the removed
         * post disappears.
         */
        private void removeScrap(String postId) {
            showProgressDialog(getContext());
            ContentApi.removeScrapContent(getContext(), postId, new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    hideProgressDialog();
                    if (response) {
                        showToast(getString(R.string.popup_contents_more_scrap_delete_toast), Toast.LENGTH_SHORT);
                        loadScrapList(0);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    switch(statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }

        /**
         * Loads one 20-post scrap page for removeScrap, clearing the list first when the offset is
         * 0. It shows the empty layout when nothing is left but does not set its text or hide it,
         * and it does not touch isLoading or isLastPage.
         */
        private void loadScrapList(final int startPosition) {
            showProgressDialog(getContext());
            ContentApi.getScrapList(startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        items.clear();
                    }
                    items.addAll(response);
                    adapter.notifyDataSetChanged();

                    if (items.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    switch(statusCode) {
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }


        /**
         * Views of a contest card, looked up once per holder from layout_contest_content.
         */
        public class ContestViewHolder extends RecyclerView.ViewHolder {

            public ImageView mBadgeHotImageView;
            public ImageView mContentImageView;
            public ProgressView mImageProgressView;
            public ImageView mGifPlaceholderImageView;
            public EditText mInputTitleEditText;
            /**
             * Created by the first bindContestItem call on this holder and kept with it, so the
             * EditText gets exactly one watcher.
             */
            public TextWatcher mInputTitleWatcher;
            public ImageView mSendCommentImageView;

            public ViewGroup mComment1Layout;
            public TextView mComment1ContentTextView;
            public TextView mComment1NickTextView;
            public TextView mComment1StarTextView;
            public ImageView mComment1Star1ImageView;
            public ImageView mComment1Star2ImageView;
            public ImageView mComment1Star3ImageView;

            public ViewGroup mComment2Layout;
            public TextView mComment2ContentTextView;
            public TextView mComment2NickTextView;
            public TextView mComment2StarTextView;
            public ImageView mComment2Star1ImageView;
            public ImageView mComment2Star2ImageView;
            public ImageView mComment2Star3ImageView;

            public ViewGroup mComment3Layout;
            public TextView mComment3ContentTextView;
            public TextView mComment3NickTextView;
            public TextView mComment3StarTextView;
            public ImageView mComment3Star1ImageView;
            public ImageView mComment3Star2ImageView;
            public ImageView mComment3Star3ImageView;

            public TextView mCommentCountTextView;
            public ViewGroup mMoreLayout;
            public TextView mMoreTextView;

            public ImageView mEtcImageView;
            public CheckBox mShowMoreContentCheckBox;

            /**
             * Looks up the card views by id; the comment row groups 1 to 3 correspond to comment
             * array indexes 0 to 2.
             */
            public ContestViewHolder(View itemView) {
                super(itemView);

                mBadgeHotImageView = itemView.findViewById(R.id.badge_hot_imageview);
                mImageProgressView = itemView.findViewById(R.id.layout_contest_content_image_progress_view);
                mGifPlaceholderImageView = itemView.findViewById(R.id.content_gif_place_holder);
                mContentImageView = itemView.findViewById(R.id.content_imageview);
                mInputTitleEditText = itemView.findViewById(R.id.input_title_edittext);
                mSendCommentImageView = itemView.findViewById(R.id.send_comment_imageview);

                mComment1Layout = itemView.findViewById(R.id.comment1_layout);
                mComment1ContentTextView = itemView.findViewById(R.id.comment1_content_textview);
                mComment1NickTextView = itemView.findViewById(R.id.comment1_nick_textview);
                mComment1StarTextView = itemView.findViewById(R.id.comment1_star_count_textview);
                mComment1Star1ImageView = itemView.findViewById(R.id.comment1_star1_imageview);
                mComment1Star2ImageView = itemView.findViewById(R.id.comment1_star2_imageview);
                mComment1Star3ImageView = itemView.findViewById(R.id.comment1_star3_imageview);

                mComment2Layout = itemView.findViewById(R.id.comment2_layout);
                mComment2ContentTextView = itemView.findViewById(R.id.comment2_content_textview);
                mComment2NickTextView = itemView.findViewById(R.id.comment2_nick_textview);
                mComment2StarTextView = itemView.findViewById(R.id.comment2_star_count_textview);
                mComment2Star1ImageView = itemView.findViewById(R.id.comment2_star1_imageview);
                mComment2Star2ImageView = itemView.findViewById(R.id.comment2_star2_imageview);
                mComment2Star3ImageView = itemView.findViewById(R.id.comment2_star3_imageview);

                mComment3Layout = itemView.findViewById(R.id.comment3_layout);
                mComment3ContentTextView = itemView.findViewById(R.id.comment3_content_textview);
                mComment3NickTextView = itemView.findViewById(R.id.comment3_nick_textview);
                mComment3StarTextView = itemView.findViewById(R.id.comment3_star_count_textview);
                mComment3Star1ImageView = itemView.findViewById(R.id.comment3_star1_imageview);
                mComment3Star2ImageView = itemView.findViewById(R.id.comment3_star2_imageview);
                mComment3Star3ImageView = itemView.findViewById(R.id.comment3_star3_imageview);

                mCommentCountTextView = itemView.findViewById(R.id.more_comment_count_textview);
                mMoreLayout = itemView.findViewById(R.id.more_comment_layout);
                mMoreTextView = itemView.findViewById(R.id.more_textview);
                mEtcImageView = itemView.findViewById(R.id.etc_imageview);
            }
        }

        /**
         * Views of an award card from layout_award_content: a web-view block for video, an image
         * block for pictures and GIFs, the title comment, its three stars and the action areas.
         */
        public class AwardViewHolder extends RecyclerView.ViewHolder {

            public ImageView mBadgeHotImageView;
            public ViewGroup mScreenshotLayout;
            public WebView mContentWebView;
            public ImageView mVideoSymbolImageView;
            public ProgressView mWebViewProgressView;
            public RelativeLayout mWebViewContentLayout;

            public ImageView mContentImageView;
            public ProgressView mImageProgressView;
            public ImageView mGifPlaceholderImageView;
            public RelativeLayout mContentLayout;
            public TextView mTitleTextView;
            public TextView mNickNameTextView;
            public TextView mTimeTableTextView;
            public TextView mCommentCountTextView;
            public TextView mScoreCountTextView;

            public ImageView mStar1ImageView;
            public ImageView mStar2ImageView;
            public ImageView mStar3ImageView;
            public ViewGroup mScoreView;

            public ViewGroup mCommentView;
            public ViewGroup mDownloadLayout;
            public ViewGroup mSnsLayout;
            public ViewGroup mEtcLayout;

            public AwardViewHolder(View itemView) {
                super(itemView);

                mBadgeHotImageView = itemView.findViewById(R.id.badge_hot_imageview);
                mScreenshotLayout = itemView.findViewById(R.id.linearlayout1);
                mWebViewProgressView = itemView.findViewById(R.id.layout_award_content_web_progress_view);
                mWebViewContentLayout = itemView.findViewById(R.id.web_view_content_layout);
                mContentWebView = itemView.findViewById(R.id.content_web_view);
                mVideoSymbolImageView = itemView.findViewById(R.id.video_symbol_image_view);
                mImageProgressView = itemView.findViewById(R.id.layout_award_content_image_progress_view);
                mGifPlaceholderImageView = itemView.findViewById(R.id.gif_symbol_image_view);
                mContentLayout = itemView.findViewById(R.id.content_layout);
                mContentImageView = itemView.findViewById(R.id.content_imageview);
                mTitleTextView = itemView.findViewById(R.id.title_textview);
                mNickNameTextView = itemView.findViewById(R.id.nickname_textview);

                mStar1ImageView = itemView.findViewById(R.id.star1_imageview);
                mStar2ImageView = itemView.findViewById(R.id.star2_imageview);
                mStar3ImageView = itemView.findViewById(R.id.star3_imageview);

                mTimeTableTextView = itemView.findViewById(R.id.timetable_textview);
                mCommentView = itemView.findViewById(R.id.comment_layout);
                mCommentCountTextView = itemView.findViewById(R.id.comment_count_textview);
                mScoreView = itemView.findViewById(R.id.score_layout);
                mScoreCountTextView = itemView.findViewById(R.id.score_count_textview);
                mDownloadLayout = itemView.findViewById(R.id.down_layout);
                mSnsLayout = itemView.findViewById(R.id.sns_layout);
                mEtcLayout = itemView.findViewById(R.id.etc_layout);
            }
        }

    }

    /**
     * Builds a fragment for a mode and category with an empty user id and search word;
     * onCreateView reads these arguments back.
     */
    public static AwardListFragment newInstance(String type, int category) {
        AwardListFragment fragment = new AwardListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("category", category);
        args.putString("userId", "");
        args.putString("searchWord", "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the profile modes, which send the user id to the linked-content calls.
     */
    public static AwardListFragment newInstance(String type, int category, String userId) {
        AwardListFragment fragment = new AwardListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("category", category);
        args.putString("userId", userId);
        args.putString("searchWord", "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For search, which sends searchWord to getSearchList.
     */
    public static AwardListFragment newInstance(String type, int category, String userId, String searchWord) {
        AwardListFragment fragment = new AwardListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("category", category);
        args.putString("userId", userId);
        args.putString("searchWord", searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the date for later refreshes and paging, lets paging run again, then reloads from
     * offset 0.
     */
    public void ChangeDuringDate(Date date) {
        selectedDate = date;
        isLastPage = false;
        getPostList(0, category, date);
    }

    /**
     * Reads the arguments, wires the list, the ad adapter, pull-to-refresh and the last-season
     * button, then starts the first load. adapter is created before getPostList is called because
     * the load callbacks write into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_award_list, container, false);
        context = getContext();

        // selectedDate already holds the current date from its initializer or the date set by
        // ChangeDuringDate, so this only replaces a null.
        if(selectedDate == null) {
            selectedDate = new Date();
        }

        // Without arguments listType stays null.
        if(getArguments() != null) {
            listType = getArguments().getString("type");
            category = getArguments().getInt("category");
            profileUserId = getArguments().getString("userId");
            searchWord = getArguments().getString("searchWord");
        }

        // Read once here; the cards use this value until the view is created again.
        currentUser = AccountManager.getCurrentUser();

        emptyLayout = layout.findViewById(R.id.empty_relativelayout);
        // Hidden until a load finds no posts.
        emptyLayout.setVisibility(View.GONE);
        emptyText = layout.findViewById(R.id.empty_textview);

        recyclerView = layout.findViewById(R.id.lv_arena_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // scrollListener is attached first; the last-season button later replaces it.
        recyclerView.setOnScrollListener(scrollListener);
        adapter = new PostAdapter();
        // The ad adapter wraps adapter and is the adapter the RecyclerView renders.
        adAdapter = NativeAdFactory.getMoPubRecyclerAdapter(requireActivity(), adapter, "YOUR_MOPUB_AD_UNIT_ID");
        recyclerView.setAdapter(adAdapter);

        // AD 로딩
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Ads are requested only when the stored preference is true; it defaults to false.
        if (prefs.getBoolean("ADX_ALLOWED_ADVERTISEMENT_SEND_OUT_KEY", false)) {
            adAdapter.loadAds("YOUR_MOPUB_AD_UNIT_ID");
        }

        // Pull-to-refresh keeps the current period, lets paging run again and reloads from offset
        // 0.
        recyclerView.setRefreshListener(() -> ChangeDuringDate(selectedDate));

        lastSeasonButton = layout.findViewById(R.id.layout_award_list_last_season_button);
        lastSeasonButton.setOnClickListener(v -> {
            // The press loads the first history page: isLoading stays true until it arrives, and
            // the history listener requests the next pages only while isLoading is false.
            isLoading = true;
            // isLastPage is cleared because the current-season list set it when its last page came
            // back empty.
            isLastPage = false;
            // Row count at the press, also used to find the last post whose id is sent with the
            // first history page.
            previousItemCount = adapter.getItemCount();
            lastSeasonButton.setVisibility(View.GONE);
            recyclerView.setOnScrollListener(lastSeasonScrollListener);
            // The first history page is requested at offset 0 after the last post shown;
            // lastSeasonScrollListener then requests later pages at offsets counted from this
            // point.
            loadLinkedContent(0, adapter.get(previousItemCount - 1).getId());
        });

        // First page of the current mode, offset 0.
        getPostList(0, category, selectedDate);
        // Both flags are cleared after the first request is issued; its callback sets them again
        // when the page arrives.
        isLastPage = false;
        isLoading = false;

        return layout;
    }

    /**
     * Handles only RESULT_OK. requestCodeDetail with extras refreshes one post;
     * requestCodeContest, or requestCodeDetail without extras, reloads the list from 0; other
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == requestCodeDetail) {
                if(data != null && data.getExtras() != null) {
                    final String postId = data.getExtras().getString("postId");
                    // The position is the one the card sent to CommentActivity, read back from the
                    // result extras.
                    final int position = data.getExtras().getInt("position");

                    showProgressDialog(getContext());
                    ContentApi.getAwardInfo(postId, new ResponseCallback<Post>() {
                        @Override
                        public void onResponse(Post response) {
                            hideProgressDialog();
                            // Replaces the post in place and notifies the ad adapter the
                            // RecyclerView renders.
                            adapter.changeList(position, response);
                            adAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onException(int statusCode, Exception exception) {
                            hideProgressDialog();
                            switch(statusCode) {
                                case 404:
                                    showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                                    break;
                                case 500:
                                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                    });
                    // Returns so the single-post refresh is not followed by a full reload.
                    return;
                }
            } else if(requestCode != requestCodeContest) {
                return;
            }
            getPostList(0, category, selectedDate);
        }
    }

    /**
     * Fetches one 20-post page for the current mode from startPosition and appends it, or replaces
     * the list when startPosition is 0 and the answer arrives. Every branch sets isLastPage on an
     * empty page, clears isLoading, and shows or hides the empty layout with a mode-specific
     * message. A listType matching no branch makes no request.
     */
    public void getPostList(final int startPosition, int category, Date date) {
        // The period is sent as strings: a four-digit year, the month without zero padding, and
        // the week of the month as pattern "W" formats it, all in the default locale and time
        // zone.
        String selectedYear = new SimpleDateFormat("yyyy").format(date);
        String selectedMonth = new SimpleDateFormat("M").format(date);
        String selectedweek = new SimpleDateFormat("W").format(date);
        String lastModifyDate = null;

        // The id of the last post held is sent as lastModifyDate, even when startPosition is 0 and
        // the list is about to be replaced; only the award and contest endpoints receive it.
        if(adapter != null && adapter.getListSize() > 0) {
            lastModifyDate = adapter.get(adapter.getListSize()-1).getId();
        }

        if(listType.equals("award")) {
            // Category 3 is sent as 4 for the award list; only this parameter copy changes, not
            // the field.
            if(category == 3) {
                category = 4;
            }

            showProgressDialog(getContext());
            ContentApi.getAwardList(category, startPosition, selectedYear, selectedMonth, selectedweek, 20, lastModifyDate,  new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    // The list is cleared in the callback, not before the request, so the current
                    // rows stay visible until the new page replaces them.
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    // A page shorter than 20 does not end paging; only an empty page does, which
                    // takes one more request at the end of the list.
                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    // Checked after appending, so the empty layout shows only when the whole list
                    // is empty, not just this page.
                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_best));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;

                    switch(statusCode) {
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("contest")) {
            showProgressDialog(getContext());
            // The contest call uses the field this.category rather than the parameter, so category
            // 3 is not remapped here.
            ContentApi.getContestList(this.category, startPosition, 20, lastModifyDate, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_contest));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    switch(statusCode) {
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("profileAward")) {
            showProgressDialog(getContext());
            // Profile modes call the linked-content endpoint with the kind strings "award",
            // "compate" and "star", and without lastModifyDate.
            AccountManager.getLinkedContentList("award", profileUserId, startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_best));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    // 400 and 500 show the retry toast, and 404 reports that the user does not
                    // exist.
                    switch(statusCode) {
                        case 400:
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                        case 404:
                            showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("profileContest")) {
            showProgressDialog(getContext());
            AccountManager.getLinkedContentList("compate", profileUserId, startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_contest));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    switch(statusCode) {
                        case 400:
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                        case 404:
                            showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("profileStar")) {
            showProgressDialog(getContext());
            AccountManager.getLinkedContentList("star", profileUserId, startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_give_star));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    switch(statusCode) {
                        case 400:
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                        case 404:
                            showToast(getString(R.string.error_not_exist_user), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("search")) {
            showProgressDialog(getContext());
            // Search sends searchWord from the arguments; an empty result shows the
            // search-specific empty message.
            ContentApi.getSearchList(searchWord, startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_search_result));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    switch(statusCode) {
                        case 400:
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        } else if(listType.equals("scrap")) {
            showProgressDialog(getContext());
            // Scrap mode pages the viewer's scraps; after a scrap is removed, removeScrap reloads
            // them through loadScrapList rather than this method.
            ContentApi.getScrapList(startPosition, 20, new ResponseCallback<List<Post>>() {
                @Override
                public void onResponse(List<Post> response) {
                    hideProgressDialog();
                    if (startPosition == 0) {
                        adapter.setListInit();
                    }

                    adapter.setList(response);
                    adapter.notifyDataSetChanged();

                    if(response.size() == 0) {
                        isLastPage = true;
                    }

                    isLoading = false;

                    if (adapter.getListSize() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText(getString(R.string.empty_scrap));
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onException(int statusCode, Exception exception) {
                    hideProgressDialog();
                    isLoading = false;
                    switch(statusCode) {
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }
    }
}
