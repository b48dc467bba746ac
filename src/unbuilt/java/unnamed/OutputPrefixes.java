/*
 * Converts between PrefixVariant and OutputPrefixType. At class load it also builds four
 * serializer and parser objects for XChaCha20-Poly1305 keys, two keyed by the parameters or key
 * class and two by the key's type URL, each with its own Errors tag.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class OutputPrefixes {
    public static final KeySerializer CRUNCHY_SERIALIZER;
    public static final ParametersParser KEY_MANAGER;
    public static final KeyParser RAW_SERIALIZER;
    public static final ParametersSerializer TINK_KEY_CREATOR;

    /**
     * TINK, CRUNCHY and NO_PREFIX map to TINK, CRUNCHY and RAW. Any other variant is passed to
     * reportUnsupported, and null comes back only if that call returns.
     */
    public static OutputPrefixType toProto(PrefixVariant variant) {
        if (PrefixVariant.TINK == variant) {
            return OutputPrefixType.TINK;
        }
        if (PrefixVariant.CRUNCHY == variant) {
            return OutputPrefixType.CRUNCHY;
        }
        if (PrefixVariant.NO_PREFIX == variant) {
            return OutputPrefixType.RAW;
        }
        ErrorReporter2.reportUnsupported(variant, "Unable to serialize variant: ");
        return null;
    }

    static {
        TypeUrlBytes typeUrl = TinkUtil.toBytes("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        Class<XChaChaParameters> parametersClass = XChaChaParameters.class;
        TINK_KEY_CREATOR = new ParametersSerializer(parametersClass, new Errors((byte) 15));
        KEY_MANAGER = new ParametersParser(typeUrl, new Errors((byte) 16));
        Class<XChaChaKey> keyClass = XChaChaKey.class;
        CRUNCHY_SERIALIZER = new KeySerializer(keyClass, new Errors((byte) 17));
        RAW_SERIALIZER = new KeyParser(typeUrl, new Errors((byte) 18));
    }

    public static PrefixVariant fromProto(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        // Switches on declaration position rather than getNumber, so results follow the order of
        // OutputPrefixType's constants. Ordinals 2 and 4 both give CRUNCHY, and e.g. ordinal 0
        // throws with the enum's number in the message.
        int ordinal = outputPrefixType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2 && ordinal != 4) {
                if (ordinal == 3) {
                    return PrefixVariant.NO_PREFIX;
                }
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
            }
            return PrefixVariant.CRUNCHY;
        }
        return PrefixVariant.TINK;
    }
}
