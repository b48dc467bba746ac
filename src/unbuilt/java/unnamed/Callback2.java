/*
 * Hands a Result to its receiver through the single deliver method.
 */
package unnamed;

public interface Callback2 {
	void deliver(Result result);
}
