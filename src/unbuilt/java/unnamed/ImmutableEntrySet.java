/*
 * Immutable entry set backed by an immutable map, an entries array and an explicit count.
 * Membership is answered by looking the entry's key up in the map rather than scanning the array.
 * Iteration and array copying both go through asList(), and createList supplies an EntrySetView
 * over this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollection2 {
    public final transient ImmutableMap map;
    public final transient Object[] entries;
    public final transient int count;

    public ImmutableEntrySet(ImmutableMap immutableMap, Object[] objArr, int i) {
        this.map = immutableMap;
        this.entries = objArr;
        this.count = i;
    }

    @Override
    public final int copyToArray(Object[] objArr) {
        return asList().copyToArray(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value is never reported as contained, and a key mapped to a
            // different value fails the equals check.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator2();
    }

    @Override
    public final UnmodifiableListIterator listIterator2() {
        // The iterator starts at index 0 of the list view, so iteration order follows that list.
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableList createList() {
        return new EntrySetView(this);
    }

    @Override
    public final int size() {
        // Size is the stored count, not the length of the entries array.
        return this.count;
    }
}
