package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        Candidate first = host.ime.mCandidateView.getEntry(0);
        assertEquals("你好", first.candidate.toString());
        assertTrue(first.forecasting);
        host.press(' ');
        assertEquals("你好", host.text());
    }

    @Test
    public void simplifiedOutputWhenTheSettingAsksForIt() throws Exception {
        ImeHost.preferences("pref_traditional_simplified", 2);
        ImeHost host = new ImeHost();
        host.type("ㄨㄛˇㄇㄣ˙ ");
        assertEquals("我们", host.text());
    }
}
