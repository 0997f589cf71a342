/*
 * A dialog that takes a pasted GIF or video URL, previews it, and passes the URL to an
 * UploadCallback only once a preview is in place. The constructor inflates the layout, binds the
 * views through ButterKnife and reads MEDIA_TYPE_KEY from the params bundle; the later methods
 * branch on that mediaType. Every edit of the URL box reruns afterTextChanged. For video it loads
 * YouTube-embed or HTML5 video markup into the WebView, and for GIFs it loads the image through
 * Glide, with glideListener reporting the outcome. The shared resourceReady flag gates the confirm
 * button, and pause/resume pass lifecycle events on to the video WebView.
 */
package com.selrilix.nameacademy.ui.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.rey.material.widget.ProgressView;

/**
 * afterTextChanged turns on JavaScript for the embedded players, and this annotation silences the
 * lint warning about that call.
 */
@SuppressLint("SetJavaScriptEnabled")
public class GifVideoUploadDialog extends Dialog {
    private static final String TAG = "GifVideoUploadDialog";

    @BindView(R.id.dialog_gif_video_upload_title_text_view)
    TextView titleTextView;

    @BindView(R.id.dialog_gif_video_upload_content_progress_view)
    ProgressView progressView;

    @BindView(R.id.dialog_gif_video_upload_content_image_view)
    ImageView contentImageView;

    @BindView(R.id.dialog_gif_video_upload_content_web_view)
    WebView contentWebView;

    @BindView(R.id.dialog_gif_video_upload_url_edit_text)
    EditText urlEditText;

    /**
     * Latest text of the URL box, updated on every edit; this is the value onUpload receives on
     * confirm.
     */
    private String url;
    private String mediaType;

    /**
     * Set when the current URL produced playable markup (video) or a decoded GIF (Glide); confirm
     * refuses to upload while it is false.
     */
    private boolean resourceReady = false;

    /**
     * Created only in MEDIA_GIF mode; the GIF branch of afterTextChanged depends on it.
     */
    private RequestManager requestManager;
    private RequestOptions requestOptions;

    private UploadCallback uploadListener;

