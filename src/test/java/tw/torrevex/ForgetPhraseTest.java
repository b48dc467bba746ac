/*
 * Robolectric tests of forgetting a learned phrase by a long press on the strip's first candidate.
 * Both tests first learn 妳好 by typing ㄋㄧˇㄏㄠˇ, picking index 2 and pressing space, which
 * LearningTest.usage counts as 1. In the first test, the options dialog's positive button drops
 * the count to 0. In the second, the files gathered by collectHFiles are written with Date(0) to
 * end the trial, and no options dialog appears.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tw.torrevex.LearningTest.usage;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.view.CandidateView;

/** A learned phrase is forgotten again from its candidate's options. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPhraseTest {
    @Test
    public void longPressOnALearnedPhraseForgetsIt() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇㄏㄠˇ");
        host.pick(2);
        host.press(' ');
        assertEquals(1, usage("妳好"));
        host.type("ㄋㄧˇㄏㄠˇ");
        // After learning, 妳好 leads the strip ahead of 你好.
        assertEquals("妳好 你好", host.candidates(2));
        holdFirstCandidate(host);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, usage("妳好"));
        // The strip shows the composition's candidates without it.
        assertEquals("你好 你 妳", host.candidates(3));
    }

    @Test
    public void forgettingIsRefusedOnceTheTrialIsOver() throws Exception {
        ImeHost host = new ImeHost();
        HashSet files = new HashSet();
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
        host.type("ㄋㄧˇㄏㄠˇ");
        host.pick(2);
        host.press(' ');
        assertEquals(1, usage("妳好"));
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("妳好", host.candidates(1));
        holdFirstCandidate(host);
        // No options: the latest dialog is still the IME's own window.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    /** A finger held on the first candidate, then lifted. */
    private static void holdFirstCandidate(ImeHost host) {
        CandidateView strip = host.ime.mCandidateView;
        // The strip is drawn into a 60-pixel-high bitmap before the touch, and the touch lands at
        // 5,5, near its left edge.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), 60, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the clock 100 ms past the long-press timeout lets the pending long press fire
        // before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The up event keeps the down time now and takes the advanced clock as its event time.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }
}
