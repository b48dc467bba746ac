package unnamed;

public final class GuardedCloseable2 implements ClosableFactory {
    public final ClosableFactory delegate;

    public GuardedCloseable2(ClosableFactory base, ClosePolicy policy) {
        this.delegate = base;
    }

    // The guarded body always fails; the delegate is still closed and its own failure is attached as suppressed.
    @Override
    public final void close() {
        AutoCloseable delegate = this.delegate;
        try {
            throw null;
        } catch (Throwable originalThrowable) {
            try {
                delegate.close();
            } catch (Throwable throwable) {
                if (throwable != originalThrowable) {
                    RuntimeChecks.addSuppressed(originalThrowable, throwable);
                }

            }
            throw originalThrowable;
        }
    }

    @Override
    public final ResponseStream createSession(HttpRequest request, SessionProvider provider) {
        throw null;
    }

}
