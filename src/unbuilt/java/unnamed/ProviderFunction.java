/*
 * Async transform whose result is picked by a byte given at construction. Kinds 0, 2 and any other
 * value ignore the Boolean input and return the future from the FutureProvider got from
 * providers.b. Kind 1 ignores its qw3 request and returns getConfigSource of the AdRequestSource
 * got from providers.c.
 */
package unnamed;

public final class ProviderFunction implements AsyncTransform {
   public final byte switching_field;
   public final ads_mobile_sdk.ju2 providers;

   public ProviderFunction(ads_mobile_sdk.ju2 providers, byte switchingField) {
      this.switching_field = switchingField;
      this.providers = providers;
   }

   public final ListenableFuture apply(Object input) {
      byte kind = this.switching_field;
      ads_mobile_sdk.ju2 source = this.providers;
      switch(kind) {
         case 0:
            // The cast still throws ClassCastException when the input has another type; null
            // passes.
            input = (Boolean)input;
            return (ListenableFuture)((FutureProvider)source.b.get()).provide();
         case 1:
            ads_mobile_sdk.qw3 request = (ads_mobile_sdk.qw3)input;
            return ((AdRequestSource)source.c.get()).getConfigSource();
         case 2:
            input = (Boolean)input;
            return (ListenableFuture)((FutureProvider)source.b.get()).provide();
         default:
            input = (Boolean)input;
            return (ListenableFuture)((FutureProvider)source.b.get()).provide();
      }
   }
}
