/*
 * Runs a suspend block with this object's context.
 */
package unnamed;

public interface SuspendingCallable extends ResourceLoader {
    ads_mobile_sdk.r31 getContext();

    @Override
    default Object runSuspending(SuspendFunction blockFunction,
            RequestContext requestContext) {
        Object result = blockFunction.invoke(getContext(), requestContext);
        // A COROUTINE_SUSPENDED marker is passed back so the caller suspends; any finished result
        // is replaced by UNIT.
        return (result != SuspendState.COROUTINE_SUSPENDED) ? CoroutineUtils.UNIT : result;
    }
}
