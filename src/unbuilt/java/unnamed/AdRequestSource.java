/*
 * Declares asynchronous ad requests, taking one or two byte arrays, plus access to configuration
 * sources.
 */
package unnamed;

import ads_mobile_sdk.AdRequest;

public interface AdRequestSource {
    ListenableFuture requestAd(AdRequest adRequest, byte[] bArr);

    ListenableFuture requestAdWithSignature(AdRequest adRequest, byte[] bArr, byte[] bArr2);

    AdConfig getAdConfig();

    ConfigSource2 getConfigSource();
}
