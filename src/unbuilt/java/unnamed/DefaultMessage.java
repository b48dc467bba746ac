/*
 * Message type with no fields whose dynamicMethod answers the base class's numbered requests. Its
 * shared default instance is registered with the base class.
 */
package unnamed;

public final class DefaultMessage
extends AbstractProtoMessage {
    private static final DefaultMessage DEFAULT_INSTANCE;

    static {
        DefaultMessage defaultMessage;
        DEFAULT_INSTANCE = defaultMessage = new DefaultMessage();
        AbstractProtoMessage.registerDefaultInstance(DefaultMessage.class, defaultMessage);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The argument is shifted down by one, so request 1 returns the byte 1, 3 the message
        // info, 4 a new instance, 5 a builder and 6 the default.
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
                return new DefaultMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
        }
        return (byte)1;
    }
}
