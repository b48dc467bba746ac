package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * {@link OnBackInvokedCallback} that forwards a back event to one of several kinds of target,
 * chosen by a type byte.
 */
public final class RunnableCallback implements OnBackInvokedCallback {

    public final byte type;
    public final Object target;

    /**
     * @param target the object that handles the back event
     * @param type selects how {@code target} is invoked
     */
    public RunnableCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /** Forwards the back event to the target according to the type. */
    public final void onBackInvoked() {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((BackPressHandler) target).handleBackPressed();
                break;
            case 1:
                ((BackAction) target).perform();
                break;
            case 2:
                Runnable r = (Runnable) target;
                r.run();
                break;
            default:
                com.vungle.ads.internal.ui.l.b((com.vungle.ads.internal.ui.l) target);
        }
    }
}
