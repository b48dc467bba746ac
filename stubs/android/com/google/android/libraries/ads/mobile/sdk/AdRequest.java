/* Local stand-in for the Mobile Ads SDK's ad requests (see MobileAds). */
package com.google.android.libraries.ads.mobile.sdk;

import android.os.Bundle;

public final class AdRequest {
    public final String adUnitId;
    public final AdSize adSize;
    public final Bundle extras;

    private AdRequest(String adUnitId, AdSize adSize, Bundle extras) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.extras = extras;
    }

    public static final class Builder {
        private final String adUnitId;
        private final AdSize adSize;
        private Bundle extras = new Bundle();

        public Builder(String adUnitId, AdSize adSize) {
            this.adUnitId = adUnitId;
            this.adSize = adSize;
        }

        public Builder setGoogleExtrasBundle(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId, adSize, extras);
        }
    }
}
