/*
 * Loading the class registers a shared default instance. dynamicMethod answers i 1, 3, 4, 5 and 6
 * with byte 1, a RawMessageInfo that lists ListEntryMessage among its objects, a new message, a
 * builder or the default. Any other i throws NullPointerException.
 */
package unnamed;

public final class ProtoMessageWithChildren extends AbstractProtoMessage {
  private static final ProtoMessageWithChildren DEFAULT_INSTANCE;

  static {
    ProtoMessageWithChildren protoMessageWithChildren = new ProtoMessageWithChildren();
    DEFAULT_INSTANCE = protoMessageWithChildren;
    AbstractProtoMessage.registerDefaultInstance(ProtoMessageWithChildren.class, protoMessageWithChildren);
  }

  private int bitField0;

  private MessageField children;

  /**
   * Starts as the shared empty list, so it is never null on a fresh message.
   */
  private ProtoList fields = ProtoArrayList.EMPTY;

  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = new Object[]{"", "", ListEntryMessage.class, ""};
        ProtoMessageWithChildren protoMessageWithChildren = DEFAULT_INSTANCE;
        return new RawMessageInfo(protoMessageWithChildren, "", objArr);
      case 3:
        return new ProtoMessageWithChildren();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
