// Stand-in for the DU ad SDK's offer-wall page.
package com.duapps.ad.offerwall.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.offerwall.loader.AdPollManager;
import com.duapps.ad.offerwall.loader.LoadCallback;

import java.util.List;

/**
 * Loads the placement's offers with the first commit's AdPollManager and shows them in its HeaderLayout sections,
 * the offers left over as plain rows below; its LoadingView shows the load, or a retry prompt that loads again.
 */
public class TabFragment extends Fragment implements ReportablePage, LoadCallback {

    public interface CurrentPageProvider {
        int getCurrentPage();
    }

    private static final String ARG_PID = "pid";

    private AdPollManager pollManager;
    private HeaderLayout header;
    private LinearLayout content;
    private LoadingView loading;
    private boolean shown;

    static TabFragment newInstance(int pid) {
        Bundle args = new Bundle();
        args.putInt(ARG_PID, pid);
        TabFragment tab = new TabFragment();
        tab.setArguments(args);
        return tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        header = new HeaderLayout(getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        loading = (LoadingView) inflater.inflate(R.layout.duapps_ad_offer_wall_loading, content, false);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading.getState() == 2) {
                    load();
                }
            }
        });
        content.addView(loading);
        scroll.addView(content);
        pollManager = new AdPollManager(getArguments().getInt(ARG_PID), getContext(), this);
        load();
        return scroll;
    }

    private void load() {
        loading.setLoadingState(1);
        pollManager.loadAds(1);
    }

    @Override
    public void onLoadSuccess() {
        if (header == null) {
            return;
        }
        loading.setLoadingState(0);
        List<NativeAd> rest = header.bindAds(0, pollManager.getAds());
        for (final NativeAd ad : rest) {
            TextView row = new TextView(getContext());
            row.setText(ad.getAdTitle());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            ad.registerViewForInteraction(row);
            content.addView(row);
        }
        shown = true;
    }

    @Override
    public void onLoadFailed() {
        if (header != null) {
            loading.setLoadingState(2);
        }
    }

    public void setTabSelected(boolean selected) {
        if (header == null) {
            return;
        }
        if (selected) {
            header.resumeSections();
        } else {
            header.pauseSections();
        }
    }

    @Override
    public boolean shouldReportStay() {
        return shown;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pollManager.release();
        header.destroySections();
        header = null;
    }
}
