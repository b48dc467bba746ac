/*
 * Observer that detaches all of its registered listener handles at once and then empties its
 * listener list.
 */
package unnamed;

public class ListenerObserver extends BaseObserver {
    public static final Flag ONE_FLAG = new Flag((byte) 1);
    public final ListenerList listeners = new ListenerList();
    public boolean released = false;

    @Override
    public final void clearListeners() {
        ListenerList list = this.listeners;
        int count = list.size;
        int i = 0;

        while (i < count) {
            ListenerHandle handle = (ListenerHandle) list.valueAt(i);
            ListenerSource source = handle.source;
            source.cancel();
            source.abandoned = true;
            PopupController popup = handle.popup;
            if (popup != null) {
                handle.release(popup);
            }

            ListenerHandle registered = source.listener;
            if (registered != null) {
                if (registered == handle) {
                    source.listener = null;
                    if (popup != null) {
                        boolean ready = popup.ready;
                    }

                    source.reset = true;
                    source.started = false;
                    source.abandoned = false;
                    source.changed = false;
                    i++;
                    continue;
                }
                Checks.reportFailure("Attempting to unregister the wrong listener");
                return;
            }
            Checks.checkFailed("No listener register");
            return;
        }

        int size = list.size;
        Object[] values = list.values;

        for (int index = 0; index < size; ++index) {
            values[index] = null;
        }

        list.size = 0;
    }
}
