package unnamed;

// Value-reader interface.
// The default method readFrom takes a Serializer,
// checks it for null, then delegates to serializer.deserialize(this).
public interface ValueReader {

  // --- Scalar reads ---
  int readInt();
  short readShort();
  float readFloat();
  double readDouble();
  boolean readBool();
  boolean readBooleanField();
  String readString();
  char readChar();
  byte readByte();
  long readLong();

  ProductPriceInfo readMessageType();
  ValueReader readGroup(Encoder encoder);
  FieldReader readFieldTo(Encoder encoder);
  int readEnum(Encoder encoder);

  /**
   * Deserialize data using a provided Serializer.
   */
  default Object readFrom(Serializer serializer) {
    if (serializer == null) {
      throw new NullPointerException();
    }
    return serializer.deserialize(this);
  }
}
