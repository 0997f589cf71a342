/*
 * Renders one attachment thumbnail in an ImageView or a WebView and forwards taps to a single
 * listener. setView hides both views, then chooses by content. A YouTube link or a video MIME type
 * gets HTML loaded into the WebView. Image MIME types, and paths with no MIME type, are loaded as
 * bitmaps through Glide. setRequestManager must be called before setView, because the posted image
 * load uses the RequestManager. imageLoadListener hides the ImageView when a load fails and shows
 * it again only for the path bound most recently.
 */
package com.selrilix.nameacademy.ui.thumnail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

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
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.HtmlMediaUtils;

/**
 * Silences the lint warning for the setJavaScriptEnabled call in setView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ThumbnailViewHolder
        extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;

    private static final String TAG = ThumbnailViewHolder.class.getSimpleName();

    @BindView(R.id.view_holder_thumbnail_content_image_view)
    ImageView contentImageView;
    @BindView(R.id.view_holder_thumbnail_content_web_view)
    WebView contentWebView;

    private RequestManager requestManager;
    private RequestOptions requestOptions;

    private View.OnClickListener clickListener;

    /**
     * Path of the image bound most recently, or null when the current item is not shown as an
     * image; onResourceReady compares Glide's model with it.
     */
    private String imageFilePath;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @OnClick({
            R.id.view_holder_thumbnail_cancel_image_view,
            R.id.view_holder_thumbnail_content_image_view,
            R.id.view_holder_thumbnail_content_web_view,
            R.id.view_holder_thumbnail_layout
    })
    void onClick(View view) {
        // All four bound ids, including the cancel icon, are forwarded the same way; in the
        // adapter, that tap removes the item.
        switch (view.getId()) {
            case R.id.view_holder_thumbnail_cancel_image_view:
            case R.id.view_holder_thumbnail_content_image_view:
            case R.id.view_holder_thumbnail_content_web_view:
            case R.id.view_holder_thumbnail_layout:
                if (null != clickListener) {
                    clickListener.onClick(view);
                }
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setView(String filePath) {
        // Resetting both views and imageFilePath first keeps a reused holder from showing the
        // previous item's content.
        contentImageView.setVisibility(View.GONE);
        contentWebView.setVisibility(View.GONE);
        imageFilePath = null;

        String html = null;

        String youtubeVideoId = HtmlMediaUtils.getYoutubeVideoId(filePath);
        if (youtubeVideoId != null) {
            contentWebView.setVisibility(View.VISIBLE);
            html = HtmlMediaUtils.getYoutubeThumbnailHtml(youtubeVideoId, "1.jpg");
        }

        // A null MIME type falls back to the image branch below, whatever the YouTube check found.
        // A non-null type outside both lists loads no image and no video.
        String mimeType = HtmlMediaUtils.getMimeType(filePath);
        if (mimeType != null) {
            switch (mimeType) {
                case "image/jpg":
                case "image/jpeg":
                case "image/png":
                case "image/bmp":
                case "image/gif":
                    contentImageView.setVisibility(View.VISIBLE);
                    imageFilePath = filePath;
                    requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    // Posting defers the Glide request to the view's message queue;
                    // imageLoadListener then handles the result.
                    contentImageView.post(() -> requestManager.asBitmap().load(filePath).apply(requestOptions).listener(imageLoadListener).into(contentImageView));
                    break;
                case "video/ogg":
                case "video/mp4":
                case "video/webm":
                    contentWebView.setVisibility(View.VISIBLE);
                    html = HtmlMediaUtils.getVideoThumbnailHtml(filePath, mimeType);
                    break;
            }
        } else {
            contentImageView.setVisibility(View.VISIBLE);
            imageFilePath = filePath;
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            contentImageView.post(() -> requestManager.asBitmap().load(filePath).apply(requestOptions).listener(imageLoadListener).into(contentImageView));
        }

        if (html != null) {
            WebSettings webSettings = contentWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load navigated URLs itself instead of
                    // passing them to another app.
                    return false;
                }
            });
            // Uses a software layer below API 19 and a hardware layer from API 19 on.
            contentWebView.setLayerType(Build.VERSION.SDK_INT < 19 ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
            // The lambda needs an effectively final copy, because html is reassigned above.
            String finalHtml = html;
            contentWebView.post(() -> contentWebView.loadData(finalHtml, "text/html", "utf-8"));
        }
    }

    private RequestListener<Bitmap> imageLoadListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            contentImageView.setVisibility(View.GONE);

            // Returning false lets Glide go on with its own failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // The model is the loaded path. A load that finishes for an older binding of this
            // reused holder does not match, so visibility stays as it is.
            if (model != null && model.equals(imageFilePath)) {
                contentImageView.setVisibility(View.VISIBLE);
            }

            // Returning false lets Glide put the bitmap into contentImageView.
            return false;
        }
    };
}
