/*
 * One Flow whose collect behaviour is picked by kind, with upstream and transform cast to a
 * different type in each branch. Kind 0 runs upstream as a suspend action against a wrapped
 * collector, releases that wrapper, then collects transform into the original collector. Other
 * kinds collect an upstream AbortableFlow through a wrapping collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class AbortableFlow(
    private val upstream: Any,
    private val transform: Any,
    private val kind: Byte,
) : Flow<Any?>
{
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            // Runs the action on a safe collector, then collects the flow.
            0 -> {
                val safeCollector = xc3(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (upstream as suspend (FlowCollector<Any?>) -> Any?)(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                @Suppress("UNCHECKED_CAST")
                (transform as Flow<Any?>).collect(collector)
            }
            // Kind 1 hands the wrapping collector a new boolean flag on each collect call, so the
            // flag is never shared between collections.
            1 -> Ref.BooleanRef().let { ref ->
                (upstream as AbortableFlow).collect(
                    y51(
                        ref,
                        collector,
                        transform as jl0)
                )
            }
            else -> {
                val collectorShortcut = b61(transform as il0, collector, 0)
                try {
                    (upstream as AbortableFlow).collect(collectorShortcut)
                } catch (abort: AbortFlowException) {
                    // Only an abort owned by this call's own wrapper ends collection quietly; an
                    // abort from any other owner is passed on.
                    if (abort.owner != collectorShortcut) throw abort
                    x85.C(coroutineContext)
                }
            }
        }
    }
}
