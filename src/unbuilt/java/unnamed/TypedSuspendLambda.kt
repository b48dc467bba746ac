/*
 * Runs one of thirty short coroutine bodies, chosen by the kind byte, against the target object,
 * which each body casts to the one type it works with. A caller runs it through invoke, which
 * calls create to make a fresh instance bound to the caller's continuation and then steps it once
 * with invokeSuspend(Unit). The started flag turns invokeSuspend into a two-state machine. The
 * first step casts target, sets started and makes one suspending call with this instance as the
 * continuation. If that call returns COROUTINE_SUSPENDED the marker is passed up, and the callee
 * later re-enters invokeSuspend with its result, which the resume path checks and turns into the
 * body's final value.
 */
package unnamed

import android.os.SystemClock
import ads_mobile_sdk.AdCloseHandler
import ads_mobile_sdk.AdDispatchers
import ads_mobile_sdk.AdRequester
import ads_mobile_sdk.AppActivityTracker
import ads_mobile_sdk.BackgroundTask
import ads_mobile_sdk.BaseService
import ads_mobile_sdk.CacheCleaner
import ads_mobile_sdk.CacheLoader
import ads_mobile_sdk.CachedResponse
import ads_mobile_sdk.ConfigUpdater
import ads_mobile_sdk.CuiName
import ads_mobile_sdk.CuiReporter
import unnamed.DebugLog
import ads_mobile_sdk.DeferredTask
import ads_mobile_sdk.DownloadRequest
import ads_mobile_sdk.ErrorResult
import ads_mobile_sdk.EventDispatchLambda
import ads_mobile_sdk.EventLogger
import ads_mobile_sdk.EventObserver
import ads_mobile_sdk.EventStreamer
import ads_mobile_sdk.FailureResult
import ads_mobile_sdk.FeatureFlags
import ads_mobile_sdk.InitAction
import ads_mobile_sdk.LaunchBlock
import ads_mobile_sdk.LazyTask
import ads_mobile_sdk.LazyTaskOwner
import ads_mobile_sdk.ListenerNotifyLambda
import ads_mobile_sdk.OmidSessionController
import ads_mobile_sdk.PendingEventQueue
import ads_mobile_sdk.PreloadController
import ads_mobile_sdk.PreloadHost
import ads_mobile_sdk.ReportUploader
import ads_mobile_sdk.ResponseMapper
import ads_mobile_sdk.ServerResponse
import ads_mobile_sdk.SignalCollector
import ads_mobile_sdk.SignalRegistry
import ads_mobile_sdk.SignalSnapshot
import ads_mobile_sdk.SignalSource
import ads_mobile_sdk.StateCollector
import ads_mobile_sdk.StateSyncer
import ads_mobile_sdk.SuccessResult
import ads_mobile_sdk.TimingTracker
import ads_mobile_sdk.TraceContextKey
import ads_mobile_sdk.WorkQueue

