/*
 * Checked exception that carries only the given message, with no cause.
 */
package unnamed;

public final class StringException extends Exception {
    public StringException(String errorMessage) {
        super(errorMessage);
    }
}
