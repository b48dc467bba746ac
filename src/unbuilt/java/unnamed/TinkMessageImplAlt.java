/*
 * Second concrete builder over a shaded Tink protobuf message: clone delegates to copyBuilder, and
 * getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class TinkMessageImplAlt extends MessageBuilderBase implements MessageInterface {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return defaultInstance;
    }

    public TinkMessageImplAlt(com.google.crypto.tink.shaded.protobuf.d defaultInstance) {
        super(defaultInstance);
    }
}
