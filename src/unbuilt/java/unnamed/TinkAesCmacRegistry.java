/*
 * Sets up AES-CMAC in the Tink registry, all at class initialization. It builds two key manager
 * registrations for AesCmacPrimitive, one keyed on the params proto and one on the key proto. It
 * then calls TinkConfigInit.register and defines the typed parameter for the AES-CMAC key type
 * with symmetric conversion.
 */
package unnamed;

public abstract class TinkAesCmacRegistry {
    public static final RegistryLock registry = new RegistryLock();
    public static final KeyManagerRegistration legacyKeyManager;
    public static final KeyManagerRegistration keyManager;
    public static final TypedParameter aesCmacKeyType;

    static {
        legacyKeyManager = new KeyManagerRegistration(AesCmacPrimitive.class, AesCmacParamsProto.class,
                new KeyManagerFactory((byte) 3));
        keyManager = new KeyManagerRegistration(AesCmacPrimitive.class, AesCmacKeyProto.class,
                new KeyManagerFactory((byte) 4));
        TinkConfigInit.register();
        aesCmacKeyType = new TypedParameter("type.googleapis.com/google.crypto.tink.AesCmacKey",
                AesCmacKeyProto.class, Converter.SYMMETRIC);
    }
}