    /**
     * The content view is set here, before ButterKnife.bind, because the binding looks up views in
     * the dialog's window; requestWindowFeature must come before setContentView.
     */
    public GifVideoUploadDialog(Context context, Bundle params) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gif_video_upload);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dismiss();
        }

        ButterKnife.bind(this);

        mediaType = params.getString("MEDIA_TYPE_KEY");
        // A missing type returns before any media-specific setup; a type other than the two listed
        // also leaves the title as laid out.
        if (mediaType == null) return;

        switch (mediaType) {
            case "MEDIA_GIF":
                titleTextView.setText("\uc6c0\uc9e4 \uc62c\ub9ac\uae30");
                requestManager = Glide.with(context);
                break;
            case "MEDIA_VIDEO":
                titleTextView.setText("\ub3d9\uc601\uc0c1 \uc62c\ub9ac\uae30");
                break;
        }
    }

    /**
     * This callback and the next are empty; they exist because the generated binding forwards all
     * three TextWatcher callbacks to the dialog.
     */
    @OnTextChanged(
            value = R.id.dialog_gif_video_upload_url_edit_text,
            callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED
    )
    void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @OnTextChanged(
            value = R.id.dialog_gif_video_upload_url_edit_text,
            callback = OnTextChanged.Callback.TEXT_CHANGED
    )
    void onTextChanged(CharSequence s, int start, int before, int count) { }

    @OnTextChanged(
            value = R.id.dialog_gif_video_upload_url_edit_text,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    void afterTextChanged(Editable s) {
        // Each edit starts over from the full current text, so a partially typed URL is also tried
        // and usually yields no preview.
        url = s.toString();

        switch (mediaType) {
            case "MEDIA_VIDEO":
                // Holds whichever markup is chosen. If both the YouTube check and a video MIME
                // type match, the MIME branch runs second and its markup wins.
                String youtubeHtmlBody = null;
                String youtubeVideoId = HtmlMediaUtils.getYoutubeVideoId(url);
                if (youtubeVideoId != null) {
                    contentWebView.setVisibility(View.VISIBLE);
                    youtubeHtmlBody = HtmlMediaUtils.getYoutubeVideoHtml(youtubeVideoId);
                }

                String mimeType = HtmlMediaUtils.getMimeType(url);
                if (mimeType != null) {
                    // The spinner starts for any recognised MIME type, but only the three video
                    // types listed produce markup; any other type leaves the body null, and the
                    // else branch below stops the spinner.
                    progressView.setVisibility(View.VISIBLE);
                    progressView.start();
                    switch (mimeType) {
                        case "video/mp4":
                        case "video/webm":
                        case "video/ogg":
                            contentWebView.setVisibility(View.VISIBLE);
                            youtubeHtmlBody = HtmlMediaUtils.getVideoHtml(url, mimeType);
                            break;
                    }
                }

                // As soon as markup exists the URL counts as ready, without waiting for
                // onPageFinished.
                if (youtubeHtmlBody != null) {
                    WebSettings webSettings = contentWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                    // Returning false lets the WebView follow navigations itself; onPageFinished
                    // is what ends the spinner for video.
                    contentWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            progressView.stop();
                        }
                    });
                    // Below API 19 the WebView renders in a software layer, and from API 19 up in
                    // a hardware layer.
                    contentWebView.setLayerType(Build.VERSION.SDK_INT < 19 ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
                    // Copied into a local because youtubeHtmlBody is reassigned above and so
                    // cannot be captured by the lambda, which needs an effectively final value.
                    String html = youtubeHtmlBody;
                    // Posted to the view's queue, so the load runs after the current text-change
                    // callback returns.
                    contentWebView.post(() -> {
                        contentWebView.loadData(html, "text/html", "utf-8");
                    });
                    resourceReady = true;
                } else {
                    // With no usable markup, confirm is blocked and any running spinner stops.
                    resourceReady = false;
                    progressView.stop();
                }
                break;
            case "MEDIA_GIF":
                progressView.setVisibility(View.VISIBLE);
                contentImageView.setVisibility(View.VISIBLE);
                progressView.start();
                // For GIFs, resourceReady is cleared here and set true only by glideListener,
                // so confirm waits for Glide's result.
                resourceReady = false;
                // AUTOMATIC lets Glide choose the disk caching for each source, so retyping a URL
                // can reuse a GIF already fetched.
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                // Posted so the request starts after the ImageView is laid out; each edit loads
                // into the same view, and Glide replaces that view's previous request.
                contentImageView.post(() -> {
                    requestManager.asGif()
                            .load(url)
                            .apply(requestOptions)
                            .listener(glideListener)
                            .into(contentImageView);
                });
                break;
        }
    }

    /**
     * Both callbacks return false, so Glide still does its default target handling (drawing the
     * GIF on success) after the flag and spinner are updated.
     */
    private RequestListener<GifDrawable> glideListener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            resourceReady = false;
            progressView.stop();
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            resourceReady = true;
            progressView.stop();
            return false;
        }
    };

    @OnClick({
            R.id.dialog_gif_video_upload_cancel_button,
            R.id.dialog_gif_video_upload_confirm_button,
    })
    void onClick(View view) {
        // Cancel pauses the WebView, stopping playback, and then cancels the dialog. Confirm
        // uploads only when resourceReady is true and a listener is set; otherwise it shows a
        // fixed toast and keeps the dialog open.
        switch (view.getId()) {
            case R.id.dialog_gif_video_upload_cancel_button:
                contentWebView.onPause();
                cancel();
                break;
            case R.id.dialog_gif_video_upload_confirm_button:
                if (resourceReady && uploadListener != null) {
                    // Playback is paused before the dialog goes away, then the current url text is
                    // handed to the listener.
                    contentWebView.onPause();
                    uploadListener.onUpload(url);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "URL\uc744 \ud655\uc778\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs when the dialog is first shown: a transparent background so only the layout's own shape
     * shows, full width, content height, and a dim behind the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.7f; // dim 정도 조절
            window.setAttributes(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // Only video mode pauses the WebView before the default back handling cancels the dialog.
        switch (mediaType) {
            case "MEDIA_VIDEO":
                contentWebView.onPause();
                break;
        }
        super.onBackPressed();
    }

    /**
     * Passes a pause on to the WebView in video mode only; every other type returns at once.
     */
    public void pause() {
        switch (mediaType) {
            case "MEDIA_VIDEO":
                break;
            default:
                return;
        }

        if (contentWebView != null) {
            contentWebView.onPause();
        }
    }

    /**
     * Mirrors pause: only video mode resumes the WebView.
     */
    public void resume() {
        switch (mediaType) {
            case "MEDIA_VIDEO":
                break;
            default:
                return;
        }
        if (contentWebView != null) {
            contentWebView.onResume();
        }
    }

    /**
     * Must be set before the user confirms, or confirm shows the error toast instead of uploading.
     */
    public void setGifVideoUploadListener(UploadCallback uploadListener) {
        this.uploadListener = uploadListener;
    }
}
