/*
 * Shows search results for a word passed in the "searchWord" extra. The title shows the word in
 * quotes, the back button closes the screen, and an AwardListFragment built for "search" with that
 * word fills contentLayout.
 */
package com.selrilix.nameacademy.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.ui.base.BaseActivity;

/**
 * 쿼리를 이용하여 만들어진 목록을 보관하는 액티비티
 */

public class SearchActivity extends BaseActivity {
    private String searchWord;
    private TextView titleView;
    private ImageView backButton;
    private AwardListFragment resultFragment = new AwardListFragment();

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only on the back button, so the listener ignores any other view it is attached
            // to.
            if (v == backButton) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // No extras means no search word, so the screen closes before any view is set up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        searchWord = getIntent().getExtras().getString("searchWord");
        titleView = findViewById(R.id.title_textview);
        // A missing "searchWord" key gives null, which string concatenation prints as the text
        // null.
        titleView.setText("\'" + searchWord + "\'" + " 검색결과");
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, resultFragment.newInstance("search", 0, null, searchWord)).commitAllowingStateLoss();;

    }
}
