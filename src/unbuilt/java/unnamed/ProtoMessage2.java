/*
 * Lite proto message whose handleMethod answers requests by code with a constant byte, the
 * field-info table, a new instance, a parser or the shared default instance.
 */
package unnamed;

public final class ProtoMessage2 extends AbstractProtoMessage {
  private static final ProtoMessage2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ProtoMessage2();
    AbstractProtoMessage.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  private int bitField;
  private NestedMessage nestedMessage;
  private OptionalMessage optionalMessage;
  private int version;

  @Override
  public final Object handleMethod(int aProtoMessage) {
    // Codes are shifted down by one, so code 1 gives case 0, and code 2 or any code above 6
    // reaches default.
    switch (aProtoMessage - 1) {
      case 0:
        return (byte) 1;
      case 2:
        { return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[] { "", "", "", FieldInfoConstants.ENTRY, "" }); }
      case 3:
        { return new ProtoMessage2(); }
      case 4:
        { return new DefaultInstanceParser(DEFAULT_INSTANCE); }
      case 5:
        { return DEFAULT_INSTANCE; }
      default: throw null;
    }
  }
}
