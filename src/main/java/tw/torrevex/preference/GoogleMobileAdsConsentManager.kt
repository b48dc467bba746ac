package tw.torrevex.preference

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Holds the User Messaging Platform consent information for the app.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Obtained once when the instance is created and held for its lifetime; the banner code reads
     * it.
     */
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        // Volatile so a write from one thread is seen by other threads reading the field.
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }

    }
}
