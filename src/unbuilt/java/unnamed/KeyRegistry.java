/*
 * Registry of key type managers and primitive constructors, held as a snapshot behind an
 * AtomicReference. Each write builds a RegistryBuilder from the current snapshot, applies one
 * change to it and then publishes a new snapshot through the reference.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyRegistry {
    public static final KeyRegistry INSTANCE = new KeyRegistry();
    public final AtomicReference registry;

    public KeyRegistry() {
        RegistryBuilder builder = new RegistryBuilder();
        // The registry starts with empty constructor and manager maps.
        builder.constructors = new HashMap();
        builder.managers = new HashMap();
        RegistrySnapshot snapshot = new RegistrySnapshot(builder);
        this.registry = new AtomicReference(snapshot);
    }

    /**
     * synchronized stops two writers from reading the same snapshot, which would let one of them
     * overwrite the other's change.
     */
    public final synchronized void registerKeyTypeManager(KeyTypeHandler handler) throws GeneralSecurityException {
        RegistrySnapshot snapshot = (RegistrySnapshot)this.registry.get();
        RegistryBuilder builder = new RegistryBuilder(snapshot);
        builder.addKeyTypeManager(handler);
        snapshot = new RegistrySnapshot(builder);
        this.registry.set(snapshot);
    }

    public final synchronized void registerPrimitiveConstructor(KeyManagerRegistration registration) {
        RegistrySnapshot snapshot = (RegistrySnapshot)this.registry.get();
        RegistryBuilder builder = new RegistryBuilder(snapshot);
        HashMap constructors = builder.constructors;
        if (registration != null) {
            ConstructorIndex index = new ConstructorIndex(registration.keyType, registration.primitiveType);
            // Keys are (key type, primitive type) pairs. Registering an entry equal to the stored
            // one in both directions changes nothing, and any other entry for an existing key is
            // reported through throwForKey.
            if (constructors.containsKey(index)) {
                KeyManagerRegistration existing = (KeyManagerRegistration)constructors.get(index);
                if (!existing.equals(registration) || !registration.equals(existing)) {
                    ErrorReporter2.throwForKey(index, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
                }
            } else {
                constructors.put(index, registration);
            }
        } else {
            ExceptionThrowers.throwNullPointer("primitive constructor must be non-null");
        }
        RegistrySnapshot updated = new RegistrySnapshot(builder);
        this.registry.set(updated);
    }
}
