/*
 * Message class with a list field that starts as ProtoListImpl.EMPTY; its static initializer
 * registers the default instance, and dispatch(op) serves requests by op number.
 */
package unnamed;

public final class SettingsMessage extends AbstractProtoMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private ProtoList zzd = ProtoListImpl.EMPTY;
    static {
        SettingsMessage obj = new SettingsMessage();
        DEFAULT_INSTANCE = obj;
        AbstractProtoMessage.registerDefaultInstance(SettingsMessage.class, obj);
    }

    @Override
    public final Object dispatch(int op) {
        int i = 1;
        // op is 1-based: 1 gives byte 1, 3 the RawMessageInfo schema, 4 a new instance, 5 a
        // builder, 6 the default; any other op, including 2, throws a NullPointerException through
        // throw null.
        switch (op - 1) {
            case 0:
                return Byte.valueOf((byte) i);
            case 2:
                Object[] objArr = {"", SecurityProviderAdapter.TERTIARY};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
