/* Local stand-in for the Mobile Ads SDK's banner sizes (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked, at the height a phone's anchored banner has. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Fixed 50 or 90, not the SDK's screen-based height.
        return new AdSize(widthDp, widthDp < 468 ? 50 : 90);
    }
}
