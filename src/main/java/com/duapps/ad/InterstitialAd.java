/*
 * Loads one ad for a pid through a DuNativeAd and presents it as an interstitial in
 * InterstitialAdActivity, reporting each stage to an InterstitialListener. The constructor builds
 * the native ad with a placement chosen by Type and attaches adListener, which filters loaded ads
 * before calling onAdReceive. It also registers a local broadcast receiver for this pid. After
 * load() or fill() succeeds, show() stores the ad's real source in InterstitialAdManager under the
 * pid and starts the activity, which broadcasts present and dismissed events back to the receiver.
 * destroy() nulls the context, so it must be the last call on an instance.
 */
package com.duapps.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.entity.NativeAdItem;
import com.duapps.ad.interstitial.InterstitialAction;
import com.duapps.ad.interstitial.InterstitialAdManager;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStatsReporter;

/**
 * 插屏广告，全屏或普通插屏广告依据type来决定，广告通过{@link InterstitialAdActivity}展示。
 */
public class InterstitialAd {

    /**
     * Type picks the placement string given to DuNativeAd and is sent to the activity as the
     * "type" extra, where it selects the layout.
     */
    public enum Type {NORMAL, SCREEN}

    private static final String TAG = "InterstitialAd";
    private DuNativeAd nativeAd;
    private Context context;
    private int pid;
    private Type adType;
    private InterstitialListener listener;

    /**
     * Each action carries the pid, so only events for this placement arrive here; the adid and
     * logid extras then tell apart instances that share a pid.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events that arrive before a listener is set, or before the ad has a real source
            // whose id can be compared, are dropped.
            if (null == listener || null == nativeAd || null == nativeAd.getRealSource()) {
                return;
            }
            AdLog.debug(TAG,"receive broadcast, action is : " + intent.getAction() + ", receiver : " + receiver + ", adid is : " + nativeAd.getRealSource().getId() + ", logid is : " + intent.getStringExtra("logid"));
            // 广告展示
            if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(pid)) &&
                    TextUtils.equals(intent.getStringExtra("adid"), nativeAd.getRealSource().getId())) {
                // Present is reported only when the source is a NativeAdItem whose log id matches
                // the broadcast, so other source types never reach onAdPresent; dismissed applies
                // the same checks.
                if (nativeAd.getRealSource() instanceof NativeAdItem &&
                        TextUtils.equals(intent.getStringExtra("logid"), ((NativeAdItem) nativeAd.getRealSource()).getAdData().logId)) {
                    listener.onAdPresent();
                }
                // 广告关闭
            } else if (TextUtils.equals(intent.getAction(), InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(pid)) &&
                    TextUtils.equals(intent.getStringExtra("adid"), nativeAd.getRealSource().getId()) &&
                    nativeAd.getRealSource() instanceof NativeAdItem &&
                    TextUtils.equals(intent.getStringExtra("logid"), ((NativeAdItem) nativeAd.getRealSource()).getAdData().logId)) {
                listener.onAdDismissed();
            }
        }
    };

    /**
     * Forwards DuNativeAd callbacks to the InterstitialListener; while no listener is set, each
     * callback is lost rather than queued.
     */
    private DuAdListener adListener = new DuAdListener() {

        @Override public void onError(DuNativeAd nativeAd, AdError error) {
            AdLog.debug(TAG,"load ad failed, error code(" + error.getErrorCode() + ")!");
            if(null != listener){
                listener.onAdFail(error.getErrorCode());
            }
        }

        // A load counts as received only after two filters: channels 4 and 5 are refused, and any
        // channel other than 9 must have an image URL. Both failures report code 1001 instead of a
        // native error code.
        @Override public void onAdLoaded(DuNativeAd ad) {
            // admob渠道(4、5)的广告不能用作插屏，过滤掉
            if (ad.getAdChannelType() == 5 || ad.getAdChannelType() == 4) {
                AdLog.debug(TAG,"load ad failed, channel is admob, channel error");
                if(null != listener){
                    listener.onAdFail(1001);
                }
                return;
            }
            // 渠道9以外的广告要求图片地址不能为空
            if (ad.getAdChannelType() != 9 && TextUtils.isEmpty(ad.getImageUrl())) {
                AdLog.debug(TAG,"load ad failed, error code(1001), ad.getImageUrl() : " + ad.getImageUrl());
                if(null != listener){
                    listener.onAdFail(1001);
                }
                return;
            }
            if(null != listener){
                listener.onAdReceive();
            }
        }

        @Override public void onClick(DuNativeAd ad) {
          if(null != listener){
              listener.onAdClicked();
          }
        }
    };

