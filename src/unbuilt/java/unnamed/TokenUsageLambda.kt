/*
 * Reads the usage's audio and text token fields once, setting done so later calls skip them.
 */
package unnamed

/* synthetic */ object TokenUsageLambda : Function1<Any?, Unit> {
    override fun invoke(p0: Any?): Unit {
        val usage = p0 as UsageCounts
        if (!usage.done) {
            usage.audioTokens.getOptional("audio_tokens")
            usage.textTokens.getOptional("text_tokens")

            usage.done = true
        }

        return Unit
    }
}
