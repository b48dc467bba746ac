/*
 * Handles calls from a WebView's JavaScript bridge for a splash ad: one action stores a viewable
 * rate in StaticStorage, the other fetches the ad from a URL the page supplies. The fetch runs
 * synchronously with redirects turned off, and treats a 301, 302 or 303 reply as the ad itself.
 * The Location URL's query parameters and the Pelvarix-Imp and Pelvarix-Clk headers fill the
 * shared SplashAdData and are passed to the controller. The web view then gets "Success" with that
 * data, or "Fail" posted on the UI thread when the request and any fake_secret retry both fail.
 */
package com.evrerio.cordova;

import android.content.Context;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import pelvarix.AdController;
import pelvarix.HttpClientSetup;
import pelvarix.LogUtil;
import pelvarix.RedirectCounter;
import pelvarix.SplashAdData;
import pelvarix.StaticStorage;
import pelvarix.StringUtil;
import pelvarix.PelvarixAdWebView;
import pelvarix.PelvarixControllerInterface;

public class PelvarixSplashPlugin{

	/**
	 * Held weakly, so each get() may return null once the referent is collected; callers below
	 * check some of these before use.
	 */
	private WeakReference<Context> contextRef;
	private WeakReference<PelvarixAdWebView> webViewRef;
	private WeakReference<AdController> controllerRef;
	/**
	 * One instance is reused for every request and its setters only overwrite, so a field whose
	 * header or parameter is missing on a later response keeps the earlier value.
	 */
	private final SplashAdData adData;
	
	public PelvarixSplashPlugin(Context context, PelvarixAdWebView webViewref, AdController controllerRef){
		adData = new SplashAdData();
		this.contextRef = new WeakReference<Context>(context);
		this.webViewRef = new WeakReference<PelvarixAdWebView>(webViewref);
		this.controllerRef = new WeakReference<AdController>(controllerRef);
	}
	
	/**
	 * Dispatches on the action name; an unknown action still returns true, and false is returned
	 * only when an exception escapes, since both handlers catch their own.
	 */
	@JavascriptInterface
	public boolean execute (String action, String args ){
		try {
			if ("load_sdk_constants".equals(action)) {
				doLoadSdkConstants(args);
				return true;
			} else if("ad_req".equals(action)) {
				doAdReq(args);
				return true;
			}
			return true;
		} catch (Exception e) {
			LogUtil.debug("PelvarixSplashPlugin","execute throw exception", e);
			return false;
		}
	}
	
