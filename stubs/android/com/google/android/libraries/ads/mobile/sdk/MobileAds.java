/*
 * Local stand-in for the Google Mobile Ads SDK (next generation), which is not served: only the
 * members the settings screen calls. It starts at once and no ad ever fills.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context, InitializationConfig config, OnInitializationCompleteListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }
}
