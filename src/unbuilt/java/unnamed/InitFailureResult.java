/*
 * AudienceNetworkAds.InitResult that always reports failure; getMessage builds its text from the
 * stored Throwable through DynamicLoaderFactory.createErrorMessage on every call.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class InitFailureResult implements AudienceNetworkAds.InitResult {

    public final Throwable error;

    public InitFailureResult(Throwable th) {
        this.error = th;
    }

    @Override
    public final boolean isSuccess() {
        return false;
    }

    @Override
    public final String getMessage() {
        return DynamicLoaderFactory.createErrorMessage(this.error);
    }
}
