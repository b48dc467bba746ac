/*
 * Fans page-change events out in one of two modes, fixed by the constructor used. The no-argument
 * form keeps a list of PageChangeListener objects and forwards each scroll-state, scrolled and
 * selected event to every one in list order. The receiver form turns scroll-state and selection
 * changes into one onPageEvent(false) call and drops scroll offsets. The kind byte and the untyped
 * callbacks field are set together, so each method casts callbacks according to kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CallbackDispatcher extends PageChangeListener {
    /**
     * 0 means callbacks is an ArrayList of listeners and 1 means it is a PageEventReceiver. Any
     * value other than 0 falls to the receiver branch of each switch.
     */
    public final byte kind;
    public final Object callbacks;

    public CallbackDispatcher() {
        this.kind = (byte) 0;
        // The capacity of 3 only sizes the list at first. ArrayList grows if more listeners are
        // added.
        this.callbacks = new ArrayList(3);
    }

    public CallbackDispatcher(PageEventReceiver receiver) {
        this.kind = (byte) 1;
        this.callbacks = receiver;
    }

    @Override
    public final void onPageScrollState(int state) {
        switch (kind) {
            case 0:
                try {
                    Iterator iterator = ((ArrayList) callbacks).iterator();

                    // The iterator is fail-fast. If a callback adds or removes a listener, the
                    // next call to next() throws ConcurrentModificationException, which is caught
                    // below.
                    while (iterator.hasNext()) {
                        ((PageChangeListener) iterator.next()).onPageScrollState(state);
                    }

                    return;
                } catch (ConcurrentModificationException concurrentModificationException) {
                    IllegalStateException illegalStateException;

                    // The original exception is kept as the cause, so its stack still shows which
                    // callback changed the list.
                    illegalStateException = new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);

                    throw illegalStateException;
                }

            default:
                ((PageEventReceiver) callbacks).onPageEvent(false);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float f, int pageWidthPixels) {
        switch (kind) {
            case 0:
                try {
                    Iterator iterator = ((ArrayList) callbacks).iterator();

                    while (iterator.hasNext()) {
                        ((PageChangeListener) iterator.next()).onPageScrolled(position, f, pageWidthPixels);
                    }

                    return;
                } catch (ConcurrentModificationException concurrentModificationException) {
                    IllegalStateException illegalStateException;

                    illegalStateException = new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);

                    throw illegalStateException;
                }

            default:
                // Receiver mode has no use for scroll offsets, so they are dropped here.
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                try {
                    Iterator iterator = ((ArrayList) callbacks).iterator();

                    while (iterator.hasNext()) {
                        ((PageChangeListener) iterator.next()).onPageSelected(position);
                    }

                    return;
                } catch (ConcurrentModificationException concurrentModificationException) {
                    IllegalStateException illegalStateException;

                    illegalStateException = new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);

                    throw illegalStateException;
                }

            default:
                ((PageEventReceiver) callbacks).onPageEvent(false);
                break;
        }

    }
}
