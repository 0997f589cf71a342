/*
 * A FrameLayout that inflates the lock-screen advertisement layout into itself, binds its child
 * views with ButterKnife and gives the border view a rounded white background. Callers then place
 * an ad view inside the inner content layout through addAdvertisement. Clicks on the main image
 * reach onClick through the binding class.
 */
package com.selrilix.nameacademy.ui.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrilix.nameacademy.R;
import com.selrilix.nameacademy.util.ColorUtils;
import com.selrilix.nameacademy.util.DensityUtil;

public class LockScreenAdvertiseView extends FrameLayout {
    private static final String TAG = "LockScreenAdvertiseView";

    @BindView(R.id.view_lock_screen_advertisement_border_view)
    View borderView;

    //잠금화면에 보여지는 광고의 메자시까지 감싸지도는 레이아웃임.
    @BindView(R.id.view_lock_screen_advertisement_main_layout)
    RelativeLayout contentLayout;

    @BindView(R.id.view_lock_screen_advertisement_main_image_view)
    ImageView mainImageView;

    //타이틀
    @BindView(R.id.view_lock_screen_advertisement_title_text_view)
    TextView advertisementTitleTextView;


    public LockScreenAdvertiseView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated children go straight into this frame and the frame
        // itself is returned, so binding against it finds them.
        View view = layoutInflater.inflate(R.layout.view_lock_screen_advertisement, this, true);
        ButterKnife.bind(this, view);

        // 그냥 테두리 색상 지정하는거임
        ColorUtils.drawRoundBackground(borderView, R.color.colorFFFFFF, 5, DensityUtil.convertDpToPx(borderView.getContext(), 1.0), R.color.colorFFFFFF);
    }

    // 광고 뷰를 동적으로 추가해주는거임.
    public void addAdvertisement(final View advertisementView) {
        // A null ad view is ignored and the content layout stays unchanged.
        if (advertisementView != null) {
            contentLayout.addView(advertisementView);
        }
    }

    @OnClick(R.id.view_lock_screen_advertisement_main_image_view)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_lock_screen_advertisement_main_image_view:
                break;
        }
    }
}
