/*
 * Routes the start, end and cancel callbacks of an animator to a target chosen by kind. Depending
 * on kind, the listener clears layout or behavior fields, retints a drawable from checkbox tint
 * lists, tracks a controller's animation state, restores a focus ring, or forwards to an
 * AnimationCallback. A kind with no case for a given callback falls back to the adapter's empty
 * default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;

public final class TaggedAnimatorListener extends AnimatorListenerAdapter {
    // Selects how target is cast and which callbacks it receives
    public final byte kind;
    public final Object target;

    /**
     * Sets kind to 5, so each callback forwards to the callback's onStart, onEnd or onCancel.
     */
    public TaggedAnimatorListener(AnimationCallback callback, View view) {
        super();
        this.kind = 5;
        this.target = callback;
    }

    public TaggedAnimatorListener(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Cancel and end both set w to null and j to false, so the layout gets the same
                // cleanup either way.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                break;
            case 4:
                super.onAnimationCancel(animator);
                // Cancel sets k back to 1.0 and redraws the drawable; start and end leave it as it
                // is.
                FocusRingDrawable focusRingDrawable = (FocusRingDrawable) target;
                focusRingDrawable.k = 1.0f;
                focusRingDrawable.invalidateSelf();
                break;
            case 5:
                ((AnimationCallback) target).onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                break;
            case 1:
                TintableDrawable tintableDrawable = (TintableDrawable) target;
                // Loops over a copy, so changes to tintStateHolders during setTintList cannot
                // break the loop with a ConcurrentModificationException.
                ArrayList arrayList = new ArrayList(tintableDrawable.tintStateHolders);
                int size = arrayList.size();
                // Each holder with a tint list replaces the tint set before it, so the last
                // non-null list in the copy wins.
                while (i < size) {
                    ColorStateList colorStateList = ((TintStateHolder) arrayList.get(i)).checkBox.o;
                    if (colorStateList != null) {
                        tintableDrawable.setTintList(colorStateList);
                    }
                    i++;
                }
                break;
            case 2:
                ((ExpandableTransformationBehavior) target).b = null;
                break;
            case 3:
                StateController stateController = (StateController) target;
                // Resets to state 0 with no animator. Cancel has no case for this kind, but
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run also
                // ends up here.
                stateController.animationState = 0;
                stateController.currentAnimator = null;
                break;
            case 5:
                ((AnimationCallback) target).onEnd();
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        int i = 0;
        Object target = this.target;
        switch (kind) {
            case 1:
                TintableDrawable tintableDrawable = (TintableDrawable) target;
                ArrayList<TintStateHolder> arrayList = new ArrayList(tintableDrawable.tintStateHolders);
                int size = arrayList.size();
                while (i < size) {
                    com.google.android.material.checkbox.b checkBox = arrayList.get(i).checkBox;
                    ColorStateList colorStateList = checkBox.o;
                    if (colorStateList != null) {
                        // Start applies a single color resolved for the holder's state s, falling
                        // back to the list's default color; end installs the whole list.
                        tintableDrawable.setTint(colorStateList.getColorForState(checkBox.s, colorStateList.getDefaultColor()));
                    }
                    i++;
                }
                break;
            case 3:
                StateController stateController = (StateController) target;
                // The listener hears about state 0 before animationState becomes 2, and the
                // running animator is kept until the end case clears it.
                stateController.stateListener.onStateChanged(0, false);
                stateController.animationState = 2;
                stateController.currentAnimator = animator;
                break;
            case 5:
                ((AnimationCallback) target).onStart();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
