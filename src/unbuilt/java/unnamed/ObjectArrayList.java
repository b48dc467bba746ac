/*
 * Read-only indexed view over the array it is given; that array is stored as is, not copied.
 */
package unnamed;

public final class ObjectArrayList extends AbstractWindow {

    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0]);
    public final Object[] elements;

    public ObjectArrayList(Object[] elements) {
        // Passes the array length and 0 to AbstractWindow.
        super(elements.length, 0);
        this.elements = elements;
    }

    @Override
    public final Object get(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return this.elements[index];
    }
}
