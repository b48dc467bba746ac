package unnamed;

/** Builder for a lite proto message. */
public final class LiteMessageBuilder extends ProtoBuilder {

  /** Construct a new builder for the given message instance. */
  public LiteMessageBuilder(AbstractProtoMessage message) {
    super(message);
  }
}
