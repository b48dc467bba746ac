/*
 * Read-only list view over alternate slots of a shared array, holding size elements. A nonzero
 * offset argument shifts the view by one slot, and get rejects out-of-range indexes and null
 * slots.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableCollection {
    public final transient Object[] elements;
    public final transient boolean offset;
    public final transient int size;

    public ArrayBackedList(int offset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = offset != 0;
        this.size = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        Bounds.checkElementIndex(index, size);
        // Index i reads slot 2i, plus one when offset is set, so with offset true get(2) reads
        // elements[5].
        Object element = this.elements[index + index + (offset ? 1 : 0)];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return size;
    }
}
