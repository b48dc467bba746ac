/*
 * Message type with a bit field and three nested message fields. Its static block creates one
 * default instance and registers it for the class. dynamicMethod answers numbered requests about
 * the type with fixed values, the message info, new instances or that default.
 */
package unnamed;

public final class ProtoWithFourFields extends AbstractProtoMessage {
    private static final ProtoWithFourFields DEFAULT_INSTANCE;
    private int bitField0_;
    private ProtoMessageWithChildren first_;
    private SecondaryMessage second_;
    private TertiaryMessage third_;

    static {
        ProtoWithFourFields protoWithFourFields = new ProtoWithFourFields();
        DEFAULT_INSTANCE = protoWithFourFields;
        AbstractProtoMessage.registerDefaultInstance(ProtoWithFourFields.class, protoWithFourFields);
    }

    @Override // unnamed.AbstractProtoMessage
    public final Object dynamicMethod(int methodToInvoke) {
        // The argument is shifted down by one: 1 yields byte 1, 3 the message info, 4 a new
        // message, 5 a NewMutableInstance over the default, and 6 the default itself. 2 and any
        // other value reach throw null, which throws a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoWithFourFields();
            case 4:
                return new NewMutableInstance(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
