/*
 * Shows the user's scrapped items by placing an AwardListFragment, created with the "scrap" type
 * and 0, into the content layout. The back button closes the screen.
 */
package com.selrilix.nameacademy.ui.mypage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.ui.base.BaseActivity;
import com.selrilix.nameacademy.ui.common.AwardListFragment;

public class MyScrapActivity extends BaseActivity {
    private ImageView backButton;
    /**
     * Only used to call newInstance; the fragment actually shown is the one that call returns.
     */
    private AwardListFragment listFragment = new AwardListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
                .replace(R.id.contentLayout, listFragment.newInstance("scrap", 0))
                .commitAllowingStateLoss();

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                MyScrapActivity.this.finish();
            }
        }
    };
}
