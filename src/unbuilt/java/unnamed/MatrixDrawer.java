/*
 * Subclasses draw onto a canvas given a parent matrix, shadow painter and alpha; each instance
 * owns a matrix, while IDENTITY is shared.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Base class for drawable objects with matrix
 */
public abstract class MatrixDrawer {
    public static final Matrix IDENTITY = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(
            Matrix parentMatrix, ShadowPainter shadowPainter, int alpha, Canvas canvas);
}
