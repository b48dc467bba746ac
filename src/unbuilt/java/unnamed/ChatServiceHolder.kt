/*
 * Lazily builds a ChatServiceFactory from the client preferences on first access.
 */
package unnamed

class ChatServiceHolder(val client: Preferences) {

    private val chatCompletions by lazy { ChatServiceFactory(client) }

    class ChatServiceFactory(client: Preferences)

}
