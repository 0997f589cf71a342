/*
 * Shows one post on the lock screen: its image, animated GIF, video or YouTube clip, its top title
 * and author, a list of rated titles and an optional banner ad. setData picks the display path
 * from the post's media link. It loads bitmaps and GIFs through the Glide manager given by
 * setGlideRequestManager, or feeds HTML to the WebView, then fills TitleAdapter with the post's
 * comments. For members, a rating change on a row is sent to ContentApi, answered with the updated
 * comment, and passed up through the adapter to the listener set by setOnRatingBarChangeListener.
 * Guests only trigger the guest callback.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.PostSummary;
import com.selrilix.nameacademy.model.UserStats;
import com.selrilix.nameacademy.ui.category.OnGuestListener;
import com.mopub.mobileads.MoPubView;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static com.selrilix.nameacademy.util.DensityUtil.convertDpToPx;
import static com.selrilix.nameacademy.util.ImageFileUtils.saveBitmaptoAlbumDir;
import static com.selrilix.nameacademy.util.HtmlMediaUtils.getMimeType;
import static com.selrilix.nameacademy.util.HtmlMediaUtils.getVideoHtml;
import static com.selrilix.nameacademy.util.HtmlMediaUtils.getYoutubeVideoHtml;
import static com.selrilix.nameacademy.util.HtmlMediaUtils.getYoutubeVideoId;
import static com.selrilix.nameacademy.util.ColorUtils.drawRoundBackground;

public final class LockScreenContentView extends FrameLayout {
    private static final String TAG = "LockScreenContentView";
    /**
     * Media link of the current post; the download button and every load in setData read it.
     */
    private String postImage;
    /**
     * False while the still frame is shown and true while the animated GIF plays; each tap on
     * borderView flips it.
     */
    private boolean showingGif;
    private PostSummary post;
    /**
     * Receives only download-button clicks that pass the media checks in onClick, not clicks on
     * the whole view.
     */
    private View.OnClickListener clickListener;
    private RequestOptions requestOptions;

    @BindView(R.id.view_lock_screen_content_title_text_view)
    TextView titleTextView;
    @BindView(R.id.view_lock_screen_content_author_text_view)
    TextView authorTextView;
    @BindView(R.id.view_lock_screen_content_border_view)
    View borderView;
    @BindView(R.id.view_lock_screen_content_progress_view)
    ProgressView progressView;
    @BindView(R.id.view_lock_screen_content_image_view)
    ImageView contentImageView;
    @BindView(R.id.view_lock_screen_content_web_view)
    WebView contentWebView;
    @BindView(R.id.view_lock_screen_gif_symbol_image_view)
    ImageView gifSymbolImageView;
    @BindView(R.id.view_lock_screen_content_banner_advertisement_layout)
    FrameLayout advertisementLayout;
    @BindView(R.id.view_lock_screen_title_recycler_view)
    RecyclerView titleRecyclerView;
    private RequestManager glideRequestManager;
    private TitleAdapter titleAdapter;
    private OnGuestListener guestPerformedListener;
    /**
     * A non-null value marks the user as a member: the adapter sends votes only then, and
     * otherwise takes the guest path.
     */
    private UserStats guestListener;
    private RatingChangeListener ratingListener;
    /**
     * Stops the spinner once a bitmap load ends either way; returning false lets Glide still put
     * the result or error into the target.
     */
    private RequestListener<Bitmap> glideListener = new RequestListener<Bitmap>() {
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
    };

    /**
     * Inflates the layout into this frame, binds its views, and sets up the title list as a
     * vertical list with dividers. The spinner starts here; the Glide listener, the WebView's
     * page-finished callback or an unsupported media type stop it.
     */
    public LockScreenContentView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_lock_screen_content, this, true);
        ButterKnife.bind(this, view);
        titleAdapter = new TitleAdapter();
        // The lambda reads ratingListener only when a vote returns, so the listener may be set
        // after construction.
        titleAdapter.setRatingListener((index, comment) -> {
            if (ratingListener != null)
                ratingListener.onRatingChanged(index, comment);
        });
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        titleRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        titleRecyclerView.setAdapter(titleAdapter);

        showingGif = false;

        drawRoundBackground(borderView, R.color.colorFFFFFF, 5, convertDpToPx(borderView.getContext(), 1.0), R.color.colorFFFFFF);
        progressView.start();
    }

    /**
     * Gives the banner slot a 50dp height and shows it before adding the ad view. The cast
     * requires the slot's layout params to be ConstraintLayout params.
     */
    public void addAdvertisement(MoPubView mopubView) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) advertisementLayout.getLayoutParams();
        params.height = convertDpToPx(advertisementLayout.getContext(), 50.0);
        advertisementLayout.setLayoutParams(params);
        advertisementLayout.setVisibility(VISIBLE);
        advertisementLayout.addView(mopubView);
    }

    /**
     * Collapses the slot to zero height and GONE so it takes no space in the layout.
     */
    public void hideAdvertisement() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) advertisementLayout.getLayoutParams();
        params.height = 0;
        advertisementLayout.setLayoutParams(params);
        advertisementLayout.setVisibility(GONE);
    }


    @OnClick(R.id.view_lock_screen_download_image_view)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_lock_screen_download_image_view:
                String youtubeVideoId = getYoutubeVideoId(postImage);
                if (youtubeVideoId != null) {
                    Toast.makeText(getContext(), "유뷰브 영상은 다운로드를 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mimeType = getMimeType(postImage);
                if (mimeType != null) {
                    switch (mimeType) {
                        case "image/gif":
                        case "video/mp4":
                        case "video/webm":
                        case "video/ogg":
                            Toast.makeText(getContext(), "동영상 및 비디오는 다운로드를 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                            return;
                    }
                }
                if (clickListener != null)
                    clickListener.onClick(v);
                break;
        }
    }

    public void saveImage() {
        Bitmap bitmap = Bitmap.createBitmap(contentImageView.getWidth(), contentImageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentImageView.draw(canvas);

        String filePath = saveBitmaptoAlbumDir(getContext(), bitmap, UUID.randomUUID().toString() + ".jpg");
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    /**
     * Picks the display from the media link. A YouTube id yields embed HTML, and jpeg, jpg, png
     * and bmp load as a bitmap. A gif loads a still frame with a tap toggle, and mp4, webm and ogg
     * yield video HTML. Other known types only stop the spinner, and a link with no mime type is
     * treated like a GIF. Any HTML produced is then loaded into the WebView. glideRequestManager
     * must be set before the posted loads run.
     */
    public void setData(PostSummary post) {
        this.post = post;
        this.postImage = post.getPostImage();
        String html = null;

        String youtubeVideoId = getYoutubeVideoId(postImage);
        if (youtubeVideoId != null) {
            contentWebView.setVisibility(VISIBLE);
            html = getYoutubeVideoHtml(youtubeVideoId);
        }

        String mimeType = getMimeType(postImage);
        if (mimeType != null) {
            switch (mimeType) {
                case "image/jpeg":
                case "image/jpg":
                case "image/png":
                case "image/bmp": {
                    contentImageView.setVisibility(VISIBLE);
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    // post() queues the load on the view's UI-thread queue instead of starting it
                    // inside setData.
                    contentImageView.post(() -> glideRequestManager.asBitmap().load(postImage).apply(requestOptions).listener(glideListener).into(contentImageView));
                    break;
                }
                case "image/gif": {
                    contentImageView.setVisibility(VISIBLE);
                    requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    contentImageView.post(() -> glideRequestManager.asBitmap().load(postImage).apply(requestOptions).listener(glideListener).into(contentImageView));
                    gifSymbolImageView.setVisibility(VISIBLE);
                    // Tapping toggles between the still frame and the animated GIF
                    borderView.setOnClickListener(v -> {
                        requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        // Trace: showingGif starts false, so the first tap hides the GIF badge and
                        // loads the animated GIF. The second tap shows the badge and reloads the
                        // still bitmap, and the flag flips after each tap.
                        if (showingGif) {
                            gifSymbolImageView.setVisibility(VISIBLE);
                            contentImageView.post(() -> glideRequestManager.asBitmap().load(postImage).apply(requestOptions).listener(glideListener).into(contentImageView));
                        } else {
                            gifSymbolImageView.setVisibility(GONE);
                            contentImageView.post(() -> glideRequestManager.asGif().load(postImage).apply(requestOptions).into(contentImageView));
                        }
                        showingGif = !showingGif;
                    });
                    break;
                }
                case "video/mp4":
                case "video/webm":
                case "video/ogg": {
                    contentWebView.setVisibility(VISIBLE);
                    html = getVideoHtml(postImage, mimeType);
                    break;
                }
                default:
                    // Known but unsupported type: only the spinner stops, and no content view is
                    // made visible.
                    progressView.stop();
            }
        } else {
            // No mime type could be derived, so the link is shown as a still frame with the same
            // tap-to-animate toggle as the image/gif case.
            progressView.start();
            contentImageView.setVisibility(VISIBLE);
            requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            contentImageView.post(() -> glideRequestManager.asBitmap().load(postImage).apply(requestOptions).listener(glideListener).into(contentImageView));
            gifSymbolImageView.setVisibility(VISIBLE);
            borderView.setOnClickListener(v -> {
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                if (showingGif) {
                    gifSymbolImageView.setVisibility(VISIBLE);
                    contentImageView.post(() -> glideRequestManager.asBitmap().load(postImage).apply(requestOptions).listener(glideListener).into(contentImageView));
                } else {
                    gifSymbolImageView.setVisibility(GONE);
                    contentImageView.post(() -> glideRequestManager.asGif().load(postImage).apply(requestOptions).into(contentImageView));
                }
                showingGif = !showingGif;
            });
        }
        if (html != null) {
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressView.stop();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load navigated URLs itself instead of
                    // handing them to another app.
                    return false;
                }
            });

            // Uses software layers below API 19 and hardware layers from 19 up.
            contentWebView.setLayerType(Build.VERSION.SDK_INT < 19 ? WebView.LAYER_TYPE_SOFTWARE : WebView.LAYER_TYPE_HARDWARE, null);

            String finalHtml = html;
            // finalHtml exists because the lambda needs an effectively final copy of html; posting
            // defers loadData to the view's queue.
            contentWebView.post(() -> contentWebView.loadData(finalHtml, "text/html", "utf-8"));
        }

        // Reads the post's "comments" JSON array; each element must be an object to become a
        // Comment.
        JsonArray commentArray = post.get("comments").getAsJsonArray();
        List<Comment> comments = new ArrayList<>();
        for (JsonElement jsonElement : commentArray) {
            comments.add(new Comment(jsonElement.getAsJsonObject()));
        }
        // addAll appends, so titles from an earlier setData call stay in the list.
        titleAdapter.addAll(comments);


        drawRoundBackground(advertisementLayout, R.color.colorFFFFFF, 5, convertDpToPx(advertisementLayout.getContext(), 1.0), R.color.colorFFFFFF);
        // The header shows the first comment, so the array must hold at least one; with none,
        // get(0) throws IndexOutOfBoundsException.
        titleTextView.setText(comments.get(0).getCommentContent());
        authorTextView.setText(String.format(Locale.getDefault(), "제목학원 수강생 '%s'", comments.get(0).getCommentUserNick()));
    }


    public void setGlideRequestManager(RequestManager glideRequestManager) {
        this.glideRequestManager = glideRequestManager;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * guestListener decides member or guest in the adapter; guestPerformedListener is told when a
     * guest tries to rate.
     */
    public void setOnGuestPerformedListener(UserStats guestListener, OnGuestListener guestPerformedListener) {
        this.guestListener = guestListener;
        this.guestPerformedListener = guestPerformedListener;
    }

    public void setOnRatingBarChangeListener(RatingChangeListener ratingBarChangeListener) {
        this.ratingListener = ratingBarChangeListener;
    }

    /**
     * Holds the post's comments as rows of title, total score and vote count, and turns user
     * rating changes into vote requests.
     */
    public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {
        private List<Comment> comments;
        private RatingChangeListener ratingListener;

        class TitleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.view_holder_title_rating_bar)
            RatingBar titleRatingBar;
            @BindDrawable(R.drawable.ic_lock_star_off)
            Drawable starDrawable;
            @BindView(R.id.view_holder_lock_screen_title_text_view)
            TextView titleTextView;
            @BindView(R.id.view_holder_lock_screen_title_total_score_text_view)
            TextView titleTotalScoreTextView;
            /**
             * Set by onCreateViewHolder and called only for user-made changes.
             */
            RatingBar.OnRatingBarChangeListener ratingBarListener;
            int position;


            private TitleViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Sizes the rating bar to the off-star drawable's minimum height so the bar is as
                // tall as one star.
                int height = starDrawable.getMinimumHeight();
                RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) titleRatingBar.getLayoutParams();
                indicatorLayoutParams.height = height;
                titleRatingBar.setLayoutParams(indicatorLayoutParams);
                titleRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    // The fromUser check matters. setRating in onBindViewHolder and in the error
                    // paths also fires this callback, and without the check those calls would send
                    // votes.
                    if (fromUser)
                        if (ratingBarListener != null)
                            ratingBarListener.onRatingChanged(ratingBar, rating, true);
                });
            }

            void setRatingBarListener(RatingBar.OnRatingBarChangeListener listener) {
                ratingBarListener = listener;
            }
        }

        private TitleAdapter() {
            comments = new ArrayList<>();
        }

        private void setRatingListener(RatingChangeListener listener) {
            this.ratingListener = listener;
        }

        /**
         * Appends without clearing, then redraws every row.
         */
        public void addAll(List<Comment> comment) {
            comments.addAll(comment);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        @Override
        public void onBindViewHolder(TitleViewHolder holder, int position) {
            holder.titleTextView.setText(comments.get(position).getCommentContent());
            // The score column shows getCommentStar as a whole number, while the bar shows
            // getVoteCnt.
            holder.titleTotalScoreTextView.setText(String.format(Locale.getDefault(), "%d", comments.get(position).getCommentStar()));
            holder.titleRatingBar.setRating(comments.get(position).getVoteCnt());
            holder.position = holder.getAdapterPosition();
        }

        @Override
        public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_holder_lock_screen_title, parent, false);
            TitleViewHolder holder = new TitleViewHolder(view);
            // The position is read when the user rates, not when the row was bound. The cast of
            // rating truncates, so 3.5 stars sends 3.
            holder.setRatingBarListener((ratingBar, rating, fromUser) -> {
                int position = holder.getAdapterPosition();
                if (guestListener != null) {//회원들만
                    // Members send the vote together with the row's post and comment ids.
                    ContentApi.sendToVoting(getContext(), comments.get(position).getPostId(), comments.get(position).getCommentID(), (int) rating, new ResponseCallback<Comment>() {
                        @Override
                        public void onResponse(Comment comment) {
                            if (ratingListener != null)
                                ratingListener.onRatingChanged(position, comment);
                            comments.remove(position);
                            comments.add(position, comment);
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onException(int errorCode, Exception e) {
                            // 404 and 500 only show a toast, and 410 also resets the bar to the
                            // stored vote count. Other codes are ignored, leaving the bar where
                            // the user set it.
                            switch (errorCode) {
                                case 404:
                                    Toast.makeText(getContext(), getContext().getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT).show();
                                    break;
                                case 410:
                                    holder.titleRatingBar.setRating(comments.get(position).getVoteCnt());
                                    Toast.makeText(getContext(), getContext().getString(R.string.score_update_error_toast), Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    Toast.makeText(getContext(), getContext().getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    return;
                            }
                        }
                    });
                } else { //비회원
                    // Guests cannot vote: the guest callback fires and the bar snaps back to the
                    // stored count.
                    if (guestPerformedListener != null)
                        guestPerformedListener.onGuestPerformed();
                    holder.titleRatingBar.setRating(comments.get(position).getVoteCnt());
                }
            });

            return holder;
        }
    }
}
