/*
 * Message with no fields of its own, carrying only the tag it passes to its base class.
 */
package unnamed;

public final class EmptyMessage extends TaggedValue {

  public static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage((byte) 15);

  public EmptyMessage(byte tag) {
    super(tag);
  }
}
