/*
 * Decides from files in the app's storage whether the installation is paid, in its trial or free.
 * getState checks the paid marker first, then takes the trial start from getTrialStartDate, which
 * also writes the earliest date back into every H file and hands it to TrialStartDateSync.
 * applyPurchase creates or removes the marker after the billing helper has checked the purchase.
 * Everything runs through one lazily made instance and needs ZhuYinIMESettings.instance and its
 * context before any file is touched.
 */
package tw.torrevex.billing;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import tw.torrevex.preference.ZhuYinIMESettings;

/**
 * The licence state of the installation. PAID while the paid marker file exists, which only a
 * verified purchase or licence creates; otherwise TRY during the trial, which starts the first
 * time the state is asked for, and FREE after it. The trial's start date is kept in hidden date
 * files ("H files") in more than one place; the earliest of them counts.
 */
public class LicenseStateMachine {
    public enum State {
        TRY, FREE, PAID
    }

    /**
     * Thirty days in milliseconds, 2,592,000,000, computed in long because it is larger than the
     * int maximum.
     */
    public static final long TRIAL_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static LicenseStateMachine instance;

    /** The app's key for the purchases' signatures: this build holds none, so none verifies. */
    public static final String BASE64_PUBLIC_KEY = "";

    /** The paid build's licence check, once it runs. */
    public Object delegate;

    /**
     * Synchronized on the class so two threads cannot make two instances; the lock that
     * getTrialStartDate holds is the instance's, a different one.
     */
    public static synchronized LicenseStateMachine getInstance() {
        if (instance == null) {
            instance = new LicenseStateMachine();
        }
        return instance;
    }

    /**
     * Every file path comes from the settings singleton's context, so that singleton must exist
     * before any state is asked for.
     */
    private Context context() {
        return ZhuYinIMESettings.instance.context;
    }

    public final State getState() {
        if (hasPaidFile()) {
            return State.PAID;
        }
        // Only reached without the marker; the first call ever starts the trial here.
        Date start = getTrialStartDate();
        // Strictly less than the trial length counts as TRY, so a start exactly TRIAL_MILLIS ago
        // is already FREE.
        return System.currentTimeMillis() - start.getTime() < TRIAL_MILLIS ? State.TRY : State.FREE;
    }

    /**
     * The earliest date in the H files; when there is none the trial starts now and every H file
     * gets today's date. It holds the instance's lock, as setTrialStartDate does, so that it does
     * not write back a date it read while the trial sync was replacing it.
     */
    public final synchronized Date getTrialStartDate() {
        // A set, so a place listed twice is read and written only once.
        HashSet files = new HashSet<>();
        collectHFiles(files);
        Date earliest = null;
        for (Object file : files) {
            Date date = readDate((File) file);
            // Missing or unreadable files give null and are passed over; the earliest of the rest
            // wins, so a later date in one file never moves the start.
            if (date != null && (earliest == null || date.before(earliest))) {
                earliest = date;
            }
        }
        // No H file holds a date: the trial starts now and the sync is scheduled with that date.
        if (earliest == null) {
            earliest = new Date();
            writeHFiles(files, earliest);
            TrialStartDateSync.INSTANCE.schedulePendingSync(context(), earliest);
        } else {
            // Files that were missing or held another date are brought to the earliest one, and
            // TrialStartDateSync is asked to retry with it.
            writeHFiles(files, earliest);
            TrialStartDateSync.INSTANCE.retryPendingSync(context(), earliest);
        }
        return earliest;
    }

    /** The places the trial start is kept. */
    public final void collectHFiles(Set files) {
        Context context = context();
        // One copy under the files folder and one under the no-backup folder, which Android keeps
        // out of automatic backups.
        files.add(new File(context.getFilesDir(), ".h"));
        files.add(new File(context.getNoBackupFilesDir(), ".h"));
    }

    /** Writes the date into every H file that does not hold it yet. */
    public static void writeHFiles(Collection files, Date date) {
        for (Object file : files) {
            // Compared by milliseconds so a file that already holds the date is not rewritten;
            // this goes through the singleton, so it needs the settings' context too.
            Date stored = getInstance().readDate((File) file);
            if (stored == null || stored.getTime() != date.getTime()) {
                getInstance().writeDate(date, (File) file);
            }
        }
    }

    public final Date readDate(File file) {
        if (!file.exists()) {
            return null;
        }
        // Each file holds one big-endian long, the date's milliseconds, as writeDate stores it; a
        // file shorter than eight bytes gives null.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return new Date(in.readLong());
        } catch (Exception e) {
            return null;
        }
    }

    public final void writeDate(Date date, File file) {
        // Overwrites the whole file with those eight bytes; a failure is only logged, so the date
        // may then live in fewer places.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(date.getTime());
        } catch (Exception e) {
            Log.e("LicenseStateMachine", "Cannot write " + file, e);
        }
    }

    public final File getPaidFile() {
        // An empty file whose existence alone means paid; its content is never read.
        return new File(context().getFilesDir(), ".p");
    }

    public final boolean hasPaidFile() {
        return getPaidFile().exists();
    }

    /** The paid features are locked: the trial is over and nothing was bought. */
    public final boolean isFeatureLocked() {
        // TRY and PAID both leave the features open.
        return getState() == State.FREE;
    }

    /** In the trial or paid. */
    public final boolean isLicensed() {
        return !isFeatureLocked();
    }

    /**
     * The store's answer about the extension: a purchase whose signature verifies against the
     * app's key makes the installation paid, none takes the paid state away.
     */
    public final void applyPurchase(Purchase purchase) {
        // The state then depends on the trial dates again and becomes TRY or FREE.
        if (purchase == null) {
            getPaidFile().delete();
        } else if (new BillingHelper(null, BASE64_PUBLIC_KEY).verifyPurchase(purchase)) {
            createPaidFile();
        } else {
            Log.w("LicenseStateMachine", "The purchase's signature does not verify");
        }
    }

    public final void createPaidFile() {
        File paidFile = getPaidFile();
        try {
            // createNewFile does nothing when the marker already exists, so applying the same
            // purchase again changes nothing.
            paidFile.createNewFile();
        } catch (Exception e) {
            Log.e("LicenseStateMachine", "Cannot write " + paidFile, e);
        }
    }

    /** Ads are shown until the installation is paid. */
    public final boolean shouldShowAds() {
        return getState() != State.PAID;
    }

    /** The device's id, which the trial sync and the purchase screen's id dialog name. */
    public final String getCustomerId() {
        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        // The id is read from Settings.Secure.ANDROID_ID once and saved with the settings; later
        // calls return the saved value.
        if (settings.getAndroidDeviceId() == null || settings.getAndroidDeviceId().isEmpty()) {
            settings.setAndroidDeviceId(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
            settings.saveAllSettings();
        }
        return settings.getAndroidDeviceId();
    }

    /** The trial starts at date: every H file is given it. */
    public final synchronized void setTrialStartDate(Date date) {
        // Writes every file even when it already holds date and does not compare with the stored
        // dates, so it can move the start later as well as earlier.
        HashSet files = new HashSet<>();
        collectHFiles(files);
        for (Object file : files) {
            writeDate(date, (File) file);
        }
    }

    /** The paid build's licence check starts from the trial as the H files keep it. */
    public final void prepareLicenseChecking() {
        // Called for its side effects: the H files are created or aligned and the trial sync runs;
        // the date itself is dropped.
        getTrialStartDate();
    }
}
