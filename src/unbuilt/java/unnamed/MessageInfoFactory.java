package unnamed;

public interface MessageInfoFactory {
  // Returns true iff MessageInfo is supported for messageType.
  boolean isSupported(Class<?> messageType);

  // Returns the MessageInfo for the given proto message class.
  RawMessageInfo getMessageInfo(Class<?> messageType);
}
