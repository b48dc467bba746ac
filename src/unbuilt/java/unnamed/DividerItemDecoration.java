/*
 * Draws a divider below each preference row that allows one, provided the next row also allows a
 * divider above it. shouldDrawDivider decides this for each child. getItemOffsets reserves
 * dividerHeight pixels under those rows, and onDrawOver paints the divider across the full list
 * width in that gap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends ItemDecoration {
    public Drawable divider;
    /**
     * Used only for the last visible child, where there is no following row to check.
     */
    public boolean drawLastDivider;
    public int dividerHeight;
    public final LayoutConfig layoutConfig;

    public DividerItemDecoration(LayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
        this.drawLastDivider = true;
    }

    @Override // unnamed.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView) {
        // Only the bottom offset is set, so the reserved gap sits under the row.
        if (shouldDrawDivider(view, recyclerView)) {
            rect.bottom = this.dividerHeight;
        }
    }

    @Override // unnamed.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        // With no drawable nothing is painted, but getItemOffsets still reserves the gaps.
        if (this.divider != null) {
            int childCount = recyclerView.getChildCount();
            int width = recyclerView.getWidth();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (shouldDrawDivider(childAt, recyclerView)) {
                    int top = (int) childAt.getY();
                    int bottom = childAt.getHeight() + top;
                    // For example, a child at y 100 with height 48 and dividerHeight 2 gets bounds
                    // from 148 to 150.
                    this.divider.setBounds(0, bottom, width, this.dividerHeight + bottom);
                    this.divider.draw(canvas);
                }
            }
        }
    }

    /**
     * Rows whose holder is not a PreferenceViewHolder, or that do not allow a divider below,
     * always get false.
     */
    public final boolean shouldDrawDivider(View child, RecyclerView recyclerView) {
        ItemViewHolder childViewHolder = recyclerView.K(child);
        if (childViewHolder instanceof PreferenceViewHolder) {
            PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) childViewHolder;
            if (preferenceViewHolder.dividerAllowedBelow) {
                boolean z = this.drawLastDivider;
                int indexOfChild = recyclerView.indexOfChild(child);
                // The check uses the visible child index, so the last row on screen follows
                // drawLastDivider even when more items exist in the adapter.
                if (indexOfChild >= recyclerView.getChildCount() - 1) {
                    return z;
                }
                ItemViewHolder nextChildViewHolder = recyclerView.K(recyclerView.getChildAt(indexOfChild + 1));
                return (nextChildViewHolder instanceof PreferenceViewHolder) && ((PreferenceViewHolder) nextChildViewHolder).dividerAllowedAbove;
            }
        }
        return false;
    }
}
