/*
 * Abstract subclass of AbstractFlagHolder that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseType extends AbstractFlagHolder {
}
