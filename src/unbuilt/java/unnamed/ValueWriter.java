/*
 * Sink for encoding values: primitives, strings and nulls are written one call at a time, and
 * descriptors open element encoders or nested writers.
 */
package unnamed;

public interface ValueWriter {

  ProductPriceInfo getBuffer();

  ValueEncoder beginEncoding(ElementDescriptor enc);

  ValueWriter beginNested(ElementDescriptor enc);

  void writeBoolean(boolean value);

  void writeByte(byte value);

  void writeChar(char value);

  void writeShort(short value);

  void writeInt(int value);

  void writeLong(long value);

  void writeFloat(float value);

  void writeDouble(double value);

  void writeString(String value);

  void writeNull();

  void writeElement(ElementDescriptor enc, int index);

  /**
   * Hands control to the serializer, which then calls back into this writer's methods.
   */
  default void serializeValue(Serializer serializer, Object value) {
    serializer.serialize(this, value);
  }
}
