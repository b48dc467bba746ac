package unnamed;

/** Builder that sets the two nested values of a {@link CompositeMessage}. */
public final class MessageBuilder extends BaseMessageBuilder {

  /**
   * Copies the built {@code value} into the message's first value.
   *
   * @param value the builder whose result is copied
   */
  public final void setFirstValue(FirstValueBuilder value) {
    copyOnWrite();
    CompositeMessage.setFirstValue((CompositeMessage) this.instance, (FirstValue) value.build());
  }

  /**
   * Copies the built {@code value} into the message's second value.
   *
   * @param value the builder whose result is copied
   */
  public final void setSecondValue(SecondValueBuilder value) {
    copyOnWrite();
    CompositeMessage.setSecondValue((CompositeMessage) this.instance, (SecondValue) value.build());
  }

  /** Construct a new builder for the given message instance. */
  public MessageBuilder(BaseMessage builder) {
    super(builder);
  }
}
