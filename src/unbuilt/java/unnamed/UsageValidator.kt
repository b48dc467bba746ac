/*
 * Validates a BetaResponseUsage given as an untyped argument; whatever validate throws propagates,
 * and otherwise the Unit value is returned.
 */
package unnamed

import com.openai.models.beta.responses.BetaResponseUsage

import kotlin.jvm.internal.Lambda

/** @suppress */ object UsageValidator : Lambda<Any?>(1), Callback {
    override fun invoke(p1: Any): Any? {
        val usage = p1 as BetaResponseUsage
        usage.validate()
        return UnitValue.INSTANCE
    }
}
