/*
 * Turns an arbitrary object into an Adapted value through its one convert method.
 */
package unnamed;

public interface Converter2 {
	Adapted convert(Object instance);
}
