/*
 * Subclass of TypedParameter that only forwards its string, class and converter.
 */
package unnamed;

public final class TypedKey extends TypedParameter {
    public TypedKey(String str, Class cls, Converter converter) {
        super(str, cls, converter);
    }
}
