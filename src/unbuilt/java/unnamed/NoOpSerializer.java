/*
 * Shared instance of a serializer that adds nothing to SerializerBase.
 */
package unnamed;

public final class NoOpSerializer extends SerializerBase {
	public static final NoOpSerializer INSTANCE = new NoOpSerializer();
}
