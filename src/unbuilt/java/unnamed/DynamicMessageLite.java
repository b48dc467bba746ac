/*
 * Declares a lite message type with a long, an int and a string field, and registers a shared
 * default instance at class load. dynamicMethod answers generic requests by number.
 */
package unnamed;

public final class DynamicMessageLite extends AbstractProtoMessage {
    private static final DynamicMessageLite DEFAULT_INSTANCE;
    private long longValue_;
    private int intValue_;
    private String stringValue_ = "";

    static {
        DynamicMessageLite dynamicMessageLite = new DynamicMessageLite();
        DEFAULT_INSTANCE = dynamicMessageLite;
        AbstractProtoMessage.registerDefaultInstance(DynamicMessageLite.class, dynamicMessageLite);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request numbers are 1-based: an i of 4 reaches case 3 and returns a fresh instance,
        // while an i of 2 or any out-of-range value throws NullPointerException through throw
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new DynamicMessageLite();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
