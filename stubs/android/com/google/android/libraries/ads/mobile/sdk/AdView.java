/* Local stand-in for the Mobile Ads SDK's banner view (see MobileAds): no banner ever fills. */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request, AdLoadCallback<AdView> callback) {
        callback.onAdFailedToLoad("No fill");
    }

    public void destroy() {
    }
}
