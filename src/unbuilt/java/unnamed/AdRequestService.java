/*
 * Declares an asynchronous service for ad fetches, lookups by id, event submission and raw URL
 * requests; each call takes a callback or RequestContext and returns an Object. The two static
 * helpers turn a default-argument mask into concrete arguments and then call the matching instance
 * method.
 */
package unnamed;

import ads_mobile_sdk.AdCallback;
import ads_mobile_sdk.AdEvent;
import ads_mobile_sdk.AdRequest;
import ads_mobile_sdk.ConfigRequestDispatcher;
import ads_mobile_sdk.ConnectionOptions;
import ads_mobile_sdk.LookupCallback;
import ads_mobile_sdk.ResultCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface AdRequestService {
   // the mask bits select which arguments fall back to their defaults
   static Object fetchAdWithDefaults(AdRequestService service, AdRequest request, AdSlotConfig adSlotConfig, RequestContext context, int mask) {
      // keyValues is always passed as null here. Example: mask 0x0A clears adSlotConfig (bit 2)
      // and sets useCache to false (bit 8), while withAllInfo stays false because bit 0x10 is
      // clear.
      return service.fetchAdWithOptions(request, (mask & 2) != 0 ? null : adSlotConfig, null, (mask & 8) == 0, (mask & 0x10) != 0, context);
   }

   static Object fetchUrlWithDefaults(AdRequestService service, URL url, Map headers, RequestContext context, int mask) throws MalformedURLException {
      // Bit 4 replaces headers with null and bit 0x10 turns on useAdTech, so mask 0x14 sends no
      // headers with useAdTech true.
      return service.fetchUrl(url, (mask & 4) != 0 ? null : headers, (mask & 0x10) != 0, context);
   }

   void setCallback(AdCallback callback);

   void setListener(ConfigRequestDispatcher listener);

   Object fetchAd(AdRequest request, AdSlotConfig configCache, ResultCallback callback);

   Object fetchById(int info, long i, LookupCallback callback);

   Object fetchAdWithOptions(AdRequest request, AdSlotConfig adSlotConfig, Map keyValues, boolean useCache, boolean withAllInfo, RequestContext adCallback);

   Object submitEvent(AdEvent event);

   Object postRequest(String url, Map headers, SuspendCallback binding);

   Object openConnection(URL url, ConnectionOptions connectionOptionalCallback, SuspendCallback listener) throws MalformedURLException;

   Object fetchUrl(URL url, Map headers, boolean useAdTech, RequestContext interceptor) throws MalformedURLException;

   Object fetchUrlSimple(URL url, SuspendCallback onReply);
}
