/*
 * Creates and starts a native ad load for one placement. loadAd builds the ad and stores it on the
 * adapter together with a new media view. It registers the adapter as the ad's listener, applies
 * the options position and muted start, then loads the adapter's ad payload. onAdLoadFailed logs
 * the error and passes it on to the adapter's load callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ui.view.MediaView;

public final class VungleNativeAdLoader implements InitListener {
    public final int adOptionsPosition;
    public final NativeAdAdapter adapter;
    public final Context context;
    public final String placementId;
    public final VideoSettings videoConfig;

    public VungleNativeAdLoader(NativeAdAdapter adapter, Context context, String str, int i, VideoSettings vungleVideoAdData) {
        this.adapter = adapter;
        this.context = context;
        this.placementId = str;
        this.adOptionsPosition = i;
        this.videoConfig = vungleVideoAdData;
    }

    @Override
    public final void onAdLoadFailed(LoadError error) {
        Log.d(VungleMediationAdapter.TAG, error.toString());
        adapter.loadCallback.onFailure(error);
    }

    @Override
    public final void loadAd() {
        NativeAdAdapter adapter = this.adapter;
        // The getClass calls act as null checks. A null factory or placement id throws
        // NullPointerException before any ad is created.
        adapter.sdkFactory.getClass();
        String placementId = this.placementId;

        placementId.getClass();
        final NativeAd ad = new NativeAd(context, placementId);

        // The ad is stored on the adapter before setup, and the steps below reach it through
        // adapter2.nativeAd.
        adapter.nativeAd = ad;
        ad.setAdOptionsPosition(adOptionsPosition);
        NativeAdAdapter adapter2 = this.adapter;
        adapter2.nativeAd.setAdListener(adapter2);
        adapter2.nativeAd.setAdapterAdFormat("VungleRtbNativeAd");

        final VideoSettings videoConfig = this.videoConfig;
        // Without video settings, the ad's mute-on-start option is left unset.
        if (videoConfig != null) {
            adapter2.nativeAd.getVideoOptions().setStartMuted(videoConfig.startMuted);
        }

        final MediaView mediaView = new MediaView(context);
        adapter2.mediaView = mediaView;

        final String watermark = "";

        if (!TextUtils.isEmpty(watermark)) {
            adapter2.nativeAd.getAdConfig().setWatermark("");
        }

        adapter2.nativeAd.load(this.adapter.adPayload);
    }
}
