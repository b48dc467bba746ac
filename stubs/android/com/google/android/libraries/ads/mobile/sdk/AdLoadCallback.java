/* Local stand-in for the Mobile Ads SDK's load callbacks (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(String error);
}
