/*
 * Has the configuration fill a list of suspend actions by running a ListCollectionHandler over the
 * given list, then runs those actions in order.
 */
package unnamed

class ListCollector {
    // Runs every collected action; the first failure is rethrown with later ones suppressed.
    suspend fun collectAndRun(list: List<Any?>, configuration: Configuration) {
        // Filled by the handler during execute, so it must be complete before the loop below
        // starts; a configuration that is not a ConfigurationImpl fails the cast.
        val actions = ArrayList<suspend () -> Unit>()
        (configuration as ConfigurationImpl).execute(ListCollectionHandler(list, actions, null))
        var error: Throwable? = null
        // Example: with actions a, b and c where b and c throw, all three run, and b's exception
        // is thrown with c's attached as suppressed.
        for (action in actions) {
            try {
                action()
            } catch (e: Throwable) {
                val first = error
                if (first == null) {
                    error = e
                } else {
                    first.addSuppressed(e)
                }
            }
        }
        error?.let { throw it }
    }
}
