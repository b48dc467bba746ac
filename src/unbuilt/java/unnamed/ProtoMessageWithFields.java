/*
 * A message type with six private fields, of which version starts at 0, and loading the class
 * registers a shared default instance. dynamicMethod returns byte 1, a RawMessageInfo, a new
 * message, a builder or the default for i 1, 3, 4, 5 and 6, and throws NullPointerException for
 * any other i.
 */
package unnamed;

public final class ProtoMessageWithFields extends AbstractProtoMessage {
  private static final ProtoMessageWithFields DEFAULT_INSTANCE;

  static {
    ProtoMessageWithFields protoMessageWithFields = new ProtoMessageWithFields();
    DEFAULT_INSTANCE = protoMessageWithFields;
    AbstractProtoMessage.registerDefaultInstance(ProtoMessageWithFields.class, protoMessageWithFields);
  }

  private int bitField0;

  private int fieldCount;

  private int fieldTypes;

  private int fieldFlags;

  private Object fieldInfos;

  private int version = 0;

  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // Besides plain entries, the object array passes two enum verifiers and five nested
        // message classes to RawMessageInfo.
        Object[] objArr = {"", "", "", "", "", EnumVerifiers.TYPE_VERIFIER, "", EnumVerifiers.FLAG_VERIFIER, ProtoMessageWithFieldInfos.class, ProtoMessageWithPrimitives.class, ProtoMessageWithEnums.class, ProtoMessageLatticeElement.class, ProtoMessageSuccessors.class};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ProtoMessageWithFields();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
