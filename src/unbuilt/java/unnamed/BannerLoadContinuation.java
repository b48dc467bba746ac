/*
 * One suspend-lambda class with five behaviours, selected by switchId. Case 0 tests a size against
 * a bound, case 1 passes a response map to a callback, case 2 either attaches a lifecycle observer
 * or cancels the scope, case 3 checks a response for required names, and case 4 puts a loaded
 * banner view into its container. create copies the lambda with the same switchId and argument and
 * stores the incoming value as receiver. invoke calls create and then invokeSuspend, and
 * invokeSuspend rethrows any failure result before doing the work for its case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class BannerLoadContinuation extends SuspendLambda implements SuspendFunction {
    /**
     * 0 through 3 are set through the first constructor; 4 is set only by the BannerContainer
     * constructor, and create and invoke treat every other value like 4.
     */
    public final byte switchId;
    public final Object argument;
    /**
     * Filled by create with the value the lambda is invoked on; for case 4 it is the
     * BannerContainer given to the constructor.
     */
    public Object receiver;

    /**
     * Arity 2 matches invoke, which takes the receiver value and the continuation.
     */
    public BannerLoadContinuation(Object argument, Continuation continuation, byte b) {
        super(2, continuation);
        this.switchId = b;
        this.argument = argument;
    }

    public BannerLoadContinuation(BannerContainer receiver,
                                  AdHolder argument, Continuation completion) {
        super(2, completion);
        this.switchId = 4;

        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Cases 0 to 3 store the new receiver obj; the default case reuses this lambda's own
        // container and holder.
        switch (this.switchId) {
            case 0: {
                BannerLoadContinuation copy = new BannerLoadContinuation((SizeInfo) this.argument, continuation, (byte) 0);
                copy.receiver = obj;
                return copy;
            }
            case 1: {
                BannerLoadContinuation copy = new BannerLoadContinuation((Lambda) this.argument, continuation, (byte) 1);
                copy.receiver = obj;
                return copy;
            }
            case 2: {
                BannerLoadContinuation copy = new BannerLoadContinuation((LifecycleBinding) this.argument, continuation, (byte) 2);
                copy.receiver = obj;
                return copy;
            }
            case 3: {
                BannerLoadContinuation copy = new BannerLoadContinuation((Set) this.argument, continuation, (byte) 3);
                copy.receiver = obj;
                return copy;
            }
            default:
                return new BannerLoadContinuation((BannerContainer) this.receiver, (AdHolder) this.argument, continuation);
        }
    }

    /**
     * Both of its arguments are passed to create. Cases 0 and 3 return what invokeSuspend returns,
     * while cases 1, 2 and the default return the INSTANCE marker.
     */
    @Override // unnamed.SuspendFunction
    public final Object invoke(Object obj, Object obj2) {
        CoroutineUtils suspended = CoroutineUtils.INSTANCE;
        switch (this.switchId) {
            case 0:
                return ((BannerLoadContinuation) create((SizeInfo) obj, (Continuation) obj2)).invokeSuspend(suspended);
            case 1:
                ((BannerLoadContinuation) create((ResponseMap) obj, (Continuation) obj2)).invokeSuspend(suspended);
                return suspended;
            case 2:
                ((BannerLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(suspended);
                return suspended;
            case 3:
                return ((BannerLoadContinuation) create((ResponseMap) obj, (Continuation) obj2)).invokeSuspend(suspended);
            default:
                new BannerLoadContinuation((BannerContainer) this.receiver, (AdHolder) this.argument, (Continuation) obj2).invokeSuspend(suspended);
                return suspended;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils coroutineSuspended = CoroutineUtils.INSTANCE;
        switch (this.switchId) {
            case 0:
                ResultKt.throwOnFailure(obj);
                SizeInfo sizeInfo = (SizeInfo) this.receiver;
                Object obj2 = this.argument;
                // True only when the receiver is a SizeMarker whose value is no larger than the
                // argument's; for example, 320 against a bound of 320 gives true, and 321 gives
                // false.
                if (!(sizeInfo instanceof SizeMarker) || sizeInfo.value > ((SizeInfo) obj2).value) {
                    return false;
                }
                return true;
            case 1:
                ResultKt.throwOnFailure(obj);
                ResponseMap responseMap = (ResponseMap) this.receiver;
                ((Lambda) this.argument).invoke(responseMap);
                return coroutineSuspended;
            case 2:
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                LifecycleBinding binding = (LifecycleBinding) this.argument;
                Lifecycle lifecycle1 = binding.lifecycle;
                // The binding is registered as an observer only at INITIALIZED or later; any
                // earlier state cancels the scope's coroutine context.
                if (((LifecycleRegistry) lifecycle1).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle1.addObserver(binding);
                } else {
                    ConsentFactory.cancel(coroutineScope.getCoroutineContext(), null);
                }
                return coroutineSuspended;
            case 3:
                ResultKt.throwOnFailure(obj);
                // The map keys are ResponseEntry objects, and only their names are compared.
                Iterable iterable = (Iterable) ((ResponseMap) this.receiver).asMap().keySet();
                // The list is presized from the key set, using 10 when no size is available.
                ArrayList arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((ResponseEntry) it.next()).name);
                }
                Set set = (Set) this.argument;
                // The EmptySetMarker instance is checked by identity and counts as requiring
                // nothing.
                if (set == EmptySetMarker.INSTANCE) {
                    return false;
                }
                // True when some required name is missing from the response.
                if (!set.isEmpty()) {
                    // For example, with required names {"a","b"} and response names ["a"], "b" is
                    // missing and the result is true.
                    Iterator it2 = set.iterator();
                    while (it2.hasNext()) {
                        if (!arrayList.contains((String) it2.next())) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                ResultKt.throwOnFailure(obj);
                BannerContainer bannerContainer = (BannerContainer) this.receiver;
                AdHolder adHolder = (AdHolder) this.argument;
                Context context = bannerContainer.getContext();
                Activity activity = context instanceof Activity ? (Activity) context : null;
                // Old children are removed and the new holder and its state are stored before
                // onAdChanged, so listeners see the new ad.
                bannerContainer.removeAllViews();
                bannerContainer.adHolder = adHolder;
                bannerContainer.adState = ((ads_mobile_sdk.wo) adHolder).b().m();
                bannerContainer.onAdChanged();
                View adView;
                // With an Activity context, a component is first called with that activity and 4;
                // either way the view comes from field c.
                if (activity == null) {
                    adView = ((ads_mobile_sdk.wo) adHolder).c;
                } else {
                    ads_mobile_sdk.wo bannerAdImpl = (ads_mobile_sdk.wo) adHolder;
                    ((ads_mobile_sdk.f0) ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).E.get()).a$1(activity, 4);
                    adView = bannerAdImpl.c;
                }
                ViewParent parent = adView.getParent();
                // Android's addView throws if the child already has a parent, so the view is
                // detached first and the move is logged.
                if (parent instanceof ViewGroup) {
                    ads_mobile_sdk.m.c(null, "Banner view provided from " + ((AdResultHolder) adHolder).getAd().getResponseInfo().b() + " already has a parent view. Removing its old parent.");
                    ((ViewGroup) parent).removeView(adView);
                }
                bannerContainer.addView(adView);
                return coroutineSuspended;
        }
    }
}
