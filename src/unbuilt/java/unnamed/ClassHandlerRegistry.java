/*
 * Builds one shared TypeRegistry at class load, pairing each of seven classes with a singleton
 * handler. Every class goes into the object-handler map and is removed from the value-handler map,
 * which starts empty here and so stays empty. Both maps are copied into the registry.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassHandlerRegistry {
    public static final TypeRegistry REGISTRY;

    static {
        HashMap objectHandlers = new HashMap<>();
        HashMap valueHandlers = new HashMap<>();
        // Registering an object handler drops any value handler for the same type.
        objectHandlers.put(ClassHandlerRegistry.class, UnsupportedEncoder.INSTANCE);
        valueHandlers.remove(ClassHandlerRegistry.class);
        objectHandlers.put(LongValue.class, DoubleHandler.INSTANCE);
        valueHandlers.remove(LongValue.class);
        objectHandlers.put(EnumValue.class, StartEndEncoder.INSTANCE);
        valueHandlers.remove(EnumValue.class);
        objectHandlers.put(NumericValue.class, MapHandler.INSTANCE);
        valueHandlers.remove(NumericValue.class);
        objectHandlers.put(FixedValue.class, FloatHandler.INSTANCE);
        valueHandlers.remove(FixedValue.class);
        objectHandlers.put(ByteValue.class, TimestampHandler.INSTANCE);
        valueHandlers.remove(ByteValue.class);
        objectHandlers.put(DoubleValue.class, ObjectHandler.INSTANCE);
        valueHandlers.remove(DoubleValue.class);
        // REGISTRY is final and set once here, so every caller shares this one instance.
        REGISTRY = new TypeRegistry(new HashMap(objectHandlers), new HashMap(valueHandlers));
    }
}
