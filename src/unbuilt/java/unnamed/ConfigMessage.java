/*
 * Message type with int settings, a nested config, an item list and a title; its single default
 * instance is created and registered with AbstractProtoMessage when the class loads.
 */
package unnamed;

public final class ConfigMessage extends AbstractProtoMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int height;
    private int margin;
    private int padding;
    private int width;
    private NestedConfig style;
    private ProtoList items = ProtoArrayList.EMPTY;
    private String title = "";

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        AbstractProtoMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // Request codes are shifted to zero-based: 1 returns byte 1, 3 the RawMessageInfo over the
        // field table, 4 a new empty message, 5 a MessageBuilder seeded from the default, and 6
        // the default itself.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new ConfigMessage();
            }
            // Entries are handed to RawMessageInfo in this order, together with the default
            // instance.
            Object[] objects = {"", "", "", FieldVerifiers.OCTONARY, "", FieldVerifiers.NONARY, "", SecurityProviderAdapter.NONARY, "", SecurityProviderAdapter.OCTONARY, "", ""};
            ConfigMessage configMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(configMessage, "", objects);
        }
        return (byte) 1;
    }
}
