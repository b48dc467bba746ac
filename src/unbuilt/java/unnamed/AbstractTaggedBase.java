/*
 * Abstract base that joins BaseRecord with TaggedRecord and sets the unknown enum value to zero.
 */
package unnamed;

public abstract class AbstractTaggedBase extends BaseRecord implements TaggedRecord {
    public static final int unknownEnumValue = 0;
}
