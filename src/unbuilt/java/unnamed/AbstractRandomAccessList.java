/*
 * Abstract list base that adds the RandomAccess and RandomAccessMarker markers, with no members of
 * its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractListBase implements RandomAccess, RandomAccessMarker {
}
