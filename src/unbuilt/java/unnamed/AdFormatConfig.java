/*
 * Pairs one ads_mobile_sdk.j53 ad type with a config object and offers a shared INTERSTITIAL
 * instance.
 */
package unnamed;

public final class AdFormatConfig {
    public static final AdFormatConfig INTERSTITIAL = new AdFormatConfig(ads_mobile_sdk.j53.INTERSTITIAL);
    public final ads_mobile_sdk.j53 adType;

    public AdFormatConfig(ads_mobile_sdk.j53 adType) {
        this.adType = adType;
    }
}
