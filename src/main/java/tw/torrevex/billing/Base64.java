/*
 * Wraps the platform Base64 decoder so that malformed text comes out as the checked
 * Base64DecoderException instead of IllegalArgumentException.
 */
package tw.torrevex.billing;

/** Base64 decoding of the purchase signature and key, through the platform's decoder. */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
