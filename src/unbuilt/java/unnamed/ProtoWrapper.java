/*
 * Builder over a shaded protobuf message of type d; the default instance comes from the inherited
 * defaultInstance field.
 */
package unnamed;

public final class ProtoWrapper extends MessageBuilder implements MessageInterface {
    @Override
    public com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Object clone() {
        // Cloning hands back the result of cloneBuilder.
        return cloneBuilder();
    }

    public ProtoWrapper(com.google.crypto.tink.shaded.protobuf.d message) {
        super(message);
    }
}
