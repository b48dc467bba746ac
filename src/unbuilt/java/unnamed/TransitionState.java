/*
 * Mutable holder for a transition: start and end bitmaps, rectangles and KeyInfo layers, a clip
 * rectangle, current progress and its animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Container for transition animation state.
 */
public final class TransitionState {
    public Bitmap fromBitmap;
    public Bitmap toBitmap;
    public Rect fromRect;
    public Rect toRect;
    public Rect clipRect;
    public KeyInfo fromLayer;
    public KeyInfo toLayer;
    public float progress;
    public ValueAnimator animator;
}
