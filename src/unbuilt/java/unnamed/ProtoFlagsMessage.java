/*
 * Message type with an int bit field and a boolean, answering the same numbered dynamicMethod
 * requests as the field-less message, with a registered default instance.
 */
package unnamed;

public final class ProtoFlagsMessage
extends AbstractProtoMessage {
    private static final ProtoFlagsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;

    static {
        ProtoFlagsMessage protoFlagsMessage;
        DEFAULT_INSTANCE = protoFlagsMessage = new ProtoFlagsMessage();
        // Registration happens in the static initializer, so the base class knows the default as
        // soon as the class is loaded.
        AbstractProtoMessage.registerDefaultInstance(ProtoFlagsMessage.class, protoFlagsMessage);
    }

    @Override
    public final Object dynamicMethod(int method) {
        method += -1;
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) throw null;
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoFlagsMessage();
            }
            // The message info for request 3 carries a two-element object array.
            Object[] objectArray = new Object[]{"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objectArray);
        }
        return (byte)1;
    }
}
