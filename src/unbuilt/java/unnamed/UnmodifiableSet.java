/*
 * Set view of a collection, built by passing it to bw3's constructor.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import ads_mobile_sdk.bw3;

public final class UnmodifiableSet extends bw3 implements Set {
    public UnmodifiableSet(Collection collection) {
        super(collection);
    }
}
