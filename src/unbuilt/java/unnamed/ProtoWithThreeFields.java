/*
 * Message type with a bit field and two nested message fields. Its static block creates a shared
 * default instance and registers it for the class, and dynamicMethod answers numbered requests.
 */
package unnamed;

public final class ProtoWithThreeFields extends AbstractProtoMessage {
    private static final ProtoWithThreeFields DEFAULT_INSTANCE;
    private int bitField0_;
    private EmptyProtoMessage first_;
    private ExtraMessage second_;

    static {
        ProtoWithThreeFields protoWithThreeFields = new ProtoWithThreeFields();
        DEFAULT_INSTANCE = protoWithThreeFields;
        AbstractProtoMessage.registerDefaultInstance(ProtoWithThreeFields.class, protoWithThreeFields);
    }

    @Override // unnamed.AbstractProtoMessage
    public final Object dynamicMethod(int methodToInvoke) {
        // Mapping after subtracting one: 1 gives byte 1, 3 the message info, 4 a new message, 5 a
        // NewMutableInstance, and 6 the default. 2 and unknown values throw a
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoWithThreeFields();
            case 4:
                return new NewMutableInstance(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
