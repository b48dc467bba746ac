/*
 * Abstract subclass of CommonUtils with no members; it inherits everything unchanged.
 */
package unnamed;

public abstract class BaseSession extends CommonUtils {

}
