/*
 * Read-only, random-access list. Every mutator throws UnsupportedOperationException. The static
 * factories build RegularImmutableList instances and return the shared EMPTY when the count is
 * zero. Reads are all built on size and get: contains uses indexOf, iteration uses listIterator,
 * and equals and hashCode follow the List contract. subList returns the list itself, EMPTY or a
 * SubList view, and copyOf copies a list only when it reports being a partial view.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {
    /**
     * Shared iterator returned for any empty list, so empty lists do not allocate one.
     */
    public static final ListWindow EMPTY_ITERATOR;

    static {
        EMPTY_ITERATOR = new ListWindow(RegularImmutableList.EMPTY, 0);
    }

    /**
     * A count of 0 returns EMPTY whatever array is passed.
     */
    public static RegularImmutableList createFromArray(Object[] objArr, int i) {
        return i == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(objArr, i);
    }

    public static ImmutableListBuilder builder() {
        // The builder starts with capacity 4.
        return new ImmutableListBuilder(4);
    }

    public static ImmutableList copyOf(Collection collection) {
        ImmutableList immutableList;
        if (collection instanceof ImmutableCollectionBase) {
            immutableList = ((ImmutableCollectionBase) collection).asImmutableList();
            // A list that reports being a partial view has its elements copied into a new
            // array-backed list; any other immutable collection is reused as it is.
            if (immutableList.isPartialView()) {
                Object[] objArr = immutableList.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
                immutableList = createFromArray(objArr, objArr.length);
            }
        } else {
            Object[] array = collection.toArray();
            int length2 = array.length;
            // Elements are null-checked before a list is built from a mutable collection.
            TextLength.checkElementsNotNull(array, length2);
            immutableList = createFromArray(array, length2);
        }
        return immutableList;
    }

    public static RegularImmutableList of1(Object obj) {
        Object[] objArr = {obj};
        TextLength.checkElementsNotNull(objArr, 1);
        return new RegularImmutableList(objArr, 1);
    }

    public static RegularImmutableList of2(Integer num, Integer num2) {
        Object[] objArr = {num, num2};
        TextLength.checkElementsNotNull(objArr, 2);
        return new RegularImmutableList(objArr, 2);
    }

    @Override // java.util.List
    public ImmutableList subList(int i, int i2) {
        // Both bounds are validated against size before the length is computed.
        ResultKt.checkPositionIndexes(i, i2, size());
        int length = i2 - i;
        // For example, on a list of 5, subList(0,5) returns this list, subList(2,2) returns EMPTY,
        // and subList(1,3) returns a SubList starting at 1 with length 2.
        if (length == size()) {
            return this;
        }
        return length == 0 ? RegularImmutableList.EMPTY : new SubList(this, i, length);
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ImmutableCollectionBase
    public int copyIntoArray(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override // unnamed.ImmutableCollectionBase, java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final ImmutableList asImmutableList() {
        return this;
    }

    @Override // java.util.Collection
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof List) {
                List list = (List) obj;
                if (size() == list.size()) {
                    // RandomAccess lists are compared by index. Other lists are walked with
                    // iterators, and the result is true only when both run out together.
                    if (list instanceof RandomAccess) {
                        for (int i = 0; i < size(); i++) {
                            if (!Objects.equals(get(i), list.get(i))) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        Iterator it = iterator();
                        Iterator it2 = list.iterator();
                        while (it.hasNext()) {
                            if (!it2.hasNext() || !Objects.equals(it.next(), it2.next())) {
                                return false;
                            }
                        }
                        if (!it2.hasNext()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Collection
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < size(); i2++) {
            // The double complement leaves the value unchanged, giving the usual List hash; for
            // example, elements 1 and 2 give 31*1+1 = 32, then 32*31+2 = 994.
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        // Null returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override // java.lang.Iterable, java.util.List, java.util.Collection
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override // java.util.List
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.ImmutableCollectionBase
    public final UnmodifiableListIterator unmodifiableIterator() {
        return listIterator(0);
    }

    @Override // java.util.List
    public final ListWindow listIterator(int i) {
        // The index may equal size; it is validated before the empty-list check.
        ResultKt.checkPositionIndex(i, size());
        return isEmpty() ? EMPTY_ITERATOR : new ListWindow(this, i);
    }
}
