/*
 * Message type holding a name, a description, an int valueType and an untyped value. One default
 * instance is built and registered when the class loads, and dispatch answers the base class's
 * numbered requests.
 */
package unnamed;

public final class SettingsMessage2 extends AbstractProtoMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private String name = "";
    private String description = "";
    private int valueType = 0;
    private Object value;

    static {
        SettingsMessage2 settingsMessage2 = new SettingsMessage2();
        DEFAULT_INSTANCE = settingsMessage2;
        AbstractProtoMessage.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
    }

    @Override
    public final Object dispatch(int i) {
        // After one is subtracted: 1 yields byte 1, 3 a RawMessageInfo over the five-entry table,
        // 4 a fresh message, 5 a builder from the default, and 6 the default; e.g. dispatch(4)
        // returns new SettingsMessage2().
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
                return new SettingsMessage2();
            }
            Object[] objects = {"", "", "", "", ""};
            SettingsMessage2 settingsMessage2 = DEFAULT_INSTANCE;
            return new RawMessageInfo(settingsMessage2, "", objects);
        }
        return (byte) 1;
    }
}
