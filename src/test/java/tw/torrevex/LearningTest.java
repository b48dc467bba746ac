/*
 * Drives the IME through ImeHost to check two things: a phrase built from separate picks is stored
 * in the user phrase table and ranks first the next time, and a long associated phrase commits
 * cleanly. The store happens on the dictionary thread some time after the commit. So the usage
 * helper polls that table under the dictionary's lock, and each test calls it right after the
 * commit it checks.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Dictionary;

/**
 * A phrase put together from several picks is learned and ranks first the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    /**
     * Returns usage_cnt for the phrase, polling up to 50 times 50 ms apart (about 2.5 s in all),
     * and returns 0 if no row ever shows up. A count above 1 returns at once. A count of exactly 1
     * is only accepted from the twelfth read on (i > 10, roughly 550 ms in), so a second use that
     * raises it to 2 gets time to land first.
     */
    static int usage(String phrase) throws InterruptedException {
        // The dictionary thread stores learned phrases a little after the commit.
        for (int i = 0; i < 50; i++) {
            // The query runs while holding the same lock object Dictionary.instance exposes, so it
            // does not interleave with other code that takes that lock.
            synchronized (Dictionary.instance.lock) {
                try (Cursor cursor = Dictionary.instance.database.db.rawQuery(
                        "SELECT usage_cnt FROM user_phrase_2 WHERE phrase=?", new String[]{phrase})) {
                    if (cursor.moveToFirst() && (i > 10 || cursor.getInt(0) > 1)) {
                        return cursor.getInt(0);
                    }
                }
            }
            Thread.sleep(50);
        }
        return 0;
    }

    @Test
    public void pickedPhraseIsSavedAndRanksFirstNextTime() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("你好 你 妳", host.candidates(3));
        // pick(2) takes the third candidate, 妳, for the first syllable only; the space then
        // commits 妳 together with 好, a phrase that was not the first candidate.
        host.pick(2);
        host.press(' ');
        assertEquals("妳好", host.text());
        assertEquals(1, usage("妳好"));
        host.type("ㄋㄧˇㄏㄠˇ");
        // The learned 妳好 now comes ahead of 你好, which led before.
        assertEquals("妳好 你好", host.candidates(2));
        host.press(' ');
        assertEquals("妳好妳好", host.text());
        // Picking it again counts another use.
        assertEquals(2, usage("妳好"));
    }

    @Test
    public void associatedPhrasePastFourteenCharactersIsCommittedAndTypingGoesOn() throws Exception {
        ImeHost host = new ImeHost();
        // Five 你好 pairs (ten syllables), then the four syllables read by 注音輸入法.
        host.type("ㄋㄧˇㄏㄠˇㄋㄧˇㄏㄠˇㄋㄧˇㄏㄠˇㄋㄧˇㄏㄠˇㄋㄧˇㄏㄠˇㄓㄨˋㄧㄣㄕㄨㄖㄨˋ");
        // Each pick(1) takes the second candidate; as the final text shows, five of them fix 你好
        // five times and leave only the last four syllables open.
        for (int i = 0; i < 5; i++) {
            host.pick(1);
        }
        // The last four syllables give a five-character phrase: 15 characters for 14 syllables.
        assertEquals("注音輸入法", host.candidates(1));
        // Picking the associated phrase commits everything, 15 characters in all.
        host.pick(0);
        assertEquals("你好你好你好你好你好注音輸入法", host.text());
        // Saving it leaves the composition empty, so the next keys start a new syllable.
        host.type("ㄋㄧˇ");
        assertEquals("你好你好你好你好你好注音輸入法ㄋㄧˇ", host.text());
    }
}
