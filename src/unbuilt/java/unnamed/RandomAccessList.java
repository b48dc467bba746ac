/*
 * Joins List with the RandomAccess marker into one interface, adding no methods.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {}
