/*
 * Wraps an AdController to load and show a splash ad, and forwards the controller's callbacks to a
 * PelvarixAdSplashListener. The constructor checks for a cached splash ad: when the meta file
 * exists, its image is in the disk cache and it has not expired, both showCachedAd and cacheReady
 * are set; expired meta is deleted. loadAd runs at most once per instance. After permission, Play
 * services and parameter checks, it fetches the advertising ID on a new thread, then posts back to
 * the main looper to show the cached image (deleting its meta) and to request a fresh ad. destroy
 * drops both the activity and the controller.
 */
package com.pelvarix.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import pelvarix.AdvertisingIdConfig;
import pelvarix.AdController;
import pelvarix.AdControllerListener;
import pelvarix.DeviceDataCollector;
import pelvarix.SplashAdMeta;
import pelvarix.SplashImageCacheFactory;
import pelvarix.SplashMetaCache;
import pelvarix.SplashCacheFactory;
import pelvarix.SplashCache;
import pelvarix.PelvarixLog;
import pelvarix.PelvarixUtils;
import pelvarix.PelvarixDiskLruCache;

/**
 * 開屏廣告物件，透過 {@link com.pelvarix.ads.PelvarixAdSplashListener} 取得廣告事件通知。
 * 
 * @see PelvarixAd
 */
public class PelvarixSplashAd implements PelvarixAd, AdControllerListener {
    /**
     * 當廣告監聽事件發生時，透過此監聽物件取得通知。
     */
    private PelvarixAdSplashListener adListener = null;

    /**
     * 負責廣告所有動作的物件
     */
    protected AdController adLoader = null;

    /**
     * <p>
     * 廣告參數是否無效的狀態
     * </p>
     * <b>true </b>廣告參數無效，無法進行廣告<br>
     * <b>false</b>廣告參數有效，初始顯示狀態
     */
    private boolean invalidRequest = false;

    /**
     * Default of 3 is passed to AdController in the constructor; setEndurableSecond updates both
     * this field and the controller.
     */
    private int endurableSecond = 3;

    /**
     * Set only in onVponAdReceived and only when a listener exists; getExhibitionSecond returns -1
     * until then.
     */
    private boolean adReceived = false;

    /** [cache] 是否已經具有沒過期的cache影像 **/
    private boolean cacheReady = false;

    /** [cache] 是否顯示cache影像 **/
    private boolean showCachedAd = false;

    /** loadAd 尚未被呼叫過 **/
    private boolean firstLoad = true;

    /**
     * 主Activity物件參考，將對UI層進行存取。
     */
    private Activity activity;

    /**
     * <p>
     * 產生新的開屏物件，可透過 {@link #loadAd(PelvarixAdRequest)}進行讀取廣告的動作。
     * </p>
     * 
     * @param activity
     *            廣告顯示的主UI層
     * @param adUnitId
     *            已經取得您開發者的廣告代號
     * @param splashViewGroup
     *            您顯示的廣告層族群
     * 
     * @see PelvarixSplashAd#loadAd(PelvarixAdRequest)
     */
    public PelvarixSplashAd(Activity activity, String adUnitId,
            ViewGroup splashViewGroup) {
        this.activity = activity;
        // The controller is built before the null check, so methods such as isReady and
        // disableCountDown have an object even when the ad unit id is null.
        this.adLoader = new AdController(this.activity, splashViewGroup,
                this, this.endurableSecond);

        // A null id skips the cache check and is reported as INVALID_REQUEST only once loadAd
        // runs.
        if (adUnitId == null) {
            invalidRequest = true;
            return;
        }

        this.adLoader.setAdUnitId(adUnitId);
        this.adLoader.setCountry("TW");

        SplashCache adSplashBuilder = new SplashCacheFactory(this.activity).create();
        PelvarixDiskLruCache diskCache = (PelvarixDiskLruCache) new SplashImageCacheFactory(this.activity).create();
        if (((SplashMetaCache) adSplashBuilder).exists()) {
            if (diskCache.getUri(((SplashMetaCache) adSplashBuilder).getMeta().getImageUrl()) != null) {
                // Compares wall-clock milliseconds with the stored expiry. For example, an expiry
                // of 1000 with a current time of 1001 counts as expired: the meta is deleted and
                // both cache flags stay false.
                if (System.currentTimeMillis() > ((SplashMetaCache) adSplashBuilder).getMeta()
                        .getExpireTime()) {
                    // 已經過期了
                    if (((SplashMetaCache) adSplashBuilder).delete()) {
                        PelvarixLog.info("PelvarixSplashAd", "[splash-cache] ad has expired so delete success");
                    } else {
                        PelvarixLog.error("PelvarixSplashAd", "[splash-cache] ad expired but delete fail");
                    }
                } else {
                    // 沒過期
                    PelvarixLog.info("PelvarixSplashAd", "[splash-cache] ad doesn't expire, so it can be displayed.");
                    showCachedAd = true;
                    cacheReady = true;
                }
            } else {
                // Meta without its cached image is left in place, and both cache flags stay false.
                PelvarixLog.warn("PelvarixSplashAd", "[splash-cache] metaData file exists but imageUri == null, so no cache");
            }
        }
    }

