/*
 * Closes the container's arrow pane popup when a touch lands outside its window and consumes that
 * touch; every other touch is passed on to the popup.
 */
package tw.torrevex.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the arrow pane folds it away.
 */
class ArrowPaneTouchInterceptor implements View.OnTouchListener {
    private final CandidateViewContainer container;

    ArrowPaneTouchInterceptor(CandidateViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            container.arrowPanePopup.dismiss();
            return true;
        }
        return false;
    }
}
