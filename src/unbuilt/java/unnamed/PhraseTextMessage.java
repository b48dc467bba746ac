/*
 * Message type with one string field, text_, plus a bitField. Its default instance is registered
 * at class load, newBuilder starts builders from it, and clearText edits a given message in place.
 */
package unnamed;

public final class PhraseTextMessage extends AbstractProtoMessage {
    private static final PhraseTextMessage DEFAULT_INSTANCE;
    private int bitField;
    private String text_ = "";

    @Override
    public final Object dispatchMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new PhraseTextMessage();
            case 4:
                return new PhraseTextMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        PhraseTextMessage phraseTextMessage = new PhraseTextMessage();
        DEFAULT_INSTANCE = phraseTextMessage;
        AbstractProtoMessage.registerDefaultInstance(PhraseTextMessage.class, phraseTextMessage);
    }

    public static PhraseTextMessageBuilder newBuilder() {
        // Each call returns a fresh builder obtained through createBuilder on the shared
        // DEFAULT_INSTANCE; the cast matches the builder type that dispatchMethod creates.
        return (PhraseTextMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearText(PhraseTextMessage phraseTextMessage) {
        // Sets bit 1 of bitField and leaves the other bits as they are, then resets text_ to its
        // initial value; the message passed in is changed directly.
        phraseTextMessage.bitField |= 1;
        phraseTextMessage.text_ = "";
    }
}
