/*
 * Provides a single shared span instance, created at class load with SpanContext.DEFAULT, whose
 * toString returns "BlankSpan".
 */
package unnamed;

public final class BlankSpan extends MapKey {

    public static final BlankSpan INSTANCE;

    static {
        SpanContext context = SpanContext.DEFAULT;
        BlankSpan spanInstance = new BlankSpan();

        InternalCurrentSpanUtils.checkNotNull(context, "context");
        INSTANCE = spanInstance;
    }


    @Override
    public String toString() {
        return "BlankSpan";
    }
}
