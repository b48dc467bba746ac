/*
 * Handles flings and long presses for two kinds of view, picked by the kind byte. On the candidate
 * strip, a mostly vertical fling only sets a flag on the view, and a long press either opens
 * options for the selected candidate or passes an empty strip to the IME. On the keyboard, a fling
 * is checked against distance and speed thresholds. When the view asks for it, the fling is also
 * checked against the view's own sampled velocity. It then maps to swipe left, up or down on the
 * action listener, as the user's swipe settings allow.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import tw.torrevex.Environment;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.KeyboardView;
import tw.torrevex.view.KeyboardView.SwipeVelocityTracker;

public final class KeyboardGestureListener extends GestureDetector.SimpleOnGestureListener {
    // 0 handles a CandidateView, anything else a KeyboardView
    public final byte kind;
    /**
     * Each callback casts this to CandidateView or KeyboardView according to kind, so a mismatched
     * pair fails with ClassCastException.
     */
    public final View view;

    public KeyboardGestureListener(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        int sampleCount = 0;
        switch (this.kind) {
            case 0:
                float distanceX = Math.abs(endEvent.getX() - startEvent.getX());
                float distanceY = Math.abs(endEvent.getY() - startEvent.getY());
                Environment screenMetrics = Environment.getInstance();
                // The limits scale with the screen: on a 1080 by 1920 screen the fling must move
                // under 135 px sideways and over 213 px vertically (1920/9 in integer division).
                int maxDistanceX = screenMetrics.getScreenWidth() / 8;
                int minDistanceY = screenMetrics.getScreenHeight() / 9;
                if (distanceX < maxDistanceX && distanceY > minDistanceY) {
                    ((CandidateView) view).verticalFlingDetected = true;
                }
                // The candidate strip never consumes the fling, and the flag is only ever set
                // here, never cleared.
                return false;
            default:
                KeyboardView keyboardView = (KeyboardView) view;
                SwipeVelocityTracker tracker = keyboardView.velocityTracker;
                boolean checkVelocity = keyboardView.checkSwipeVelocity;
                if (keyboardView.gesturesDisabled) {
                    return false;
                }
                // the drag is the finger crossing the fan wheel to pick an item
                if (keyboardView.sympadShown) {
                    return false;
                }
                float deltaX = endEvent.getX() - startEvent.getX();
                float deltaY = endEvent.getY() - startEvent.getY();
                // Required travel is a quarter of the keyboard width or a third of its height, for
                // example 270 px or 200 px on a 1080 by 600 keyboard.
                int minDeltaX = keyboardView.getWidth() / 4;
                int minDeltaY = keyboardView.getHeight() / 3;
                float[] pastX = tracker.pastX;
                float[] pastY = tracker.pastY;
                long[] pastTime = tracker.pastTime;
                float oldestX = pastX[0];
                float oldestY = pastY[0];
                long oldestTime = pastTime[0];
                // Counts the leading samples with a nonzero timestamp, up to four, because a zero
                // time ends the recorded history; the arrays must therefore hold at least four
                // entries.
                while (sampleCount < 4 && pastTime[sampleCount] != 0L) {
                    sampleCount++;
                }
                // Running average of each sample's velocity against the oldest sample, in pixels per second
                float averageX = 0.0f;
                float averageY = 0.0f;
                // Each later sample is halved into the running value, so newer samples weigh more.
                // For example, samples 10 ms and 20 ms after the oldest, with 5 px and 8 px of
                // travel, give 500 and 400 px/s, which average to 450. Equal timestamps are
                // skipped so there is no division by zero.
                for (int index = 1; index < sampleCount; index++) {
                    int elapsed = (int) (pastTime[index] - oldestTime);
                    if (elapsed != 0) {
                        float elapsedF = elapsed;
                        float sampleX = (pastX[index] - oldestX) / elapsedF * 1000.0f;
                        if (averageX == 0.0f) {
                            averageX = sampleX;
                        } else {
                            averageX = (averageX + sampleX) * 0.5f;
                        }
                        float sampleY = (pastY[index] - oldestY) / elapsedF * 1000.0f;
                        if (averageY == 0.0f) {
                            averageY = sampleY;
                        } else {
                            averageY = (averageY + sampleY) * 0.5f;
                        }
                    }
                }
                // Clamps an infinite average to the largest finite float of the same sign before
                // it is stored.
                tracker.xVelocity = averageX < 0.0f ? Math.max(averageX, -Float.MAX_VALUE) : Math.min(averageX, Float.MAX_VALUE);
                tracker.yVelocity = averageY < 0.0f ? Math.max(averageY, -Float.MAX_VALUE) : Math.min(averageY, Float.MAX_VALUE);
                float trackedX = tracker.xVelocity;
                float trackedY = tracker.yVelocity;
                int threshold = keyboardView.swipeThreshold;
                float thresholdF = threshold;
                // Directions are tried in the order right, left, up, down, so at most one fires,
                // and each needs both enough speed and enough travel. A rightward fling triggers
                // no listener call but still returns true.
                if (velocityX > thresholdF && velocityX > 0.0f && deltaX > minDeltaX) {
                    // With the cross-check on, tracked velocity must reach a quarter of the
                    // detector's velocity: at 2000 px/s the tracker needs at least 500.
                    if (checkVelocity && trackedX < velocityX / 4.0f) {
                        return false;
                    }
                    keyboardView.keyboardActionListener.getClass();
                } else {
                    float negativeThreshold = -threshold;
                    if (velocityX < negativeThreshold && velocityX < 0.0f && deltaX < -minDeltaX) {
                        if (checkVelocity && trackedX > velocityX / 4.0f) {
                            return false;
                        }
                        if (ZhuYinIMESettings.instance.getSwipeBehaviors().contains("swipe_left")) {
                            keyboardView.keyboardActionListener.swipeLeft();
                        }
                    } else if (velocityY < negativeThreshold && velocityY < 0.0f && deltaY < -minDeltaY) {
                        if (checkVelocity && trackedY > velocityY / 4.0f) {
                            return false;
                        }
                        // On the alternate keyboard, every vertical fling goes to the static
                        // handler and the swipe settings are not consulted.
                        if (keyboardView.getKeyboard() == keyboardView.alternateKeyboard) {
                            KeyboardView.onAlternateKeyboardSwipe();
                        } else if (ZhuYinIMESettings.instance.getSwipeBehaviors().contains("swipe_up")) {
                            keyboardView.keyboardActionListener.swipeUp();
                        }
                    } else {
                        if (!(velocityY > thresholdF) || !(velocityY > 0.0f) || !(deltaY > minDeltaY) || checkVelocity && trackedY < velocityY / 4.0f) {
                            return false;
                        }
                        if (keyboardView.getKeyboard() == keyboardView.alternateKeyboard) {
                            KeyboardView.onAlternateKeyboardSwipe();
                        } else if (ZhuYinIMESettings.instance.getSwipeBehaviors().contains("swipe_down")) {
                            keyboardView.keyboardActionListener.swipeDown();
                        }
                    }
                }
                // Only a recognised right, left, up or down fling reaches this point, and it is
                // consumed even when the settings suppress the listener call.
                return true;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                CandidateView candidateView = (CandidateView) view;
                // A null or empty candidate list sends the long press to the IME instead.
                List list = candidateView.candidates;
                if (list != null && list.size() != 0) {
                    Candidate candidate = candidateView.selectedCandidate;
                    if (candidate != null) {
                        char c = candidate.type;
                        // Options are shown only for candidates of type C or U and only when the
                        // features are not locked (trial or paid); other long presses do nothing.
                        if ((c == 'C' || c == 'U') && !LicenseStateMachine.getInstance().isFeatureLocked()) {
                            candidateView.showCandidateOptions(candidateView.selectedCandidate);
                            break;
                        }
                    }
                    break;
                } else {
                    candidateView.ime.onEmptyLongPress();
                    break;
                }
            default:
                super.onLongPress(motionEvent);
                break;
        }
    }
}
