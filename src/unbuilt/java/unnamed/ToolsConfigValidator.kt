/*
 * Validates each tools config union in list order, stopping at the first one that throws.
 */
package unnamed

import com.openai.models.realtime.RealtimeToolsConfigUnion

object ToolsConfigValidator : Callback {
    override operator fun invoke(p1: Any?): Any? {
        val list = p1 as List<RealtimeToolsConfigUnion>
        for (union in list) {
            union.validate()
        }
        return Unit
    }
}
