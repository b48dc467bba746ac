/*
 * Message builder tied to a protobuf default instance passed up to MessageBuilder; clone delegates
 * to copyBuilder, and getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class AesCmacKeyFormatBuilder extends MessageBuilder implements DefaultInstanceProvider {

    public AesCmacKeyFormatBuilder(com.google.crypto.tink.shaded.protobuf.d defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.d getDefaultInstanceForType() {
        return defaultInstance;
    }
}
