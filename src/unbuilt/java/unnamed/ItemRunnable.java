/*
 * Runnable that applies an item's effect listener to its owner view when mode is 0, or drops the
 * item from the controller's pending and running collections for any other mode.
 */
package unnamed;

import android.view.View;

public final class ItemRunnable implements Runnable {
    public final byte mode;
    public final EffectController host;
    public final EffectItem item;

    public ItemRunnable(EffectController host, EffectItem item, byte mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        EffectItem item = this.item;
        EffectController host = this.host;
        switch (mode) {
            case 0:
                // The item may have left the pending set before this runs, so the listener is
                // invoked only while it is still pending.
                if (host.pendingItems.contains(item)) {
                    EffectListener listener = item.listener;
                    View view = item.owner.view;
                    view.getClass();
                    listener.onApply(view, host.container);
                }
                return;
            default:
                host.pendingItems.remove(item);
                host.runningItems.remove(item);
                return;
        }
    }
}
