/*
 * Fixed-size list view over the first length slots of an object array. get checks the index
 * against length, and copyIntoArray and internalArray expose the same backing array starting at
 * offset 0.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableCollection {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    /**
     * May be longer than length; get and copyIntoArray never read slots at or past length.
     */
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] src = this.elements;
        int i = this.length;
        System.arraycopy(src, 0, dst, 0, i);
        return i + 0;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        // A null slot inside the range raises NullPointerException rather than being returned.
        BaseModel.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
