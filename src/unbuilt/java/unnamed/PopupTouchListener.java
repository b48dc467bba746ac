/*
 * Schedules a popup's dismiss task when a touch-down lands inside the popup's bounds and cancels
 * it on touch-up. It never consumes the event, since every path returns false.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final PopupWindowHolder popup;

    public PopupTouchListener(PopupWindowHolder popupWindowHolder) {
        this.popup = popupWindowHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        PopupWindowHolder popupWindowHolder = this.popup;
        PopupDismissTask popupDismissTask = popupWindowHolder.dismissTask;
        Handler handler = popupWindowHolder.handler;
        PopupWindow popupWindow = popupWindowHolder.popupWindow;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Action 0 is ACTION_DOWN. x and y are cast from the event's coordinates and compared with
        // the popup's size. For a 200 by 100 popup, a touch at (150, 50) posts the task 250 ms
        // later, while (250, 50) posts nothing.
        if (event.getAction() == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
            handler.postDelayed(popupDismissTask, 250L);
            return false;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            // Action 1 is ACTION_UP: a dismiss task posted by the down and not yet run is removed,
            // so a press shorter than 250 ms ends without it running.
            handler.removeCallbacks(popupDismissTask);
            return false;
        }
    }
}
