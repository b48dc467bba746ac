/*
 * Adds one accessor, getValue, on top of BaseHolder and returns an untyped Object.
 */
package unnamed;

public interface ValueHolder extends BaseHolder {

  Object getValue();
}
