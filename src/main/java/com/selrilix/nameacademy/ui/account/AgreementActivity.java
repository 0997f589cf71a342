package com.selrilix.nameacademy.ui.account;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.ui.base.BaseActivity;

import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class AgreementActivity extends BaseActivity {
    private static final String AGREEMENT_TAG = AgreementActivity.class.getSimpleName();

    @BindView(R.id.webview) WebView mWebview;

    @OnClick({R.id.back_imageview})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                finish();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        WebSettings web_settings = mWebview.getSettings();
        web_settings.setJavaScriptEnabled(true);
        web_settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        // API 19 and later draw the WebView on a hardware layer; older releases use a software
        // layer.
        if(Build.VERSION.SDK_INT >= 19) {
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The language code is upper-cased, so a Korean locale compares as "KO".
        String language = Locale.getDefault().getLanguage().toUpperCase();
        String url = com.selrilix.nameacademy.api.ApiClient.getBaseUrl() + "/baas/assets/subject/clause_";
        boolean contains = language.contains("KO");
        url += "ko.html";
        mWebview.loadUrl(url);
    }
}
