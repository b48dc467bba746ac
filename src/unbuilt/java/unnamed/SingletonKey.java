/*
 * Key whose instances are all interchangeable: every SingletonKey equals every other one, and all
 * share one class-derived hash.
 */
package unnamed;

import java.util.Objects;

public final class SingletonKey implements Identified {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SingletonKey;
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hash(SingletonKey.class);
        return hash;
    }
}
