/*
 * Message class whose single default instance is built and registered when the class loads;
 * dynamicMethod hands out that instance, fresh instances, builders and schema info by selector.
 */
package unnamed;

public final class ConfigMessage2 extends AbstractProtoMessage {
    private static final ConfigMessage2 DEFAULT_INSTANCE;

    static {
        ConfigMessage2 configMessage2 = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage2;
        AbstractProtoMessage.registerDefaultInstance(ConfigMessage2.class, configMessage2);
    }

    private int bitField0;
    private DynamicMessageLite firstField;
    private DynamicMessageLite secondField;
    private int count;
    private int flags;
    private int thirdCount;
    private Object value;
    private int memoizedIsInitialized = 0;

    @Override
    public final Object dynamicMethod(int i) {
        // The selector is shifted down by one, so i = 4 reaches case 3 and returns a new empty
        // message; selectors with no case throw.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", "", "", "", EnumVerifiers.PRIMARY, "", ValueVerifier.DEFAULT, "", "", "", EnumVerifiers.SECONDARY, EntryMessage.class};
                ConfigMessage2 configMessage2 = ConfigMessage2.DEFAULT_INSTANCE;
                return new RawMessageInfo(configMessage2, "", objArr);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new MessageBuilder(ConfigMessage2.DEFAULT_INSTANCE);
            case 5:
                return ConfigMessage2.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
