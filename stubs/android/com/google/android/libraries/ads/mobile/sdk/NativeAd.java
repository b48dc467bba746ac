/* Local stand-in for the Mobile Ads SDK's native ads (see MobileAds): no native ad ever fills. */
package com.google.android.libraries.ads.mobile.sdk;

public final class NativeAd {
    private NativeAd() {
    }

    public String getHeadline() {
        return "";
    }

    public void destroy() {
    }

    public static void load(AdRequest request, AdLoadCallback<NativeAd> callback) {
        callback.onAdFailedToLoad("No fill");
    }
}
