/*
 * Adapts the Pelvarix SDK so that Google Mobile Ads mediation can serve Pelvarix banner and
 * interstitial ads. Each request method reads the ad unit id and zone from the server parameters
 * and converts the mediation request into a Pelvarix request. It then builds the SDK object on the
 * calling Activity and attaches a listener that relays SDK events to the mediation listener on the
 * UI thread. One adapter instance holds at most one banner and one interstitial; a new request
 * destroys the previous one. Interstitials are also registered in a static map, so that
 * cleanAndRelease can destroy every one still alive across adapter instances.
 */
package com.pelvarix.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.pelvarix.ads.PelvarixAd;
import com.pelvarix.ads.PelvarixAdListener;
import com.pelvarix.ads.PelvarixAdRequest;
import com.pelvarix.ads.PelvarixAdRequest.PelvarixErrorCode;
import com.pelvarix.ads.PelvarixAdSize;
import com.pelvarix.ads.PelvarixBanner;
import com.pelvarix.ads.PelvarixInterstitialAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * Implements both mediation interfaces, so one instance serves whichever format the mediation
 * layer asks for, and onDestroy releases both.
 */
public class PelvarixAdapter implements MediationBannerAdapter,
		MediationInterstitialAdapter {
	private final static String ADAPTER_VERSION = "1.0.0";
	private final static String LOG_TAG = "PELVARIX_ADAPTER";
	/**
	 * Zone used when the server parameters carry an ad unit id but no zone entry.
	 */
	private final static String ZONE_DEFAULT = "TW";
	/**
	 * Server-parameter key for the ad unit id; without it both request methods fail at once with
	 * ERROR_CODE_INVALID_REQUEST.
	 */
	private final static String AD_UNIT_KEY = "pubid";
	private final static String AD_ZONE = "zone";

	/**
	 * Keys read from the network extras bundle; they are forwarded only as a pair.
	 */
	private final static String EXTRA_CATEGORY = "category";
	private final static String EXTRA_TITLE = "title";
	/**
	 * Current banner, replaced on each requestBannerAd and returned by getBannerView; null until a
	 * request builds one or after onDestroy.
	 */
	private PelvarixBanner pelvarixBanner = null;
	private PelvarixInterstitialAd interstitialAd = null;

	// static map keeps references to the created interstitial ads
	private static Map<String, PelvarixInterstitialAd> intersitialAdMap = Collections
			.synchronizedMap(new HashMap<String, PelvarixInterstitialAd>());
	/**
	 * Key of this instance's interstitial in intersitialAdMap, set to a fresh random UUID on each
	 * interstitial request so entries from different instances never collide.
	 */
	private String intersitialAdKey = null;

	/**
	 * purpose: convert AdMob ad size to Pelvarix ad size
	 * 
	 * @param adMobSize
	 *            AdMob Ad size
	 * @return Pelvarix Ad size
	 */
	private PelvarixAdSize getPelvarixAdSizeByAdSize(AdSize adMobSize) {
		// Stays null only for LARGE_BANNER, which the caller reports as an invalid request.
		PelvarixAdSize pelvarixSize = null;

		// Named sizes are checked first through AdSize.equals; only sizes matching none of them
		// reach the generic branch below.
		if (adMobSize.equals(AdSize.BANNER)) {
			pelvarixSize = PelvarixAdSize.BANNER;
		} else if (adMobSize.equals(AdSize.SMART_BANNER)) {
			pelvarixSize = PelvarixAdSize.SMART_BANNER;
		} else if (adMobSize.equals(AdSize.FULL_BANNER)) {
			pelvarixSize = PelvarixAdSize.IAB_BANNER;
		} else if (adMobSize.equals(AdSize.MEDIUM_RECTANGLE)) {
			pelvarixSize = PelvarixAdSize.IAB_MRECT;
		} else if (adMobSize.equals(AdSize.LEADERBOARD)) {
			pelvarixSize = PelvarixAdSize.IAB_LEADERBOARD;
		} else if (adMobSize.equals(AdSize.LARGE_BANNER)) {
			// Vpon doesn't support AdSize.LARGE_BANNER(320x100)
			Log.e(LOG_TAG, "Vpon does't support AdSize.LARGE_BANNER(320x100)");
			pelvarixSize = null;
		} else {
			// A custom size is converted by whether its width and height are fixed or flexible.
			boolean isAutoHeight = adMobSize.isAutoHeight();
			boolean isFullWidth = adMobSize.isFullWidth();
			if (isAutoHeight && isFullWidth) {
				pelvarixSize = PelvarixAdSize.SMART_BANNER;
			} else if (isAutoHeight && !isFullWidth) {
				// Fixed width with auto height keeps the width and passes -1 as the height.
				pelvarixSize = new PelvarixAdSize(adMobSize.getWidth(), -1);
			} else if (!isAutoHeight && isFullWidth) {
				// Full width with a fixed height passes -2 as the width; e.g. a full-width size 90
				// high becomes (-2, 90).
				pelvarixSize = new PelvarixAdSize(-2, adMobSize.getHeight());
			} else if ((adMobSize.getHeight() > 0) && (adMobSize.getWidth() > 0)) {
				pelvarixSize = new PelvarixAdSize(adMobSize.getWidth(),
						adMobSize.getHeight());
			} else {
				// Any other size, such as one with a zero dimension, falls back to the smart
				// banner.
				pelvarixSize = PelvarixAdSize.SMART_BANNER;
			}
		}
		return pelvarixSize;
	}

	/**
	 * purpose: convert AdMob adRequest to Pelvarix adRequest
	 * 
	 * @param adRequest
	 *            From AdMob
	 * @param networkExtras
	 *            From AdMob Additional Parameters
	 * @return Vpon adRequest
	 */
	private PelvarixAdRequest getPelvarixAdRequestByMediationAdRequest(
			MediationAdRequest adRequest, Bundle networkExtras) {
		// Copies birthday and keywords only when present, leaving the Pelvarix request's own
		// defaults for absent values.
		PelvarixAdRequest request = new PelvarixAdRequest();

		if (adRequest.getBirthday() != null)
			request.setBirthday(adRequest.getBirthday());

		if (adRequest.getKeywords() != null)
			request.setKeywords(adRequest.getKeywords());

		if (networkExtras != null) {
			String category = networkExtras.getString(EXTRA_CATEGORY);
			String title = networkExtras.getString(EXTRA_TITLE);

			// Category and title are sent only together; if the extras hold a category but no
			// title, neither is added.
			if (category != null && title != null) {
				request.addPublisherExtraData("category", category);
				request.addPublisherExtraData("title", title);
			}
		}
		return request;
	}

	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "call onDestroy()");

		// Nulling the field after destroy keeps a second onDestroy, or a later getBannerView, from
		// touching a destroyed banner.
		if (pelvarixBanner != null) {
			pelvarixBanner.destroy();
			pelvarixBanner = null;
		}

		// The map entry is removed before destroy so that cleanAndRelease never finds this ad
		// again and destroys it twice.
		if (interstitialAd != null) {
			intersitialAdMap.remove(intersitialAdKey);
			interstitialAd.destroy();
			interstitialAd = null;
		}

	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "call onPause()");

	}

	@Override
	public void onResume() {
		Log.d(LOG_TAG, "call onResume()");

	}

	/**
	 * Destroys every interstitial still registered by any adapter instance, then empties the map;
	 * it can run with no adapter alive because the map is static.
	 */
	public static void cleanAndRelease() {
		Iterator<Entry<String, PelvarixInterstitialAd>> it = intersitialAdMap
				.entrySet().iterator();
		// Iterating the synchronized map's entry set is not itself synchronized by the wrapper, so
		// calls made while requests are adding entries can interleave with them.
		while (it.hasNext()) {
			PelvarixInterstitialAd roundAd = it.next().getValue();
			if (roundAd != null) {
				roundAd.destroy();
			}
		}
		intersitialAdMap.clear();
	}

	/**
	 * purpose:convert PelvarixErrorCode to AdMob error code.
	 * 
	 * @param errorCode
	 *            Pelvarix error code
	 * @return AdMob error code
	 */
	private int mapPelvarixErrorCodeToAdMopErrorCode(
			PelvarixAdRequest.PelvarixErrorCode errorCode) {
		// Unknown or null Pelvarix codes map to ERROR_CODE_INTERNAL_ERROR.
		int AdMobErrorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		// Enum identity comparison; a null code matches no branch and keeps the internal-error
		// default.
		if (errorCode == PelvarixAdRequest.PelvarixErrorCode.NO_FILL) {
			AdMobErrorCode = AdRequest.ERROR_CODE_NO_FILL;
		} else if (errorCode == PelvarixAdRequest.PelvarixErrorCode.NETWORK_ERROR) {
			AdMobErrorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
		} else if (errorCode == PelvarixAdRequest.PelvarixErrorCode.INTERNAL_ERROR) {
			AdMobErrorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		} else if (errorCode == PelvarixAdRequest.PelvarixErrorCode.INVALID_REQUEST) {
			AdMobErrorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
		}
		return AdMobErrorCode;
	}

	@Override
	public void requestInterstitialAd(Context context,
			final MediationInterstitialListener listener, Bundle serverParameters,
			MediationAdRequest adRequest, Bundle extras) {
		Log.d(LOG_TAG, "enter requestInterstitialAd");

		// Destroys a previous interstitial before building a new one, so each instance holds at
		// most one.
		if (interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}

		String interstitialId = null;
		String interstitialZone = ZONE_DEFAULT;
		// A missing ad unit id fails at once, before any Pelvarix object is created; a missing
		// zone only logs a warning and keeps the default.
		if (serverParameters.containsKey(AD_UNIT_KEY)) {
			interstitialId = serverParameters.getString(AD_UNIT_KEY);

			if (serverParameters.containsKey(AD_ZONE)) {
				interstitialZone = serverParameters.getString(AD_ZONE);
			} else {
				Log.w(LOG_TAG,
						"Cannot find interstitial zone parameter, set default value TW");
			}
		} else {
			Log.e(LOG_TAG, "Cannot find intersitial bannerId parameter");
			listener.onAdFailedToLoad(PelvarixAdapter.this,
					AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}

		PelvarixAdRequest request = getPelvarixAdRequestByMediationAdRequest(
				adRequest, extras);
		// Pelvarix ads are built from an Activity; an application or service context fails as an
		// invalid request.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;

			// create interstitialAd
			intersitialAdKey = UUID.randomUUID().toString();
			interstitialAd = new PelvarixInterstitialAd(activity, interstitialId,
					interstitialZone);
			intersitialAdMap.put(intersitialAdKey, interstitialAd);

			// The listener captures the activity and the mediation listener as finals; isSendClick
			// is per ad, so the click is reported at most once for this interstitial.
			interstitialAd.setAdListener(new PelvarixAdListener() {
				boolean isSendClick = false;

				@Override
				public void onPelvarixDismissScreen(PelvarixAd ad) {
					Log.d(LOG_TAG, "call interstitial onPelvarixDismissScreen");

					if (activity != null) {
						// Pelvarix callbacks may arrive off the main thread; the mediation listener
						// is always called from the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onAdClosed(PelvarixAdapter.this);
							}
						});
					}

					// After the interstitial is dismissed it is unregistered and destroyed, so
					// showInterstitial then finds null and a fresh request is needed.
					if (interstitialAd != null) {
						intersitialAdMap.remove(intersitialAdKey);
						interstitialAd.destroy();
						interstitialAd = null;
					}
				}

				@Override
				public void onPelvarixFailedToReceiveAd(PelvarixAd ad,
						PelvarixErrorCode code) {
					Log.e(LOG_TAG, "call interstitial onPelvarixFailedToReceiveAd");

					// Computed before posting so the runnable captures a final int rather than the
					// Pelvarix code.
					final int admobErrorCode = mapPelvarixErrorCodeToAdMopErrorCode(code);
					// onAdFailedToLoad is posted to the UI thread like every other relayed event.
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onAdFailedToLoad(PelvarixAdapter.this,
										admobErrorCode);
							}
						});
					}
				}

				@Override
				public void onPelvarixLeaveApplication(PelvarixAd ad) {
					Log.d(LOG_TAG, "call interstitial onPelvarixLeaveApplication");

					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onAdLeftApplication(PelvarixAdapter.this);
							}
						});
					}

					// Leaving the application is reported every time, but the first occurrence is
					// also reported once as a click.
					if (!isSendClick) {
						isSendClick = true;
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Log.d(LOG_TAG, "Call interstitial onAdClicked");
									listener.onAdClicked(PelvarixAdapter.this);
								}
							});
						}
					}

				}

				@Override
				public void onPelvarixPresentScreen(PelvarixAd ad) {
					Log.d(LOG_TAG, "call interstitial onPelvarixPresentScreen");

					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onAdOpened(PelvarixAdapter.this);
							}
						});
					}

				}

				@Override
				public void onPelvarixReceiveAd(PelvarixAd ad) {
					Log.d(LOG_TAG, "call interstitial onPelvarixReceiveAd");

					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onAdLoaded(PelvarixAdapter.this);
							}
						});
					}
				}
			});

			// send interstitial ad request
			interstitialAd.loadAd(request);

		} else {
			Log.e(LOG_TAG, "context instanceof Activity is false (interstitial)");
			listener.onAdFailedToLoad(PelvarixAdapter.this,
					AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}

	}

	@Override
	public void showInterstitial() {

		// isReady guards against showing before load or showing a second time; in either case
		// nothing is shown and the reason is only logged.
		if (interstitialAd != null && interstitialAd.isReady()) {
			interstitialAd.show();
		} else {
			if (interstitialAd == null)
				Log.e(LOG_TAG, "interstitialAd == null");
			else if (interstitialAd.isReady() == false)
				Log.e(LOG_TAG,
						"interstitialAd is not ready"
								+ ", Intersititial ad only be show one time.");
		}
	}

	@Override
	public View getBannerView() {
		// May return null if no banner has been requested, the size was unsupported, or onDestroy
		// already ran.
		if (pelvarixBanner == null)
			Log.e(LOG_TAG, "call getBannerView(), but pelvarixBanner == null");

		return pelvarixBanner;
	}

	@Override
	public void requestBannerAd(Context context,
			final MediationBannerListener listener, Bundle serverParameters,
			AdSize adSize, MediationAdRequest adRequest, Bundle extras) {
		Log.d(LOG_TAG, "enter requestBannerAd");

		// As with interstitials, any previous banner is destroyed before the parameters are read.
		if (pelvarixBanner != null) {
			pelvarixBanner.destroy();
			pelvarixBanner = null;
		}

		String bannerId = null;
		String bannerZone = ZONE_DEFAULT;
		// Parameter handling matches requestInterstitialAd: a missing id fails the request, while
		// a missing zone falls back to ZONE_DEFAULT.
		if (serverParameters.containsKey(AD_UNIT_KEY)) {
			bannerId = serverParameters.getString(AD_UNIT_KEY);

			if (serverParameters.containsKey(AD_ZONE)) {
				bannerZone = serverParameters.getString(AD_ZONE);
			} else {
				Log.w(LOG_TAG, "Cannot find zone parameter, default is TW");
			}
		} else {
			Log.e(LOG_TAG, "Cannot find bannerId parameter");
			listener.onAdFailedToLoad(PelvarixAdapter.this,
					AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}

		PelvarixAdRequest request = getPelvarixAdRequestByMediationAdRequest(
				adRequest, extras);
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			// The size is converted only after the Activity check, so a non-Activity context fails
			// without it ever being converted.
			PelvarixAdSize pelvarixBannerSize = getPelvarixAdSizeByAdSize(adSize);

			// A null size, which arises from LARGE_BANNER, is reported as an invalid request and
			// no banner is created.
			if (pelvarixBannerSize == null) {
				Log.e(LOG_TAG, "vponBannerSize is null");
				listener.onAdFailedToLoad(PelvarixAdapter.this,
						AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			} else {
				pelvarixBanner = new PelvarixBanner(activity, bannerId,
						pelvarixBannerSize, bannerZone);

				pelvarixBanner.setAdListener(new PelvarixAdListener() {
					// Unlike the interstitial listener, this one reports a click on either opening
					// a screen or leaving the application, whichever comes first, and only once
					// per banner.
					boolean isSendClick = false;

					@Override
					public void onPelvarixDismissScreen(PelvarixAd ad) {
						Log.d(LOG_TAG, "call onPelvarixDismissScreen");
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onAdClosed(PelvarixAdapter.this);
								}
							});
						}
					}

					@Override
					public void onPelvarixFailedToReceiveAd(PelvarixAd ad,
							PelvarixErrorCode code) {
						Log.e(LOG_TAG, "call onPelvarixFailedToReceiveAd");
						final int admobErrorCode = mapPelvarixErrorCodeToAdMopErrorCode(code);
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onAdFailedToLoad(PelvarixAdapter.this,
											admobErrorCode);
								}
							});
						}
					}

					@Override
					public void onPelvarixLeaveApplication(PelvarixAd ad) {
						Log.d(LOG_TAG, "call onPelvarixLeaveApplication");
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onAdLeftApplication(PelvarixAdapter.this);
								}
							});
						}

						if (!isSendClick) {
							isSendClick = true;
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Log.d(LOG_TAG, "Call onAdClicked");
										listener.onAdClicked(PelvarixAdapter.this);
									}
								});
							}
						}
					}

					@Override
					public void onPelvarixPresentScreen(PelvarixAd ad) {
						Log.d(LOG_TAG, "call onPelvarixPresentScreen");
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onAdOpened(PelvarixAdapter.this);
								}
							});
						}

						// Shares the isSendClick flag with onPelvarixLeaveApplication, so
						// present-then-leave yields one click, not two.
						if (!isSendClick) {
							isSendClick = true;
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Log.d(LOG_TAG, "Call onAdClicked");
										listener.onAdClicked(PelvarixAdapter.this);
									}
								});
							}
						}

					}

					@Override
					public void onPelvarixReceiveAd(final PelvarixAd ad) {
						Log.d(LOG_TAG, "call onPelvarixReceiveAd");
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onAdLoaded(PelvarixAdapter.this);
								}
							});
						}
					}
				});
				// Loading starts only after the listener is attached, so no SDK event can arrive
				// before a handler exists.
				pelvarixBanner.loadAd(request);
			}
		} else {
			// Application or service contexts are rejected here too, because the banner is built
			// from an Activity.
			Log.e(LOG_TAG, "context instanceof Activity is false");
			listener.onAdFailedToLoad(PelvarixAdapter.this,
					AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
	}
}
