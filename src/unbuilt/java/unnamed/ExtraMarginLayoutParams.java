/*
 * Margin layout params that also carry a gravity byte and a spanIndex. The constructors forward to
 * MarginLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams {

    public byte gravity;
    public int spanIndex;

    public ExtraMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraMarginLayoutParams(ExtraMarginLayoutParams source) {
        super(source);
        this.spanIndex = 0;
        // Only spanIndex is carried over from source; gravity starts at 0.
        this.spanIndex = source.spanIndex;
    }

    public ExtraMarginLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraMarginLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
        // Plain LayoutParams carry no spanIndex, so it starts at 0.
        this.spanIndex = 0;
    }
}
