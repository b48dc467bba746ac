/*
 * Data observer that turns every change callback into one reaction on its target, chosen by the
 * kind byte. With kind 0 the target is treated as a ListRefresher, and each range event goes
 * through onChangeFinished to refresh(true). With any other kind it is treated as a
 * ChangeNotifier, and every callback calls notifyChanged directly.
 */
package unnamed;

public final class ObservableAdapter
extends DataObserver {
    public final byte kind;
    /**
     * The target is typed as Object and cast inside each callback, so a target of the wrong type
     * fails with ClassCastException only when an event arrives.
     */
    public final Object target;

    public ObservableAdapter(Object object, byte kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onChangeFinished() {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ((ChangeNotifier) object).notifyChanged();
                return;
            }
            case 0:
        }
        ((ListRefresher) object).refresh(true);
    }

    @Override
    public final void onItemRangeChanged(Object object, int positionStart, int itemCount) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                ((ChangeNotifier) target).notifyChanged();
                return;
            }
            case 0:
        }
        // The range details are ignored, so kind 0 always does a full refresh.
        this.onChangeFinished();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ((ChangeNotifier) object).notifyChanged();
                return;
            }
            case 0:
        }
        this.onChangeFinished();
    }

    @Override
    public final void onItemRangeMoved(int positionStart, int itemCount) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ((ChangeNotifier) object).notifyChanged();
                return;
            }
            case 0:
        }
        this.onChangeFinished();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ((ChangeNotifier) object).notifyChanged();
                return;
            }
            case 0:
        }
        this.onChangeFinished();
    }
}
