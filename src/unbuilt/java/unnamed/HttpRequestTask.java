/*
 * Runnable that performs one HTTP request and completes a FutureCompleter with the outcome. run
 * opens a connection to url and optionally posts body. It then sets a p71 holding the response
 * code and the bytes returned by q71.a. A socket timeout becomes a TimeoutException and any other
 * throwable is passed on unchanged, both through the completer's future. Once the connection
 * exists, it is disconnected on each path.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.TimeoutException;

public final class HttpRequestTask implements Runnable {
   public final String contentType;
   public final boolean doOutput;
   public final byte[] body;
   public final String url;
   public final ads_mobile_sdk.q71 settings;
   public final FutureCompleter callback;

   public HttpRequestTask(ads_mobile_sdk.q71 settings, String url, FutureCompleter callback, boolean doOutput, String contentType, byte[] body) {
      this.settings = settings;
      this.url = url;
      this.callback = callback;
      this.doOutput = doOutput;
      this.contentType = contentType;
      this.body = body;
   }

   public void run() {
      String target = this.url;
      FutureCompleter completer = this.callback;
      byte[] payload = this.body;
      ads_mobile_sdk.q71 config = this.settings;
      long timeout = config.c;
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection)URI.create(target).toURL().openConnection();
         // When the completer has a cancellation future, a runnable wrapping the connection with
         // tag 3 is added to it as a listener together with the settings' a.
         TaggedRunnable disconnectAction = new TaggedRunnable(connection, (byte) 3);
         CancellationFuture cancellation = completer.cancellationFuture;
         if (cancellation != null) {
            cancellation.addListener(disconnectAction, config.a);
         }

         connection.setRequestProperty("User-Agent", config.b);
         // The long c is narrowed to int for both timeouts; a value above Integer.MAX_VALUE wraps,
         // and a negative result makes the setter throw, which lands in the Throwable branch.
         int timeoutMillis = (int)timeout;
         connection.setConnectTimeout(timeoutMillis);
         connection.setReadTimeout(timeoutMillis);
         // With doOutput set the request becomes a POST; Content-Type is sent only when given, and
         // the body goes through a buffered stream that try-with-resources closes; a null body
         // throws inside write.
         if (this.doOutput) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            String type = this.contentType;
            if (type != null) {
               connection.setRequestProperty("Content-Type", type);
            }

            try (OutputStream stream = new BufferedOutputStream(connection.getOutputStream())) {
               stream.write(payload);
            }
         }

         int responseCode = connection.getResponseCode();
         byte[] response = ads_mobile_sdk.q71.a(connection, responseCode);
         completer.set(new ads_mobile_sdk.p71(responseCode, response));
      } catch (SocketTimeoutException e) {
         try {
            TimeoutException timeoutError = new TimeoutException("Timeout: " + e.getMessage());
            // attemptedSetting is marked even when no future is left; the completer's tag, future
            // and cancellation references are cleared only if the future accepts the exception.
            completer.attemptedSetting = true;
            GuardedFuture future = completer.future;
            if (future != null && future.delegate.setException(timeoutError)) {
               completer.tag = null;
               completer.future = null;
               completer.cancellationFuture = null;
            }
         } finally {
            if (connection != null) {
               connection.disconnect();
            }
         }

         return;
      } catch (Throwable e) {
         try {
            completer.attemptedSetting = true;
            GuardedFuture future = completer.future;
            if (future != null && future.delegate.setException(e)) {
               completer.tag = null;
               completer.future = null;
               completer.cancellationFuture = null;
            }
         } finally {
            if (connection != null) {
               connection.disconnect();
            }
         }

         return;
      }

      connection.disconnect();
   }
}
