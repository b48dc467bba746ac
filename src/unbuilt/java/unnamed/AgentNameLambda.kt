/*
 * Checks an agent config's agent_name once; the resolved flag makes later calls do nothing.
 */
package unnamed

/* synthetic */ object AgentNameLambda : Function1<Any?, Unit> {
    override fun invoke(p0: Any?): Unit {
        val config = p0 as CodeEventTypes.AgentConfig
        if (!config.resolved) {
            // The value is discarded; a non-String value makes the cast throw.
            config.source.getRequired("agent_name") as String

            config.resolved = true
        }

        return Unit
    }
}
