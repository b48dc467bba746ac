/*
 * Pair of parallel arrays of field tags and values with a mutability flag; EMPTY is a shared
 * instance with no entries that is not mutable.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    public int memoizedHashCode = -1;
    public final int[] tags;
    public final Object[] values;
    public boolean isMutable;
    
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(new int[0], new Object[0], false);

    public UnknownFieldSet(int[] tags, Object[] values, boolean isMutable) {
        this.tags = tags;
        this.values = values;
        this.isMutable = isMutable;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) o;
        // deepEquals compares nested arrays in values by content rather than by reference.
        return Arrays.equals(tags, other.tags) && Arrays.deepEquals(values, other.values);
    }

    @Override
    public final int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, at the cost of every instance
        // hashing alike.
        return 506991;
    }
}
