/*
 * Holds a value slot and an entry slot for each index, tied to an owning context.
 */
package unnamed;

public final class SlotBuffer {
    public int count;
    public final ContextBase owner;
    public final Object[] values;
    public final SlotEntry[] items;

    /**
     * Both arrays get the same length; count starts at 0.
     */
    public SlotBuffer(int size, ContextBase owner) {
        this.owner = owner;
        values = new Object[size];
        items = new SlotEntry[size];
    }
}
