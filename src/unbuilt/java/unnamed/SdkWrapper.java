/*
 * Subclass of vz0$a whose constructor only passes the parent to super.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class SdkWrapper extends vz0$a {

    public SdkWrapper(ads_mobile_sdk.vz0 parent) {
        super(parent);
    }
}
