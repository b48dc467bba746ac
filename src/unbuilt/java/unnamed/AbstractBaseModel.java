/*
 * Declares an abstract subclass of CommonUtils that adds no members.
 */
package unnamed;

public abstract class AbstractBaseModel extends CommonUtils {}
