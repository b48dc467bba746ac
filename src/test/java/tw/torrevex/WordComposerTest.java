/*
 * Works on the WordComposer.instance singleton directly, without the keyboard. setUp builds an
 * ImeHost first, then takes the shared composer and resets it so no earlier test's keys remain.
 * Tests feed keys with inputChar or the layout methods. They then read composed, the candidate
 * list, the display or the committed text.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.WordComposer;

/**
 * The rules the composition rests on: syllable splitting, the hardware layouts' key tables,
 * candidate order, and backspace undoing a pick.
 */
@RunWith(RobolectricTestRunner.class)
public class WordComposerTest {
    private WordComposer composer;

    @Before
    public void setUp() throws Exception {
        // The ImeHost is built only for what its construction sets up; the object itself is not
        // kept.
        new ImeHost();
        composer = WordComposer.instance;
        // The instance is shared, so reset clears keys left by another test.
        composer.reset();
    }

    /**
     * Joins the text of the first count candidates with spaces; a count past the list's size
     * throws from list.get.
     */
    private String texts(List list, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(((Candidate) list.get(i)).candidate).append(' ');
        }
        return builder.toString().trim();
    }

    @Test
    public void splitsKeysIntoSyllablesAlongTheSyllableTree() {
        // The string splits after ㄓㄨㄥ, with the next ㄨ starting a new syllable.
        assertEquals(Arrays.asList("ㄓㄨㄥ", "ㄨㄣˊ"), composer.split("ㄓㄨㄥㄨㄣˊ"));
        assertEquals(Arrays.asList("ㄋㄧˇ", "ㄏㄠˇ"), composer.split("ㄋㄧˇㄏㄠˇ"));
        // Lone initials each stand as a syllable.
        assertEquals(Arrays.asList("ㄋ", "ㄏ"), composer.split("ㄋㄏ"));
        // splitPhrases takes | as a fixed boundary.
        assertEquals(Arrays.asList("ㄋ", "ㄏㄠ"), composer.splitPhrases("ㄋ|ㄏㄠ"));
    }

    @Test
    public void hardwareLayoutsMapKeysToSyllables() {
        // In layout one the keys n, e and f give ㄋㄧˇ; layout two reaches the same with j in place
        // of f.
        for (char key : "nef".toCharArray()) {
            composer.composeLayoutOne(key);
        }
        assertEquals("ㄋㄧˇ", composer.composed.toString());
        composer.reset();
        for (char key : "nej".toCharArray()) {
            composer.composeLayoutTwo(key);
        }
        assertEquals("ㄋㄧˇ", composer.composed.toString());
    }

    @Test
    public void candidatesComeInProbabilityOrder() {
        composer.inputChar('ㄋ');
        // A lone initial puts the most frequent word of that initial first.
        assertEquals("你", texts(composer.getCandidates(), 1));
        composer.reset();
        for (char key : "ㄋㄧˇ".toCharArray()) {
            composer.inputChar(key);
        }
        // 你, 妳 and 擬 are the three leading readings of ㄋㄧˇ.
        assertEquals("你 妳 擬", texts(composer.getCandidates(), 3));
    }

    @Test
    public void backspaceUndoesAPick() {
        for (char key : "ㄋㄧˇㄏㄠˇ".toCharArray()) {
            composer.inputChar(key);
        }
        List candidates = composer.getCandidates();
        // Index 1 is 你 here, covering only the first syllable.
        composer.selectCandidate((Candidate) candidates.get(1));
        assertEquals("你ㄏㄠˇ", composer.buildDisplay().toString());
        composer.backspace();
        assertEquals("ㄋㄧˇ┆ㄏㄠˇ", composer.buildDisplay().toString());
        // Undoing the pick leaves nothing committed.
        assertEquals("", composer.committedBuilder.toString());
    }
}
