/*
 * A message type with no fields: one shared default instance is created and registered with
 * AbstractProtoMessage when the class loads, and dispatchMethod answers numbered requests.
 */
package unnamed;

public final class EmptyProtoMessage2 extends AbstractProtoMessage {
    private static final EmptyProtoMessage2 DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(int i) {
        // Codes are 1-based: 1 gives byte 1, 3 the message info, 4 a new instance, 5 a builder
        // seeded with the default, 6 the default itself; 2 and unknown codes throw a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", (Object[]) null);
            case 3:
                return new EmptyProtoMessage2();
            case 4:
                return new EmptyProtoMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        EmptyProtoMessage2 emptyProtoMessage2 = new EmptyProtoMessage2();
        DEFAULT_INSTANCE = emptyProtoMessage2;
        AbstractProtoMessage.registerDefaultInstance(EmptyProtoMessage2.class, emptyProtoMessage2);
    }
}
