/*
 * Collection view over the values of a NodeMap that reads and removes through the map's
 * index-based count, valueAt, indexOfValue and removeAt. Removals and clear write through to the
 * map, and adding is unsupported.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView implements Collection {

	public final NodeMap map;

	public MapValuesView(NodeMap nodeMap) {
		this.map = nodeMap;
	}

	@Override
	public final boolean add(Object obj) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void clear() {
		map.clear();
	}

	@Override
	public final boolean contains(Object object) {
		// Membership is a linear value search; a negative index means absent.
		return map.indexOfValue(object) >= 0;
	}

	@Override
	public final boolean containsAll(Collection collection) {
		Iterator iterator = collection.iterator();
		while (iterator.hasNext()) {
			if (!contains(iterator.next())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean isEmpty() {
		return map.isEmpty();
	}

	@Override
	public final Iterator iterator() {
		return new MapIterator(map, (byte)1);
	}

	@Override
	public final boolean remove(Object obj) {
		BaseArrayMap arrayMap = map;
		// Only the first index holding an equal value is removed.
		int index = arrayMap.indexOfValue(obj);
		if (index >= 0) {
			arrayMap.removeAt(index);
			return true;
		}
		return false;
	}

	@Override
	public final boolean removeAll(Collection coll) {
		BaseArrayMap arrayMap = map;
		int count = arrayMap.count;
		boolean changed = false;
		for (int index = 0; index < count; index++) {
			if (coll.contains(arrayMap.valueAt(index))) {
				arrayMap.removeAt(index);
				// Stepping the index back and shrinking count makes the loop test the same slot
				// again after removeAt and stop at the reduced size.
				index--;
				count--;
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public final boolean retainAll(Collection collection) {
		BaseArrayMap arrayMap = map;
		int count = arrayMap.count;
		boolean changed = false;
		for (int index = 0; index < count; index++) {
			// The inverse of removeAll: values absent from the argument are removed, with the same
			// index adjustment.
			if (!collection.contains(arrayMap.valueAt(index))) {
				arrayMap.removeAt(index);
				index--;
				count--;
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public final int size() {
		return map.count;
	}

	@Override
	public final Object[] toArray(Object[] objs) {
		BaseArrayMap arrayMap = map;
		int count = arrayMap.count;
		Object[] result = objs;
		// A too-short array is replaced by a new one of the same component type, sized to count.
		if (objs.length < count) {
			result = (Object[])Array.newInstance(objs.getClass().getComponentType(), count);
		}

		for (int index = 0; index < count; ++index) {
			result[index] = arrayMap.valueAt(index);
		}

		objs = result;
		// In a longer array the slot after the last value is set to null; for length 5 and count
		// 3, result[3] becomes null.
		if (result.length > count) {
			result[count] = null;
			objs = result;
		}

		return objs;
	}

	@Override
	public final Object[] toArray() {
		BaseArrayMap arrayMap = map;
		int count = arrayMap.count;
		Object[] result = new Object[count];

		for (int index = 0; index < count; ++index) {
			result[index] = arrayMap.valueAt(index);
		}

		return result;
	}
}
