/*
 * Base for the five main tabs. MainActivity sets its tab-selection and view-creation callbacks,
 * hands it the shared banner through addAdvertisement, and switches the ad area and new-notice
 * badge through the visibility methods.
 */
package com.selrilix.nameacademy.ui.main;

import com.selrilix.nameacademy.ui.base.BaseFragment;
import com.mopub.mobileads.MoPubView;

public abstract class MainTabFragment extends BaseFragment {

    protected OnViewCreatedListener viewCreatedListener;
    protected OnTabSelectedListener tabSelectedListener;

    public abstract void addAdvertisement(MoPubView view);

    public abstract void setAdvertisementVisibility(int visibility);

    public abstract void setNewNoticeVisibility(int visibility);

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.viewCreatedListener = listener;
    }
}
