/*
 * Concrete builder for a shaded Tink protobuf message: clone returns the result of copyBuilder,
 * and getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class TinkMessageImpl extends MessageBuilderBase implements MessageInterface {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return defaultInstance;
    }

    public TinkMessageImpl(com.google.crypto.tink.shaded.protobuf.d defaultInstance) {
        super(defaultInstance);
    }
}
