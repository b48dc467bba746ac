/*
 * Wraps a shaded Tink protobuf message in a lite builder. Clone delegates to copyBuilder, and the
 * default instance comes from the base field.
 */
package unnamed;

public final class ProtobufMessageWrapper extends LiteBuilderBase implements MessageInterface {
    public ProtobufMessageWrapper(com.google.crypto.tink.shaded.protobuf.d message) {
        super(message);
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
