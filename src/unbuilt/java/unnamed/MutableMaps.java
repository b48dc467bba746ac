/*
 * Merges a source FieldMap into a target FieldMap. A target that is not mutable is copied first.
 * The result is the map that received the entries, or the unchanged target when the source is
 * empty.
 */
package unnamed;

import java.util.AbstractMap;

public final class MutableMaps {
    public static FieldMap mergeInto(Object target, Object source) {
        FieldMap merged = (FieldMap) target;
        AbstractMap map = (FieldMap) source;
        if (!map.isEmpty()) {
            if (!merged.isMutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!map.isEmpty()) {
                merged.putAll(map);
            }
        }
        return merged;
    }
}
