/*
 * encode always throws the SqlFormat.errorFor exception for its first argument, and loading the
 * class calls FieldKey.of and drops the result.
 */
package unnamed;

public final class UnsupportedEncoder implements ValueEncoder {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {
        FieldKey.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw SqlFormat.errorFor(obj);
    }
}
