/*
 * Local stand-in for Google's User Messaging Platform (consent), which is not served and needs
 * Google's consent service: only the members the settings screen calls. Consent information
 * cannot be updated here (the failure listener hears a FormError), so ads may not be requested.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformation() {
                @Override
                public boolean canRequestAds() {
                    return false;
                }

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                        OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
                    failure.onConsentInfoUpdateFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent service"));
                }
            };
        }
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Shows no form and reports a dismissal with a null error at once; the real platform first
        // shows a required consent form.
        listener.onConsentFormDismissed(null);
    }
}
