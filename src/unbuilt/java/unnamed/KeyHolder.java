/*
 * ContextBase that exposes its ContextKey through getKey.
 */
package unnamed;

public interface KeyHolder extends ContextBase {
    ContextKey getKey();
}
