/*
 * Wraps a SerializedKey and exposes what it stores: output prefix bytes chosen by prefix type, the
 * id requirement, and parameters rebuilt from its data and prefix type.
 */
package unnamed;

public final class OutputPrefixKeyHandle extends BaseModel {
    public final SerializedKey keyFormat;

    public OutputPrefixKeyHandle(SerializedKey serializedKey) {
        super(0);
        this.keyFormat = serializedKey;
        serializedKey.type.ordinal();
    }

    public final ByteSequence getPrimitive() {
        SerializedKey serializedKey = this.keyFormat;
        PrefixType prefixType = serializedKey.outputPrefixType;
        Integer num = serializedKey.idRequirement;
        // RAW keys add no prefix, so an empty sequence is returned and the id requirement is not
        // used.
        if (prefixType.equals(PrefixType.RAW)) {
            return ByteSequence.copyOf(new byte[0]);
        }
        if (prefixType.equals(PrefixType.TINK)) {
            return OutputPrefixes.tinkPrefix(num);
        }
        // LEGACY and CRUNCHY share one prefix builder, distinct from the TINK one; both take the
        // id requirement.
        if (prefixType.equals(PrefixType.LEGACY) || prefixType.equals(PrefixType.CRUNCHY)) {
            return OutputPrefixes.legacyPrefix(num);
        }
        ExceptionThrowers.throwGeneralSecurity("Unknown output prefix type");
        return null;
    }

    @Override // unnamed.BaseModel
    public final Integer getIdRequirement() {
        return this.keyFormat.idRequirement;
    }

    @Override // unnamed.BaseModel
    public final KeyParameters toSerialization() {
        SerializedKey serializedKey = this.keyFormat;
        return new SerializedParameters(serializedKey.data, serializedKey.outputPrefixType);
    }
}
