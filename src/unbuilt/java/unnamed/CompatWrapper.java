/*
 * Subclass of vz0$a whose constructor only passes its argument up.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class CompatWrapper extends vz0$a {
   public CompatWrapper(ads_mobile_sdk.vz0 superHsdpMessage) {
      super(superHsdpMessage);
   }
}
