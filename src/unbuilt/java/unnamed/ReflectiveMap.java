/*
 * Map view over an object's fields: keys are field names from a FieldIndex built for the target's
 * class, and reads and writes go straight to the target.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Set;

public final class ReflectiveMap extends AbstractMap {
    public final FieldIndex fieldCache;
    public final Object target;

    public ReflectiveMap(Object target, boolean copyOref) {
        this.target = target;
        this.fieldCache = FieldIndex.of(target.getClass(), copyOref);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A field whose value is null counts as absent.
        return get(key) != null;
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySet(this, (byte) 2);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            // Non-String keys and names with no matching field both read as null.
            return null;
        }
        String name = (String) key;
        FieldAccessor fieldInfo = this.fieldCache.getFieldInfo(name);
        if (fieldInfo == null) {
            return null;
        }
        Object target = this.target;
        return FieldAccessor.getValue(fieldInfo.field, target);
    }

    @Override
    public final Object put(Object key, Object value) {
        // Keys must be Strings, and an unknown name fails RuntimeChecks.checkNotNull with a
        // message naming it.
        String name = (String) key;
        FieldAccessor fieldInfo = this.fieldCache.getFieldInfo(name);
        RuntimeChecks.checkNotNull(fieldInfo, "no field of key " + name);
        Object target = this.target;
        Object oldValue = FieldAccessor.getValue(fieldInfo.field, target);
        // A null value is rejected here, after the old value was read but before anything is
        // written.
        value.getClass();
        fieldInfo.setValue(target, value);
        return oldValue;
    }

}
