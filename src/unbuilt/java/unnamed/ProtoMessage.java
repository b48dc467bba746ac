package unnamed;

public final class ProtoMessage extends AbstractProtoMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0:
                return (byte) 1;
            case 2:
                final ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawProtoInfo(defaultInstance, "\u0004\0", null);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        final ProtoMessage defaultInstance;

        defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        AbstractProtoMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }
}
