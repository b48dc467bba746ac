/*
 * Checks how the settings activity sets up ads in each license state. Without a paid file, the
 * activity builds a consent manager. Because consent has not been given, it initialises no ads SDK
 * and adds no ad view or ad preference. When a paid file exists before start, the activity builds
 * no consent manager at all. Both tests make an ImeHost first and then open the screen through
 * SettingsScreen.start.
 */
package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.torrevex.ImeHost;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;

/** The settings screen's ads: asked for in the unpaid state, shown only with consent, never when paid. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SettingsScreen {

    @Test
    public void unpaidScreenAsksForConsentAndShowsNoAdWithoutIt() throws Exception {
        new ImeHost();
        start();
        assertNotNull(activity.consentManager);
        assertFalse(activity.consentManager.getConsentInformation().canRequestAds());
        assertFalse(MobileAds.isInitialized());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
        assertNull(fragment.findPreference(ZhuYinIMESettingsFragment.AD_KEY));
    }

    @Test
    public void paidScreenShowsNoAds() throws Exception {
        new ImeHost();
        // This must come before start. The asserts below expect the activity to have seen the paid
        // state while it was being set up.
        LicenseStateMachine.getInstance().createPaidFile();
        start();
        assertNull(activity.consentManager);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
    }
}
