/*
 * Lets a user report a post or comment, with an optional photo, from a dimmed, full-screen dialog
 * window. onCreate styles the window, reads the target's id and type from the extras and sends
 * taps on all three buttons to one listener. The add-file button opens the gallery, and
 * onActivityResult passes the picked file through resizePhoto and then uploadPhoto. uploadPhoto
 * keeps the server's reply in imagePath, the only state shared between attaching and sending.
 * sendReport posts the text together with imagePath, so a photo is included only if its upload
 * finished before Send was tapped.
 */
package com.selrilix.nameacademy.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.api.ContentApi;
import com.selrilix.nameacademy.api.ResponseCallback;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.util.BitmapResizer;
import com.selrilix.nameacademy.util.ImageFileUtils;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Activity shown as a dimmed dialog for reporting a post or a comment: a reason and, if wanted,
 * one photo. Extras: "type" (award, awardComment, community, humor...), "contentId" (the reported
 * post or comment), "title" and "btnText".
 */
public class ReportDialogActivity extends BaseActivity {
    /**
     * Both are read from the extras in onCreate and passed unchanged to ContentApi.sendReport.
     */
    private String type, contentId;
    private EditText reportEditText;
    private TextView addFileTextView, sendReportTextView, cancelTextView;
    /**
     * The button's label from the layout, kept so it can be put back when the attached photo is
     * removed.
     */
    private CharSequence addFileText;
    /** URL of the uploaded photo, null while none is attached. */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // A transparent window background lets only the layout's own shape show over the dim.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With ADJUST_RESIZE the keyboard shrinks the window instead of covering the text field
        // and buttons.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_report);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no contentId to report, so the dialog closes at once.
        if (extras == null) {
            finish();
            return;
        }
        type = extras.getString("type");
        contentId = extras.getString("contentId");

        TextView titleTextView = findViewById(R.id.title_textview);
        titleTextView.setText(extras.getString("title"));
        reportEditText = findViewById(R.id.report_edittext);
        reportEditText.setHint(getString(R.string.report_hint));

        addFileTextView = findViewById(R.id.add_file_textview);
        addFileText = addFileTextView.getText();
        addFileTextView.setOnClickListener(clickListener);
        sendReportTextView = findViewById(R.id.send_report_textview);
        sendReportTextView.setText(extras.getString("btnText"));
        sendReportTextView.setOnClickListener(clickListener);
        cancelTextView = findViewById(R.id.cancel_textview);
        cancelTextView.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage checks whether the result belongs to its own gallery request; results from
        // other requests do not reach these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // resizePhoto returns null on failure, which uploadPhoto turns into the retry
                // toast.
                uploadPhoto(resizePhoto(file));
            }

            // A picker error or cancel leaves imagePath and the button label as they were.
            @Override
            public void onImagePickerError(Exception exception, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all three buttons, which are told apart by comparing the views
            // themselves.
            if (view == cancelTextView) {
                finish();
            } else if (view == sendReportTextView) {
                sendReport();
            } else if (view == addFileTextView) {
                // One photo: a second tap takes the attached one off again.
                if (imagePath == null) {
                    EasyImage.openGallery(ReportDialogActivity.this, 0);
                } else {
                    imagePath = null;
                    addFileTextView.setText(addFileText);
                }
            }
        }
    };

    private File resizePhoto(File file) {
        // With BitmapResizer's code, a 3000x2000 photo is decoded at sample 2 (1500x1000) and
        // scaled to 512x341; a 400 px wide photo fits as it is, and isSmallFit is true.
        boolean isSmallFit = BitmapResizer.isSmallFit(file, 512);
        File resized = ImageFileUtils.saveBitmapToCache(this, BitmapResizer.resize(file, 512, 512, BitmapResizer.FitMode.FIT_TO_WIDTH), isSmallFit);
        // Any exception here, including from copyExif, ends in null instead of a partly processed
        // file.
        try {
            ImageFileUtils.copyExif(file.getPath(), resized.getPath());
            return resized;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadPhoto(File photoFile) {
        // Covers a photo that failed in resizePhoto.
        if (photoFile == null) {
            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            return;
        }
        // The progress dialog is hidden in both callbacks, so exactly one of them has to run.
        showProgressDialog(this);
        ContentApi.uploadImage(this, "report", photoFile.getPath(), new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // Replaces any earlier value, so the report carries at most one photo.
                imagePath = response;
                addFileTextView.setText(R.string.report_file_attached);
            }

            @Override
            public void onException(int errorCode, Exception exception) {
                hideProgressDialog();
                showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
            }
        });
    }

    private void sendReport() {
        String content = reportEditText.getText().toString().trim();
        // Text that is only whitespace counts as empty once trimmed, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_no_data), Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog(this);
        // imagePath is null when no photo is attached.
        ContentApi.sendReport(this, contentId, type, content, imagePath, new ResponseCallback<Boolean>() {
            @Override
            public void onException(int statusCode, Exception e) {
                hideProgressDialog();
                switch (statusCode) {
                    // 404 gets its own message; 500 and every other code share the generic retry
                    // toast.
                    case 404:
                        showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                        break;
                    case 500:
                    default:
                        showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onResponse(Boolean sent) {
                hideProgressDialog();
                showToast(getString(R.string.report_send_toast), Toast.LENGTH_SHORT);
                // RESULT_OK tells the starting screen that the report was sent; closing any other
                // way leaves the result unset.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
