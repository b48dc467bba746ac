/*
 * Composite MessageInfoFactory that delegates to the first factory in its array that supports a
 * message type, so array order decides which factory wins when several apply.
 */
package unnamed;

public final class MessageFactoryRegistry implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public final RawMessageInfo getMessageInfo(Class messageType) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(messageType)) {
                return factory.getMessageInfo(messageType);
            }
        }
        // No factory matched: fails with an UnsupportedOperationException naming the type's class.
        String name = messageType.getName();
        throw new UnsupportedOperationException(
                name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }

    @Override
    public final boolean isSupported(Class messageType) {
        // Same first-match scan as getMessageInfo, returning only whether a match exists.
        MessageInfoFactory[] factories = this.factories;
        for (MessageInfoFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
