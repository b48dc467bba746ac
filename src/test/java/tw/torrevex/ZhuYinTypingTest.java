package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Candidate;

@RunWith(RobolectricTestRunner.class)
public class ZhuYinTypingTest {
    @Test
    public void typingNiHaoCommitsChinese() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("你好", ((Candidate) host.ime.mCandidateView.getCandidates().get(0)).candidate.toString());
        host.press(' ');
        assertEquals("你好", host.text());
    }

    @Test
    public void second() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ ");
        assertTrue(host.text(), host.text().equals("你"));
    }
}
