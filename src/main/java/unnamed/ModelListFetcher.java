package unnamed;

import com.openai.client.OpenAIClient;
import com.openai.client.okhttp.OpenAIOkHttpClient;
import com.openai.core.Timeout;
import com.openai.models.models.Model;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an OpenAI client from the given key, lists the available models and returns them;
 * the client is closed even when the request throws.
 */
public final class ModelListFetcher {
   public final String apiKey;
   public final String baseUrl;

   public ModelListFetcher(String apiKey, String baseUrl) {
      this.apiKey = apiKey;
      this.baseUrl = baseUrl;
   }

   /** Runs on a background thread. */
   public final List<Model> fetch() {
      OpenAIOkHttpClient.Builder clientBuilder = OpenAIOkHttpClient.builder();
      clientBuilder.apiKey(this.apiKey);
      clientBuilder.baseUrl(baseUrl);
      // 30 second limits for the model list request
      Timeout.Builder timeoutBuilder = Timeout.builder();
      timeoutBuilder.connect(Duration.ofSeconds(30L));
      timeoutBuilder.write(Duration.ofSeconds(30L));
      timeoutBuilder.read(Duration.ofSeconds(30L));
      clientBuilder.timeout(timeoutBuilder.build());
      OpenAIClient client = clientBuilder.build();

      try {
         // A response whose "data" field is absent is treated as an empty list.
         List<Model> list = client.models().list().data();
         return list == null ? new ArrayList<Model>() : list;
      } finally {
         // Closing in finally releases the client's connections whether the list call succeeds or
         // fails.
         client.close();
      }
   }
}
