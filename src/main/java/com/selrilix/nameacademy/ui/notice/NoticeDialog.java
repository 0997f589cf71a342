/*
 * Shows one notice in a dialog: a title and HTML content, both read from a Bundle together with
 * the notice id. The content renders in a WebView with JavaScript on, and links followed inside it
 * load in that same view. When the user closes the dialog with the back key or the close button
 * while the checkbox is ticked, the dialog stores three values in default SharedPreferences: the
 * id, a hide-until time one day ahead and a seen flag. It then calls any registered
 * LatestNoticeReadListener, so the listener must be set before the user can close the dialog.
 */
package com.selrilix.nameacademy.ui.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public final class NoticeDialog extends Dialog {
    private static final String TAG = "NoticeDialog";

    @BindView(R.id.dialog_notice_title_text_view)
    TextView titleTextView;

    @BindView(R.id.dialog_notice_content_web_view)
    WebView contentWebView;

    @BindView(R.id.dialog_notice_no_more_show_check_box)
    CheckBox noMoreShowCheckBox;

    /**
     * Optional; while null, saving a seen notice notifies no one.
     */
    private LatestNoticeReadListener latestNoticeReadListener;
    /**
     * Stored as-is when the notice is saved, so a Bundle without an id saves a null id.
     */
    private String latestNoticeId;

    /**
     * The bundle must be non-null; each of the three keys it lacks yields null for that value.
     */
    public NoticeDialog(Context context, Bundle bundle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);

        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT);

        latestNoticeId = bundle.getString("LATEST_NOTICE_ID_KEY", null);
        String title = bundle.getString("LATEST_NOTICE_TITLE_KEY", null);
        final String content = bundle.getString("LATEST_NOTICE_CONTENT_KEY", null);

        titleTextView.setText(title);

        WebSettings settings = contentWebView.getSettings();
        // JavaScript is enabled so scripts inside the notice HTML can run.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Uses a hardware layer from API 19 (KITKAT) upward and a software layer on older devices.
        contentWebView.setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                    ? WebView.LAYER_TYPE_HARDWARE
                                    : WebView.LAYER_TYPE_SOFTWARE, null);

        // The HTML is passed as a string, not fetched from a URL; posting defers the load until
        // the view's message queue runs it, after setup finishes.
        contentWebView.post(() -> contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null));

    }

    /**
     * 하루 동안 이 공지를 보지 않겠다고 체크한 경우
     * 로컬에 관련 내용을 저장한다
     * <p>
     * (이 공지에 대해 확인했음)
     * (SEEN KEY를 TRUE로)
     * (HIDE_NOTICE_ONE_DAY_KEY에 하루 후 시간을 넣음)
     */
    private void saveNoticeSeen() {
        // Adding to DAY_OF_MONTH rolls over month and year ends, so the 31st becomes the 1st of
        // the next month.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Fixed pattern and locale, so whatever reads HIDE_NOTICE_ONE_DAY_KEY must parse with this
        // same pattern.
        final SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        final String hideDate = simpleDateFormat.format(calendar.getTime());
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // listener called below already sees these values.
        sharedPreferences.edit()
                         .putString("LATEST_NOTICE_ID_KEY", latestNoticeId)
                         .putString("HIDE_NOTICE_ONE_DAY_KEY", hideDate)
                         .putBoolean("IS_LATEST_NOTICE_SEEN_KEY", true)
                         .apply();

        if (this.latestNoticeReadListener != null) { this.latestNoticeReadListener.onLatestNoticeRead(); }
    }

    @Override
    public void onBackPressed() {
        // Saves before super, which closes the dialog, so the choice is stored even though the
        // dialog goes away.
        if (noMoreShowCheckBox.isChecked()) { saveNoticeSeen(); }
        super.onBackPressed();
    }

    @OnClick(R.id.dialog_notice_close_button)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_notice_close_button:
                // Same rule as the back key; cancel() also runs any cancel listener before
                // dismissing.
                if (noMoreShowCheckBox.isChecked()) { saveNoticeSeen(); }
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // A transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog.onCreate runs on the first show(), after the constructor, so these window
        // settings apply on top of the ones made there.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                         WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With FLAG_DIM_BEHIND set, 0.7 darkens whatever is behind the dialog to 70 percent.
        layoutParams.dimAmount = 0.7f;

        window.setAttributes(layoutParams);
    }

    public void setOnLatestNoticeReadListener(LatestNoticeReadListener latestNoticeReadListener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.latestNoticeReadListener = latestNoticeReadListener;
    }
}
