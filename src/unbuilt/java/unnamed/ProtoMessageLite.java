/*
 * Message class whose static initializer creates and registers a shared default instance, and
 * whose dispatch(op) answers requests by op number: 1 gives byte 1, 3 the RawMessageInfo schema, 4
 * a new empty message, 5 a builder on the default instance, 6 the default instance.
 */
package unnamed;

public final class ProtoMessageLite extends AbstractProtoMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int zzd;
    private Object zzf;
    static {
        ProtoMessageLite obj = new ProtoMessageLite();
        DEFAULT_INSTANCE = obj;
        AbstractProtoMessage.registerDefaultInstance(ProtoMessageLite.class, obj);
    }

    @Override
    public final Object dispatch(int op) {
        int i = 1;
        switch (op - 1) {
            case 0:
                return Byte.valueOf((byte) i);
            case 2:
                Object[] objArr = {"", "", "", "", FirstOptionMessage.class, SecondOptionMessage.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new ProtoMessageLiteBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Any other op, including 2, reaches throw null, which raises a NullPointerException.
            default:
                throw null;
        }
    }

    private boolean zzg;
    private int zze = 0;
}
