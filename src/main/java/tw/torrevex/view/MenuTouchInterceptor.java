/*
 * Closes the candidate bar's menu popup when a touch lands outside it, and lets every other touch
 * pass through. It reaches the popup through the container that created it.
 */
package tw.torrevex.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the candidate-bar menu closes it.
 */
class MenuTouchInterceptor implements View.OnTouchListener {
    private final CandidateViewContainer container;

    MenuTouchInterceptor(CandidateViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE is the only action handled here; any other action returns false so the
        // popup's own views still get it.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            container.menuPopup.dismiss();
            // Returning true consumes the outside touch, so closing the menu is all it does.
            return true;
        }
        return false;
    }
}
