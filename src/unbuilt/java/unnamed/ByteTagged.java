/*
 * Concrete subclass of ByteTaggedBase that only forwards its byte tag.
 */
package unnamed;

public final class ByteTagged extends ByteTaggedBase {
    public ByteTagged(byte tag) {
        super(tag);
    }
}
