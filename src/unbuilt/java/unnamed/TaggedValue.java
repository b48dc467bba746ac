/*
 * AbstractTaggedValue subclass tied to a context key, sharing one type tag built from 25.
 */
package unnamed;

public final class TaggedValue extends AbstractTaggedValue {
	public static final TypeTag TAG = new TypeTag((byte) 25);

	public TaggedValue(ContextKey contextKey) {
		super(contextKey);
	}
}
