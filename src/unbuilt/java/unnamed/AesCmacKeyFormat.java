/*
 * Protobuf-lite message with two fields, params as field 1 and keySize as field 2, built on the
 * shaded GeneratedMessageLite. One shared default instance is registered in the static block and
 * also backs newBuilder. h answers the runtime's requests by ordinal with message info, a new
 * instance, a builder, the default instance or a lazily created parser. bitField0_ tracks whether
 * params has been set.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class AesCmacKeyFormat extends GeneratedMessageLite {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    private static volatile ProtoParser PARSER;
    private static final AesCmacKeyFormat DEFAULT_INSTANCE = new AesCmacKeyFormat();
    /**
     * Bit 0 is set once setParams assigns params; keySize has no presence bit, and setKeySize
     * leaves this field alone.
     */
    private int bitField0_;
    private int keySize_;
    private AesCmacParams params_;

    static {
        GeneratedMessageLite.registerDefaultInstance(AesCmacKeyFormat.class, DEFAULT_INSTANCE);
    }

    public static AesCmacKeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AesCmacKeyFormatBuilder newBuilder() {
        return (AesCmacKeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setParams(AesCmacParams params) {
        this.params_ = params;
        this.bitField0_ |= 1;
    }

    /**
     * The ordinal comes from CharClassUtil.toOrdinal; ordinal 0 answers 1, and any ordinal without
     * a case, such as 1, goes to default.
     */
    @Override
    public final Object h(int method) {
        switch (CharClassUtil.toOrdinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                // The names must match the declared fields exactly, since the lite runtime looks
                // the fields up by name.
                Object[] fields = new Object[]{"bitField0_", "params_", "keySize_"};
                AesCmacKeyFormat defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", fields);
            case 3:
                return new AesCmacKeyFormat();
            case 4:
                return new AesCmacKeyFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // concurrent first calls create a single parser.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (AesCmacKeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoParserImpl();
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final AesCmacParams getParams() {
        AesCmacParams params = this.params_;
        // An unset params yields the shared default instance rather than null.
        return params == null ? AesCmacParams.getDefaultInstance() : params;
    }

    public final void setKeySize(int keySize) {
        this.keySize_ = keySize;
    }
}
