/*
 * Random-access list base backed by a long array, with abstract primitive add and get.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class LongArrayList extends BaseList implements RandomAccess {
    public long[] bits;

    public abstract void addLong(long value);

    public abstract long getLong(int index);
}
