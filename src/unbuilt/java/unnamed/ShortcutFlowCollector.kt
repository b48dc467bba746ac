/*
 * Filters a flow with a predicate. Mode 0 forwards values downstream while the predicate holds;
 * any other mode stores the first match in an ObjectRef. Both paths stop collection by throwing
 * AbortFlowException with this collector as owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class ShortcutFlowCollector<T>(
    val transform: suspend (value: T) -> Boolean, val collector: Any?, val mode: Byte) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (mode) {
            0.toByte() -> {
                // pass values on while the predicate holds
                val predicateResult = transform.invoke(value)
                if (!predicateResult) {
                    // The failing value is never forwarded, because the throw comes before emit.
                    throw AbortFlowException(this)
                }
                (collector as FlowCollector<T>).emit(value)
            }
            else -> {
                // keep the first value matching the predicate
                if (transform.invoke(value)) {
                    (collector as Ref.ObjectRef<T>).element = value
                    throw AbortFlowException(this)
                }
            }
        }
    }

}
