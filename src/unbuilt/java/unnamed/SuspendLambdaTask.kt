/*
 * Ten unrelated suspending bodies share one coroutine state machine class, and caseId picks which
 * one runs: 0 through 8 each have a branch, and every other value takes the last branch. create
 * makes a fresh instance tied to a completion, and invoke makes one and runs it at once.
 * invokeSuspend then runs the body as a resumable state machine. Before each suspending call the
 * body stores a resume label in state and returns the suspend marker if the call suspended. When
 * resumed, the label routes the result to the code after that call. subject carries either a
 * constructor input or a local value that must survive a suspension.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock
import android.webkit.WebResourceRequest
import ads_mobile_sdk.b43
import ads_mobile_sdk.cm1
import ads_mobile_sdk.ec3
import ads_mobile_sdk.ex0
import ads_mobile_sdk.g41
import ads_mobile_sdk.hf
import ads_mobile_sdk.i01
import ads_mobile_sdk.id2
import ads_mobile_sdk.ir3
import ads_mobile_sdk.je2
import ads_mobile_sdk.kd2
import ads_mobile_sdk.mb0
import ads_mobile_sdk.p9
import ads_mobile_sdk.q01
import ads_mobile_sdk.r31
import ads_mobile_sdk.s93
import ads_mobile_sdk.si1
import ads_mobile_sdk.vi2
import ads_mobile_sdk.yr
import ads_mobile_sdk.ze2
import java.util.concurrent.atomic.AtomicInteger

// One suspend lambda class shared by several bodies; caseId selects which body runs.
class SuspendLambdaTask : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume label; 0 means the body has not started, and each body rejects any label it never
     * sets with an illegal-state failure.
     */
    @JvmField var state: Byte = 0
    /**
     * Chooses the body in create, invoke and invokeSuspend; any value above 8 is rebuilt as 9 by
     * create and invoke.
     */
    @JvmField val caseId: Byte
    /**
     * Holds an input for cases 0, 3, 5, 7 and 9 and the else branch, and the value passed to
     * create for case 2; cases 1, 2, 4, 6 and 8 overwrite it to keep a local across a suspension,
     * which is why it is a var.
     */
    @JvmField var subject: Any? = null
    /**
     * Fixed input of the body, cast to a different type in each case.
     */
    @JvmField val payload: Any?

    constructor(subject: Any?, payload: Any?, completion: ContinuationRef?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.subject = subject
        this.payload = payload
    }

    /**
     * Used by bodies that start with a null subject; case 2 sets subject afterwards.
     */
    constructor(payload: Any?, completion: ContinuationRef?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.payload = payload
    }

    /**
     * Copies subject and payload into a new instance bound to completion, so the new run starts at
     * state 0. value is used only by case 2, where it becomes the subject later cast to
     * ScopeHandle. A wrong input type fails here with a ClassCastException.
     */
    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        val caseId = this.caseId
        val payload = this.payload
        when (caseId.toInt()) {
            0 -> return SuspendLambdaTask(subject as UpstreamFlow, payload as SharedFlowBase, completion, 0)
            1 -> return SuspendLambdaTask(payload as ObjectTuple, completion, 1)
            2 -> {
                // The payload-only constructor leaves subject null, so the create argument is
                // stored after construction.
                val task = SuspendLambdaTask(payload as b43, completion, 2)
                task.subject = value
                return task
            }
            3 -> return SuspendLambdaTask(subject as cm1, payload as SuspendBlock, completion, 3)
            4 -> return SuspendLambdaTask(payload as je2, completion, 4)
            5 -> return SuspendLambdaTask(subject as g41, payload as WebResourceRequest, completion, 5)
            6 -> return SuspendLambdaTask(payload as r31, completion, 6)
            7 -> return SuspendLambdaTask(subject as cm1, payload as DispatchItem, completion, 7)
            8 -> return SuspendLambdaTask(payload as si1, completion, 8)
            else -> return SuspendLambdaTask(subject as g41, payload as Uri, completion, 9)
        }
    }

    /**
     * p1 is the lambda argument and p2 the completion. Each path builds a new instance and runs
     * invokeSuspend with the unit value, so this instance's own state is never advanced. The
     * return is the body's value or the suspend marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val caseId = this.caseId
        val payload = this.payload
        val unit = UnitValue.instance
        when (caseId.toInt()) {
            // Cases 0 and 1 go through create; the other cases inline the same construction. For
            // case 1, p1 is ignored.
            0 -> return (create(p1, p2 as ContinuationRef) as SuspendLambdaTask).invokeSuspend(unit)
            1 -> return (create(p1, p2 as ContinuationRef) as SuspendLambdaTask).invokeSuspend(unit)
            2 -> {
                val completion = p2 as ContinuationRef
                val task = SuspendLambdaTask(payload as b43, completion, 2)
                // Mirrors create: the argument becomes the scope that case 2 loops on.
                task.subject = p1
                return task.invokeSuspend(unit)
            }
            3 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(subject as cm1, payload as SuspendBlock, completion, 3).invokeSuspend(unit)
            }
            4 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(payload as je2, completion, 4).invokeSuspend(unit)
            }
            5 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(subject as g41, payload as WebResourceRequest, completion, 5).invokeSuspend(unit)
            }
            6 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(payload as r31, completion, 6).invokeSuspend(unit)
            }
            7 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(subject as cm1, payload as DispatchItem, completion, 7).invokeSuspend(unit)
            }
            8 -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(payload as si1, completion, 8).invokeSuspend(unit)
            }
            else -> {
                val completion = p2 as ContinuationRef
                return SuspendLambdaTask(subject as g41, payload as Uri, completion, 9).invokeSuspend(unit)
            }
        }
    }

    /**
     * On a first run result is the unit value. On a resume it is the value or failure of the call
     * that suspended, and throwOnFailure rethrows that failure before any further step.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (caseId.toInt()) {
            0 -> {
                val unit = UnitValue.instance
                val upstream = subject as UpstreamFlow
                val shared = payload as SharedFlowBase
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = eager collect, 2 = waiting on the subscriber count, 3 = collect
                // after waiting; 4 is accepted like 3.
                val label = state.toInt()
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // In the eager mode, upstream is collected into shared at once, without
                    // waiting for subscribers.
                    if (SharingModes.current === SharingModes.eager) {
                        state = 1
                        if (upstream.collect(shared, this) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    // The lock on shared ensures that only one count flow is created and stored.
                    // It is seeded with the current collector count, so collectors that already
                    // exist are counted by anyone who waits on it.
                    val countFlow: SubscriptionCountFlow = synchronized(shared) {
                        var flow = shared.subscriptionCountFlow
                        if (flow == null) {
                            val count = shared.collectorCount
                            flow = SubscriptionCountFlow(1, Int.MAX_VALUE, BufferOverflowMode.DROP_OLDEST)
                            flow.emitCount(count)
                            shared.subscriptionCountFlow = flow
                        }
                        flow
                    }
                    val predicate = SubscriberPredicate(2, null)
                    state = 2
                    // Suspends until the predicate accepts a count; a resume at label 2 falls
                    // through to the collect below.
                    if (FlowOperators.awaitFirst(countFlow, predicate, this) === suspended) {
                        return suspended
                    }
                }
                // A resume at label 3 returns the unit value right away, so the collect only
                // finishes once.
                state = 3
                if (upstream.collect(shared, this) === suspended) {
                    return suspended
                }
                return unit
            }
            1 -> {
                // The tuple supplies the scope (second), the handler block (third), the channel
                // (fourth) and a box holding a shared AtomicInteger (fifth).
                val tuple = payload as ObjectTuple
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on receive, with the block kept in subject; 2 = waiting on
                // the block. Both decrement the counter before looping again.
                val label = state.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(result)
                    } else {
                        // On resume at label 1, result is the received item, and the block saved
                        // in subject is applied to it.
                        val block: TwoArgFunction = subject as ConsumerBlock
                        ResultChecks.throwOnFailure(result)
                        // subject is cleared before the block runs, so the instance no longer
                        // holds the block while waiting on it.
                        subject = null
                        state = 2
                        if (block.invoke(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // The counter is decremented once per handled item, and the run that brings it
                    // to zero returns. For example, with a count of 3, the third decrement
                    // (3→2→1→0) ends the body.
                    if (((tuple.fifth as AtomicBox).value as AtomicInteger).decrementAndGet() == 0) {
                        return UnitValue.instance
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A first run with the count already at zero or below fails the check instead
                    // of consuming the channel.
                    if (((tuple.fifth as AtomicBox).value as AtomicInteger).get() <= 0) {
                        Failures.illegalState("Check failed.")
                        return null
                    }
                }
                while (true) {
                    // Throws if the scope's context was cancelled, and is checked before every
                    // receive.
                    JobChecks.ensureActive((tuple.second as ScopeHandle).scopeContext())
                    val block: TwoArgFunction = tuple.third as ConsumerBlock
                    val channel = tuple.fourth as ChannelRef
                    subject = block
                    state = 1
                    val item = channel.receive(this)
                    if (item === suspended) {
                        // The loop only breaks when a call suspends; the resume then re-enters
                        // through the label set just before.
                        break
                    }
                    subject = null
                    state = 2
                    if (block.invoke(item, this) === suspended) {
                        break
                    }
                    if (((tuple.fifth as AtomicBox).value as AtomicInteger).decrementAndGet() == 0) {
                        return UnitValue.instance
                    }
                }
                // Reached only after a break, so the suspend marker is returned.
                return suspended
            }
            2 -> {
                val handler = payload as b43
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the select, 2 = waiting on handler.a; the scope is kept
                // in subject across both.
                val label = state.toInt()
                val scope: ScopeHandle
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = subject as ScopeHandle
                        ResultChecks.throwOnFailure(result)
                    } else {
                        scope = subject as ScopeHandle
                        ResultChecks.throwOnFailure(result)
                        subject = scope
                        state = 2
                        // A resume after the select runs handler.a before looping again; a resume
                        // at label 2 goes straight to the loop check.
                        if (handler.a(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = subject as ScopeHandle
                }
                do {
                    // The loop ends with the unit value once the scope is inactive, and this is
                    // checked before every select.
                    if (!ScopeChecks.isActive(scope)) {
                        return UnitValue.instance
                    }
                    val select = SelectBuilder(context)
                    // Adds a timeout clause whose length is handler.b() converted to milliseconds.
                    SelectTimeouts.onTimeout(select, DurationBox.toMillis(handler.b()), TimeoutBlock(1, null, 1))
                    // The tuple from handler.i.m() supplies the channel and the three clause
                    // functions for the second select clause.
                    val clauses: ObjectTuple = handler.i.m()
                    val onResult = SelectResultBlock(2, null, 4)
                    val channel = clauses.second as ChannelRef
                    val onRegister = clauses.third as ClauseFunction
                    val onSelect = clauses.fourth as ClauseFunction
                    val onCancel = clauses.fifth as ClauseFunction
                    select.register(SelectClause(select, channel, onRegister, onSelect, null, onResult, onCancel), false)
                    subject = scope
                    state = 1
                    // A clause still held in the state slot takes the registered path.
                    val selected = if (UnsafeAccess.unsafe.getObjectVolatile(select, SelectBuilder.STATE_OFFSET) is SelectClause) {
                        select.selectRegistered(this)
                    } else {
                        select.select(this)
                    }
                    if (selected === suspended) {
                        break
                    }
                    // state 2 is set before handler.a runs in the loop condition, so that a
                    // suspension there resumes at the loop check.
                    subject = scope
                    state = 2
                } while (handler.a(this) !== suspended)
                return suspended
            }
            3 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the job held in z of the subject, 2 = waiting on the
                // block; the block runs only after the join.
                val label = state.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return UnitValue.instance
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val job: AwaitableJob = (subject as cm1).z
                    state = 1
                    if (job.join(this) === suspended) {
                        return suspended
                    }
                }
                val block = payload as SuspendBlock
                state = 2
                if (block.invoke(this) === suspended) {
                    return suspended
                }
                return UnitValue.instance
            }
            4 -> {
                // var because a resume at label 3 restores the controller from subject.
                var controller = payload as je2
                val gate: ze2 = controller.g
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = gate check, 2 = finisher, 3 = delay, 4 and 5 = loader calls. A
                // resume at 2, 4 or 5 only returns unit; a resume at 3 goes on to the loader.
                val label = state.toInt()
                // return@l3 leaves this block for the shared loader call after it, which is how a
                // resume at label 3 skips the steps above.
                run l3@{
                    val shouldFinish: Any?
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label == 3) {
                                    controller = subject as je2
                                    ResultChecks.throwOnFailure(result)
                                    return@l3
                                }
                                if (label != 4 && label != 5) {
                                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            ResultChecks.throwOnFailure(result)
                            return UnitValue.instance
                        }
                        ResultChecks.throwOnFailure(result)
                        // On resume at label 1, result is the Boolean from the gate call.
                        shouldFinish = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        state = 1
                        shouldFinish = ze2.a(gate, this)
                        if (shouldFinish === suspended) {
                            return suspended
                        }
                    }
                    // When the gate call returns true, only the finisher runs under the gate, and
                    // the body ends without the loader call.
                    if (shouldFinish as Boolean) {
                        val finisher = SessionFinisher(controller)
                        state = 2
                        if (ze2.a(gate, finisher, this) === suspended) {
                            return suspended
                        }
                        return UnitValue.instance
                    }
                    val session: p9? = controller.i
                    // Without a pending session the loader runs at once under label 5 and there is
                    // no delay.
                    if (session == null) {
                        val loader: r31 = controller.f.a
                        state = 5
                        if (loader.a(this) === suspended) {
                            return suspended
                        }
                        return UnitValue.instance
                    }
                    val registry: kd2 = controller.e
                    // Posts the session under a named key and then clears controller.i, so a later
                    // run on the same controller takes the no-session path.
                    registry.f.b("FinishOmidSession", id2(session, 1))
                    controller.i = null
                    val flags: yr = controller.a as ex0
                    // Two seconds is passed as the default for the delay flag read on the next
                    // line.
                    val defaultDelay = Durations.ofInt(2, TimeUnitKind.SECONDS)
                    val delay = (flags.a("gads:omid:destroy_webview_delay", DurationBox(defaultDelay), yr.j) as DurationBox).rawValue
                    // The controller is kept in subject across the delay so the resume at label 3
                    // can reach its loader.
                    subject = controller
                    state = 3
                    if (Delays.delayFor(delay, this) === suspended) {
                        return suspended
                    }
                }
                val loader: r31 = controller.f.a
                // subject is cleared before the final loader call, since nothing is needed after
                // it.
                subject = null
                state = 4
                if (loader.a(this) === suspended) {
                    return suspended
                }
                return UnitValue.instance
            }
            5 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the notifier, 2 = waiting on the action.
                val label = state.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return UnitValue.instance
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // When the host has no notifier, the URL step is skipped and the body goes
                    // straight to the action.
                    val notifier: s93? = (subject as g41).u
                    if (notifier != null) {
                        val url = (payload as WebResourceRequest).url.toString()
                        state = 1
                        if (s93.a(notifier, url, this) === suspended) {
                            return suspended
                        }
                    }
                }
                val host = subject as g41
                // The delegated property is read after the notifier step, so it reflects the value
                // held at that time; the action runs only if it is non-null.
                val action = host.p.getValue(host, g41.w[4]) as SuspendAction?
                if (action != null) {
                    state = 2
                    if (action.execute(this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            6 -> {
                val unit = UnitValue.instance
                // var because a resume at label 2 restores the loader from subject.
                var loader = payload as r31
                val metrics: mb0 = loader.d
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the metric call, 2 = waiting on the load; a resume at
                // label 2 stores the loaded value in loader.w.
                val label = state.toInt()
                var signals: ir3?
                var loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            loader = subject as r31
                            ResultChecks.throwOnFailure(result)
                            loaded = result
                            signals = loaded as ir3
                            loader.w = signals
                            return unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // When loader.v is present, a timing metric is recorded with its id and the
                    // current elapsed-realtime reading in milliseconds.
                    val previous: ir3? = loader.v
                    if (previous != null) {
                        state = 1
                        val id = previous.a
                        val logged = metrics.a("awfllc", id, Durations.ofLong(SystemClock.elapsedRealtime(), TimeUnitKind.MILLISECONDS), this)
                        // A non-suspended result is mapped to unit, so only a suspension matters
                        // and the metric's return value is discarded.
                        if ((if (logged !== suspended) unit else logged) === suspended) {
                            return suspended
                        }
                    }
                }
                // loader.w is loaded only while it is null, so repeated runs reuse the first
                // loaded value.
                signals = loader.w
                if (signals == null) {
                    // The loader is kept in subject across the load so the resume can store the
                    // result on it.
                    subject = loader
                    state = 2
                    loaded = mb0.a(metrics, "native:view_load", this)
                    if (loaded === suspended) {
                        return suspended
                    }
                    signals = loaded as ir3
                }
                loader.w = signals
                return unit
            }
            7 -> {
                val session = subject as cm1
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the job in session.A, 2 = waiting on the dispatch;
                // session.s.a() runs between them only once the join has completed.
                val label = state.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return UnitValue.instance
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val job: AwaitableJob = session.A
                    state = 1
                    if (job.join(this) === suspended) {
                        return suspended
                    }
                }
                val dispatcher: hf = session.i
                session.s.a()
                val item = payload as DispatchItem
                state = 2
                if (hf.a(dispatcher, item, this) === suspended) {
                    return suspended
                }
                return UnitValue.instance
            }
            8 -> {
                // Starts as the suspend marker and doubles as the value returned.
                var outcomeValue: Any? = SuspendMarker.COROUTINE_SUSPENDED
                // Labels: 1 = waiting on the fetch, with the mapper kept in subject; 2 = waiting
                // on the mapper, whose result is returned unchanged.
                val label = state.toInt()
                val mapper: vi2
                val fetched: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return result
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    mapper = subject as vi2
                    ResultChecks.throwOnFailure(result)
                    fetched = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val fetcher = payload as si1
                    mapper = fetcher.g
                    val source: ResultSource = fetcher.f
                    subject = mapper
                    state = 1
                    fetched = source.fetch(this)
                    if (fetched === outcomeValue) {
                        return outcomeValue
                    }
                }
                val outcome = fetched as Outcome
                // An i01 outcome is returned as it is, without mapping.
                if (outcome is i01) {
                    outcomeValue = outcome
                } else {
                    // Any other outcome is cast to q01, and its b field is mapped; a different
                    // subtype would throw a ClassCastException here.
                    val body = (outcome as q01).b as ec3
                    subject = null
                    state = 2
                    val mapped = mapper.a(body, this)
                    // If mapped is the suspend marker, outcomeValue already equals it; in both
                    // cases the body returns exactly what the mapper returned.
                    if (mapped !== outcomeValue) {
                        outcomeValue = mapped
                    }
                }
                return outcomeValue
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // Same flow as case 5, except that the notified URL comes from the payload Uri
                // instead of a WebResourceRequest.
                val label = state.toInt()
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return UnitValue.instance
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val notifier: s93? = (subject as g41).u
                    if (notifier != null) {
                        val url = (payload as Uri).toString()
                        state = 1
                        if (s93.a(notifier, url, this) === suspended) {
                            return suspended
                        }
                    }
                }
                val host = subject as g41
                val action = host.p.getValue(host, g41.w[4]) as SuspendAction?
                if (action != null) {
                    state = 2
                    if (action.execute(this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
        }
    }
}
