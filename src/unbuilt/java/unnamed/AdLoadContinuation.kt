/*
 * Runs one of three suspending bodies, chosen by a kind byte that each secondary constructor
 * fixes. The constructors pack their arguments into the shared state, payload and extra fields.
 * create builds a fresh instance from those fields for each start, and invoke runs that copy's
 * invokeSuspend with the unit value. The resumed flag records that a body has already started, so
 * an entry after a suspension continues past the suspension point instead of repeating side
 * effects.
 */
package unnamed

import ads_mobile_sdk.c22
import ads_mobile_sdk.ls0
import ads_mobile_sdk.qs0
import ads_mobile_sdk.y12
import android.os.Bundle

/**
 * The kind byte decides how state, payload and extra are cast: kind 0 holds a loader and a string,
 * kind 1 a qs0 source, a bundle and a string, and kind 2 a batch and a c22 coordinator.
 */
class AdLoadContinuation private constructor(
    val kind: Byte,
    var state: Any?,
    val count: Int,
    val payload: Any?,
    val extra: Any?,
    continuation: CoroutineContinuation?
) : SuspendingBlock(2, continuation), TwoArgFunction {

    var resumed = false

    constructor(source: qs0, count: Int, bundle: Bundle, s: String, continuation: CoroutineContinuation?) :
        this(1.toByte(), source, count, bundle, s, continuation)

    constructor(loader: StaggeredLoader, count: Int, s: String, continuation: CoroutineContinuation?) :
        this(0.toByte(), null, count, loader, s, continuation)

    constructor(count: Int, coordinator: c22, batch: ItemBatch, continuation: CoroutineContinuation?) :
        this(2.toByte(), null, count, batch, coordinator, continuation)

    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        when (kind) {
            0.toByte() -> return AdLoadContinuation(payload as StaggeredLoader, count, extra as String, completion)
            1.toByte() -> return AdLoadContinuation(state as qs0, count, payload as Bundle, extra as String, completion)
            else -> {
                val batch = payload as ItemBatch
                val continuation = AdLoadContinuation(count, extra as c22, batch, completion)
                // Only kind 2 keeps the value passed to create, because its body casts state to
                // ChannelScope; kinds 0 and 1 ignore that argument.
                continuation.state = value
                return continuation
            }
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return when (kind) {
            0.toByte() -> (create(scope as TaskScope?, completion as CoroutineContinuation?) as AdLoadContinuation)
                .invokeSuspend(UnitValue.INSTANCE)
            1.toByte() -> (create(scope as TaskScope?, completion as CoroutineContinuation?) as AdLoadContinuation)
                .invokeSuspend(UnitValue.INSTANCE)
            else -> (create(scope as ChannelScope?, completion as CoroutineContinuation?) as AdLoadContinuation)
                .invokeSuspend(UnitValue.INSTANCE)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (kind) {
            0.toByte() -> {
                val loader = payload as StaggeredLoader
                val s = extra as String
                val slot: LoadSlot
                if (resumed) {
                    if (!resumed) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slot = state as LoadSlot
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val registry = StaggeredLoader.registry
                    // When the loader has no slot to give, the block ends with null, and nothing
                    // is added to inFlight or loaded.
                    slot = loader.takeSlot() ?: return null
                    loader.inFlight.add(slot)
                    // For count 3 the wait is 900 ms, while a count of 0 or less loads at once
                    // without suspending. The slot and resumed are saved before the delay so that
                    // the resumed call can find the slot.
                    if (count > 0) {
                        state = slot
                        resumed = true
                        // Waits 300 ms per step before loading.
                        if (Delays.delay(count * 300L, this) == coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                }
                val registry = StaggeredLoader.registry
                // The immediate path and the resumed path both reach this line with the same slot,
                // so load runs once per block.
                return loader.load(slot, s)
            }
            1.toByte() -> {
                if (resumed) {
                    ResultHelper.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                ResultHelper.throwOnFailure(result)
                val handler = (state as qs0).a
                val bundle = payload as Bundle
                val s = extra as String
                // resumed is set before the call, so any later entry only returns unit and does
                // not call ls0.a again.
                resumed = true
                ls0.a(handler, count, bundle, s)
                return UnitValue.INSTANCE
            }
            else -> {
                if (resumed) {
                    ResultHelper.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                ResultHelper.throwOnFailure(result)
                val scope = state as ChannelScope
                val size = (payload as ItemBatch).items.size
                val list = ArrayList<Any?>()
                // Starts count jobs on the coordinator's t with indices 0 to count-1, and each job
                // also gets the batch's item count; for count 3 and a batch of 10 items the jobs
                // get (0,10), (1,10) and (2,10).
                for (i in 0 until count) {
                    val coordinator = extra as c22
                    list.add(
                        CoroutineBuilders.startAsync(
                            coordinator.t, null, null,
                            y12(coordinator, i, size, payload as ItemBatch, scope, null), 3
                        )
                    )
                }
                resumed = true
                // Suspends until every started job completes; on resumption the resumed check
                // above returns unit without starting the jobs again.
                if (AwaitHelper.awaitAll(list, this) == coroutineSuspended) {
                    return coroutineSuspended
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
