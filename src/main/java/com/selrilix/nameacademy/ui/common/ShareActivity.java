/*
 * Captures a laid-out content view as a JPEG and either saves it to the photo album or hands it to
 * a share chooser; it can also share plain text or a media URL instead. onCreate reads a content
 * object (Post, Opening, FeedItem or PostSummary) and a type string from the intent extras,
 * collects image URLs, and picks which of two layouts and image views to show. With exactly one
 * URL, YouTube and GIF/video URLs go out as text. Otherwise Glide loads the image, and once layout
 * settles the storage permission is checked before dispatchShareType captures the scroll view's
 * child. onRequestPermissionsResult handles the permission answer, using a denied flag kept in
 * CommonUtils.
 */
package com.selrilix.nameacademy.ui.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.model.FeedItem;
import com.selrilix.nameacademy.model.Post;
import com.selrilix.nameacademy.model.Opening;
import com.selrilix.nameacademy.model.PostSummary;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.ImageFileUtils;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 이미지 공유를 위한 컨텐츠뷰를 담은 액티비티
 */

public class ShareActivity extends BaseActivity {
    private static final String LOG_TAG = ShareActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE = 122;

    private Post post;
    /**
     * First comment of a Post, when it has any; its text and the author nickname become the
     * caption above the image.
     */
    private Comment comment;
    private FeedItem article;
    /**
     * One of "type_download_no_title", "type_downlaod_title", "type_share_content" or
     * "type_share_text_content". It is read in onCreate and used again by dispatchShareType and
     * the Glide callback.
     */
    private String shareType;
    private Opening photoPost;
    private PostSummary photoItem;

    @BindView(R.id.capture) ScrollView mViewGroup;
    @BindView(R.id.relativelayout1) ViewGroup mTitleLayout;
    @BindView(R.id.relativelayout2) ViewGroup mNoTitleLayout;
    @BindView(R.id.title_textview) TextView mTitleTextView;
    @BindView(R.id.share_textview) TextView mShareTextView;
    /**
     * Chosen in onCreate from content_imageview or content_imageview2 according to shareType; it
     * stays null for other types, which ends the activity before any load.
     */
    private ImageView contentImage;

