/*
 * Connects AwardFragment's annotated fields and its click handler to views in the inflated layout,
 * and undoes that connection on unbind. The constructor looks up each required view by id and
 * assigns the typed views into the fragment's fields. It also attaches a DebouncingOnClickListener
 * to each of the ten clickable views, and every listener forwards to the fragment's single
 * onClick. The binding keeps its own references to those clickable views so unbind can detach
 * their listeners. unbind may run only once per instance; a second call throws.
 */
package com.selrilix.nameacademy.ui.award;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.selrilix.nameacademy.R;

public class AwardFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null marks the binding as already cleared.
     */
    private AwardFragment target;

    /**
     * These view references are kept only so unbind can remove their listeners.
     */
    private View viewDrawerImageview;
    private View viewRankImageview;
    private View viewPushLayout;
    private View viewControlLeftImageview;
    private View viewControlRightImageview;
    private View viewTabAward;
    private View viewTabContest;
    private View viewTabFactory;
    private View viewTabHumor;
    private View viewTabComm;

    public AwardFragment_ViewBinding(final AwardFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is missing or the view has
        // another type, so the layout must contain every id listed here.
        target.newNoticeImageView = Utils.findRequiredViewAsType(source, R.id.new_notice_image_view, "field 'newNoticeImageView'", ImageView.class);
        target.newPushImageView = Utils.findRequiredViewAsType(source, R.id.new_push_image_view, "field 'newPushImageView'", ImageView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mTabs'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mControllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'mControllerLayout'", ViewGroup.class);
        target.mControlWeekTextView = Utils.findRequiredViewAsType(source, R.id.control_week_textview, "field 'mControlWeekTextView'", TextView.class);
        target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.fragment_award_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
        // The local view variable is reused for each clickable view, and its value is saved in the
        // matching field before the listener is set.
        view = Utils.findRequiredView(source, R.id.drawer_imageview, "method 'onClick'");
        viewDrawerImageview = view;
        // Debouncing ignores further clicks until the main thread has handled the first one, so a
        // double tap does not start two activities or move an offset twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_imageview, "method 'onClick'");
        viewRankImageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_layout, "method 'onClick'");
        viewPushLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_left_imageview, "method 'onClick'");
        viewControlLeftImageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_right_imageview, "method 'onClick'");
        viewControlRightImageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The five top tabs are both click targets here and members of the tabs list below.
        view = Utils.findRequiredView(source, R.id.tab_award, "method 'onClick'");
        viewTabAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_contest, "method 'onClick'");
        viewTabContest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_factory, "method 'onClick'");
        viewTabFactory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_humor, "method 'onClick'");
        viewTabHumor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_comm, "method 'onClick'");
        viewTabComm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The list order award, contest, factory, humor, comm gives the indexes 0 to 4 that
        // AwardFragment passes to selectedSetter.
        target.tabs = Utils.listOf(
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.tab_award, "field 'tabs'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.tab_contest, "field 'tabs'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.tab_factory, "field 'tabs'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.tab_humor, "field 'tabs'", LinearLayout.class),
                Utils.<LinearLayout>findRequiredViewAsType(source, R.id.tab_comm, "field 'tabs'", LinearLayout.class));
    }

    @Override
    public void unbind() {
        AwardFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the guard above.
        this.target = null;
        // Setting the fragment's fields to null drops its references to the view tree being torn
        // down.
        target.newNoticeImageView = null;
        target.newPushImageView = null;
        target.mTabs = null;
        target.mViewPager = null;
        target.mControllerLayout = null;
        target.mControlWeekTextView = null;
        target.advertisementLayout = null;
        target.tabs = null;

        // Removing each listener stops clicks from reaching the fragment after unbinding.
        viewDrawerImageview.setOnClickListener(null);
        viewDrawerImageview = null;
        viewRankImageview.setOnClickListener(null);
        viewRankImageview = null;
        viewPushLayout.setOnClickListener(null);
        viewPushLayout = null;
        viewControlLeftImageview.setOnClickListener(null);
        viewControlLeftImageview = null;
        viewControlRightImageview.setOnClickListener(null);
        viewControlRightImageview = null;
        viewTabAward.setOnClickListener(null);
        viewTabAward = null;
        viewTabContest.setOnClickListener(null);
        viewTabContest = null;
        viewTabFactory.setOnClickListener(null);
        viewTabFactory = null;
        viewTabHumor.setOnClickListener(null);
        viewTabHumor = null;
        viewTabComm.setOnClickListener(null);
        viewTabComm = null;
    }
}
