/*
 * Walks two entry sources as one sequence: every entry of the ReflectiveMap held in holder.value
 * first, then the entries of the container's unknownFields map. The iteratingUnknown flag records
 * which source the last entry came from, so remove reaches the matching underlying iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MergedEntryIterator implements Iterator {
    public boolean iteratingUnknown;
    public final ReflectiveMapIterator smallMapIterator;
    public final Iterator unknownFieldIterator;

    public MergedEntryIterator(UnknownFieldContainer container, ValueHolder holder) {
        this.smallMapIterator = new ReflectiveMapIterator((ReflectiveMap) holder.value);
        this.unknownFieldIterator = container.unknownFields.entrySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.smallMapIterator.hasNext() || this.unknownFieldIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!this.iteratingUnknown) {
            ReflectiveMapIterator mapIterator = this.smallMapIterator;
            if (mapIterator.hasNext()) {
                return (Map.Entry) mapIterator.next();
            }
            // Flipped once, when the map runs out; after that next never consults the map again,
            // and a call past the end is left to the unknown-field iterator.
            this.iteratingUnknown = true;
        }
        return (Map.Entry) this.unknownFieldIterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Before the switch, remove goes to the map iterator, even right after the map's last
        // entry was returned.
        if (this.iteratingUnknown) {
            this.unknownFieldIterator.remove();
        } else {
            this.smallMapIterator.remove();
        }
    }
}
