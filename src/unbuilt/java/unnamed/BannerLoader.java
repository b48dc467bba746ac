/*
 * Banner adapter whose load step null-checks both arguments with getClass and then loads the view
 * with a null string.
 */
package unnamed;

import com.vungle.ads.VungleBannerView;

public final class BannerLoader
extends BannerAdapterBase {
    @Override
    public final void loadBannerAd(VungleBannerView view, AdLoadParams params) {
        view.getClass();
        params.getClass();
        view.load((String) null);
    }

    public BannerLoader(AdRequestConfig config, BannerCallbacks callbacks) {
        super(config, callbacks);
    }
}
