/*
 * Returns a privacy value built with mode 4, wrapped in an already-completed future.
 */
package unnamed;

public final class ConsentInfoProvider implements ConsentProvider {
    @Override
    public final ListenableFuture provide() {
        PrivacyBuilder privacyBuilder = ads_mobile_sdk.pr0.z();
        privacyBuilder.setMode(4);
        return ContextUtils.immediateFuture((ads_mobile_sdk.pr0) privacyBuilder.build());
    }
}
