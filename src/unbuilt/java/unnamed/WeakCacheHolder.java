/*
 * Shared synchronized weak-keyed map; entries drop once their keys are no longer strongly
 * reachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCacheHolder {
    public static final Map sCache = Collections.synchronizedMap(new WeakHashMap<>());
}