	/*****************************
	 * function : get viewable value from js
	 * parameter :
	 * 1. {"viewable_rate":0.5} 
	 *****************************/
	public void doLoadSdkConstants(String args) {
		// Example: args {"viewable_rate":0.5} stores Double 0.5 under "viewable_rate"; a missing
		// key or bad JSON makes getDouble or the constructor throw, which is logged and stores
		// nothing.
		try {
			LogUtil.debug("PelvarixSplashPlugin", "call doLoadSdkConstants args:"
					+ args);
			// Only the current thread is logged; the method does the same work on either thread.
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				LogUtil.debug("PelvarixSplashPlugin",
						"[Main ui thread] current thread id: "
								+ Thread.currentThread());
			} else {
				LogUtil.debug("PelvarixSplashPlugin", "[work thread] current thread id: "
						+ Thread.currentThread());
			}
			
			JSONObject json = new JSONObject(args);
			StaticStorage staticStorage=StaticStorage.instance();
			double viewableValue =  json.getDouble("viewable_rate");

			LogUtil.debug("PelvarixSplashPlugin", "cover rate:" + viewableValue);
			staticStorage.put("viewable_rate", Double.valueOf(viewableValue));
		} catch (Exception e) {
			LogUtil.debug("PelvarixSplashPlugin", "throw exception at doAdReq "
					+ "Exception:" + e.getMessage(), e);
		}
	}
	
	/**
	 * function : get url from js and fetchAd parameter : {"u":"URL"}
	 * 
	 * @param args
	 */
	public void doAdReq(String args) {
		try {
			Long beginTimeStamp = System.currentTimeMillis();
			LogUtil.debug("PelvarixSplashPlugin", "call doAdReq args:" + args);
			LogUtil.info("PelvarixSplashPlugin",
					"combine ad url finish, current timeStamp: "
							+ beginTimeStamp + " milliseconds.");
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				LogUtil.debug("PelvarixSplashPlugin",
						"[Main ui thread] current thread id: "
								+ Thread.currentThread());
			} else {
				LogUtil.debug("PelvarixSplashPlugin", "[work thread] current thread id: "
						+ Thread.currentThread());
			}

			/* only the init web view may request splash ads */
			PelvarixAdWebView webViewRef = this.webViewRef.get();
			// The instanceof test is also false when the weak reference has been cleared, so in
			// that case the id check is skipped and the request goes ahead.
			if (webViewRef instanceof PelvarixAdWebView) {
				if (!webViewRef.getPelvarixWebViewId().equals("init")  && !webViewRef.getPelvarixWebViewId().equals("init-finish") ) {
					LogUtil.error("PelvarixSplashPlugin", "ERROR!, call doAdReq from PelvarixAdWebView ID:"
									+ webViewRef.getPelvarixWebViewId());
					return;
				}
			}
			JSONObject json = new JSONObject(args);

			String url = json.has("u") ? json.getString("u") : null;
			if (StringUtil.isEmpty(url)) {
				LogUtil.error("PelvarixSplashPlugin", "ERROR!, cannot get url!");
				return;
			} else if (!url.toLowerCase().startsWith("http://")
					&& !url.toLowerCase().startsWith("https://")) {
				LogUtil.error("PelvarixSplashPlugin", "ERROR!, url format error!");
				return;
			}

			final AdController phoneGap = this.controllerRef.get();
			// A controller that does not implement PelvarixControllerInterface, or one that has
			// been collected, means no request is sent at all.
			if (phoneGap instanceof PelvarixControllerInterface) {
				PelvarixControllerInterface pelvarixControllerInterface = (PelvarixControllerInterface) phoneGap;
				fetchAd(url, pelvarixControllerInterface);
			} else {
				LogUtil.error("PelvarixSplashPlugin", "phoneGap instanceof PelvarixControllerInterface is false at doAdReq");
			}
		} catch (Exception e) {
			LogUtil.debug("PelvarixSplashPlugin", "throw exception at doAdReq "
					+ "Exception:" + e.getMessage(), e);
		}
	}
	
	private void fetchAd(String url,
			final PelvarixControllerInterface pelvarixController) {
		try {
			// The client is built and the request sent on the calling thread, so this call blocks
			// until the server answers or the connection fails.
			DefaultHttpClient httpClient = createHttpClient(url);
			HttpGet request = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(request);
			// Called straight after execute so that RedirectCounter, started on the same client in
			// createHttpClient, is paired with this first request; the retry request is not paired
			// with it.
			RedirectCounter.finish(url,
					httpClient);
			int httpResponseCode = httpResponse.getStatusLine().getStatusCode();
			LogUtil.info("PelvarixSplashPlugin","HTTP-STATUS-CODE:"+ httpResponseCode);
			// Redirects are switched off in createHttpClient, so a 301, 302 or 303 is the success
			// case: the ad data travels in the Location and Pelvarix-* headers of this response, not
			// in a body.
			if ((httpResponseCode == 302) || (httpResponseCode == 301)
					|| (httpResponseCode == 303)) {
				/* if status code is 302 or 301 or 303, it is normal, do nothing */
			} else {
				httpResponse = retryWithFakeSecret(httpResponseCode,
						httpResponse, url, httpClient);
				if (httpResponse == null) {
					LogUtil.error("PelvarixSplashPlugin",
							"Server has problem or no ad!! Go to catch fake ad.");
					return;
				}
			}
			/* the response carries the ad data, parse it */
			applyAdHeaders(httpResponse, pelvarixController);
			// On success onAdResult is called on the current thread, whereas the failure path
			// posts its callback to the UI thread.
			if (controllerRef.get().getActivity()!=null)
				webViewRef.get().onAdResult("Success", adData);
		} catch (MalformedURLException e) {
			ThrowableExtension.printStackTrace(e);
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	private DefaultHttpClient createHttpClient(String urlString) {
		// The order matters: the shared setup runs first and redirecting is switched off
		// afterwards, so the final setting leaves redirects off even if the setup had changed it.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpClientSetup.configure(httpClient);
		RedirectCounter.start(urlString,
				httpClient);
		// Disable redirects
		HttpClientParams.setRedirecting(httpClient.getParams(), false);
		StaticStorage staticStorage = StaticStorage.instance();
		// The user agent is read from StaticStorage on each call; if nothing has stored one yet,
		// the client keeps whatever agent the setup gave it.
		Object defaultUserAgent = staticStorage.get("user-agent");
		if (defaultUserAgent != null) {
			LogUtil.info("PelvarixSplashPlugin", "userAgent:" + defaultUserAgent);
			httpClient.getParams().setParameter("http.useragent", defaultUserAgent);
		} else {
			LogUtil.error("PelvarixSplashPlugin",
					"Cannot get user agent from StaticStorage.instance().get(StaticStorage.USER_AGENT)");
		}
		return httpClient;
	}
	
	/**
	 * Returns a 301, 302 or 303 response to use in place of the failed one, or null after the
	 * failure has been handled.
	 */
	private HttpResponse retryWithFakeSecret(int httpResponseCode,
			HttpResponse httpResponse, String url,
			DefaultHttpClient httpClient) {

		LogUtil.error("PelvarixSplashPlugin",
				"doAdReq return status code:" + httpResponseCode);
		// These Pelvarix-Status headers are only logged; they never change whether the fake_secret
		// retry happens.
		if (httpResponse.containsHeader("Pelvarix-Status-Code")) {
			String statusCode = (String) httpResponse.getFirstHeader(
					"Pelvarix-Status-Code").getValue();
			LogUtil.error("PelvarixSplashPlugin", "doAdReq return error status code: "
					+ statusCode);
		}
		if (httpResponse.containsHeader("Pelvarix-Status")) {
			String statusValue = (String) httpResponse.getFirstHeader(
					"Pelvarix-Status").getValue();
			LogUtil.error("PelvarixSplashPlugin", "doAdReq return error status: "
					+ statusValue);
		}
		if (httpResponse.containsHeader("Pelvarix-Status-Desc")) {
			String statusDesc = (String) httpResponse.getFirstHeader(
					"Pelvarix-Status-Desc").getValue();
			LogUtil.error("PelvarixSplashPlugin",
					"doAdReq return error status description: " + statusDesc);
		}
		final Runnable catchFailAdRunnable = new Runnable() {
			@Override
			public void run() {
				if(webViewRef.get()!=null)
					webViewRef.get().onAdResult("Fail", null);
			}
		};
		// Example: "...?ms=A&fake_secret=B" becomes "...?xx=A&fake_secret=B" and then
		// "...?xx=A&ms=B", so the fake_secret value is sent as ms while the first ms value is sent
		// under the name xx.
		if (url.contains("fake_secret")) {
			LogUtil.error("PelvarixSplashPlugin",
					"Use fake ms to get splash");
			String fakeUrl = url.replace("ms=", "xx=");
			fakeUrl = fakeUrl.replace("fake_secret=", "ms=");
			LogUtil.error("PelvarixSplashPlugin", "fake url:" + fakeUrl);
			HttpGet request = new HttpGet(fakeUrl);
			try {
				// The retry reuses the first client, so redirects stay off and a 301, 302 or 303
				// can again be read as success.
				httpResponse = httpClient.execute(request);
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
				// An IOException here returns null without posting the Fail runnable, so the web
				// view gets no result in that case.
				return null;
			}
			httpResponseCode = httpResponse.getStatusLine().getStatusCode();
			if ((httpResponseCode == 302) || (httpResponseCode == 301)
					|| (httpResponseCode == 303)) {
				/* if status code is 302 or 301 or 303, it is normal, do nothing */
			} else {
				LogUtil.error("PelvarixSplashPlugin",
						"Use fake ms to get banner, interstitial or native, but still failed!");
				if (controllerRef.get().getActivity()!=null)
					controllerRef.get().getActivity().runOnUiThread(catchFailAdRunnable);
				return null;
			}
		} else {
			// Without a fake_secret parameter there is no retry: the web view is told "Fail" on
			// the UI thread, provided the controller's activity exists.
			if (controllerRef.get().getActivity()!=null)
				controllerRef.get().getActivity().runOnUiThread(catchFailAdRunnable);
			return null;
		}
		return httpResponse;
	}
	
	private void applyAdHeaders(final HttpResponse httpResponse,
			final PelvarixControllerInterface pelvarixController) {
		/* get ad config */
		final String locationUrl = getLocationUrl(httpResponse);
		/* apply the ad config */
		if (locationUrl != null) {
			pelvarixController.setLocationUrl(locationUrl);
			// Only the Location URL feeds parseAdData; image, landing page, timing and tracking
			// data all come from its query string.
			parseAdData(locationUrl);
		}
		final String impressionUrl = getImpressionUrl(httpResponse);
		if (impressionUrl != null) {
			pelvarixController.setImpressionUrl(impressionUrl);
			adData.setImpressionUrl(impressionUrl);
		}
		final String clickUrl = getClickUrl(httpResponse);
		if (clickUrl != null) {
			pelvarixController.setClickUrl(clickUrl);
			adData.setClickUrl(clickUrl);
		}
		LogUtil.info("PelvarixSplashPlugin","splash ad data content: "+adData);
	}
	
	/**
	 * Returns the first Location header's value, or null when the header is absent.
	 */
	private String getLocationUrl(final HttpResponse httpResponse) {
		String locationUrl = null;
		if (httpResponse.containsHeader("Location")) {
			locationUrl = (String) httpResponse.getFirstHeader("Location")
					.getValue();
			LogUtil.info("PelvarixSplashPlugin", "locationUrl:" + locationUrl);
			if (locationUrl == null) {
				LogUtil.error("PelvarixSplashPlugin",
						"Cannot get location URL");
			}
		} else {
			LogUtil.error("PelvarixSplashPlugin",
					"Cannot get location URL (cannot find field in header)");
		}
		return locationUrl;
	}
	
	/**
	 * Returns the first Pelvarix-Imp header's value, or null when the header is absent.
	 */
	private String getImpressionUrl(final HttpResponse httpResponse) {
		String impressionUrl = null;
		if (httpResponse.containsHeader("Pelvarix-Imp")) {
			impressionUrl = (String) httpResponse.getFirstHeader("Pelvarix-Imp")
					.getValue();
			LogUtil.info("PelvarixSplashPlugin", "impressionUrl:" + impressionUrl);
			if (impressionUrl == null) {
				LogUtil.error("PelvarixSplashPlugin",
						"Cannot get impression URL");
			}
		} else {
			LogUtil.error("PelvarixSplashPlugin",
					"Cannot get impression URL (cannot find field in header)");
		}
		return impressionUrl;
	}
	
	/**
	 * Returns the first Pelvarix-Clk header's value, or null when the header is absent.
	 */
	private String getClickUrl(final HttpResponse httpResponse) {
		String clickUrl = null;
		if (httpResponse.containsHeader("Pelvarix-Clk")) {
			clickUrl = (String) httpResponse.getFirstHeader("Pelvarix-Clk")
					.getValue();
			LogUtil.info("PelvarixSplashPlugin", "clickUrl:" + clickUrl);
			if (clickUrl == null) {
				LogUtil.error("PelvarixSplashPlugin", "Cannot get click URL");
			}
		} else {
			LogUtil.error("PelvarixSplashPlugin",
					"Cannot get click URL (cannot find field in header)");
		}
		return clickUrl;
	}
	
	/**
	 * parse ad data from location url
	 * @param locationUrl
	 */
	private void parseAdData(String locationUrl){
		try{
			URL mURL = new URL(locationUrl);
			Map<String,String> tokens = parseUrlParameters(mURL);
			
			//u
			if(tokens.containsKey("u")){
				adData.setImageUrl(tokens.get("u"));
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get image URL (cannot find key:u in query url parameters)");
			}
			
			//clk_u
			if(tokens.containsKey("clk_u")){
				adData.setLandingPageUrl((String)tokens.get("clk_u"));
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get landing page URL (cannot find key:clk_u in query url parameters)");
			}
			
			//clk_a
			if(tokens.containsKey("clk_a")){
				adData.setClickAction((String)tokens.get("clk_a"));
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get to touch event after click action (cannot find key:clk_a in query url parameters)");
			}
			
			//ex
			if(tokens.containsKey("ex")){
				adData.setExpireTime(Long.valueOf((String) tokens.get("ex")));
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get expire time (cannot find key:ex in query url parameters)");
			}
			
			//cd
			if(tokens.containsKey("cd")){
				adData.setCountDown(Integer.valueOf((String) tokens.get("cd")).intValue());
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get count down second (cannot find key:cd in query url parameters)");
			}
			
			//ca
			if(tokens.containsKey("ca")){
				// Only the exact string "1" makes the ad cacheable; "true", "01" or any other
				// value sets false.
				boolean Cacheable = ((String) tokens.get("ca")).equals("1");
				adData.setCacheable(Cacheable);
			}else{
				LogUtil.error("PelvarixSplashPlugin","Cannot get cache capability (cannot find key:ca in query url parameters)");
			}
			
			//tr0~tr9
			List<String> trList = new ArrayList<String>();
			
			// The list keeps the order tr0 to tr9 but leaves no gaps: with only tr0 and tr2
			// present it holds two entries, tr2's at index 1.
			if(tokens.containsKey("tr0")){
				trList.add((String)tokens.get("tr0"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_0(cannot find key:tr0 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr1")){
				trList.add((String)tokens.get("tr1"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_1(cannot find key:tr1 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr2")){
				trList.add((String)tokens.get("tr2"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_2(cannot find key:tr2 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr3")){
				trList.add((String)tokens.get("tr3"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_3(cannot find key:tr3 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr4")){
				trList.add((String)tokens.get("tr4"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_4(cannot find key:tr4 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr5")){
				trList.add((String)tokens.get("tr5"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_5(cannot find key:tr5 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr6")){
				trList.add((String)tokens.get("tr6"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_6(cannot find key:tr6 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr7")){
				trList.add((String)tokens.get("tr7"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_7(cannot find key:tr7 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr8")){
				trList.add((String)tokens.get("tr8"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_8(cannot find key:tr8 in query url parameters)");			
			}
			
			if(tokens.containsKey("tr9")){
				trList.add((String)tokens.get("tr9"));
			}else{
				LogUtil.info("PelvarixSplashPlugin","Cannot get third party tracking_9(cannot find key:tr9 in query url parameters)");			
			}
			
			// The list always replaces the previous one, and is empty when none of tr0 to tr9 is
			// present.
			adData.setTrackingUrls(trList);	
			
		}catch(Exception e){
			LogUtil.debug("PelvarixSplashPlugin","setPelvarixSplashAdData throw Exception: " + e.getMessage(), e);
		}
	}
	 
	/**
	 * parse url parameter
	 * @param url
	 * @return the decoded query parameters, or null on failure
	 */
	private Map<String, String> parseUrlParameters(URL url) {
        Map<String, String> queryMap = null;
		try {
			queryMap = new LinkedHashMap<String, String>();
			// A URL with no query makes getQuery return null, and a pair with no "=" gives idx -1
			// so substring throws; either way the catch below returns null rather than a partial
			// map.
			String[] pairs = url.getQuery().split("&");
			for (String pair : pairs) {
				int idx = pair.indexOf("=");
				queryMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(
				pair.substring(idx + 1), "UTF-8"));
			}
		} catch (Exception e) {
			LogUtil.error("PelvarixSplashPlugin", "url: " + url.getHost()
					+ "/" + url.getPath()
					+ ", parseUrlParameter throw Exception: "
					+ e.getMessage());
			queryMap = null;
		}
		return queryMap;
    }
		
}
