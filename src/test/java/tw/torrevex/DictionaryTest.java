/*
 * Checks Dictionary.toSimplified on three inputs against their expected simplified text.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.core.engine.Dictionary;

/**
 * Traditional to simplified conversion: phrase exceptions first, then the character map.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    @Test
    public void simplifiedConversionKeepsPhraseExceptions() throws Exception {
        // Starting the IME host sets up Dictionary.instance, which the assertions read.
        new ImeHost();
        Dictionary dictionary = Dictionary.instance;
        // A plain sentence with no exception goes through the character map alone.
        assertEquals("我们说话", dictionary.toSimplified("我們說話"));
        // 帳號 is an exception before the character map; 瞭解 becomes 了解, not 瞭解.
        assertEquals("账号们", dictionary.toSimplified("帳號們"));
        assertEquals("了解", dictionary.toSimplified("瞭解"));
    }
}
