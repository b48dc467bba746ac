/*
 * A message type that declares no fields, and loading the class registers one shared default
 * instance. dynamicMethod answers by i: 1 gives byte 1, 3 a RawMessageInfo with no objects, 4 a
 * new message, 5 a builder and 6 the default. Any other i, including 2, throws
 * NullPointerException.
 */
package unnamed;

public final class EmptyProtoMessage extends AbstractProtoMessage {
  private static final EmptyProtoMessage DEFAULT_INSTANCE;

  static {
    EmptyProtoMessage emptyProtoMessage = new EmptyProtoMessage();
    DEFAULT_INSTANCE = emptyProtoMessage;
    AbstractProtoMessage.registerDefaultInstance(EmptyProtoMessage.class, emptyProtoMessage);
  }

  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
      case 3:
        return new EmptyProtoMessage();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
