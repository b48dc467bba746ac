/*
 * Checks an entry's required agent_name once, then flags it so later calls skip the check.
 */
package unnamed

object AgentNameChecker : Callback {
    override fun invoke(p1: Any?): Any? {
        val entry = p1 as AgentEntry.Data
        if (!entry.validated) {
            entry.agentName.getRequired("agent_name")
            entry.validated = true
        }
        return Unit
    }
}
