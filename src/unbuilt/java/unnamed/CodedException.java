package unnamed;

/**
 * Extends Throwable directly, so catch blocks for Exception do not intercept it.
 */
public final class CodedException extends Throwable {
    public final byte kind;

    /**
     * kind is a tag stored with the message.
     */
    public CodedException(String str, byte b) {
        super(str);
        this.kind = b;
    }

    // No stack trace is captured for this exception
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        byte kind = this.kind;
        return this;
    }
}
