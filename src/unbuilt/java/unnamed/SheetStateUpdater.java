/*
 * Coalesces requested state changes for a bottom or side sheet into at most one post per animation
 * frame. Each constructor records the kind in type and builds the matching runnable.
 * scheduleUpdate stores the latest requested state in pendingState and, if nothing is queued yet
 * and the behavior's referenced view still exists, posts the runnable on that view's next
 * animation frame. Calls made before the runnable runs only overwrite pendingState.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetStateUpdater {
    public final byte type;

    public final Runnable runnable;
    public final SheetBehavior behavior;
    /**
     * Set once the runnable is posted; nothing in this class clears it, and while it stays true
     * calls only update pendingState.
     */
    public boolean scheduled;
    public int pendingState;

    public SheetStateUpdater(SideSheetBehavior sideSheetBehavior) {
        this.type = 1;
        this.behavior = sideSheetBehavior;
        this.runnable = new TaskRunnable(this, (byte) 17);
    }

    public SheetStateUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.type = 0;
        this.behavior = bottomSheetBehavior;
        this.runnable = new SheetRunnable(this, (byte) 2);
    }

    public final void scheduleUpdate(int i) {
        // Type 0 is the bottom sheet; any other value takes the side sheet branch.
        switch (type) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = bottomSheetBehavior.Y;
                // If the view reference is null or cleared, the request is dropped and
                // pendingState stays as it was.
                if (reference != null && reference.get() != null) {
                    this.pendingState = i;
                    if (!this.scheduled) {
                        ((View) bottomSheetBehavior.Y.get()).postOnAnimation(
                                (SheetRunnable) this.runnable);
                        this.scheduled = true;
                    }
                }
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference = sideSheetBehavior.p;
                if (reference != null && reference.get() != null) {
                    this.pendingState = i;
                    if (!this.scheduled) {
                        ((View) sideSheetBehavior.p.get()).postOnAnimation(
                                (TaskRunnable) this.runnable);
                        this.scheduled = true;
                    }
                }
                return;
            }
        }
    }
}
