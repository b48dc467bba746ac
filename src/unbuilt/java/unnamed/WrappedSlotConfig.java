/*
 * Concrete subclass of vz0$a that only passes its vz0 argument to the superclass.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class WrappedSlotConfig extends vz0$a {

    public WrappedSlotConfig(ads_mobile_sdk.vz0 config) {
        super(config);
    }
}
