/*
 * Builder subclass that hands the given message straight to its base constructor.
 */
package unnamed;

public final class LiteMessageWrapper
extends AbstractMessageBuilder {
    public LiteMessageWrapper(AbstractProtoMessage message) {
        super(message);
    }
}
