/*
 * Fills, during class initialization, an array mapping vz0$d ordinals to the case numbers a switch
 * over those constants uses.
 */
package unnamed;

import ads_mobile_sdk.vz0$d;

// Maps enum ordinals to switch case labels.
public abstract class AdEventSwitchMapC
{

    /**
     * One slot per vz0$d constant; slots 3, 4, 2, 5 and 6 receive 1, 2, 3, 4 and 5, and every
     * unlisted slot remains 0.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0$d.values().length];

    static 
    {
        try
        {
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror3) { }
        try
        {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror4) { }
    }
}
