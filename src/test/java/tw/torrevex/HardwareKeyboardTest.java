/*
 * Robolectric tests of hardware key input in the standard, ETen 41, ETen 26 and Hsu layouts,
 * chosen through pref_hard_keyboard_layout before the host starts. Keys go through
 * ImeHost.hardKey. The tests compare the composing text, where ┆ separates syllables, against the
 * candidate strip and the committed field text.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Typing on a hardware keyboard in each layout the settings offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareKeyboardTest {
    /**
     * Maps each char to a key code: space to KEYCODE_SPACE, a digit by its offset from KEYCODE_0,
     * and anything else by its offset from KEYCODE_A, so keys must hold only lowercase letters,
     * digits or spaces; for example 'c' gives KEYCODE_A + 2, which is KEYCODE_C.
     */
    private static void keys(ImeHost host, String keys) {
        for (char key : keys.toCharArray()) {
            host.hardKey(key == ' ' ? KeyEvent.KEYCODE_SPACE
                    : key >= '0' && key <= '9' ? KeyEvent.KEYCODE_0 + key - '0' : KeyEvent.KEYCODE_A + key - 'a');
        }
    }

    @Test
    public void standardLayoutKeysTypeZhuyin() throws Exception {
        ImeHost host = new ImeHost();
        keys(host, "su3cl3");
        assertEquals("ㄋㄧˇ┆ㄏㄠˇ", host.text());
        keys(host, " ");
        assertEquals("你好", host.text());
    }

    @Test
    public void arrowMovesTheSelectionThatSpacePicks() throws Exception {
        ImeHost host = new ImeHost();
        keys(host, "su3");
        assertEquals("你 妳 擬", host.candidates(3));
        // The right arrow moves the highlight from 你 to 妳, and space then commits the highlighted
        // candidate.
        host.hardKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        keys(host, " ");
        assertEquals("妳", host.text());
    }

    @Test
    public void eten41LayoutMapsKeysAndDigitTones() throws Exception {
        // The layout value is a string and is stored before the ImeHost is built, as
        // ImeHost.preferences requires.
        ImeHost.preferences("pref_hard_keyboard_layout", "2");
        ImeHost host = new ImeHost();
        keys(host, "ne3hz3");
        assertEquals("ㄋㄧˇ┆ㄏㄠˇ", host.text());
        keys(host, " ");
        assertEquals("你好", host.text());
    }

    @Test
    public void hsuLayoutComposesLettersIntoSyllables() throws Exception {
        ImeHost.preferences("pref_hard_keyboard_layout", "4");
        ImeHost host = new ImeHost();
        keys(host, "ne");
        assertEquals("ㄋㄧ", host.text());
        keys(host, "fhwf ");
        assertEquals("你好", host.text());
    }

    @Test
    public void eten26LayoutComposesLettersAndDigitsPick() throws Exception {
        ImeHost.preferences("pref_hard_keyboard_layout", "3");
        ImeHost host = new ImeHost();
        keys(host, "hzk");
        assertEquals("好 號 耗", host.candidates(3));
        // The digit picks by its 1-based position: 2 gives the second candidate, 號.
        keys(host, "2");
        assertEquals("號", host.text());
    }

    @Test
    public void spaceFinishesTheLastSyllableInTheLetterLayouts() throws Exception {
        // 台灣 is ㄊㄞˊ ㄨㄢ in ETen 26-key and in Hsu; space is the first tone, a second space picks.
        for (String[] layoutAndKeys : new String[][]{{"3", "tifxm "}, {"4", "tidxm "}}) {
            ImeHost.preferences("pref_hard_keyboard_layout", layoutAndKeys[0]);
            ImeHost host = new ImeHost();
            keys(host, layoutAndKeys[1]);
            assertEquals("台灣", host.candidates(1));
            keys(host, " ");
            assertEquals("台灣", host.text());
        }
    }

    @Test
    public void symbolListInTheLetterLayoutsTakesArrowsDigitsAndDel() throws Exception {
        ImeHost.preferences("pref_hard_keyboard_layout", "3");
        ImeHost host = new ImeHost();
        // In this layout the grave key opens the symbol list; right then moves from the first
        // symbol to ；.
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        host.hardKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        keys(host, " ");
        assertEquals("；", host.text());
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        keys(host, "3");
        assertEquals("；、", host.text());
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        // Del closes the open list without committing anything, so the field keeps its text.
        host.hardKey(KeyEvent.KEYCODE_DEL);
        assertEquals("", host.candidates(1));
        assertEquals("；、", host.text());
    }

    @Test
    public void graveOpensTheSymbolList() throws Exception {
        ImeHost host = new ImeHost();
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        assertEquals("， ； 、", host.candidates(3));
        keys(host, " ");
        assertEquals("，", host.text());
    }
}
