/*
 * Holds an int code and a timestamp with a lock object, which is either the given URL or a new
 * Object.
 */
package unnamed;

import java.net.URL;

public final class CacheEntry {
    public final Object lock;
    public int code;
    public long timestamp = Long.MIN_VALUE;

    public CacheEntry(int code, URL codeSource, long timestamp) {
        this.code = code;
        this.lock = codeSource;
        this.timestamp = timestamp;
    }

    public CacheEntry() {
        this.lock = new Object();
    }
}
