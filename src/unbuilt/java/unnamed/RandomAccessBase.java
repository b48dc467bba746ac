/*
 * Abstract ListBase that marks itself RandomAccess and RandomAccessMarker, adding no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBase
    extends ListBase
    implements RandomAccess, RandomAccessMarker {
}
