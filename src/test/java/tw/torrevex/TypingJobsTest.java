/*
 * Each test builds a fresh ImeHost, types through it with type, press, pick and swipe, then checks
 * the field text or the leading candidates. The jobs covered are a follow-on suggestion after a
 * commit, a phrase longer than its syllables, lookup by initials, and the order in which backspace
 * undoes work. The rest cover English completion, Chinese amounts, full-width symbols, and leaving
 * the symbols keyboard.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The typing jobs beside plain Zhuyin, each through the IME as the service starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TypingJobsTest {
    @Test
    public void suggestionAfterACommitIsOfferedAndPicked() throws Exception {
        ImeHost host = new ImeHost();
        // The trailing space commits 你好, after which the strip offers 嗎 to follow it.
        host.type("ㄋㄧˇㄏㄠˇ ");
        assertEquals("你好", host.text());
        assertEquals("嗎", host.candidates(1));
        host.pick(0);
        assertEquals("你好嗎", host.text());
    }

    @Test
    public void longerPhraseIsAssociatedFromFourSyllables() throws Exception {
        ImeHost host = new ImeHost();
        // Four syllables find a five-character phrase; Enter commits the first candidate.
        host.type("ㄓㄨˋㄧㄣㄕㄨㄖㄨˋ");
        assertEquals("注音輸入法", host.candidates(1));
        host.press('\n');
        assertEquals("注音輸入法", host.text());
    }

    @Test
    public void initialsAloneFindThePhrase() throws Exception {
        ImeHost host = new ImeHost();
        // Two initials, with no finals or tones, are enough to put 你好 first.
        host.type("ㄋㄏ");
        assertEquals("你好", host.candidates(1));
        host.press('\n');
        assertEquals("你好", host.text());
    }

    @Test
    public void backspaceUnpicksThenErasesKeysThenDeletesInTheField() throws Exception {
        ImeHost host = new ImeHost();
        // The field starts as 前 with the cursor after it, so the composition sits behind it and
        // the last erase reaches into the field.
        host.field.setText("前");
        host.field.setSelection(1);
        host.type("ㄋㄧˇㄏㄠˇ");
        host.pick(1);
        assertEquals("前你ㄏㄠˇ", host.text());
        // The first erase undoes the pick: 你 turns back into its keys ㄋㄧˇ, set off from the rest
        // by ┆.
        host.press(-5);
        assertEquals("前ㄋㄧˇ┆ㄏㄠˇ", host.text());
        // From here erasing takes keys one at a time from the end, ˇ first.
        host.press(-5);
        assertEquals("前ㄋㄧˇ┆ㄏㄠ", host.text());
        // ㄋㄧˇ┆ㄏㄠ holds five keys, so five presses empty the composition.
        for (int i = 0; i < 5; i++) {
            host.press(-5);
        }
        assertEquals("前", host.text());
        // With nothing left to compose, the erase deletes 前 from the field.
        host.press(-5);
        assertEquals("", host.text());
    }

    @Test
    public void englishWordsCompleteLearnAndDigitsOfferAnAmount() throws Exception {
        ImeHost host = new ImeHost();
        // press(-2) takes the keyboard to English here, as the English candidates below show.
        host.press(-2);
        host.type("thi");
        assertEquals("this thing think thi", host.candidates(5));
        // Picking the fourth entry keeps the word exactly as typed.
        host.pick(3);
        assertEquals("thi", host.text());
        host.type(" th");
        // thi, just picked, now leads ahead of the, so the pick was learned.
        assertEquals("thi the that", host.candidates(3));
        host.pick(1);
        assertEquals("thi the", host.text());
        host.type(" 123");
        // Digits offer themselves and their amount in financial numerals; picking the amount puts
        // it in place of 123.
        assertEquals("123 壹佰貳拾參元整", host.candidates(2));
        host.pick(1);
        assertEquals("thi the 壹佰貳拾參元整", host.text());
    }

    @Test
    public void amountReadsAZeroForAnEmptyMiddleGroup() throws Exception {
        ImeHost host = new ImeHost();
        host.press(-2);
        // Grouped by four from the right: 1 | 0000 | 1000.
        host.type("100001000");
        // The empty ten-thousands group between 億 and 仟 is read as one 零.
        assertEquals("100001000 壹億零壹仟元整", host.candidates(2));
    }

    @Test
    public void symbolsBecomeFullWidthInChineseAndStayPlainInEnglish() throws Exception {
        ImeHost host = new ImeHost();
        // press(-3) shows the symbols; in Chinese mode the seven keys below come out full width.
        host.press(-3);
        host.type("[!?,.;/");
        assertEquals("「！？，。；、", host.text());
        // Back to the letters, over to English, and to the symbols again, so the second run types
        // in English.
        host.press(-3);
        host.press(-2);
        host.press(-3);
        host.type("[!?,.;/");
        assertEquals("「！？，。；、[!?,.;/", host.text());
    }

    @Test
    public void verticalSwipeOnTheSymbolsGoesBackToTheLetters() throws Exception {
        // No swipe is set, and still the symbols keyboard takes it.
        ImeHost host = new ImeHost();
        host.press(-3);
        assertTrue(host.ime.symbolsShown);
        // A downward swipe of 0.6 hides the symbols, and the letters then type 你 again.
        host.swipe(0, 0.6f);
        assertFalse(host.ime.symbolsShown);
        host.type("ㄋㄧˇ ");
        assertEquals("你", host.text());
    }
}
