/*
 * Shows a dimmed, full-screen, dialog-style activity where the user edits an existing comment and
 * sends the change to the server. onCreate reads the comment text, the ids, the labels and a type
 * from the launching intent's extras, fills the shared report layout, and sends clicks on the send
 * button to modifyComment. modifyComment picks one of three ContentApi calls by type: "community",
 * "humor", or anything else. On success it returns the server's updated Comment together with the
 * caller's list position through setResult(RESULT_OK) and then finishes.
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
import com.selrilix.nameacademy.model.Comment;
import com.selrilix.nameacademy.ui.base.BaseActivity;

public class CommentDialogActivity extends BaseActivity {
    private static final String TAG8 = "CommentDialogActivity";
    /**
     * List index supplied by the caller and echoed back unchanged in the result, so the caller
     * knows which row to replace; getInt yields 0 when the extra is absent.
     */
    private int position = 0;
    private EditText reportEditText;
    /**
     * title and btnText label the dialog, content seeds the edit box, and contentId and postId are
     * passed as they are to whichever ContentApi modify call runs.
     */
    private String title, content,contentId,postId, btnText;
    private TextView titleTextView, addFileTextView, sendReportTextView, cancelTextView;
    /**
     * Chooses the endpoint in modifyComment; it becomes null if the extras have no "type" key, and
     * the null checks there send that case to the default branch.
     */
    private String type = "";

    /**
     * Rejects empty text with a toast before any request is made. TextUtils.isEmpty checks only
     * for zero length, so text made of spaces alone is still sent.
     */
    public void modifyComment() {
        String comment = reportEditText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.feedback_no_data), Toast.LENGTH_SHORT);
            return;
        }
        // The match is exact and case-sensitive; for example "Community" falls through to the
        // general content endpoint.
        if(type!=null && type.equals("community")){
            // Each callback hides the progress dialog, so it stays up until the server answers one
            // way or the other.
            showProgressDialog(this);
            ContentApi.modifyCommComment(this, contentId,comment,postId, new ResponseCallback<Comment>() {
                @Override
                public void onException(int statusCode, Exception e) {
                    hideProgressDialog();
                    // Only 404 and 500 produce a message; any other status just hides the progress
                    // dialog and leaves the editor open so the user can try again.
                    switch (statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onResponse(Comment comment) {
                    hideProgressDialog();
                    showToast(getString(R.string.popup_reply_modify_message), Toast.LENGTH_SHORT);
                    // The result carries the Comment the server returned rather than the locally
                    // typed text, plus the original position, so the caller can put the updated
                    // object in that row.
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("position", position);
                    // setResult must run before finish for the result to reach the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
        else if(type!=null && type.equals("humor")){
            showProgressDialog(this);
            ContentApi.modifyHumorComment(this, contentId,comment,postId, new ResponseCallback<Comment>() {
                @Override
                public void onException(int statusCode, Exception e) {
                    hideProgressDialog();
                    switch (statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onResponse(Comment comment) {
                    hideProgressDialog();
                    showToast(getString(R.string.popup_reply_modify_message), Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
        else {
            // Any other type, including null and the empty string, uses the general content
            // comment endpoint.
            showProgressDialog(this);
            ContentApi.modifyContentComment(this, contentId,comment,postId, new ResponseCallback<Comment>() {
                @Override
                public void onException(int statusCode, Exception e) {
                    hideProgressDialog();
                    switch (statusCode) {
                        case 404:
                            showToast(getString(R.string.error_not_exist_content), Toast.LENGTH_SHORT);
                            break;
                        case 500:
                            showToast(getString(R.string.error_and_retry_toast), Toast.LENGTH_SHORT);
                            break;
                    }
                }

                @Override
                public void onResponse(Comment comment) {
                    hideProgressDialog();
                    showToast(getString(R.string.popup_reply_modify_message), Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent background with a full-screen layout, plus FLAG_DIM_BEHIND below, makes
        // the layout float over a dimmed view of the previous screen.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE; // 키보드가 올라오면 창 크기 조절.
        lp.dimAmount = 0.7f; // dim 정도 조절
        window.setAttributes(lp);

        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_report);

        // Without extras there is nothing to edit, so the activity closes; the return keeps the
        // view setup below from running.
        if(getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("position");
            title = getIntent().getExtras().getString("title");
            content = getIntent().getExtras().getString("content");
            btnText = getIntent().getExtras().getString("btnText");
            contentId =getIntent().getExtras().getString("contentId");
            postId =getIntent().getExtras().getString("post_id");
            // If reading the type throws, type falls back to the empty string, which selects the
            // default endpoint.
            try{
                type =getIntent().getExtras().getString("type");
            }catch (Exception e){
                type="";
            }
        }
        else{
            finish();
            return;
        }
        titleTextView = (TextView) findViewById(R.id.title_textview);
        titleTextView.setText(title);
        reportEditText = (EditText) findViewById(R.id.report_edittext);
        reportEditText.setHint(getString(R.string.bbs_write_box));
        reportEditText.setText(content);
        // Puts the cursor after the last character so typing appends; for a five-character comment
        // the selection index is 5.
        reportEditText.setSelection(content.length());

        addFileTextView = (TextView) findViewById(R.id.add_file_textview);
        // Hides the shared report layout's attach-file control; this screen sends text only.
        addFileTextView.setVisibility(View.GONE);

        sendReportTextView = (TextView) findViewById(R.id.send_report_textview);
        sendReportTextView.setText(btnText);
        sendReportTextView.setOnClickListener(clickListener);

        cancelTextView = (TextView)findViewById(R.id.cancel_textview);
        cancelTextView.setOnClickListener(clickListener);
    }
    /**
     * One listener serves both buttons, telling them apart by comparing the view with the stored
     * fields. Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    private View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view == cancelTextView) {
                finish();
            }
            else if(view == sendReportTextView) {
                modifyComment();
            }
        }
    };
}
