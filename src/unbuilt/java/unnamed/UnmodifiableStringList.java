/*
 * Read-only view over a BackingStringList: reads go to the backing list or its elements, size
 * comes from elements, and iterators come back in unmodifiable wrappers. addRaw throws, and add,
 * set and remove fall back to AbstractList's defaults, which throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList implements StringListView, RandomAccess {
    public final BackingStringList list;

    public UnmodifiableStringList(BackingStringList list) {
        this.list = list;
    }

    /**
     * Returns the stored element as it is, with no cast, whereas get casts to String.
     */
    @Override
    public final Object getRaw(int index) {
        return this.list.elements.get(index);
    }

    @Override
    public final void addRaw(ListChangeEvent value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object get(int index) {
        // Throws ClassCastException if the backing list returns an element that is not a String.
        return (String) this.list.get(index);
    }

    @Override
    public final List getUnderlyingElements() {
        // Wraps elements so callers cannot change the backing store through the returned list.
        return Collections.unmodifiableList(this.list.elements);
    }

    @Override
    public final StringListView getUnmodifiableView() {
        // The view is already read-only, so it returns itself rather than wrapping again.
        return this;
    }

    @Override
    public final Iterator iterator() {
        UnmodifiableIterator iterator = new UnmodifiableIterator((byte) 0);
        // The delegate is assigned right after construction, before the iterator is handed out.
        iterator.delegate = this.list.iterator();
        return iterator;
    }

    @Override
    public final ListIterator listIterator(int index) {
        UnmodifiableListIterator iterator = new UnmodifiableListIterator((byte) 0);
        iterator.delegate = this.list.listIterator(index);
        return iterator;
    }

    @Override
    public final int size() {
        return this.list.elements.size();
    }
}
