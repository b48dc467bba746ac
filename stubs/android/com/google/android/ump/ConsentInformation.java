/* Local stand-in for the User Messaging Platform's consent information (see UserMessagingPlatform). */
package com.google.android.ump;

import android.app.Activity;

/**
 * This stub declares no getConsentStatus() or reset(), which the library's interface has.
 */
public interface ConsentInformation {
    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
