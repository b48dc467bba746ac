/*
 * Checked, so callers of Base64.decode must handle undecodable text.
 */
package tw.torrevex.billing;

/** Text that is not valid Base64. */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
