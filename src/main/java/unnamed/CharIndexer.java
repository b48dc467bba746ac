/*
 * Provides static helpers for index and offset arithmetic.
 */
package unnamed;

import java.util.List;

/**
 * Index arithmetic shared by the candidate lists and the dictionary readers.
 */
public final class CharIndexer {
    private CharIndexer() {
    }

    /** The n-th element from the end: 1 is the last one. */
    public static Object getFromEnd(int n, List list) {
        // With five elements, n = 1 gives index 4. An n of 0, or more than the size, is out of
        // range and the list throws.
        return list.get(list.size() - n);
    }

    /** Offset of record (value - base) in a table of stride-byte records starting at offset. */
    public static int scaledOffset(int value, int base, int stride, int offset) {
        // Value 10, base 8, stride 4 and offset 100 give record 2 at byte 108.
        return (value - base) * stride + offset;
    }

    /** Same arithmetic as scaledOffset, for a value counted from base. */
    public static int linearOffset(int value, int base, int stride, int offset) {
        return (value - base) * stride + offset;
    }
}
