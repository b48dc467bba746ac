/*
 * Builds a lookup array, sized to the number of vz0.d constants, that maps positions 3, 4, 2, 5
 * and 6 to the values 1 to 5; every other entry stays 0.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public abstract class AdFormatSwitchMap3 {

  public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d =
      new int[vz0.d.values().length];

  static {
    try {
      // Each write has its own try, so a NoSuchFieldError in one leaves the others set; vz0.d
      // needs at least seven constants, because ArrayIndexOutOfBoundsException is not caught.
      $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
