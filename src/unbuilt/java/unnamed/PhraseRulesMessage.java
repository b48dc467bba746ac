/*
 * Message type with two int fields, ruleId_ and ruleFlags_, plus a bitField. One default instance
 * is created and registered on class load, and dispatchMethod serves numbered requests with the
 * same codes as the other message types.
 */
package unnamed;

public final class PhraseRulesMessage extends AbstractProtoMessage {
    private static final PhraseRulesMessage DEFAULT_INSTANCE;
    private int bitField;
    private int ruleId_;
    private int ruleFlags_;

    @Override
    public final Object dispatchMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // Only code 3 builds the message info, here with an object table of five entries
                // that includes PreferencesSerializer.variant14 and DebugLog.KIND_FIFTEEN.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", PreferencesSerializer.variant14, "", DebugLog.KIND_FIFTEEN});
            case 3:
                return new PhraseRulesMessage();
            case 4:
                return new PhraseRulesMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        PhraseRulesMessage phraseRulesMessage = new PhraseRulesMessage();
        DEFAULT_INSTANCE = phraseRulesMessage;
        AbstractProtoMessage.registerDefaultInstance(PhraseRulesMessage.class, phraseRulesMessage);
    }
}
