/*
 * Wraps a byte array as a ByteString by passing it to the superclass constructor.
 */
package unnamed;

public final class ByteArrayString extends ByteString {
  public ByteArrayString(byte[] bytes) {
    super(bytes);
  }
}
