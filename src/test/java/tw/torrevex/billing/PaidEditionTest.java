/*
 * Exercises the licence and purchase code through the settings activity, the purchase screen and
 * the LicenseStateMachine singleton, each test starting from a new ImeHost. endTrial rewrites the
 * licence's state files so the features lock, and purchase builds a Purchase with a signature the
 * test chooses. The tests cover the free state's limits and the way to the purchase screen, and a
 * purchase screen with no billing. They also cover purchases that fail verification, a licence
 * refusal, and the trial start sync against a local server.
 */
package tw.torrevex.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.vending.licensing.LicenseChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.ImeHost;
import tw.torrevex.core.R;
import tw.torrevex.iab3.POSTerminal;
import tw.torrevex.paid.PaidVersionLicenseStateDelegate;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.preference.ZhuYinIMESettingsFragment;
import tw.torrevex.stubs.TrialServerStandIn;

/**
 * The paid edition's machinery: the licence state, the purchase screen with no store to answer,
 * purchases that do not verify, the licence check's refusal and the trial start's sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidEditionTest {

    /**
     * Writes every file collectHFiles gathers again with new Date(0); afterwards isFeatureLocked
     * returns true.
     */
    private static void endTrial() {
        HashSet files = new HashSet();
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
    }

    private static Purchase purchase(String signature) throws Exception {
        // The order names the torrevex_extension product with purchaseState 0 and acknowledged
        // false; the signature is whatever the caller passes.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"tw.torrevex.core\",\"productId\":\"torrevex_extension\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":false}", signature);
    }

    @Test
    public void freshInstallIsUnpaidAndAsksForThePurchaseOnceTheTrialIsOver() throws Exception {
        ImeHost host = new ImeHost();
        LicenseStateMachine licence = LicenseStateMachine.getInstance();
        // A new install starts in TRY, with ads shown.
        assertEquals(LicenseStateMachine.State.TRY, licence.getState());
        assertTrue(licence.shouldShowAds());
        endTrial();
        assertTrue(licence.isFeatureLocked());
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The settings read under the free licence keep the plain keyboard.
        ZhuYinIMESettings.instance.setKeyboardTypePortrait(3);
        ZhuYinIMESettings.initialize(ZhuYinIMESettings.instance.context, ZhuYinIMESettings.instance.sharedPref);
        assertEquals(1, ZhuYinIMESettings.instance.getKeyboardTypePortrait());
        ZhuYinIMESettingsFragment fragment = (ZhuYinIMESettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
        // Backup opens no backup dialog here; the dialog that does open leads to POSTerminal
        // through its positive button.
        fragment.findPreference("pref_drive_backup").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.backupDialog);
        activity.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(POSTerminal.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void purchaseScreenWithoutAStoreCannotBuy() throws Exception {
        new ImeHost();
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With no store to connect to, billing reports unsupported.
        assertFalse(activity.isBillingSupported());
        POSTerminal terminal = Robolectric.buildActivity(POSTerminal.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The buy button stays disabled while a dialog shows.
        assertFalse(((Button) terminal.findViewById(R.id.btn_buy)).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing here moves the licence to PAID.
        assertFalse(LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.PAID);
        // "Learn more" opens the help page in the browser.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent help = shadowOf(terminal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // startsWith("http") accepts both http and https links.
        assertTrue(help.getData().getScheme().startsWith("http"));
    }

    @Test
    public void purchasesWhoseSignatureDoesNotVerifyUnlockNothing() throws Exception {
        new ImeHost();
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BillingHelper helper = activity.billingHelper;
        List<PurchaseResult> results = new ArrayList<>();
        // The listener only collects results, so their codes can be checked in order.
        helper.purchaseListener = (result, purchases) -> results.add(result);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // One OK update with one purchase yields two results, in the order asserted below.
        helper.onPurchasesUpdated(ok, Collections.singletonList(purchase("c2lnbmF0dXJl")));
        assertEquals(-1003, results.get(0).responseCode);
        assertEquals(-1008, results.get(1).responseCode);
        // Not even when it is handed to the licence directly.
        LicenseStateMachine.getInstance().applyPurchase(purchase("c2lnbmF0dXJl"));
        assertFalse(LicenseStateMachine.getInstance().hasPaidFile());
        assertEquals(LicenseStateMachine.State.TRY, LicenseStateMachine.getInstance().getState());
    }

    @Test
    public void licenceCheckRefusalTakesThePaidStateAway() throws Exception {
        new ImeHost();
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        LicenseStateMachine licence = LicenseStateMachine.getInstance();
        // createPaidFile alone is enough for the state to read PAID.
        licence.createPaidFile();
        assertEquals(LicenseStateMachine.State.PAID, licence.getState());
        PaidVersionLicenseStateDelegate delegate = PaidVersionLicenseStateDelegate.getInstance(activity);
        // The paid build's own check builds no checker: its key table is empty.
        delegate.new LicenseCheckingRunnable().run();
        // licenseChecker holds nothing after the run, and the paid state is left alone.
        assertNull(delegate.licenseChecker.get());
        assertEquals(LicenseStateMachine.State.PAID, licence.getState());
        // The licensing stand-in always answers not licensed.
        new LicenseChecker(activity, delegate, "").checkAccess();
        assertFalse(licence.hasPaidFile());
        assertEquals(LicenseStateMachine.State.FREE, licence.getState());
    }

    @Test
    public void trialSyncTakesOnlyAnEarlierStart() throws Exception {
        TrialServerStandIn server = new TrialServerStandIn();
        try {
            // The sync URL and a device id go into the preferences before the IME starts.
            ImeHost.preferences("trial_start_date_sync_url", server.start(),
                    RuntimeEnvironment.getApplication().getString(R.string.pref_android_device_id), "device-1");
            // Ten days back: 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms before now.
            long earlier = System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
            // The server keeps that start for device-1 and torrevex_zhuyin.
            server.knownStart("device-1", "torrevex_zhuyin", earlier);
            // The IME's start begins the trial and sends its date.
            new ImeHost();
            LicenseStateMachine licence = LicenseStateMachine.getInstance();
            // The answer comes later, so the trial start is polled until it moves back to earlier.
            ImeHost.waitFor(() -> licence.getTrialStartDate().getTime() == earlier);
            assertEquals(earlier, licence.getTrialStartDate().getTime());
            // The request body carries the device id from the preferences.
            assertTrue(server.getLastBody().contains("\"device\":\"device-1\""));

            // A later date from the server leaves the trial as it is.
            server.knownStart("device-1", "torrevex_zhuyin", System.currentTimeMillis());
            // Runs the sync at once on the test thread, starting from the earlier date.
            new unnamed.TrialSyncRunnable(ZhuYinIMESettings.instance.context, new Date(earlier), (byte) 3).run();
            assertEquals(earlier, licence.getTrialStartDate().getTime());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
