/*
 * Sets up Tink's ChaCha20-Poly1305 AEAD key type once, when the class loads. It registers a key
 * manager tying ChaChaKey to AeadPrimitive, creates a key type registry, ensures serialization is
 * registered, and defines a symmetric template for the key type URL.
 */
package unnamed;

public abstract class TinkKeys {
    public static final KeyManagerRegistration keyManager;
    public static final KeyTypeInterface registry;
    public static final TypedParameter chaChaTemplate;
    
    static {
        Class<ChaChaKey> keyClass = ChaChaKey.class;
        Class<AeadPrimitive> primitiveClass = AeadPrimitive.class;
        Checks checks = new Checks((byte) 9);
        keyManager = new KeyManagerRegistration(keyClass, primitiveClass, checks);
        registry = new KeyTypeInterface();
        ChaChaSerialization.ensureRegistered();
        chaChaTemplate = new TypedParameter("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", AeadPrimitive.class, Interface.SYMMETRIC);
    }
}
