/*
 * Runs a full-screen, dimmed dialog where the user attaches an image or GIF, picks one category
 * and types tags and a source, then posts them as opening (award) content or as factory content.
 * onCreate reads the "type" and "imagePath" extras, previews any preset image and starts
 * loadCategories, whose callback builds the category grid. A gallery pick goes through
 * onActivityResult, processImage and uploadImage, and a GIF goes through GifVideoUploadDialog;
 * both paths set the shared imageUrl. The upload button sends imageUrl and selectedCategoryId, and
 * the submit methods refuse to send while either is empty.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.model.Banner;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.BitmapResizer;
import com.selrilix.nameacademy.util.HtmlMediaUtils;
import com.selrilix.nameacademy.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.EasyImage;

public class OpeningContentDialogActivity extends BaseActivity {
    private static final String TAG = "OpeningContentDialogActivity";

    @BindView(R.id.dialog_create_content_title_text_view)
    TextView mPopupTitleTextView;
    @BindView(R.id.dialog_create_content_placeholder_image_view)
    ImageView placeholderImageView;
    @BindView(R.id.dialog_create_content_image_view)
    ImageView mContentImageView;
    @BindView(R.id.dialog_create_content_media_selection_text_view)
    TextView mediaSelectionTextView;
    @BindView(R.id.dialog_create_content_category_selection_text_view)
    TextView categorySelectionTextView;
    @BindView(R.id.dialog_create_content_category_selection_layout)
    ViewGroup mCategoryLayout;
    @BindView(R.id.dialog_create_content_tag_edit_text)
    EditText mTagEditText;
    @BindView(R.id.dialog_create_content_source_edit_text)
    EditText mResourceEditText;
    @BindColor(R.color.color333333)
    int plainTextColor;
    @BindColor(R.color.colorF4433B)
    int highLightTextColor;
    @BindString(R.string.create_content_media_selection_text)
    String mediaSelectionText;
    @BindString(R.string.create_content_category_selection_text)
    String categorySelectionText;

    /**
     * Glide handles: requestManager is created in onCreate before anything can call showImage, and
     * requestOptions is rebuilt on each showImage call.
     */
    private RequestManager requestManager;
    private RequestOptions requestOptions;
    /**
     * Stays null until the GIF button is first tapped, which is why onPause and onResume check it.
     */
    private GifVideoUploadDialog gifVideoUploadDialog;

    /**
     * The one media reference that is submitted. It can hold the intent's "imagePath", a URL
     * returned by uploadImage or a link from the GIF dialog, whichever was set last.
     */
    private String imageUrl = null;
    /**
     * "opening" selects the contest title and addAwardContent, and any other value selects the
     * factory title and addFactoryContent.
     */
    private String contentType = "opening";
    /**
     * Stays null until a category cell is tapped, so submitting before that only shows the
     * category toast.
     */
    private String selectedCategoryId = null;
    /**
     * categories and categoryViews are parallel: buildCategoryRows adds one view per category in
     * index order, so position i in both lists refers to the same category.
     */
    private ArrayList<Banner> categories = new ArrayList<>();
    private ArrayList<TextView> categoryViews = new ArrayList<>();

    /**
     * Selects the view at index and deselects the others, giving single-choice behaviour. An index
     * outside the list deselects every view.
     */
    private void setCategorySelected(int index) {
        for (int i = 0; i < categoryViews.size(); i++) {
            if (i == index) {
                categoryViews.get(i).setSelected(true);
            } else {
                categoryViews.get(i).setSelected(false);
            }
        }
    }

    private void addCategoryView(TextView view) {
        categoryViews.add(view);
    }

    /**
     * A null file means processImage failed, so the user gets a toast and nothing is uploaded. On
     * success the returned URL replaces imageUrl, and the placeholder is hidden before Glide loads
     * the uploaded image.
     */
    private void uploadImage(File file) {
        if (file == null) {
            showToast("사진 저장에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            return;
        }
        showProgressDialog(this);
        ContentApi.uploadImage(this, "image", file.getPath(), new ResponseCallback<String>() {
            @Override
            public void onResponse(String url) {
                hideProgressDialog();
                imageUrl = url;
                placeholderImageView.setVisibility(View.GONE);
                Glide.with(OpeningContentDialogActivity.this).load(imageUrl).into(mContentImageView);
            }

            @Override
            public void onException(int errorCode, Exception e) {
                hideProgressDialog();
                showToast("사진 업로드에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Scales the picked file to 512x512 with FIT_TO_WIDTH, saves the result to the cache along
     * with the isSmallFit flag computed from the original, then copies the original EXIF data onto
     * the copy. If the EXIF copy throws, it returns null, which uploadImage reports as a save
     * failure.
     */
    private File processImage(File file) {
        boolean isSmallFit = BitmapResizer.isSmallFit(file, 512);
        File resizedFile = ImageFileUtils.saveBitmapToCache(this, BitmapResizer.resize(file, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH), isSmallFit);
        try {
            ImageFileUtils.copyExif(file.getPath(), resizedFile.getPath());
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
        return resizedFile;
    }

    /**
     * Clearing categories first keeps a reload from duplicating entries in the list that
     * buildCategoryRows reads.
     */
    private void loadCategories() {
        categories.clear();
        showProgressDialog(this);
        ContentApi.getContentCategoryList(new ResponseCallback<List<Banner>>() {
            @Override
            public void onResponse(List<Banner> data) {
                hideProgressDialog();
                for (int idx = 0; idx < data.size(); idx++) {
                    Banner entry = data.get(idx);
                    // Only entries that are both valid and marked for upload become selectable
                    // categories, so the grid may show fewer cells than the server returned.
                    if (entry.isValid() && entry.isUpload()) {
                        categories.add(entry);
                    }
                }
                buildCategoryRows();
            }

            @Override
            public void onException(int errorCode, Exception e) {
                hideProgressDialog();
                // Only a 500 error shows the retry toast. Any other code closes the progress
                // dialog silently and leaves the grid empty.
                if (errorCode != 500) {
                    return;
                }
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            }
        });
    }

    // Lays out the categories three per row; empty cells lose their background
    private void buildCategoryRows() {
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int count = categories.size();
        // Ceiling division: for 7 categories, 7 / 3 = 2 and the remainder 1 adds a row, making 3.
        // The last row fills v0 only, and v1 and v2 lose their backgrounds.
        int rows = count / 3;
        if (count % 3 != 0) rows++;
        for (int i = 0; i < rows; i++) {
            LinearLayout row = (LinearLayout) layoutInflater.inflate(R.layout.layout_category_row, null);
            int firstIndex = i * 3;
            final TextView v0 = (TextView) row.getChildAt(0);
            final TextView v1 = (TextView) row.getChildAt(1);
            final TextView v2 = (TextView) row.getChildAt(2);

            if (firstIndex < count) {
                v0.setText(categories.get(firstIndex).getTitle());
                addCategoryView(v0);
                // The lambda captures this row's firstIndex, so each cell stores its own category
                // id and selects itself by the same index that categoryViews uses.
                v0.setOnClickListener(view -> {
                    selectedCategoryId = categories.get(firstIndex).getId();
                    setCategorySelected(firstIndex);
                });
            } else {
                v0.setBackground(null);
                v1.setBackground(null);
                v2.setBackground(null);
            }

            if (firstIndex + 1 < count) {
                int secondIndex = firstIndex + 1;
                v1.setText(categories.get(secondIndex).getTitle());
                addCategoryView(v1);
                v1.setOnClickListener(view -> {
                    selectedCategoryId = categories.get(secondIndex).getId();
                    setCategorySelected(secondIndex);
                });
            } else {
                v1.setBackground(null);
                v2.setBackground(null);
            }

            if (firstIndex + 2 < count) {
                int thirdIndex = firstIndex + 2;
                v2.setText(categories.get(thirdIndex).getTitle());
                addCategoryView(v2);
                v2.setOnClickListener(view -> {
                    selectedCategoryId = categories.get(thirdIndex).getId();
                    setCategorySelected(thirdIndex);
                });
            } else {
                v2.setBackground(null);
            }

            // Rows are appended to whatever mCategoryLayout already holds.
            mCategoryLayout.addView(row);
        }
    }

    /**
     * Swaps the placeholder for the content view. Posting to the view runs the Glide bitmap load
     * on a later pass of the UI thread, after the visibility change has been applied.
     */
    private void showImage(String url) {
        placeholderImageView.setVisibility(View.GONE);
        mContentImageView.setVisibility(View.VISIBLE);
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        mContentImageView.post(() -> requestManager.asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(mContentImageView));
    }

    /**
     * Tags come from comma-splitting the trimmed field. An empty field still yields one empty tag,
     * because "".split(",") returns an array of one empty string.
     */
    private void submitFactoryContent() {
        final String source = mResourceEditText.getText().toString().trim();
        String[] tags = mTagEditText.getText().toString().trim().split(",");
        for (int idx = 0; idx < tags.length; idx++) {
            tags[idx] = tags[idx].trim();
        }
        // The image and category are checked after the tags are parsed, so a missing one costs
        // nothing but the toast.
        if (TextUtils.isEmpty(imageUrl)) {
            showToast("이미지나 움짤을 올려주세요.", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(selectedCategoryId)) {
            showToast(getString(R.string.bbs_write_upload_category), Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog(this);
        ContentApi.addFactoryContent(this, imageUrl, false, tags, source, selectedCategoryId, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                hideProgressDialog();
                showToast(getString(R.string.popup_factory_upload_complete), Toast.LENGTH_SHORT);
                // RESULT_OK is set before finish so the caller can tell that the upload succeeded,
                // not that the user cancelled.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(int errorCode, Exception e) {
                hideProgressDialog();
                // As in loadCategories, only a 500 error is reported, and the dialog stays open
                // for another try.
                if (errorCode != 500) {
                    return;
                }
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Same validation as the factory path, but posts through addAwardContent and shows a different
     * success message.
     */
    private void submitOpeningContent() {
        final String source = mResourceEditText.getText().toString().trim();
        // As in the factory path, the pieces are trimmed one by one, so "a, b" sends "b"
        // without its leading space.
        final String[] tags = mTagEditText.getText().toString().trim().split(",");
        for (int idx = 0; idx < tags.length; idx++) {
            tags[idx] = tags[idx].trim();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            showToast("이미지나 움짤을 올려주세요.", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(selectedCategoryId)) {
            showToast(getString(R.string.bbs_write_upload_category), Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog(this);
        ContentApi.addAwardContent(this, imageUrl, false, tags, source, selectedCategoryId, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean data) {
                hideProgressDialog();
                showToast(getString(R.string.factory_contest_text), Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(int errorCode, Exception e) {
                hideProgressDialog();
                // 406 and 500 both get the retry toast, 404 gets the category-not-found toast, and
                // every other code fails silently with the dialog still open.
                switch (errorCode) {
                    case 406:
                    case 500:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                    case 404:
                        showToast(getString(R.string.error_not_exist_category), Toast.LENGTH_SHORT);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Makes the window a transparent, full-screen overlay that dims what lies behind it by 0.7, so
     * the layout appears as a dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_content);
        ButterKnife.bind(this);
        requestManager = Glide.with(this);
        // Without extras there is no type or image to work with, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        contentType = getIntent().getExtras().getString("type", "opening");
        if (contentType.equals("opening")) {
            mPopupTitleTextView.setText(getString(R.string.create_contest_content_title_text));
        } else {
            mPopupTitleTextView.setText(getString(R.string.create_factory_content_title_text));
        }
        // A preset image is taken as already uploaded: it goes straight into imageUrl and is not
        // passed through processImage or uploadImage.
        imageUrl = getIntent().getExtras().getString("imagePath");

        // Known image MIME types and an undetectable type are previewed. Any other detected type,
        // such as "video/mp4", gets no preview but stays in imageUrl and is still submitted.
        if (!TextUtils.isEmpty(imageUrl)) {
            String fileType = HtmlMediaUtils.getMimeType(imageUrl);
            if (fileType != null) {
                switch (fileType) {
                    case "image/jpeg":
                    case "image/jpg":
                    case "image/png":
                    case "image/bmp":
                    case "image/gif":
                        showImage(imageUrl);
                        break;
                }
            } else {
                showImage(imageUrl);
            }
        }
        // Characters 0 to 5 take the plain colour and index 7 to the end takes the highlight,
        // leaving index 6 in the default colour. The resource string must be at least 7 characters
        // long for these offsets to fit.
        SpannableString mediaText = new SpannableString(mediaSelectionText);
        mediaText.setSpan(new ForegroundColorSpan(plainTextColor), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mediaText.setSpan(new ForegroundColorSpan(highLightTextColor), 7, mediaSelectionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mediaSelectionTextView.setText(mediaText);

        SpannableString categoryText = new SpannableString(categorySelectionText);
        categoryText.setSpan(new ForegroundColorSpan(plainTextColor), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        categoryText.setSpan(new ForegroundColorSpan(highLightTextColor), 8, categorySelectionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        categorySelectionTextView.setText(categoryText);

        // Called last because its callback adds rows to mCategoryLayout, which ButterKnife.bind
        // has already set by this point.
        loadCategories();
    }

    /**
     * Forwards the pause and resume lifecycle to the GIF dialog, if one has been opened.
     */
    @Override
    protected void onPause() {
        if (gifVideoUploadDialog != null) {
            gifVideoUploadDialog.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gifVideoUploadDialog != null) {
            gifVideoUploadDialog.resume();
        }
    }

    /**
     * Reached through OpeningContentDialogActivity_ViewBinding's debounced listeners.
     */
    @OnClick({R.id.dialog_create_content_gif_image_view
            , R.id.dialog_create_content_gallery_image_view
            , R.id.dialog_create_content_image_view
            , R.id.dialog_create_content_cancel_text_view
            , R.id.dialog_create_content_upload_text_view})
    void onClick(View view) {
        switch (view.getId()) {
            // Tapping the image itself does nothing, although the view still needs a click
            // listener.
            case R.id.dialog_create_content_image_view:
                break;
            case R.id.dialog_create_content_gallery_image_view:
                // The gallery result comes back in onActivityResult, which EasyImage then decodes.
                EasyImage.openGallery(this, 0);
                break;
            case R.id.dialog_create_content_gif_image_view:
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_TYPE_KEY", "MEDIA_GIF");
                gifVideoUploadDialog = new GifVideoUploadDialog(this, bundle);
                // The preview appears only for GIF or undetectable types, but imageUrl takes every
                // returned link.
                gifVideoUploadDialog.setGifVideoUploadListener((link) -> {
                    String fileType = HtmlMediaUtils.getMimeType(link);
                    if (fileType == null || fileType.equals("image/gif")) {
                        showImage(link);
                    }
                    imageUrl = link;
                });
                gifVideoUploadDialog.show();
                break;
            case R.id.dialog_create_content_cancel_text_view:
                finish();
                break;
            case R.id.dialog_create_content_upload_text_view:
                // Routes by the contentType read in onCreate.
                if (contentType.equals("opening")) {
                    submitOpeningContent();
                } else {
                    submitFactoryContent();
                }
                break;
        }
    }

    /**
     * Any result other than RESULT_OK closes the whole dialog, so backing out of the gallery also
     * leaves this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePicked(final File imageFile, final EasyImage.ImageSource source, int type) {
                    // Resizing comes before uploading, so the server receives the cached copy, not
                    // the original file.
                    uploadImage(processImage(imageFile));
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    // A picker error closes the dialog and keeps no partial state.
                    finish();
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A cancelled camera shot still leaves a file behind
                    if (source == EasyImage.ImageSource.CAMERA) {
                        final File photoFile = EasyImage.lastlyTakenButCanceledPhoto(OpeningContentDialogActivity.this);
                        if (photoFile != null) photoFile.delete();
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }
}
