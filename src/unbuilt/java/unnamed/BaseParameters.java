/*
 * Abstract Marker implementation with no members of its own, serving only as a base class.
 */
package unnamed;

public abstract class BaseParameters implements Marker {
}
