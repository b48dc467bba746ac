/*
 * Encodes a NumericValue into a FieldSink as two fields, logSource under tag 1 and logEventDropped
 * under tag 2. Each FieldSpec is built once in the static block from a one-entry map of
 * ProtoTag.class to its tag, so every encode call reuses the same two keys.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MapHandler implements FieldEncoder
{
    public static final MapHandler INSTANCE = new MapHandler();
    public static final FieldSpec logEventDroppedKey;
    public static final FieldSpec logSourceKey;

    static {
        final HashMap map = MapUtils.singletonOf(ProtoTag.class, new ProtoTagImpl(1));
        logSourceKey = new FieldSpec(StringUtils3.freezeMap(map), "logSource");
        final HashMap map2 = MapUtils.singletonOf(ProtoTag.class, new ProtoTagImpl(2));
        logEventDroppedKey = new FieldSpec(StringUtils3.freezeMap(map2), "logEventDropped");
    }

    public MapHandler() {
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Both arguments are cast without checks, so the caller must pass a NumericValue and a
        // FieldSink.
        final NumericValue numericValue = (NumericValue)o;
        final FieldSink fieldSink = (FieldSink)o2;
        fieldSink.add(logSourceKey, numericValue.logSource);
        fieldSink.add(logEventDroppedKey, numericValue.logEventDropped);
    }
}
