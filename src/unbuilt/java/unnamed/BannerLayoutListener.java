/*
 * Responds to global layout passes in one of two ways, chosen by kind. Kind 0 treats the target as
 * the settings activity and, once consent allows ads, loads an anchored adaptive banner sized to
 * the available width into that activity's banner container. Every other kind casts the target to
 * a Vungle view and passes it to that view class's static a method. For kind 0 the width is taken
 * from the ad container view, then from the window bounds on API 30 and above, then from the
 * display metrics, and is converted to dp before sizing. The load is launched as a coroutine on
 * the ads session scope, and the container's bannerAd is then read from the request context's
 * provider.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/**
 * Global layout listener that either loads the collapsible banner of the settings screen or
 * forwards the layout pass to a Vungle view, depending on {@code kind}.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Selects the branch in onGlobalLayout: 0 for the settings-activity banner load, anything else
   * for the Vungle view.
   */
  public final byte kind;
  /**
   * Must be a ZhuYinIMESettingsActivity when kind is 0, and the Vungle view otherwise, or the cast
   * in onGlobalLayout fails.
   */
  public final KeyEvent.Callback target;

  public BannerLayoutListener(KeyEvent.Callback callback, byte b) {
    this.kind = b;
    this.target = callback;
  }

  @Override
  public final void onGlobalLayout() {
    byte b = this.kind;
    KeyEvent.Callback obj = this.target;
    switch (b) {
      case 0:
        ZhuYinIMESettingsActivity zhuYinIMESettingsActivity = (ZhuYinIMESettingsActivity) obj;
        // getAndSet runs before the consent check, so after the first pass the flag stays true
        // even when ads could not be requested, and later layout passes never start another load.
        if (!zhuYinIMESettingsActivity.adLoadStarted.getAndSet(true)
            && zhuYinIMESettingsActivity.consentManager.consentInformation.canRequestAds()) {
          BannerContainer bannerContainer = zhuYinIMESettingsActivity.bannerContainer;
          if (bannerContainer != null) {
            float widthPixels = 0.0f;
            float density;
            // The ad container view is measured only on API 30 and above; below that widthPixels
            // stays 0.
            if (Build.VERSION.SDK_INT >= 30) {
              View view = zhuYinIMESettingsActivity.adContainerView;
              if (view != null) {
                widthPixels = view.getWidth();
              }
              if (widthPixels < 1.0f) {
                WindowMetrics currentWindowMetrics =
                    zhuYinIMESettingsActivity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = currentWindowMetrics.getBounds();
                widthPixels = bounds.width();
              }
              density = zhuYinIMESettingsActivity.getResources().getDisplayMetrics().density;
            } else {
              // Below API 30 the width is still 0 here, so the display-metrics fallback always
              // runs and replaces this 0 density before the division.
              density = 0.0f;
            }
            // Fall back to the display width when no usable width was measured.
            if (widthPixels < 1.0f) {
              DisplayMetrics displayMetrics =
                  zhuYinIMESettingsActivity.getResources().getDisplayMetrics();
              widthPixels = displayMetrics.widthPixels;
              density = displayMetrics.density;
            }
            // Converts pixels to dp and truncates toward zero; for example, 1080 px at density
            // 2.75 gives 392.7, which becomes 392.
            int currentWidthDp = (int) (widthPixels / density);
            AdSize adSize =
                CoroutineImpl.anchoredAdaptiveSize(
                    zhuYinIMESettingsActivity,
                    currentWidthDp,
                    0);
            Bundle extras = new Bundle();
            // The single collapsible=bottom pair is copied into the Bundle that is attached to the
            // request as extras.
            Map singletonMap = Collections.singletonMap("collapsible", "bottom");
            Iterator it = singletonMap.entrySet().iterator();
            while (it.hasNext()) {
              Map.Entry entry = (Map.Entry) it.next();
              extras.putString((String) entry.getKey(), (String) entry.getValue());
            }
            AdRequestBuilder builder =
                new AdRequestBuilder(
                        Objects.requireNonNull(
                            zhuYinIMESettingsActivity.getString(
                                R.string.admob_banner_ad_unit_id)),
                        adSize)
                    .setExtras(extras);
            AdRequest adRequest = builder.build();
            RequestParams requestParams = new RequestParams((byte) 26);
            // The container is prepared before the load task is created and launched with it.
            bannerContainer.prepareForLoad();
            ads_mobile_sdk.am adLoadRequest = new ads_mobile_sdk.am(requestParams, bannerContainer);
            ads_mobile_sdk.cm1 adsSessionHolder =
                (ads_mobile_sdk.cm1) ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).q3.get();
            ads_mobile_sdk.vf0 sdkComponents = ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).c;
            ads_mobile_sdk.j53 adSizeType = ads_mobile_sdk.j53.BANNER;
            Boolean bool = Boolean.FALSE;
            // The same adRequest is passed twice, along with the BANNER size type and two false
            // flags.
            AdRequestContext adRequestContext =
                new AdRequestContext(
                    sdkComponents, adRequest, adSizeType, bool, bool, adRequest);
            ads_mobile_sdk.f5 adFlowTask =
                new ads_mobile_sdk.f5(adRequestContext, adLoadRequest, bannerContainer, null, (byte)
                    1);
            CoroutineScope scope = adsSessionHolder.b;
            ads_mobile_sdk.vw2 block =
                new ads_mobile_sdk.vw2(
                    new SuspendLambdaTask(
                        adsSessionHolder,
                        adFlowTask,
                        null,
                        (byte) 3),
                    null);
            // Runs the load flow on the session holder's scope with the default context; this
            // method does not wait for it.
            CoroutineBuilders.launch(scope, CoroutineContexts.DEFAULT, null, block, 2);
            // bannerAd is read from the context's lazy provider right after the launch, without
            // waiting for the load to finish.
            bannerContainer.bannerAd =
                (BannerAd) ((LazyProvider) adRequestContext.adProvider).get();
          }
        }
        return;
      default:
        // Any kind other than 0 ends up here.
        com.vungle.ads.internal.ui.view.d dVar = (com.vungle.ads.internal.ui.view.d) obj;
        com.vungle.ads.internal.ui.view.d.a(dVar);
        return;
    }
  }
}