    // 스크롤뷰 자식 캡쳐후 비트맵으로 출력후 반환
    private Bitmap captureView(ScrollView v) {
        // The bitmap takes the child's current laid-out size, so this works only after layout;
        // Bitmap.createBitmap throws if either size is zero. At 4 bytes per ARGB_8888 pixel, a
        // 1080 x 3000 child needs about 13 MB.
        Bitmap b = Bitmap.createBitmap(v.getChildAt(0).getWidth(), v.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draws the whole child at full size, including parts scrolled out of view, not only the
        // visible viewport.
        v.getChildAt(0).draw(c);
        return b;
    }

    // Bitmap을 내부 저장소 images 디렉토리에 jpg로 저장후 경로 반환
    private String saveBitmapToCache(Bitmap b) {

        // Files go in app-private storage under files/images, which FileProvider must be
        // configured to expose for shareImage's content URI to be built.
        File cachePath = new File(this.getFilesDir(), "images");
        boolean flag = true;

        // 디렉토리가 없을 경우 생성.
        if (!cachePath.exists()) {
            flag = cachePath.mkdirs();
        }

        // 디렉토리 생성에 성공하거나 해당 디렉토리가 있는 경우 캐시 파일 생성
        if (flag) {
            try {
                // The same file name is reused, so each share overwrites the previous capture.
                FileOutputStream out = new FileOutputStream(cachePath + "/share_content.jpg");
                // Quality 100 is the highest JPEG setting.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out); // 캐쉬 이미지 생성
                out.close();
            } catch (FileNotFoundException e) {
                Log.e("FileNotFoundException", e.getMessage());
            } catch (IOException e) {
                Log.e("IOException", e.getMessage());
            }
        }

        // The path is returned whether or not the write succeeded; failures are only logged.
        return cachePath + "/share_content.jpg";
    }

    // 텍스트 공유
    private void shareText(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share to"));
        // Ends this screen right after launching the chooser.
        finish();
    }

    // 공유 타입에 따라 앨범 저장 또는 이미지 공유
    private void dispatchShareType() {
        // Called from the layout listener and the permission result, by which point the image is
        // drawn and the storage permission is granted or not needed.
        switch (shareType) {
            case "type_download_no_title":
                // Saves under a random UUID name so repeated downloads do not overwrite each
                // other; ImageFileUtils returns the saved path.
                String downloadPath = ImageFileUtils.saveBitmaptoAlbumDir(this, captureView(mViewGroup), UUID.randomUUID().toString()+".jpg");
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // gallery apps.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + downloadPath));
                sendBroadcast(mediaScanIntent);
                finish();
                break;
            // Same save-and-scan steps as the no-title case; the two differ only in which layout
            // onCreate hid before the capture.
            case "type_downlaod_title":
                String path = ImageFileUtils.saveBitmaptoAlbumDir(this, captureView(mViewGroup), UUID.randomUUID().toString()+".jpg");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                finish();
                break;
            case "type_share_content":
                // shareImage finishes the activity itself.
                shareImage();
                break;
            default:
                break;
        }
    }


    // 이미지 공유 (1.캡쳐생성 스크롤뷰의 자식뷰를 캡쳐함. 2.캡쳐된 비트맵을 캐시파일로 생성 3. 이미지 공유)
    private void shareImage() {
        // Capture, write the cache file, then turn it into a content URI whose authority is the
        // package name plus ".fileprovider", which must match a provider declared for the app.
        String tempfilePath = saveBitmapToCache(captureView(mViewGroup));
        File savedFile = new File(tempfilePath);
        Uri shareUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", savedFile);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The receiving app reads the image through this content URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(shareIntent, "Share to"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Without extras there is no content or type, so the screen closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        Object object = null;
        List<String> urls = new ArrayList<>();
        try {
            // The class of this extra decides which branch below runs; a missing or unlisted
            // object leaves urls empty.
            object = getIntent().getExtras().get("content");
        } catch (NullPointerException e) {
            showToast(getString(R.string.error_and_retry_toast), 0);
            finish();
        }
        // 컨텐츠 타입별 객체변환 및 이미지 URL 수집
        if (object instanceof Post) {
            post= (Post) object;
            // Both the count and the list size must be positive before index 0 of the JSON comment
            // array is read.
            if (post.getPostCommentCount() > 0 && post.getComments().size() > 0) {
                comment = new Comment(post.getComments().get(0).getAsJsonObject());
            }
            String imgUrl = post.getPostImageUrl();
            urls.add(imgUrl);
        } else if (object instanceof Opening) {
            photoPost = (Opening) object;
            String postImageUrl = photoPost.getPostImage();
            urls.add(postImageUrl);
        } else if (object instanceof FeedItem) {
            article = (FeedItem) object;
            // Index of the tapped image, or -1 when the caller passed none.
            int clickedPosition = getIntent().getExtras().getInt("position", -1);
            String[] strings;
            try {
                // The image URL field is an array-like string, and splitting on "," and [" and "]
                // leaves the bare URLs. For ["a","b"] the pieces are "", "a" and "b", and the
                // empty one is dropped by the check below. A bare [] contains none of the
                // delimiters and is dropped by the "[]" test. An exception leaves urls with
                // whatever was already added.
                strings = article.getImageUrl().split("\",\"|\\[\"|\"\\]");
                for (String item : strings) {
                    if (!TextUtils.isEmpty(item.trim()) && !"[]".equals(item.trim())) {
                        urls.add(item);
                    }
                }
            } catch (Exception e) {
            }
            // With a position, only that URL is kept: urls [a, b] with position 1 becomes [b].
            if (clickedPosition != -1) {
                String clickedImageUrl = urls.get(clickedPosition);
                urls.clear();
                urls.add(clickedImageUrl);
            }
        } else if (object instanceof PostSummary) {
            photoItem = (PostSummary) object;
            String postImageUrl = photoItem.getPostImage();
            urls.add(postImageUrl);
        }

        // shareType can be null; then no layout is chosen, contentImage stays null and the
        // activity finishes further down.
        shareType = getIntent().getExtras().getString("type");
        if (shareType != null) {
            switch (shareType) {
                case "type_download_no_title":
                    // No-title types hide relativelayout1 and draw into content_imageview2; titled
                    // types hide relativelayout2 and use content_imageview.
                    mTitleLayout.setVisibility(View.GONE);
                    contentImage = findViewById(R.id.content_imageview2);
                    break;
                case "type_downlaod_title":
                    mNoTitleLayout.setVisibility(View.GONE);
                    contentImage = findViewById(R.id.content_imageview);
                    break;
                case "type_share_content":
                    // Post and PostSummary use the titled layout; Opening and FeedItem use the
                    // no-title one with both caption views hidden.
                    if (object instanceof Post || object instanceof PostSummary) {
                        mNoTitleLayout.setVisibility(View.GONE);
                        contentImage = findViewById(R.id.content_imageview);
                    } else if (object instanceof Opening || object instanceof FeedItem) {
                        mTitleLayout.setVisibility(View.GONE);
                        contentImage = findViewById(R.id.content_imageview2);
                        mTitleTextView.setVisibility(View.GONE);
                        mShareTextView.setVisibility(View.GONE);
                    }
                    break;
                case "type_share_text_content":
                    if (object instanceof FeedItem) {
                        // shareText finishes the activity, but onCreate keeps running, so a
                        // FeedItem with exactly one URL still reaches the checks below.
                        shareText(article.getContent());
                    }
                    break;
                default:
                    break;
            }
        }

        // Only a single URL is captured or shared; zero or several end in the else branch.
        if (urls.size() == 1) {
            // A URL from which HtmlMediaUtils extracts a YouTube video id is shared as a text link
            // instead of a capture.
            String imgUrlYoutube = HtmlMediaUtils.getYoutubeVideoId(urls.get(0));
            if (imgUrlYoutube != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, urls.get(0));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share to"));
                finish();
            }
            String mimeType = HtmlMediaUtils.getMimeType(urls.get(0));
            if (mimeType != null) {
                // GIF and the three video types are likewise shared as the URL text.
                switch (mimeType) {
                    case "image/gif":
                    case "video/mp4":
                    case "video/webm":
                    case "video/ogg":
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, urls.get(0));
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, "Share to"));
                        finish();
                        break;
                }
            }
            // Repeats both tests so no image load starts once a text chooser has been launched.
            if (imgUrlYoutube != null ||
                    (mimeType != null) && (mimeType.equals("image/gif") || mimeType.equals("video/mp4") || mimeType.equals("video/webm") || mimeType.equals("video/ogg"))) {
                return;
            }

            if (contentImage == null) {
                finish();
                return;
            }

            // Glide loads the single URL into contentImage, and the listener fills the captions
            // and schedules the capture. A failed load returns false, so Glide handles it and no
            // share happens.
            Glide.with(this).load(urls.get(0)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Every type except "type_download_no_title" shows the post comment as the
                    // caption when one exists; that type hides the share line instead.
                    if (!shareType.equals("type_download_no_title")) {
                        contentImage.setImageDrawable(resource.getCurrent());
                        if (comment != null) {
                            mTitleTextView.setText(comment.getCommentContent());
                            mShareTextView.setText(String.format("제목학원 수강생 '%s'", comment.getCommentUserNick()));
                        }
                    } else {
                        contentImage.setImageDrawable(resource.getCurrent());
                        mShareTextView.setVisibility(View.GONE);
                    }

                    // Waits for the next global layout so the new image and caption are measured
                    // before captureView reads their sizes.
                    mTitleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runtime permission checks apply from API 23; below that, dispatch
                            // runs directly.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Both branches request the same permission; the answer
                                    // arrives in onRequestPermissionsResult under
                                    // MY_PERMISSIONS_REQUEST_WRITE.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        ActivityCompat.requestPermissions(ShareActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
                                    } else {
                                        ActivityCompat.requestPermissions(ShareActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
                                    }
                                } else {
                                    dispatchShareType();
                                }
                            } else {
                                dispatchShareType();
                            }
                            // Removed after the first call so the capture and dispatch run once,
                            // not on every later layout pass.
                            mViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                    // Returning false lets Glide still set the drawable on contentImage itself.
                    return false;
                }
            }).into(contentImage);
        } else {
            // No URLs or several URLs show a toast saying multi-image sharing is not ready yet,
            // except for text sharing.
            if (shareType == null || !shareType.equals("type_share_text_content")) {
                showToast("현재 다중 이미 공유는 준비중입니다.", 0).show();
            }
            finish();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE:
                // Walks each requested permission together with its result at the same index.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

                        // When no rationale is due and CommonUtils already records a denial, the
                        // user is sent to this app's settings page. When no rationale is due and
                        // none is recorded, a denial is recorded so the next such result opens
                        // settings.
                        if (!showRationale && CommonUtils.getPermissionDenied()) {
                            // 이전에 거부된 기록이 있으면 앱 설정 화면으로 이동
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                            finish();
                        } else if (!showRationale) {
                            // 거부 기록 저장
                            CommonUtils.setPermissionDenied(true);

                        }
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {

                        // Dispatch checks the first result, which for this single-permission
                        // request is the write permission.
                        if (grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            dispatchShareType();
                        }
                    }
                }
                // The activity ends after the results whatever they were; dispatchShareType may
                // already have finished it.
                finish();
                break;
        }
    }
}
