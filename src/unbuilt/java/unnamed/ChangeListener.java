/*
 * Funnels every range notification into the one abstract onChanged. A subclass can handle all
 * changes in one place and override only the range methods it needs.
 */
package unnamed;

public abstract class ChangeListener {
    public abstract void onChanged();

    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.onChanged();
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.onChanged();
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.onChanged();
    }

    /**
     * The payload and range are ignored, as in the other range methods.
     */
    public void onItemRangeUpdated(Object payload, int positionStart, int itemCount) {
        this.onChanged();
    }
}
