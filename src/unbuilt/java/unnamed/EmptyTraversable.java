/*
 * Shared singleton with no elements: skipping any count returns the same instance, and iteration
 * uses an empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyTraversable implements IndexedIterable, Traversable {
    public static final EmptyTraversable INSTANCE = new EmptyTraversable();

    @Override
    public final IndexedIterable skip(int count) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
