/*
 * Types Zhuyin into the field of a fresh ImeHost per test and reads back two things. candidate
 * gives the text at a position in the candidate view's list, and composing gives the part of the
 * field under the composing span. Together they tell what is still being composed from what was
 * committed.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Candidate;

/**
 * Zhuyin typed on the soft keyboard of the IME as the service starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhuYinTypingTest {
    private ImeHost host;

    @Before
    public void setUp() throws Exception {
        host = new ImeHost();
    }

    private String candidate(int index) {
        Candidate candidate = (Candidate) host.ime.mCandidateView.getCandidates().get(index);
        // The list may hold null at a position, which reads as null rather than throwing.
        return candidate == null ? null : candidate.candidate.toString();
    }

    private String composing() {
        Editable text = host.field.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        // getComposingSpanStart returns -1 when nothing is composing, which reads as the empty
        // string.
        return start < 0 ? "" : text.subSequence(start, BaseInputConnection.getComposingSpanEnd(text)).toString();
    }

    @Test
    public void typingNiHaoThenSpaceCommitsIt() {
        host.type("ㄋㄧˇㄏㄠˇ");
        // ┆ separates the syllables in the composing text.
        assertEquals("ㄋㄧˇ┆ㄏㄠˇ", composing());
        assertEquals("你好", candidate(0));
        host.press(' ');
        assertEquals("你好", host.text());
        assertEquals("", composing());
    }

    @Test
    public void pickingPartOfTheCompositionKeepsTheRest() {
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("你", candidate(1));
        // Setting selectedCandidate directly makes Enter confirm 你 instead of the first candidate.
        host.ime.mCandidateView.selectedCandidate = (Candidate) host.ime.mCandidateView.getCandidates().get(1);
        host.press('\n');
        assertEquals("你ㄏㄠˇ", composing());
        // With 你 fixed, only ㄏㄠˇ remains to choose for, and 好 leads.
        assertEquals("好", candidate(0));
        host.press(' ');
        assertEquals("你好", host.text());
    }

    @Test
    public void unknownSequenceHasNoCandidateAndCommitsNothing() {
        host.type("ㄖㄨㄥˇ");
        List candidates = host.ime.mCandidateView.getCandidates();
        // An empty list and a null first entry both count as no candidate.
        assertNull(candidates.isEmpty() ? null : candidates.get(0));
        // The whole field is still the composition, so nothing was committed.
        assertEquals(host.text(), composing());
    }
}
