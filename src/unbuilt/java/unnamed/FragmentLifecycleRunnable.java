/*
 * Deferred fragment lifecycle step. A byte action code chosen at construction selects, in run, one
 * of three kinds of step: a lifecycle event sent through handleLifecycleEvent on the fragment's P
 * or R_2 field, a call to one of the fragment's own methods, or a restore of saved state. Each run
 * performs only that one step, and the object holds no other state.
 */
package unnamed;

import android.os.Bundle;

public final class FragmentLifecycleRunnable implements Runnable {
    public final byte action;
    public final androidx.fragment.app.b fragment;

    /**
     * The Bundle is never stored or read; this constructor fixes the action to 17, so run calls
     * fragment.x().
     */
    public FragmentLifecycleRunnable(androidx.fragment.app.b fragment, Bundle bundle) {
        this.action = 17;
        this.fragment = fragment;
    }

    /**
     * Codes 0 to 20 select a case in run; any other byte, negatives included, falls to the default
     * branch.
     */
    public FragmentLifecycleRunnable(androidx.fragment.app.b fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                break;
            case 1:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                break;
            case 2:
                fragment.G();
                break;
            case 3:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
                break;
            case 4:
                fragment.C();
                break;
            case 5:
                fragment.E();
                break;
            case 6:
                fragment.H();
                break;
            case 7:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                break;
            case 8:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                break;
            case 9:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                break;
            case 10:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
                break;
            case 11:
                fragment.D();
                break;
            case 12:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
                break;
            case 13:
                // Restores R_2's state controller from the bundle held in d_3, then clears d_3, so
                // a later run of this action passes null to restore.
                SavedStateOwner savedStateOwner = fragment.R_2;
                Bundle savedState = fragment.d_3;
                savedStateOwner.stateController.restore(savedState);
                fragment.d_3 = null;
                break;
            case 14:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
                break;
            case 15:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                break;
            case 16:
                fragment.K();
                break;
            case 17:
                fragment.x();
                break;
            case 18:
                fragment.J();
                break;
            case 19:
                fragment.P.handleLifecycleEvent(LifecycleEvent.ON_START);
                break;
            case 20:
                fragment.R_2.handleLifecycleEvent(LifecycleEvent.ON_START);
                break;
            // Unmatched codes call z with the fragment's u.j value.
            default:
                fragment.z(fragment.u.j);
                break;
        }
    }

}
