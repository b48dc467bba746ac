/*
 * A read-only random-access list over a ListElement array, whose size is that array's length,
 * stored together with an int array of keys that the code here never reads.
 */
package unnamed;

import java.util.RandomAccess;

public final class FixedArrayList extends AbstractImmutableList implements RandomAccess {

  public final ListElement[] elements;
  public final int[] keys;

  public FixedArrayList(ListElement[] elements, int[] keys) {
    super(0);
    this.elements = elements;
    this.keys = keys;
  }

  @Override
  public final int getSize() {
    return elements.length;
  }
  @Override
  public final boolean contains(Object element) {
    // Here a non-ListElement argument gives false, and below it gives -1, before any superclass
    // search, so the superclass methods only ever see ListElement values.
    return (element instanceof ListElement) && super.contains((ListElement) element);
  }
  @Override
  public final Object get(int index) {
    return elements[index];
  }
  @Override
  public final int indexOf(Object element) {
    return (element instanceof ListElement) ? super.indexOf((ListElement) element) : -1;
  }
  @Override
  public final int lastIndexOf(Object element) {
    return (element instanceof ListElement) ? super.lastIndexOf((ListElement) element) : -1;
  }
}
