package unnamed;

import java.time.Duration;
import java.util.List;

/**
 * Coroutine body that builds an OpenAI client from the given key, lists the available models and
 * returns their ids; the client is closed even when the request throws.
 */
public final class ModelListFetcher extends SuspendLambda implements Function2 {
   public final String apiKey;

   public ModelListFetcher(String apiKey, Continuation completion) {
      super(2, completion);
      this.apiKey = apiKey;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ModelListFetcher(this.apiKey, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ModelListFetcher) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      OkHttpClientFactory.Builder clientBuilder = new OkHttpClientFactory.Builder();
      ClientOptions.Builder options = clientBuilder.clientOptions;
      String apiKey = this.apiKey;
      options.apiKey = apiKey;
      ApiCredential credential = null;
      // A null key leaves the credential null rather than wrapping a null supplier.
      if (apiKey != null) {
         credential = new ApiCredential(new StringSupplier(apiKey, (byte) 0), null);
      }
      options.credential = credential;
      // 30 second limits for the model list request
      Timeout.Builder timeoutBuilder = new Timeout.Builder();
      timeoutBuilder.connect = Duration.ofSeconds(30L);
      timeoutBuilder.write = Duration.ofSeconds(30L);
      timeoutBuilder.read = Duration.ofSeconds(30L);
      Timeout timeout = timeoutBuilder.build();
      options.timeout = timeout;
      OpenAIClient client = clientBuilder.build();

      try {
         // A response whose "data" field is absent unwraps to null and is treated as an empty list
         // below.
         List list = (List) CapacitySetFactory.unwrapOptional(((ModelService) client.models.getValue()).list().response._data().getOptional$openai_java_core_runtime("data"));
         return CollectionUtils2.mapToIds((Iterable) (list == null ? EmptyList.INSTANCE : list), new IdMapper((byte) 8));
      } finally {
         // Closing in finally releases the client's connections whether the list call succeeds or
         // fails.
         client.close();
      }
   }
}
