/*
 * Live Set view of the keys of an IndexedMap: lookups and removals go straight to the map by key
 * or index, so changes show up both ways, while adding keys is unsupported. Equality and hashing
 * follow the java.util.Set contract.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final IndexedMap map;

    public MapKeySetView(IndexedMap map) {
        this.map = map;
    }

    /**
     * A key set can't take a key without a value, so both add methods throw
     * UnsupportedOperationException.
     */
    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Clears the whole backing map, values included.
     */
    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return map.containsAllKeys(collection);
    }

    @Override
    public boolean equals(Object obj) {
        IndexedMap indexedMap = map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            // Equal when the sizes match and every element of the other set is a key here; a
            // NullPointerException or ClassCastException from that check yields false instead of
            // escaping.
            try {
                if (indexedMap.count == set.size() && indexedMap.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException e) {
            } catch (ClassCastException e2) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        SimpleIndexedMap base = map;
        // Sums key hash codes with null counting as 0, as Set.hashCode requires, so equal key sets
        // hash alike whatever their order.
        int i = base.count - 1;
        int hash = 0;
        while (i >= 0) {
            Object key = base.keyAt(i);
            hash += key == null ? 0 : key.hashCode();
            i--;
        }
        return hash;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new IndexedMapIterator(map, (byte) 0);
    }

    @Override
    public boolean remove(Object obj) {
        SimpleIndexedMap base = map;
        int index = base.indexOfKey(obj);
        if (index < 0) {
            return false;
        }
        // Removing the key drops its value from the map as well.
        base.removeAt(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection collection) {
        return map.removeAllKeys(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        SimpleIndexedMap base = map;
        int i = base.count;
        // Walks from the last index down, so each removal happens at or above the indexes still to
        // visit; the result is true only if the count changed.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(base.keyAt(i2))) {
                base.removeAt(i2);
            }
        }
        return i != base.count;
    }

    @Override
    public int size() {
        return map.count;
    }

    @Override
    public Object[] toArray(Object[] objArr) {
        SimpleIndexedMap base = map;
        int i = base.count;
        // A too-small array is replaced by a new one of the same component type whose length
        // equals the key count.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = base.keyAt(i2);
        }
        // When the array has room to spare, the slot right after the last key is set to null, as
        // Collection.toArray requires.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }

    @Override
    public Object[] toArray() {
        SimpleIndexedMap base = map;
        int i = base.count;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = base.keyAt(i2);
        }
        return objArr;
    }
}
