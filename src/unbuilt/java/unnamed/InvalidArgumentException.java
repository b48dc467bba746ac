/*
 * Exception type that carries only a message, passed to the r9 superclass.
 */
package unnamed;

public final class InvalidArgumentException extends ads_mobile_sdk.r9 {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
