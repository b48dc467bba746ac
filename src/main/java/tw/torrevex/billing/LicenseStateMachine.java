package tw.torrevex.billing;

import android.content.Context;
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

    public static final long TRIAL_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static LicenseStateMachine instance;

    public static synchronized LicenseStateMachine getInstance() {
        if (instance == null) {
            instance = new LicenseStateMachine();
        }
        return instance;
    }

    private Context context() {
        return ZhuYinIMESettings.instance.context;
    }

    public final State getState() {
        if (hasPaidFile()) {
            return State.PAID;
        }
        Date start = getTrialStartDate();
        return System.currentTimeMillis() - start.getTime() < TRIAL_MILLIS ? State.TRY : State.FREE;
    }

    /**
     * The earliest date in the H files; when there is none the trial starts now and every H file
     * gets today's date.
     */
    public final Date getTrialStartDate() {
        HashSet files = new HashSet<>();
        collectHFiles(files);
        Date earliest = null;
        for (Object file : files) {
            Date date = readDate((File) file);
            if (date != null && (earliest == null || date.before(earliest))) {
                earliest = date;
            }
        }
        if (earliest == null) {
            earliest = new Date();
        }
        writeHFiles(files, earliest);
        return earliest;
    }

    /** The places the trial start is kept. */
    public final void collectHFiles(Set files) {
        Context context = context();
        files.add(new File(context.getFilesDir(), ".h"));
        files.add(new File(context.getNoBackupFilesDir(), ".h"));
    }

    /** Writes the date into every H file that does not hold it yet. */
    public static void writeHFiles(Collection files, Date date) {
        for (Object file : files) {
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
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return new Date(in.readLong());
        } catch (Exception e) {
            return null;
        }
    }

    public final void writeDate(Date date, File file) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(date.getTime());
        } catch (Exception e) {
            Log.e("LicenseStateMachine", "Cannot write " + file, e);
        }
    }

    public final File getPaidFile() {
        return new File(context().getFilesDir(), ".p");
    }

    public final boolean hasPaidFile() {
        return getPaidFile().exists();
    }

    /** The paid features are locked: the trial is over and nothing was bought. */
    public final boolean isFeatureLocked() {
        return getState() == State.FREE;
    }

    /** In the trial or paid. */
    public final boolean isLicensed() {
        return !isFeatureLocked();
    }

    /**
     * The store's answer about the extension: a verified purchase makes the installation paid,
     * none takes the paid state away.
     */
    public final void applyPurchase(Purchase purchase) {
        File paidFile = getPaidFile();
        if (purchase != null) {
            try {
                paidFile.createNewFile();
            } catch (Exception e) {
                Log.e("LicenseStateMachine", "Cannot write " + paidFile, e);
            }
        } else {
            paidFile.delete();
        }
    }
}
