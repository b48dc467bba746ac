/*
 * Runs on the main looper, so every case touches the candidate bar's fields and views on the UI
 * thread. Each repeating case re-posts its own message every 50 ms. The arrow repeat stops by
 * itself when the container's repeatsLeft count runs out. The shifted repeat has no count and
 * keeps going while its message stays queued. The menu case shows the popup once.
 */
package tw.torrevex.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

/**
 * The candidate bar's timer: repeats a held arrow (or Shift+arrow while selecting) every 50 ms
 * after the first delay, and shows the menu for a hardware keyboard after a short wait.
 */
class MessageHandler extends Handler {
    private static final int REPEAT_INTERVAL = 50;
    private final CandidateViewContainer container;

    MessageHandler(CandidateViewContainer container) {
        super(Looper.getMainLooper());
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CandidateViewContainer.MSG_SEND_PENDING_KEY_EVENTS:
                // This is a countdown. With repeatsLeft at 3, three arrows are sent 50 ms apart,
                // and the fourth message finds 0 and posts nothing more.
                if (container.repeatsLeft > 0) {
                    container.repeatsLeft--;
                    container.sendArrowKey(container.pendingKeyCode);
                    sendEmptyMessageDelayed(msg.what, REPEAT_INTERVAL);
                }
                break;
            case CandidateViewContainer.MSG_LONG_PRESS:
                // Unlike the arrow case there is no counter, so this case re-posts after every
                // Shift+arrow it sends.
                container.sendShiftedKey(container.pendingKeyCode);
                sendEmptyMessageDelayed(msg.what, REPEAT_INTERVAL);
                break;
            case CandidateViewContainer.MSG_POST_RUNNABLE:
                // The popup is placed at x 0, offset down by the bar's own height, so it opens
                // just below the bar's top edge.
                container.menuPopup.showAtLocation(container, Gravity.NO_GRAVITY, 0, container.getHeight());
                break;
            default:
                break;
        }
    }
}
