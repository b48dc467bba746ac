/*
 * Abstract transition with enter and exit steps on a ViewGroup; the default captureValues and
 * prepare only throw NullPointerException on a null ViewGroup through getClass().
 */
package unnamed;

import android.view.ViewGroup;

public abstract class Transition {
    public boolean isReversed;
    public boolean isStarted;

    public void captureValues(TransitionValues transitionValues, ViewGroup viewGroup) {
        viewGroup.getClass();
    }

    public abstract void enter(ViewGroup viewGroup);

    public abstract void exit(ViewGroup viewGroup);

    public void prepare(ViewGroup viewGroup) {
        viewGroup.getClass();
    }
}
