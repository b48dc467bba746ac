/*
 * Static table indexed by the imported enum's ordinal, filled once at class load so positions 3,
 * 4, 2, 5, 6 hold 1 to 5 and the rest hold 0.
 */
package unnamed;

import ads_mobile_sdk.vz0$d;

public abstract class AdFormatSwitchMapTwo {
  public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0$d.values().length];

  static {
    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
