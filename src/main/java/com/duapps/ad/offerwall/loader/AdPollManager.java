/*
 * Loads one page of offer wall ads through AdRequester, keeps the usable ones as NativeAd items
 * and reports the outcome to a LoadCallback on the main thread. loadAds empties the list and
 * starts a request. requestCallback refills the list on a 200 response, after dropping installed
 * packages and applying AdFilter. A local broadcast receiver later prunes ads whose pre-parse
 * result is not 1. The ads list is the shared state, and every access to it synchronizes on it,
 * whether from the network callback, the receiver or the UI. The constructor registers the
 * receiver, so release must be called to unregister it and to silence pending callbacks.
 */
package com.duapps.ad.offerwall.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.base.AdFilter;
import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.AdReporter;
import com.duapps.ad.base.AdRequester;
import com.duapps.ad.base.ResponseCallback;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdPollManager {
    private Context context;
    /**
     * Every LoadCallback call is posted through this main-looper handler, so listeners run on the
     * UI thread whichever thread delivers the response.
     */
    private Handler mainHandler;
    private LoadCallback callback;

    /**
     * Last successful response, kept only for hasMore; null until the first 200 response with a
     * non-null model.
     */
    private AdModel adModel;
    /**
     * This list is also the lock object for all reads and writes of the ads, and it is never
     * reassigned.
     */
    private List<NativeAd> ads = new ArrayList<>();

    private boolean loading;
    private boolean loaded;

    private int pid;

    public AdPollManager(int pid, Context context, LoadCallback callback) {
        this(pid, context, callback, 20);
    }

    public AdPollManager(int pid, Context context, LoadCallback callback, int oneRequestCount) {
        this.pid = pid;
        this.context = context;
        this.callback = callback;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Registration happens on construction, so every instance listens for pre-parse results
        // until release runs.
        registerReceiver3();
    }

    ResponseCallback<AdModel> requestCallback = new ResponseCallback<AdModel>() {

        @Override
        public void onStart() {
            loading = true;
        }

        @Override
        public void onResponse(int errorType, AdModel model) {
            // Only errorType 200 is handled further; any other code, or a null model, ends the
            // load without calling the listener, though loading is still cleared.
            loaded = true;
            loading = false;
            if (errorType == 200) {

                if (model == null) return;

                adModel = model;

                // Installed packages are removed first and AdFilter.filter runs on the rest; an
                // empty result is treated as a failed load.
                List<AdData> adDatas = AdFilter.filter(context, filterUnavailable(model.ads));
                synchronized (ads) {
                    // On this path the list is left as it was; loadAds has already emptied it
                    // before the request.
                    if (adDatas.size() <= 0) {
                        AdStats.reportEmpty(context, pid);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onLoadFailed();
                                }
                            }
                        });
                        return;
                    }
                    // The list is replaced rather than merged, since each response carries one
                    // page; each entry is wrapped as a NativeAdItem tagged "offerwall".
                    ads.clear();
                    for (AdData data : adDatas) {
                        ads.add(new NativeAdItem(context, data, null, "offerwall"));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            AdLog.info("DownloadAdsManager2", "Download ads poll data... , size:" + getValidAdCount());
                            callback.onLoadSuccess();
                        }
                    }
                });
            }
        }

        @Override
        public void onError(int errorType, String errorMessage) {
            // onError clears loading but leaves loaded unchanged, then posts onLoadFailed.
            loading = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
            });
        }
    };

    // Drops ads whose package is already installed
    private List<AdData> filterUnavailable(List<AdData> list) {
        // Builds a new list, so model.ads is left as it was and the original order is kept.
        List<AdData> result = new ArrayList<>();
        for (AdData data : list) {
            if (!AdUtils.isInstalled(context, data.pkgName)) {
                result.add(data);
            }
        }
        return result;
    }

    private BroadcastReceiver cacheResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_notify_preparse_cache_result".equals(intent.getAction())) {
                // A missing id defaults to -1 and a missing type to 0, so an intent without a type
                // removes any ad that matches the id.
                long id = intent.getLongExtra("ad_id", -1L);
                int type = intent.getIntExtra("parse_result_type", 0);
                // The list lock is held while iterating because the network callback may replace
                // the contents concurrently; removal goes through the iterator to avoid
                // ConcurrentModificationException, and every ad with a matching id is checked.
                synchronized (ads) {
                    if (ads != null && ads.size() > 0) {
                        Iterator<NativeAd> iterator = ads.iterator();
                        while (iterator.hasNext()) {
                            NativeAd next = iterator.next();
                            // Remove the ad unless its pre-parse succeeded
                            if (((AdData) next.getRealData()).id == id) {
                                if (type != 1) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    private void registerReceiver3() {
        // Exceptions from LocalBroadcastManager are swallowed, so a failed registration leaves the
        // manager loading normally but without pruning.
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(cacheResultReceiver, new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {}
    }

    private void unregisterReceiver3() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(cacheResultReceiver);
        } catch (Exception e) {}
    }

    /**
     * Install state is checked again at call time, so an app installed after loading drops out of
     * the count while its ad stays in the list; the cast holds because the callback only adds
     * NativeAdItem.
     */
    public int getValidAdCount() {
        synchronized (ads) {
            int result = 0;
            for (NativeAd ad : ads) {
                String pkg = ((NativeAdItem) ad).getAdData().pkgName;
                if (!AdUtils.isInstalled(context, pkg)) {
                    result++;
                }
            }
            return result;
        }
    }

    public void loadAds(int pageIndex) {
        // Clearing before the request means getAds returns nothing until a response arrives; the
        // page index and 20 go straight to AdRequester.
        loaded = false;
        synchronized (ads) {
            ads.clear();
        }
        AdRequester.getInstance(context.getApplicationContext()).requestAds(pid, pageIndex, requestCallback, 20);
    }

    public boolean isLoading() {
        return loading;
    }

    public List<NativeAd> getAds() {
        // Returns a new list of items whose real data is non-null, so callers can iterate without
        // the lock; repeated calls report the same type 2 ads again.
        List<NativeAd> result = new ArrayList<>();
        synchronized (ads) {
            List<AdData> showAdData = new ArrayList<>();
            for (NativeAd item : ads) {
                AdData data = (AdData) item.getRealData();
                if (data != null && data.adType == 2) {
                    // ads of type 2 are reported as shown here
                    showAdData.add(data);
                }
                if (data != null) {
                    result.add(item);
                }
            }

            if (showAdData.size() > 0) {
                AdReporter.getInstance(context).report(showAdData);
            }
            return result;
        }
    }

    public boolean hasMore() {
        // Returns true before any model exists; otherwise it computes the page count as total
        // divided by pageSize, rounded up, and compares it with pageIndex + 1. Example: total 45
        // and pageSize 20 give 2 pages, plus 1 for the remainder of 5, so 3 pages; pageIndex 2
        // yields true and pageIndex 3 yields false. A non-positive total or a zero pageSize counts
        // as 1, which avoids division by zero.
        if (adModel == null) return true;

        int total = (adModel.totalCount <= 0) ? 1 : adModel.totalCount;
        int pageSize = (adModel.pageSize == 0) ? 1 : adModel.pageSize;
        //总页数
        int size = total / pageSize;
        if (total % pageSize != 0) size++;

        return (adModel.pageIndex + 1) <= size;
    }

    public void release() {
        // The callback is nulled first, so runnables already posted to the main handler find no
        // listener and do nothing.
        callback = null;
        synchronized (ads) {
            ads.clear();
        }
        unregisterReceiver3();
    }
}
