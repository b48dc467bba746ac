/*
 * Subclass that only forwards its owner to the superclass constructor and adds no members.
 */
package unnamed;

import ads_mobile_sdk.vz0;
import ads_mobile_sdk.vz0$a;

public final class ClientBuilderWrapper extends vz0$a
{
    public ClientBuilderWrapper(final vz0 owner) {
        super(owner);
    }
}
