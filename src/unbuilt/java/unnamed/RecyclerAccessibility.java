/*
 * Accessibility delegate for a RecyclerView whose per-item delegate is a RecyclerItemDelegate
 * built with this instance in mode 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibility extends RecyclerDelegateBase {
    public final RecyclerView recyclerView;
    public final DefaultItemDelegate helper;
    public final RecyclerItemDelegate callback;

    public RecyclerAccessibility(RecyclerView recyclerView) {
        super(recyclerView);
        this.helper = defaultItemDelegate;
        this.callback = new RecyclerItemDelegate(this, (byte) 0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateBase getItemDelegate() {
        // Returns the same callback instance on every call.
        return this.callback;
    }

}