// One suspend lambda class shared by many call sites; kind selects which body runs.
class TypedSuspendLambda(
    public val target: Any?,
    completion: Continuation<Any?>?,
    public val kind: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * False until the first step. Every body sets it just before its suspending call, not after,
     * so that when the callee later resumes this continuation, invokeSuspend takes the resume path
     * instead of running the body's first step again. Each instance serves one run, since invoke
     * always goes through create.
     */
    public var started: Boolean = false

    /**
     * Builds the instance that actually runs: same target and kind, the new completion, and
     * started back at false. Every branch below, else included, builds it the same way, so kind
     * has no effect here and p1 is dropped.
     */
    @Override
    override fun create(
        p1: Any?,
        completion: Continuation<*>,
    ): Continuation<Any> {
        return when (kind.toInt()) {
            0,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            1,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            2,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            3,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            4,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            5,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            6,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            7,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            8,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            9,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            10,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            11,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            12,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            13,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            14,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            15,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            16,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            17,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            18,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            19,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            20,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            21,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            22,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            23,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            24,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            25,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            26,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            27,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            28,
            -> TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
            else -> return TypedSuspendLambda(target, completion as Continuation<Any?>, kind)
        }
    }

    /**
     * Entry point used when the lambda is called as a two-argument function. completion must be a
     * Continuation, or the cast throws ClassCastException. Each call starts from a new instance
     * made by create, so calling invoke twice runs the body twice from the start rather than
     * resuming an old state. The returned value is whatever the first step of invokeSuspend
     * returns, COROUTINE_SUSPENDED included.
     */
    @Override
    override fun invoke(
        p1: Any?,
        completion: Any?,
    ): Any? {
        // Both branches do the same thing, so the result does not depend on kind.
        return when (kind.toInt()) {
            0,
            -> (create(p1, completion as Continuation<*>) as TypedSuspendLambda).invokeSuspend(
                Unit
            )
            else -> return (create(p1, completion as Continuation<*>) as TypedSuspendLambda).invokeSuspend(
                Unit
            )
        }
    }

    /**
     * Returns either COROUTINE_SUSPENDED, meaning the body is waiting and will be resumed through
     * this same method, or the body's final value. result is the Unit from invoke on the first
     * step and the callee's Result value on a resume. In the resume case ResultKt.throwOnFailure
     * rethrows the callee's exception, so a failed call surfaces as an exception from the body
     * rather than as a returned value.
     */
    @Override
    override fun invokeSuspend(result: Any?): Any? {
        // Holds the value some branches hand back instead of returning a literal:
        // COROUTINE_SUSPENDED after the first step of kinds 4, 8 and 27, Unit when kind 27 and the
        // final branch finish, the report result in kind 17, and null on the illegal-state paths.
        var invokeSuspend: Any? = null
        when (kind.toInt()) {
            // Waits for the target data snapshot to be ready and returns Unit.
            0,
            -> {
                // A suspending callee signals that it has not finished, and will resume this
                // continuation later, by returning this marker; it is tested by identity with ===.
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                // started being true means this call is a resume, so result holds the outcome of
                // the awaitReady call made on the first step.
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    // On the first step result is the Unit from invoke, so this only throws when
                    // the lambda is started with a failed Result.
                    ResultKt.throwOnFailure(result)
                    val dataSnapshot: DataSnapshot = target as DataSnapshot
                    started = true
                    // If awaitReady finishes without suspending, its value is discarded and the
                    // body ends at once with Unit; otherwise the later resume also ends with Unit.
                    return if (dataSnapshot.awaitReady(this) === coroutineSuspended)
                        coroutineSuspended
                    else
                        Unit
                }
            }
            // Reads the first value of the data stream of the target's dataStore and returns it as
            // a map.
            1,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                // Starts as result so that on a resume it already holds the value firstOrNull
                // produced, and the code after the branch handles both paths the same way.
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val value = (target as PreferencesReader).dataStore.data
                    started = true
                    // The stream is passed to firstOrNull with this instance as its continuation.
                    // A direct return is the value itself; a suspension delivers the value later
                    // through result.
                    outcome = CoroutineUtils.firstOrNull(value, this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                // A null snapshot becomes EmptyMapValue.instance, so the body returns a map on
                // both paths and never null.
                val preferences: PreferenceSnapshot? = outcome as PreferenceSnapshot?
                return if (preferences != null) preferences.asMap() else EmptyMapValue.instance
            }
            // Reports a fixed error carrying the message below through the target's report call,
            // then returns Unit.
            2,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val errorReporter: ErrorReporter = target as ErrorReporter
                    val errorDetails: ErrorDetails =
                        ErrorDetails(
                            3,
                            "Activity failed to start, platform generated window has no DecorView.",
                            null
                        )
                    // Set after the details are built but before report, which may resume this
                    // continuation.
                    started = true
                    if (errorReporter.report(errorDetails, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Runs the request held by the target's session and returns Unit once it completes.
            3,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // The request is read from the session on the first step only; a resume does
                    // not read it again.
                    val downloadRequest: DownloadRequest =
                        (target as OmidSessionController).session.request
                    started = true
                    if (downloadRequest.execute(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Starts the target's run loop and stays suspended on it.
            4,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val stateCollector: StateCollector = target as StateCollector
                    started = true
                    // The return value of runLoop is not checked. The step ends by returning
                    // COROUTINE_SUSPENDED through invokeSuspend, so the body only finishes, with
                    // Unit, when runLoop resumes this continuation.
                    StateCollector.runLoop(stateCollector, this)
                    invokeSuspend = coroutineSuspended
                }
            }
            // Sends Unit on the target channel and returns Unit once the send is done.
            5,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit: Unit = Unit
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val signalSender: SignalSender = target as SignalChannel
                    started = true
                    if (signalSender.sendSignal(this, unit) === coroutineSuspended)
                        return coroutineSuspended
                }
                return unit
            }
            // Drains the target's pending event pairs and launches one dispatch coroutine per
            // pair, without waiting for any of them.
            6,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val eventQueue: PendingEventQueue = target as PendingEventQueue
                    started = true
                    val snapshot: List<*>
                    // Copying the list, clearing it and resetting scheduled all happen under the
                    // queue's own lock. Any code that locks the same object therefore sees the
                    // three steps together, never half of them. The launches below run after the
                    // lock is released.
                    synchronized(eventQueue) {
                        snapshot = CollectionUtils2.toList(eventQueue.pending)
                        eventQueue.pending.clear()
                        eventQueue.scheduled
                            .set(false)
                    }
                    // The loop works on the copy, so pairs added after the lock is released are
                    // not part of this run. Each pair's first and second parts must be Strings, or
                    // the cast throws ClassCastException partway through the loop, after earlier
                    // pairs were already launched. For example, two pending pairs give two
                    // launches, leaving pending empty and scheduled false.
                    val iterator: Iterator<ValuePair> = (snapshot as List<ValuePair>).iterator()
                    while (true) {
                        if (!iterator.hasNext())
                            break
                        val entry: ValuePair = iterator.next()
                        val str: String = entry.first as String
                        val str2: String = entry.second as String
                        val dispatcher: AdDispatcher = AdDispatchers.background
                        val dispatchers: DefaultDispatcher = DefaultDispatcher.instance
                        val currentContext: CoroutineContext = context
                        // Each dispatch gets its own scope, built from DefaultDispatcher.instance
                        // and this coroutine's context with the TraceContextKey, JobKeyHolder and
                        // CoroutineKeys elements removed, so the launched coroutine does not carry
                        // those three elements from the caller. The EventDispatchLambda gets the
                        // queue and both strings with kind 1. The launch result is not kept, so
                        // this body neither waits for nor cancels the dispatches.
                        Coroutines.launch(
                            EventPayload.createScope(
                                ContextUtils.plus(
                                    dispatchers,
                                    currentContext
                                )
                                    .minusKey(TraceContextKey.key)
                                    .minusKey(JobKeyHolder.key)
                                    .minusKey(CoroutineKeys.key)
                            ), null,
                            null,
                            EventDispatchLambda(
                                null,
                                eventQueue,
                                str,
                                str2,
                                1.toByte()
                            ), 3
                        )
                    }
                    if (Unit === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Calls the target's invoke with this continuation and returns Unit.
            7,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit: Unit = Unit
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val deferredTask: DeferredTask = target as DeferredTask
                    started = true
                    deferredTask.invoke(this)
                    if (unit.equals(coroutineSuspended))
                        return coroutineSuspended
                }
                return unit
            }
            // Starts observing through the target and stays suspended until the observer resumes
            // this continuation.
            8,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val eventObserver: EventObserver = target as EventObserver
                    started = true
                    // As in kind 4, the return value is not checked and the step always reports
                    // COROUTINE_SUSPENDED; a later resume ends the body with Unit.
                    EventObserver.observe(eventObserver, this)
                    invokeSuspend = coroutineSuspended
                }
            }
            // Logs through the target with null options and returns Unit when logging finishes.
            9,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val eventLogger: EventLogger = target as EventLogger
                    started = true
                    if (EventLogger.log(
                            eventLogger,
                            null as LogOptions?,
                            this
                        ) === coroutineSuspended
                    )
                        return coroutineSuspended
                }
                return Unit
            }
            // Returns whatever the target's loader produces, unchanged, on both the direct and the
            // resumed path.
            10,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // loader() is called once on the first step, before started is set; the resume
                    // path only reads result.
                    val loader: AsyncLoader = (target as SignalSource).loader()
                    started = true
                    outcome = loader.load(this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                return outcome
            }
            // Drains the work queue of a PreloadHost target and returns Unit when draining
            // finishes.
            11,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val workQueue: WorkQueue = (target as PreloadHost).workQueue
                    started = true
                    if (workQueue.drain(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Runs the target's timing tracker and returns Unit when it finishes.
            12,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val timingTracker: TimingTracker = target as TimingTracker
                    started = true
                    if (timingTracker.track(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Fetches from the cache loader's service and turns the outcome into a response
            // result.
            13,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val baseService: BaseService = (target as CacheLoader).service
                    started = true
                    outcome = BaseService.fetch(baseService, this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                // A FailureResult passes through unchanged. A success must wrap a CachedResponse.
                // Its response comes back as a SuccessResult when rawJson is set, and as an
                // ErrorResult built from the message below and 1 when rawJson is null. For
                // example, a cached entry held without raw JSON yields the error result rather
                // than a success. An outcome of any other type fails the casts with
                // ClassCastException.
                val result2: Outcome = outcome as Outcome
                return if (result2 is FailureResult)
                    result2
                else {
                    val response: ServerResponse =
                        ((result2 as SuccessResult).value as CachedResponse).response
                    if (response.rawJson == null)
                        ErrorResult("Raw JSON for cache is missing", 1)
                    else
                        SuccessResult(response)
                }
            }
            // Same as kind 11, with the work queue taken from a PreloadController target.
            14,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val workQueue: WorkQueue = (target as PreloadController).workQueue
                    started = true
                    if (workQueue.drain(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Calls the target's request with false and returns its outcome unchanged on both
            // paths.
            15,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val adRequester: AdRequester = target as AdRequester
                    started = true
                    outcome = adRequester.request(false, this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                return outcome
            }
            // Waits on the target's completion signal and returns Unit.
            16,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val awaitable: Awaitable = target as CompletionSignal
                    started = true
                    if (awaitable.await(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Reports a fixed CuiName through the close handler's reporter and returns Unit. The
            // first-step branch is written first here, but the two paths work as in the other
            // kinds.
            17,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit: Unit = Unit
                if (!started) {
                    ResultKt.throwOnFailure(result)
                    val reporter: CuiReporter =
                        (target as AdCloseHandler).reporter
                    val cuiName: CuiName =
                        CuiName.CUI_NAME_CENTRALIZED_MANAGER_RESUME_FOR_AD_CLOSE
                    started = true
                    invokeSuspend = reporter.report(cuiName, this)
                    // A direct return from report is mapped to Unit and discarded; only the
                    // COROUTINE_SUSPENDED marker stops the step early.
                    if ((if (invokeSuspend !== coroutineSuspended) unit else invokeSuspend) === coroutineSuspended)
                        return coroutineSuspended
                } else {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                }
                return unit
            }
            // Flushes the target reporter's pending work and returns Unit.
            18,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val cuiReporter: CuiReporter = target as CuiReporter
                    started = true
                    if (CuiReporter.flushPending(cuiReporter, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Executes the task that the holder's provider supplies and returns Unit.
            19,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val taskOwner: LazyTaskOwner = target as LazyTaskHolder
                    started = true
                    // The provider is asked for the task on the first step only. Its get result
                    // must be a LazyTask, or the cast throws ClassCastException.
                    outcome = (taskOwner.taskProvider.get() as LazyTask).execute(this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                val taskOutcome: Outcome? = outcome as Outcome?
                return Unit
            }
            // Runs the target mapper's process step and returns Unit.
            20,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val responseMapper: ResponseMapper = target as ResponseMapper
                    started = true
                    if (ResponseMapper.process(responseMapper, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Runs the target's config update and returns Unit.
            21,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit: Unit = Unit
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val configUpdater: ConfigUpdater = target as ConfigUpdater
                    started = true
                    ConfigUpdater.update(configUpdater, this)
                    if (unit === coroutineSuspended)
                        return coroutineSuspended
                }
                return unit
            }
            // Runs the target's cache clean and returns Unit.
            22,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val cacheCleaner: CacheCleaner = target as CacheCleaner
                    started = true
                    if (CacheCleaner.clean(cacheCleaner, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Invokes the target background task and returns Unit after it completes.
            23,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val backgroundTask: BackgroundTask = target as BackgroundTask
                    started = true
                    if (backgroundTask.invoke(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Syncs the target using its own stateRef and stateHolder, with null as the third
            // argument, and returns Unit.
            24,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val stateSyncer: StateSyncer = target as StateSyncer
                    // Both fields are read once on the first step; the resume path does not read
                    // them again.
                    val stateRef = stateSyncer.stateRef
                    val stateHolder: StateHolder = stateSyncer.stateHolder
                    started = true
                    if (stateSyncer.sync(stateRef, stateHolder, null, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            // Refreshes the collector's signal registry and returns Unit.
            25,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome: Any? = result
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val registry: SignalRegistry = (target as SignalCollector).registry
                    started = true
                    outcome = SignalRegistry.refresh(registry, this)
                    if (outcome === coroutineSuspended)
                        return coroutineSuspended
                }
                val result2: SignalSnapshot? = outcome as SignalSnapshot?
                return Unit
            }
            // Invokes the target init action and returns Unit.
            26,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit: Unit = Unit
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val initAction: InitAction = target as InitAction
                    started = true
                    if (initAction.invoke(this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return unit
            }
            // Starts the target's event stream and stays suspended on it.
            27,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        invokeSuspend = Unit
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val eventStreamer: EventStreamer = target as EventStreamer
                    started = true
                    // The return value of stream is not checked, so the first step always returns
                    // COROUTINE_SUSPENDED. When the stream resumes this continuation,
                    // invokeSuspend is set to Unit and the body ends.
                    eventStreamer.stream(this)
                    invokeSuspend = coroutineSuspended
                }
                return invokeSuspend
            }
            // Uploads through the target report uploader and returns Unit.
            28,
            -> {
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return invokeSuspend
                } else {
                    ResultKt.throwOnFailure(result)
                    val reportUploader: ReportUploader = target as ReportUploader
                    started = true
                    if (ReportUploader.upload(reportUploader, this) === coroutineSuspended)
                        return coroutineSuspended
                }
                return Unit
            }
            else -> {
                // Any kind above 28, or below 0, runs this branch. It waits a configurable delay
                // and then, if the tracked app is not in the foreground, marks it as backgrounded
                // and notifies every listener.
                val coroutineSuspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Checks.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return invokeSuspend
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // The delay comes from the flag named below, with a TimeSpan of 500
                    // milliseconds passed as the fallback. The value must come back as a TimeSpan
                    // or the cast throws ClassCastException, and its rawValue is what delay
                    // receives.
                    val flags: FeatureFlags = (target as AppActivityTracker).flags
                    val timeSpanCompanion: TimeSpanCompanion = TimeSpan.companion
                    val defaultDelay: Long = TimeSpans.fromInt(500, TimeSpanUnit.MILLISECONDS)
                    val delay: Long = (flags.get(
                        "gads:app_activity_tracker:notify_background_listeners_delay_ms",
                        TimeSpan(defaultDelay),
                        FeatureFlags.timeSpanCodec
                    ) as TimeSpan).rawValue
                    started = true
                    // Both a delay that returns at once and a resume after it reach the check
                    // below. The background test therefore runs after the wait, not when the
                    // branch started. For example, if the app returns to the foreground within the
                    // delay, isForeground() is true by then and nothing is changed or sent.
                    if (ArgChecks.delay(
                            delay,
                            this
                        ) === coroutineSuspended
                    )
                        return coroutineSuspended
                }
                val tracker: AppActivityTracker = target as AppActivityTracker
                // The whole check runs under the tracker's lock, so code that also locks the
                // tracker cannot change trackingEnabled or the listeners between the test and the
                // launches.
                synchronized(tracker) {
                    // With tracking disabled the branch ends with Unit and touches nothing else.
                    if (!tracker.trackingEnabled) {
                        invokeSuspend = Unit
                    } else {
                        if (!tracker.isForeground()) {
                            DebugLog.log("App is now backgrounded", null)
                            tracker.isBackgrounded = true
                            val timeSpanCompanion: TimeSpanCompanion = TimeSpan.companion
                            // The elapsed-realtime clock is read once, so every listener notified
                            // in this pass gets the same timestamp.
                            val elapsedTime: Long =
                                TimeSpans.fromLong(
                                    SystemClock.elapsedRealtime(),
                                    TimeSpanUnit.MILLISECONDS
                                )
                            val listenerIterator: Iterator<BackgroundListener> =
                                (tracker.listeners as Iterable<BackgroundListener>).iterator()
                            // One coroutine per listener is launched in the tracker's scope on
                            // NotifyContext.instance. Each runs a ListenerNotifyLambda built from
                            // the listener, the timestamp and kind 1, wrapped in a LaunchBlock.
                            // The launches are not awaited, so this step returns Unit without
                            // waiting for any listener.
                            while (listenerIterator.hasNext()) {
                                val listener: BackgroundListener =
                                    listenerIterator.next()
                                val scope: CoroutineScope = tracker.scope
                                val notifyLambda: ListenerNotifyLambda =
                                    ListenerNotifyLambda(
                                        listener,
                                        elapsedTime,
                                        null,
                                        1.toByte()
                                    )
                                val choreographer: NotifyContext = NotifyContext.instance
                                Coroutines.launch(
                                    scope,
                                    choreographer,
                                    null,
                                    LaunchBlock(notifyLambda, null),
                                    2
                                )
                            }
                        }
                        // Unit is set whether or not the app was found in the background; only the
                        // flag and the notifications differ.
                        invokeSuspend = Unit
                    }
                }
            }
        }
        // Reached by the branches that leave the when without returning; the value follows the
        // rules given where invokeSuspend is declared.
        return invokeSuspend
    }
}
