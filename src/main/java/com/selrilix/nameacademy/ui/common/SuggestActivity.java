/*
 * Collects a suggestion made of an email address, a message and at most one attached photo, and
 * sends it through ContentApi.sendSuggest. A photo picked from the gallery is resized and uploaded
 * through ContentApi.uploadImage. The returned URL is kept in photoUrl, which both sendSuggestion
 * and the preview read, and tapping the preview clears it. The camera button only shows a notice.
 * Each network call shows a progress dialog and hides it in both its success and its failure
 * callback.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.BitmapResizer;
import com.selrilix.nameacademy.util.CommonUtils;
import com.selrilix.nameacademy.util.ImageFileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 건의하기 화면
 */
public class SuggestActivity extends BaseActivity {
    private static final String TAG = SuggestActivity.class.getSimpleName();

    private ImageView backButton;

    /**
     * Submit button, whose click validates the email and the message before anything is sent.
     */
    private ViewGroup completeLayout;
    /** 이메일주소 */
    private EditText emailEditText;

    /** 요청내용 */
    private EditText messageEditText;

    private ViewGroup photoLayout;

    private ImageView photoImageView;

    /** 갤러리 */
    private ImageView galleryImageView;

    /** 카메라 */
    private ImageView cameraImageView;

    /**
     * URL of the uploaded photo, or null when none is attached. It blocks the gallery button while
     * set and is sent as is with the suggestion.
     */
    private String photoUrl;

    private ViewGroup selectedPhotoLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        backButton = findViewById(R.id.back_imageview);
        backButton.setOnClickListener(clickListener);

        completeLayout = findViewById(R.id.complate_layout);
        completeLayout.setOnClickListener(clickListener);

        emailEditText = findViewById(R.id.input_email_edittext);
        messageEditText = findViewById(R.id.input_message_edittext);

        selectedPhotoLayout = findViewById(R.id.layoutSelectedPhoto);
        // Hidden at start because no photo is attached yet, and updatePhotoPreview toggles it
        // later.
        selectedPhotoLayout.setVisibility(View.GONE);

        photoLayout = findViewById(R.id.photo1_layout);
        photoLayout.setOnClickListener(clickListener);

        photoImageView = findViewById(R.id.photo1_imageview);

        galleryImageView = findViewById(R.id.gallery_imageview);
        galleryImageView.setOnClickListener(clickListener);
        cameraImageView = findViewById(R.id.camera_imageview);
        cameraImageView.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage checks whether this result came from its picker. A picked file is resized
        // first, and uploadPhoto handles the null that resizePhoto can return.
        EasyImage.handleActivityResult(requestCode, resultCode, data, SuggestActivity.this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                uploadPhoto(resizePhoto(file));
            }

            @Override
            public void onImagePickerError(Exception exception, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // When the camera flow is cancelled, any photo file it left behind is deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(SuggestActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == backButton) {
                finish();
            } else if (view == completeLayout) {
                //작성완료
                final String email = emailEditText.getText().toString().trim(); //이메일
                final String message = messageEditText.getText().toString().trim(); //요청내용

                // The email is checked first, so an invalid email shows its own toast even when
                // the message is empty too. A message made only of spaces becomes empty after trim
                // and is rejected.
                if (CommonUtils.isEmailValid(email)) {
                    if (!TextUtils.isEmpty(message)) {
                        sendSuggestion(email, message);
                    } else {
                        showToast(R.string.feedback_no_data, Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(getString(R.string.login_error_signup_id_wrong_toast), Toast.LENGTH_SHORT);
                }

            } else if (view == galleryImageView) {
                // Only one photo may be attached. While photoUrl is set, the gallery does not open
                // and an error toast shows instead.
                if(photoUrl == null){
                    EasyImage.openGallery(SuggestActivity.this, 0);
                }else{
                    showToast(getString(R.string.feedback_error_toast), Toast.LENGTH_SHORT);
                }

            } else if (view == cameraImageView) {
                // This branch never opens a picker and only shows a toast.
                showToast( "카메라 기능은 준비중입니다." , Toast.LENGTH_SHORT);

            } else if (view == photoLayout) {
                // Detaches the photo only locally, so the next submit sends a null photo URL.
                photoUrl = null;
                updatePhotoPreview();
            }
        }
    };

    private void uploadPhoto(File photoFile) {
        // resizePhoto returns null when copying the EXIF data throws.
        if (photoFile == null) {
            showToast("사진 저장에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            return;
        }

        showProgressDialog(this);

        ContentApi.uploadImage(this, "opinion", photoFile.getPath(), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                // The response string is taken as the image URL and shown in the preview at once.
                photoUrl = response;
                updatePhotoPreview();
            }

            @Override
            public void onException(int errorCode, Exception exception) {
                hideProgressDialog();

                showToast("사진 업로드에 실패하였습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_LONG);
            }
        });
    }

    private void sendSuggestion(String email, String message) {
        showProgressDialog(this);

        // photoUrl is null when nothing is attached.
        ContentApi.sendSuggest(email, message, photoUrl, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean res) {
                hideProgressDialog();

                // Only a true result finishes the activity. A false result keeps the screen open
                // with a retry toast.
                if (res) {
                    showToast(getString(R.string.feedback_send_toast), Toast.LENGTH_SHORT) ;
                    finish();
                } else {
                    showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT) ;
                }
            }

            @Override
            public void onException(int errorCode, Exception exception) {
                hideProgressDialog();
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT) ;
            }
        });
    }

    private File resizePhoto(File file) {
        // Whether the original fits within 512 is measured before resizing and then passed on to
        // the cache save.
        boolean isSmallFit = BitmapResizer.isSmallFit(file, 512);
        // The picked image is scaled to a 512 by 512 target in FIT_TO_WIDTH mode.
        Bitmap bmp = BitmapResizer.resize(file, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH);
        File resized = ImageFileUtils.saveBitmapToCache(this, bmp, isSmallFit);

        try {
            // EXIF metadata is copied from the original onto the resized file. If that throws,
            // null is returned instead of a file without it.
            ImageFileUtils.copyExif(file.getPath(), resized.getPath());
            return resized;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    private void updatePhotoPreview() {
        // TextUtils.isEmpty treats both a null and an empty URL as no photo, which hides the
        // preview.
        if (!TextUtils.isEmpty(photoUrl)) {
            selectedPhotoLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(photoUrl).into(photoImageView);

        } else {
            selectedPhotoLayout.setVisibility(View.GONE);
        }
    }
}
