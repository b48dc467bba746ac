/*
 * A window over an ImmutableList that passes the list's size and i to AbstractWindow and reads
 * items straight from the list.
 */
package unnamed;

public final class ListWindow extends AbstractWindow {
    public final ImmutableList list;

    public ListWindow(ImmutableList list, int i) {
        super(list.size(), i);
        this.list = list;
    }

    @Override
    public final Object getItem(int i) {
        return this.list.get(i);
    }
}
