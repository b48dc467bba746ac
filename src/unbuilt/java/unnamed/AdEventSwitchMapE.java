/*
 * One int per entry of vz0$d.values(), turning a slot number into a case number: slots 3, 4, 2, 5
 * and 6 map to 1 through 5, and all other slots stay 0.
 */
package unnamed;

import ads_mobile_sdk.vz0$d;

/** Case table for the constants of ads_mobile_sdk.vz0$d. */
public abstract class AdEventSwitchMapE {
    public static final int[] SWITCH_MAP = new int[vz0$d.values().length];

    static {
        try {
            SWITCH_MAP[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[6] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