    /**
     * 判斷廣告是否已經準備好可以顯示之中
     * 
     * @return <b>true</b>廣告準備好<br>
     *         <b>false</b>廣告未準備好
     */
    @Override
    public boolean isReady() {
        // Returns false after destroy has nulled adLoader.
        return ((this.adLoader != null) ? this.adLoader.isReady() : false);
    }

    /**
     * 開始讀取廣告，載入到顯示物件中，並會呼叫 {@link PelvarixAdSplashListener}等事件。
     * 
     * @param request
     *            {@link PelvarixAdRequest}實體物件
     */
    @Override
    public void loadAd(final PelvarixAdRequest request) {
        PelvarixLog.info("PelvarixSplashAd", "call loadAd");

        // A repeated call only logs and returns; the listener is not notified.
        if (firstLoad == false) {
            PelvarixLog.error("PelvarixSplashAd",
                    "PelvarixSplashAd throw Exception: Instance repeat the call: com.pelvarix.ad.PelvarixSplashAd.loadad");
            return;
        }
        // Set before any check, so even a first call that fails blocks every later call.
        firstLoad = false;

        PelvarixUtils.trace("PelvarixSplashAd", "loadAd");

        // These three debug lines only print the current time minus and plus one day (86,400,000
        // ms) and the current time; none of them affects the flow.
        PelvarixLog.debug("PelvarixSplashAd", "call loadAd, 過期時間 current timeStamp: " + (System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        PelvarixLog.debug("PelvarixSplashAd", "call loadAd, 沒過期 current timeStamp: " + (System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        PelvarixLog.debug("PelvarixSplashAd", "call loadAd, current timeStamp: " + System.currentTimeMillis() + " milliseconds.");

        // A permission failure is reported as NETWORK_ERROR.
        if (PelvarixUtils.checkPermissions(activity) == false) {
            PelvarixLog.error("PelvarixSplashAd", "[splash] permission-checking is failed in loadAd!!");
            if (adListener != null) {
                adListener.onPelvarixFailedToReceiveAd(this, PelvarixAdRequest.PelvarixErrorCode.NETWORK_ERROR);
            }
            return;
        }

        // Only ever clears the static googlePlayServiceAvailable flag and never sets it back to
        // true.
        if (DeviceDataCollector.instance().isExistGooglePlayServiceClass()) // check if we have google play service
        {
            if (DeviceDataCollector.instance().isRunningGooglePlayService(activity) == false) {
                PelvarixLog.warn("PelvarixSplashAd", "isRunningGooglePlayService(mContext) return false");
                AdvertisingIdConfig.googlePlayServiceAvailable = false; // we have google play service but
                              // not running now
            }
        } else {
            PelvarixLog.warn("PelvarixSplashAd", "isExistGooglePlayServiceClass() return false");
            AdvertisingIdConfig.googlePlayServiceAvailable = false;
        }

        // This check runs after the permission check, so a null ad unit id with failed permissions
        // reports NETWORK_ERROR rather than INVALID_REQUEST.
        if (invalidRequest) // 如果廣告參數出現問題
        {
            PelvarixLog.error("PelvarixSplashAd", "[splash] invalid parameters in loadAd!!");
            if (adListener != null) {
                adListener.onPelvarixFailedToReceiveAd(this, PelvarixAdRequest.PelvarixErrorCode.INVALID_REQUEST);
            }
            return;
        }

        final Context context = activity;
        final Runnable runnableAct = new Runnable() {
            public void run() {
                // Runs on the main thread after the background lookup; activity and adLoader are
                // checked again because destroy may have cleared them in the meantime.
                if (showCachedAd && activity != null && adLoader != null) {
                    SplashCache adSplashBuilder = new SplashCacheFactory(activity).create();
                    SplashMetaCache adSplashBuilderOperator = (SplashMetaCache) adSplashBuilder;
                    SplashAdMeta adCacheData = ((SplashMetaCache) adSplashBuilder).getMeta();
                    // The cached image is loaded as LOCAL content and its meta deleted right
                    // after, so one cached ad is shown at most once; onVponAdReceived is then
                    // called directly.
                    adLoader.loadContent(adCacheData.getImageUrl(), AdController.ContentSource.LOCAL);
                    if (((SplashMetaCache) adSplashBuilderOperator).delete()) {
                        PelvarixLog.info("PelvarixSplashAd", "[splash-cache] ad has displayed so delete success");
                    } else {
                        PelvarixLog.error("PelvarixSplashAd", "[splash-cache] ad has displayed but delete fail");
                    }
                    onVponAdReceived();
                }

                if (adLoader != null) {
                    // A fresh request is still made after the cached ad is shown; cacheReady tells
                    // the controller whether a valid cached ad existed at construction.
                    adLoader.loadAd(request, cacheReady);
                }
            }
        };

        Runnable runnableBg = new Runnable() {
            public void run() {
                try {
                    // The advertising ID lookup runs off the main thread, and its exceptions are
                    // only logged so the post back to the main thread still happens.
                    DeviceDataCollector.instance().getAdvertisingId(context);
                } catch (Exception e) {
                    PelvarixLog.info("PelvarixSplashAd", "DeviceDataCollector.instance().getAdvertisingId(mc); return Exception", e);
                }
                try {
                    // A Handler on the context's main looper moves runnableAct onto the UI thread.
                    Handler h = new Handler(context.getMainLooper());
                    h.post(runnableAct);
                } catch (Exception e) {
                    PelvarixLog.info("PelvarixSplashAd", "go back main thread throw Exception", e);
                }
            }
        };
        new Thread(runnableBg).start();
    }

    /**
     * 取得目前廣告停留顯示Layout的秒數
     * 
     * @return 當廣告顯示，回傳為廣告停留顯示的秒數。<br>
     *         當廣告未顯示，回傳為(-1)未定義
     */
    public int getExhibitionSecond() {
        // Delegates to the controller only after an ad was received, otherwise returns -1.
        if (adReceived) {
            return adLoader.getExhibitionSecond();
        }

        return -1;
    }

    /**
     * 取消載入廣告成功後，至完成廣告所需要停留顯示的秒數。
     */
    public void disableCountDown() {
        // adLoader is used without a null check, so this and the other setters must run before
        // destroy.
        adLoader.setCountDownEnabled(false);
    }

    /**
     * 啟動載入廣告成功後，至完成廣告所需要停留顯示的秒數。
     */
    public void enableCountDown() {
        adLoader.setCountDownEnabled(true);
    }

    /**
     * 設置廣告停留顯示Layout的秒數
     * 
     * @param seconds
     *            設置廣告停留顯示秒數，預設3秒
     */
    public void setEndurableSecond(int seconds) {
        // Stored locally and forwarded immediately to the controller.
        this.endurableSecond = seconds;
        adLoader.setEndurableSecond(endurableSecond);
    }

    /**
     * 設置廣告監聽物件，由您撰寫廣告收到廣告、廣告被點選等... 事件時，記錄、執行您想要的動作
     * 
     * @param listener
     *            廣告監聽物件
     */
    public void setAdListener(PelvarixAdSplashListener listener) {
        adListener = listener;
    }

    @Override
    @Deprecated
    public void setAdListener(PelvarixAdListener listener) {
        // This overload ignores its argument. Events go only to a PelvarixAdSplashListener.
        PelvarixLog.error("PelvarixSplashAd",
                "call public void setAdListener(PelvarixAdSplashListener adListener) instead.");
    }

    @Override
    @Deprecated
    public void stopLoading() {
    }

    @Override
    @Deprecated
    public void onVponPresent() {
    }

    @Override
    @Deprecated
    public void onControllerWebViewReady(int width, int height) {
    }

    @Override
    public void onVponAdReceived() {
        // With no listener, adReceived stays false, so getExhibitionSecond keeps returning -1.
        if (adListener != null) {
            adReceived = true;
            adListener.onPelvarixReceiveAd(this);
        }
    }

    /**
     * 廣告收取失敗事件通知
     * 
     * @param error
     *            收取廣告的錯誤原因
     */
    @Override
    public void onVponAdFailed(PelvarixAdRequest.PelvarixErrorCode error) {
        // Like the other forwarding callbacks below, this drops the event silently when no
        // listener is set.
        if (adListener != null) {
            adListener.onPelvarixFailedToReceiveAd(this, error);
        }
    }

    /**
     * 當顯示廣告時，使用者點選過廣告
     */
    @Override
    public void onVponClick() {
        if (adListener != null) {
            adListener.onPelvarixClickAd(this);
        }
    }

    @Override
    @Deprecated
    public void onPrepareExpandMode() {
    }

    @Override
    @Deprecated
    public void onLeaveExpandMode() {
    }

    @Override
    public void onVponDismiss() {
        if (adListener != null) {
            adListener.onPelvarixAllowToDismissAd(this);
        }
    }

    @Override
    public void onVponLeaveApplication() {
        if (adListener != null) {
            adListener.onPelvarixLeaveApplication(this);
        }
    }

    /**
     * 進行廣告清理的動作，並且停止廣告讀取。
     */
    public void destroy() {
        // Clearing these also stops a pending runnableAct from showing the cached ad or starting a
        // request.
        if (activity != null) {
            activity = null;
        }

        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

}
