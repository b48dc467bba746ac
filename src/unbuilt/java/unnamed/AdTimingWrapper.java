/*
 * Wraps a vz0 so that setValue can write a long into the o6 held in field b: it first calls d$3,
 * then passes o6.k's result ORed with 1 to o6.z, and finally hands the value to o6.q.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class AdTimingWrapper extends vz0$a {
    public final void setValue(long value) {
        d$3();
        ads_mobile_sdk.o6 message = (ads_mobile_sdk.o6) this.b;
        ads_mobile_sdk.o6.z(message, ads_mobile_sdk.o6.k(message) | 1);
        ads_mobile_sdk.o6.q(message, value);
    }

    public AdTimingWrapper(ads_mobile_sdk.vz0 value) {
        super(value);
    }
}