    /**
     * 构造函数，快速实例当前正常插屏广告
     * @param context 用来注册广播的上下文
     * @param pid 开发者自定义的位置id
     */
    public InterstitialAd(Context context, int pid) {
        this(context, pid, Type.NORMAL);
    }

    /**
     * 构造函数，通过参数加载不同类型的广告
     * @param context 用来注册广播的上下文
     * @param pid 开发者自定义的位置id
     * @param type 广告类型（全屏或正常）
     */
    public InterstitialAd(Context context, int pid, Type type) {
        this(context, pid, 1, type);
    }

    /**
     * 构造函数，加载正常插屏广告
     *
     * @param context 用来注册广播的上下文
     * @param pid     开发者自定义的位置id
     * @param count   传给DuNativeAd的广告个数
     */
    public InterstitialAd(Context context, int pid, int count) {
        this(context, pid, count, Type.NORMAL);
    }

    /**
     * 构造函数
     *
     * @param context 用来注册广播的上下文
     * @param pid     开发者自定义的位置id
     * @param count   传给DuNativeAd的广告个数
     * @param type    广告类型（全屏或正常）
     */
    public InterstitialAd(Context context, int pid, int count, Type type) {
        this.context = context;
        this.pid = pid;
        adType = type;
        String placement = adType == Type.SCREEN ? "interstitial_screen" : "interstitial";
        nativeAd = new DuNativeAd(context, pid, count, placement);
        // Attached before load() can be called, so every load result passes through adListener's
        // filters.
        nativeAd.setMobulaAdListener(adListener);
        // 注册广播接收者
        registerReceiver2();
    }

    /**
     * 设置广告加载监听器
     * @param listener 广告加载的回调接口
     */
    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * 正式广告展示
     */
    public void show() {
        // 当前不允许展示时只做统计，不展示
        if(!AdUtils.canShowAd(context)){
            // When AdUtils.canShowAd refuses, only a not-shown stat is sent and the listener gets
            // no callback.
            AdStatsReporter.reportNotShown(context, pid);
            return;
        }
        AdLog.debug(TAG,"getAdChannelType : " + nativeAd.getAdChannelType() + ", getImpressionType : " + nativeAd.getImpressionType() + ", mScreenStatus : "+adType);
        // Channel 9 ads never open the activity; they call registerViewForInteraction with no view
        // instead, so no present or dismissed broadcast follows for them.
        if(nativeAd.getAdChannelType() == 9){
            nativeAd.registerViewForInteraction(null);
            return;
        }
        // Must happen before startActivity, because the activity's parseIntent reads the ad back
        // from InterstitialAdManager by pid and finishes at once if none is found.
        InterstitialAdManager.getInstance().putAd(pid, nativeAd.getRealSource());
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("type", adType);
        // Android requires this flag when the context is not an Activity, for example an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // A missing activity is only logged; the listener is not told.
            AdLog.error(TAG,"InterstitialAdActivity not found, check your proguard file!");
        }
    }

    /**
     * 该方法已过期，不再有任何作用
     */
    @Deprecated
    public void close() {

    }

    /**
     * 该方法已过期，请使用{@link #destroy()}代替
     */
    @Deprecated
    public void destory() {
        destroy();
    }

    public void destroy() {
        nativeAd.destroy();
        InterstitialAdManager.getInstance().clear();
        // Unregistering needs the context, so it has to run before the context is cleared.
        unregisterReceiver2();
        context = null;
    }

    /**
     * fill() and load() only delegate; the outcome comes back through adListener.
     */
    public void fill() {
        nativeAd.fill();
    }

    public void load() {
        nativeAd.load();
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_PRESENT.getAction(pid));
        filter.addAction(InterstitialAction.INTERSTITIAL_AD_DISMISSED.getAction(pid));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Any exception is logged and swallowed, so destroy() still reaches the context reset.
     */
    private void unregisterReceiver2(){
        try{
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }catch (Exception e){
            AdLog.debug(TAG,"Something wrong happened when unregisterReceiver!");
        }
    }
}
