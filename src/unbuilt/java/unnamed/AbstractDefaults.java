/*
 * Abstract key type base sharing one byte constant as default.
 */
package unnamed;

public abstract class AbstractDefaults implements KeyTypeInterface {
    public static final ByteConstant DEFAULT_VALUE = new ByteConstant((byte) 3);
}
