/*
 * Runs as a posted task and sends a soft-keyboard key-up for the stored key code and meta state
 * through the IME's current input connection. It reuses the key-down's down time and takes the
 * current uptime as the event time, so the two events pair up. Nothing is sent without an IME
 * instance or a connection.
 */
package tw.torrevex.view;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import tw.torrevex.ZhuYinIME;

/**
 * Sends the key-up that belongs to a key-down the candidate bar sent, with the same down time.
 */
class DelayedKeyEvent implements Runnable {
    private final CandidateViewContainer container;
    private final int keyCode;
    private final int metaState;
    private final long downTime;

    DelayedKeyEvent(CandidateViewContainer container, int keyCode, int metaState, long downTime) {
        this.container = container;
        this.keyCode = keyCode;
        this.metaState = metaState;
        this.downTime = downTime;
    }

    @Override
    public void run() {
        InputConnection ic = ZhuYinIME.instance == null ? null : ZhuYinIME.instance.getCurrentInputConnection();
        if (ic != null) {
            ic.sendKeyEvent(new KeyEvent(downTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP,
                    keyCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD));
        }
    }
}
