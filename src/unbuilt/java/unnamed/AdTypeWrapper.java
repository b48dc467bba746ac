/*
 * Subclasses vz0$a and passes the given vz0 straight to its constructor, adding no behaviour.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class AdTypeWrapper extends vz0$a {
    public AdTypeWrapper(ads_mobile_sdk.vz0 value) {
        super(value);
    }
}
