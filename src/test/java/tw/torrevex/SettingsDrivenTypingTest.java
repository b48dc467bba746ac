/*
 * Turns on one setting at a time through ImeHost.preferences, always before building the ImeHost
 * that types under it, then checks what the typing produces. The settings covered are a forecast
 * for a mistyped neighbour key, simplified output, and which keyboard swipes take effect. swipe
 * takes fractions of the keyboard, and a negative y goes up, as the comments on the swipes show.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Candidate;

/**
 * Typing jobs that a setting turns on; the trial of a fresh installation allows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDrivenTypingTest {
    @Test
    public void mistypedNeighbourKeyIsForecastWithProximityCorrection() throws Exception {
        ImeHost.preferences("pref_proximity_correction", true);
        ImeHost host = new ImeHost();
        // ㄇ sits next to ㄋ; nothing is read ㄇㄧˇ, so the typo is forecast.
        host.type("ㄇㄧˇㄏㄠˇ");
        // getEntry(0) gives the first Candidate object itself, so its forecasting flag can be read
        // as well as its text.
        Candidate first = host.ime.mCandidateView.getEntry(0);
        assertEquals("你好", first.candidate.toString());
        assertTrue(first.forecasting);
        // Space commits the forecast just as it commits any first candidate.
        host.press(' ');
        assertEquals("你好", host.text());
    }

    @Test
    public void simplifiedOutputWhenTheSettingAsksForIt() throws Exception {
        ImeHost.preferences("pref_traditional_simplified", 2);
        ImeHost host = new ImeHost();
        // The trailing space in the keys commits the first candidate, which comes out as
        // simplified 们.
        host.type("ㄨㄛˇㄇㄣ˙ ");
        assertEquals("我们", host.text());
    }

    @Test
    public void keyboardSwipesActOnlyWhenTheSwipeSettingListsThem() throws Exception {
        // Only the left swipe is on: up and down change nothing.
        ImeHost.preferences("pref_swipe_behaviors", Set.of("swipe_left"));
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ");
        // Each swipe covers 0.6 of the keyboard; the assertions after both show the Chinese mode
        // and the 你 candidate untouched.
        host.swipe(0, -0.6f);
        host.swipe(0, 0.6f);
        assertTrue(host.ime.mChineseMode);
        assertEquals("你", host.candidates(1));
        // Left erases as ⌫ does.
        host.swipe(-0.6f, 0);
        // Only the tone mark goes, the last key typed.
        assertEquals("ㄋㄧ", host.text());

        // A new host is built after the setting changes, so the second half runs under the new
        // list.
        ImeHost.preferences("pref_swipe_behaviors", Set.of("swipe_up", "swipe_down"));
        host = new ImeHost();
        // Left is off now.
        host.field.setText("前");
        host.field.setSelection(1);
        host.swipe(-0.6f, 0);
        assertEquals("前", host.text());
        // Down closes the strip (and the keyboard, which Robolectric's IME window ignores).
        host.type("ㄋㄧˇ");
        host.swipe(0, 0.6f);
        // With the strip closed, candidates(1) reads empty.
        assertEquals("", host.candidates(1));
        // Up switches to English as 英 does.
        host.swipe(0, -0.6f);
        assertFalse(host.ime.mChineseMode);
    }
}
