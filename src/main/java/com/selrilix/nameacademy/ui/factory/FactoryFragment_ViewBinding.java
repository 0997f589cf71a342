/*
 * Connects the fragment's view fields to the views in its layout, sends the clicks of ten views to
 * the fragment's onClick, and gathers the five tab layouts into the fragment's tabs list. unbind
 * undoes all of this. Each clickable view is kept in its own field so its listener can be removed
 * later.
 */
package com.selrilix.nameacademy.ui.factory;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrilix.nameacademy.R;

public class FactoryFragment_ViewBinding implements Unbinder {
    private FactoryFragment target;

    private View viewExpansionImageView;

    private View viewFab;

    private View viewDrawerImageview;

    private View viewRankImageview;

    private View viewPushLayout;

    private View viewTabAward;

    private View viewTabContest;

    private View viewTabFactory;

    private View viewTabHumor;

    private View viewTabComm;

    /**
     * Every lookup is required, so a missing id or a wrong view type throws during binding rather
     * than later inside the fragment.
     */
    public FactoryFragment_ViewBinding(final FactoryFragment target, View source) {
        this.target = target;

        View view;
        target.newNoticeImageView = Utils.findRequiredViewAsType(source, R.id.new_notice_image_view, "field 'newNoticeImageView'", ImageView.class);
        target.newPushImageView = Utils.findRequiredViewAsType(source, R.id.new_push_image_view, "field 'newPushImageView'", ImageView.class);
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
        // This view is both a field and a click target. It is looked up once, cast to ImageView
        // for the field, and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.expansion_image_view, "field 'expansionImageView' and method 'onClick'");
        target.expansionImageView = Utils.castView(view, R.id.expansion_image_view, "field 'expansionImageView'", ImageView.class);
        viewExpansionImageView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
        // start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.contentsViewPager = Utils.findRequiredViewAsType(source, R.id.contents_view_pager, "field 'contentsViewPager'", ViewPager.class);
        // Same pattern for the upload button: it is stored as the fab field and also gets the
        // click listener.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
        viewFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.advertisementLayout = Utils.findRequiredViewAsType(source, R.id.fragment_factory_advertisement_layout, "field 'advertisementLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.drawer_imageview, "method 'onClick'");
        viewDrawerImageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_imageview, "method 'onClick'");
        viewRankImageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_layout, "method 'onClick'");
        viewPushLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tab views get click listeners here, and the same views are looked up again below to
        // build the tabs list.
        view = Utils.findRequiredView(source, R.id.tab_award, "method 'onClick'");
        viewTabAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_contest, "method 'onClick'");
        viewTabContest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_factory, "method 'onClick'");
        viewTabFactory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_humor, "method 'onClick'");
        viewTabHumor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_comm, "method 'onClick'");
        viewTabComm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list order must match the tab indexes used by TAB_SELECTED_SETTER and onClick:
        // award, contest, factory, humor, comm.
        target.tabs = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tab_award, "field 'tabs'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab_contest, "field 'tabs'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab_factory, "field 'tabs'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab_humor, "field 'tabs'", LinearLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab_comm, "field 'tabs'", LinearLayout.class));
    }

    @Override
    public void unbind() {
        FactoryFragment target = this.target;
        // The target is cleared before anything else, so a second call throws instead of writing
        // to a fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null. Code that reads them later, as onResume
        // does with newNoticeImageView, must allow for that.
        target.newNoticeImageView = null;
        target.newPushImageView = null;
        target.categoryRecyclerView = null;
        target.expansionImageView = null;
        target.contentsViewPager = null;
        target.fab = null;
        target.advertisementLayout = null;
        target.tabs = null;

        // Each listener is detached so that the views no longer reach the fragment through the
        // click handlers.
        viewExpansionImageView.setOnClickListener(null);
        viewExpansionImageView = null;
        viewFab.setOnClickListener(null);
        viewFab = null;
        viewDrawerImageview.setOnClickListener(null);
        viewDrawerImageview = null;
        viewRankImageview.setOnClickListener(null);
        viewRankImageview = null;
        viewPushLayout.setOnClickListener(null);
        viewPushLayout = null;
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
