/*
 * Insertion-ordered map kept as a doubly linked list of LinkedEntry nodes between head and tail,
 * with size counting the entries. Lookups scan the list, so putIfAbsent takes time linear in size.
 * Each iterator handed out is recorded in a WeakHashMap, which drops iterators that are no longer
 * referenced. equals, hashCode and toString all walk the entries through iterator().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SafeIterableMap implements Iterable {
    public LinkedEntry head;
    public final WeakHashMap iterators = new WeakHashMap();
    public LinkedEntry tail;
    public int size = 0;

    /**
     * Returns the existing value unchanged when a stored key's equals accepts obj; otherwise
     * appends a new entry at the tail and returns null.
     */
    public final Object putIfAbsent(Object obj, Object obj2) {
        LinkedEntry entry = this.head;
        while (true) {
            if (entry == null) {
                entry = null;
                break;
            } else if (entry.key.equals(obj)) {
                break;
            } else {
                entry = entry.next;
            }
        }
        if (entry != null) {
            return entry.value;
        }
        LinkedEntry newEntry = new LinkedEntry(obj, obj2);
        this.size++;
        LinkedEntry last = this.tail;
        // An empty list has a null tail, so the new entry becomes both head and tail.
        if (last == null) {
            this.head = newEntry;
            this.tail = newEntry;
        } else {
            last.next = newEntry;
            newEntry.previous = last;
            this.tail = newEntry;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        // Sizes are compared first; after that entries are compared pairwise in insertion order,
        // so the same entries in a different order are not equal.
        if (this.size != safeIterableMap.size) {
            return false;
        }
        EntryIterator iterator = (EntryIterator) iterator();
        EntryIterator otherIterator = (EntryIterator) safeIterableMap.iterator();
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object next = otherIterator.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        return (iterator.hasNext() || otherIterator.hasNext()) ? false : true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return i;
            }
            // Sums entry hashes, so the result does not depend on order.
            i += ((Map.Entry) entryIterator.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        EntryIterator entryIterator = new EntryIterator();
        // The iterator starts at head and keeps the tail seen at creation as expectedEnd.
        entryIterator.expectedEnd = this.tail;
        entryIterator.nextEntry = this.head;
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        EntryIterator entryIterator = (EntryIterator) iterator();
        while (entryIterator.hasNext()) {
            sb.append(((Map.Entry) entryIterator.next()).toString());
            if (entryIterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
