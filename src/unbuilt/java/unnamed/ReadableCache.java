package unnamed;

/**
 * Marker interface that adds nothing beyond what CacheBase declares.
 */
public interface ReadableCache
extends CacheBase {
}
