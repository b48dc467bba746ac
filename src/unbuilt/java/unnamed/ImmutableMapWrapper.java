/*
 * Thin MapDelegate subclass that passes the given map straight to its superclass.
 */
package unnamed;

import java.util.Map;

public final class ImmutableMapWrapper extends MapDelegate {
    public ImmutableMapWrapper(Map map) {
        super(map);
    }
}
