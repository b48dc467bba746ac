/*
 * Detaches listeners when a view leaves its window, and reapplies insets once a view is attached;
 * kind picks which action runs and what type target is cast to. On detach, kind 0 and the default
 * case remove a global layout listener, kinds 2 and 3 unregister a touch-exploration listener from
 * an accessibility manager, and only kind 0 and the default case also unregister this listener
 * from the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    /**
     * Selects the behavior in both callbacks; any value other than 0 to 3 falls to the default
     * case on detach and does nothing on attach.
     */
    public final byte kind;

    public AttachStateListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
                return;

            // Kind 1 acts once: it unregisters itself from the target view, then asks that view,
            // now attached, to dispatch window insets again.
            case 1:
                View v = (View) target;
                v.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewTagStore.viewMap;
                v.requestApplyInsets();
                break;
        }
        return;
    }

    public final void onViewDetachedFromWindow(View view) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ScrollListener scrollListener = (ScrollListener) target;
                ViewTreeObserver viewTreeObserver = scrollListener.viewTreeObserver;
                if (viewTreeObserver != null) {
                    // A stored observer that is no longer alive is replaced by the view's current
                    // one, since removing a listener from a dead observer throws
                    // IllegalStateException.
                    if (!viewTreeObserver.isAlive()) {
                        scrollListener.viewTreeObserver = view.getViewTreeObserver();
                    }

                    scrollListener.viewTreeObserver.removeGlobalOnLayoutListener(scrollListener.layoutListener);
                }
                break;

            case 1:
                return;

            case 2:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                // Nothing happens without a stored touch-exploration listener; with one but no
                // accessibility manager, the listener is kept.
                if (touchExplorationListener == null) {
                    return;
                }

                AccessibilityManager accessibilityManager = hideBottomViewOnScrollBehavior.g;
                if (accessibilityManager != null) {
                    accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                    hideBottomViewOnScrollBehavior.h = null;
                }
                return;

            case 3:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;
                TouchExplorationListener touchExplorationListener2 = hideViewOnScrollBehavior.c;
                if (touchExplorationListener2 != null) {
                    AccessibilityManager accessibilityManager2 = hideViewOnScrollBehavior.b;
                    if (accessibilityManager2 != null) {
                        accessibilityManager2.removeTouchExplorationStateChangeListener(touchExplorationListener2);
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                return;
            default:
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) target;
                ViewTreeObserver viewTreeObserver2 = layoutListenerHolder.viewTreeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        layoutListenerHolder.viewTreeObserver = view.getViewTreeObserver();
                    }

                    layoutListenerHolder.viewTreeObserver.removeGlobalOnLayoutListener(layoutListenerHolder.layoutListener);
                }
                break;
        }
        // Reached only after kind 0 or the default case; kinds 1, 2 and 3 return early and stay
        // registered on the view.
        view.removeOnAttachStateChangeListener(this);
    }
}
