package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

/**
 * Drives a manual insets animation from a {@link ValueAnimator}: on each frame it updates the
 * animation's fraction and dispatches the interpolated insets to the target view.
 */
public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimation controller;

    public final InsetsSnapshot startInsets;

    public final InsetsSnapshot endInsets;

    public final int typeMask;

    public final View targetView;

    /**
     * Construct a new animation update listener.
     *
     * @param controller the animation being driven
     * @param startInsets the insets of this view before this animation happens
     * @param endInsets the insets of this view after this animation completes
     * @param typeMask the mask of inset types currently targeted by the current animation
     * @param targetView the view to be animated
     */
    public InsetsAnimationUpdateListener(
            InsetsAnimation controller,
            InsetsSnapshot startInsets,
            InsetsSnapshot endInsets,
            int typeMask,
            View targetView) {
        this.controller = controller;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float currentFraction = animation.getAnimatedFraction();
        InsetsAnimation controller = this.controller;
        controller.impl.setFraction(currentFraction);
        float interpFract = controller.impl.getInterpolatedFraction();
        PathInterpolator interpolator = InsetsAnimationDispatcher.DEFAULT_INTERPOLATOR;

        int sdk = Build.VERSION.SDK_INT;
        InsetsBuilderImpl builder;
        if (sdk >= 36) {
            builder = new InsetsBuilderImpl36(startInsets);
        } else if (sdk >= 35) {
            builder = new InsetsBuilderImpl35(startInsets);
        } else if (sdk >= 34) {
            builder = new InsetsBuilderImpl34(startInsets);
        } else if (sdk >= 31) {
            builder = new InsetsBuilderImpl31(startInsets);
        } else if (sdk >= 30) {
            builder = new InsetsBuilderImpl30(startInsets);
        } else if (sdk >= 29) {
            builder = new InsetsBuilderImpl29(startInsets);
        } else {
            builder = new InsetsBuilderImplLegacy(startInsets);
        }
        // Walk every inset type bit; animated types are interpolated, the rest keep the start insets.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((typeMask & i) == 0) {
                builder.setInsets(i, startInsets.impl.getInsets(i));
            } else {
                EdgeInsets start = startInsets.impl.getInsets(i);
                EdgeInsets end = endInsets.impl.getInsets(i);
                double l = (end.left - start.left) * (1 - interpFract) + 0.5;
                double t = (end.top - start.top) * (1 - interpFract) + 0.5;
                double r = (end.right - start.right) * (1 - interpFract) + 0.5;
                double b = (end.bottom - start.bottom) * (1 - interpFract) + 0.5;
                builder.setInsets(i, InsetsSnapshot
                        .insetInsets(end, (int) l, (int) t, (int) r, (int) b));
            }
        }

        InsetsSnapshot result = builder.build();
        InsetsAnimationDispatcher.dispatchOnProgress(
                targetView,
                result,
                Collections.singletonList(controller));
    }
}
