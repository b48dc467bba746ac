/*
 * Handles licensing results and can also wrap an HTTP response, and its two constructors fill the
 * same fields in different ways. The HTTP constructor copies the status and every header name and
 * value, and openResponseStream reads the body. The no-argument constructor registers the handler
 * with LicenseStateMachine. processServerResponse then keeps or removes the license file by result
 * code, tracks a grace period in a date file under the app files directory, releases the checker
 * and posts a UI task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.vending.licensing.ILicenseListener;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ResponseData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

public class LicenseResponseHandler implements ILicenseListener {
    public static LicenseResponseHandler instance;
    /**
     * Holds the header-value list after the HTTP constructor, or, after the no-argument one, the
     * AtomicReference that destroyChecker empties.
     */
    public final Serializable checkerRef;
    public Object headerNames;
    /**
     * Holds the HttpURLConnection that openResponseStream reads, but the grace-period code casts
     * it to Context, so it must hold a Context when that code runs.
     */
    public Object connection;
    public int state;
    public Object responseMessage;

    public LicenseResponseHandler(HttpURLConnection httpURLConnection) throws IOException {
        this.headerNames = new ArrayList();
        this.checkerRef = new ArrayList();
        this.connection = httpURLConnection;
        int responseCode = httpURLConnection.getResponseCode();
        // HttpURLConnection reports -1 when the reply is not valid HTTP, and that case is stored
        // as 0.
        this.state = responseCode == -1 ? 0 : responseCode;
        this.responseMessage = httpURLConnection.getResponseMessage();
        for (Map.Entry<String, List<String>> entry : httpURLConnection.getHeaderFields().entrySet()) {
            String key = entry.getKey();
            // The status line comes under a null key, so skipping it keeps only real headers. Each
            // non-null value adds its name again, which keeps both lists the same length.
            if (key != null) {
                Iterator<String> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (next != null) {
                        ((ArrayList) this.headerNames).add(key);
                        ((ArrayList) this.checkerRef).add(next);
                    }
                }
            }
        }
    }

    public static void demoteToIllegalLicense2(LicenseStateMachine licenseStateMachine) {
        File file = licenseStateMachine.getLicenseFile();
        if (file.exists()) {
            file.delete();
        }
        Log.i("PaidVerLicenseStateDlg", "demoteToIllegalLicense(): make an extra early H file.");
        HashSet hashSet = new HashSet<>();
        licenseStateMachine.fillEntries(hashSet);
        // The entries are written stamped with Date(0L), the epoch.
        LicenseStateMachine.writeEntriesFile(hashSet, new Date(0L));
    }

    public void clearNotMarketManagedSince2() {
        File file = new File(((Context) this.connection).getFilesDir(), "");
        if (file.exists()) {
            Log.i("PaidVerLicenseStateDlg", "clearNotMarketManagedSince(): reset the grace period.");
            file.delete();
        }
    }

    public void destroyChecker() {
        // getAndSet(null) hands the checker to one caller only, so onDestroy runs at most once.
        // This needs an instance from the no-argument constructor, where checkerRef is an
        // AtomicReference.
        LicenseChecker licenseChecker = (LicenseChecker) ((AtomicReference) this.checkerRef).getAndSet(null);
        if (licenseChecker != null) {
            Log.i("PaidVerLicenseStateDlg", "licenseChecker.onDestroy()");
            licenseChecker.onDestroy();
        }
    }

    public int setState(int i) {
        if (i == 1) {
            this.state = 1;
        } else if (i == 2) {
            this.state = 2;
        } else {
            this.state = 3;
        }
        // Example: input 1 stores 1 but returns 3. Only input 2 returns 2, and every other input
        // stores and returns 3.
        return i == 2 ? 2 : 3;
    }

    public ResponseStream openResponseStream() {
        HttpURLConnection httpURLConnection = (HttpURLConnection) this.connection;
        InputStream inputStream;
        try {
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException e) {
            // getInputStream throws for error status codes, so the error body is read instead. If
            // both are null, the result is null.
            inputStream = httpURLConnection.getErrorStream();
        }
        if (inputStream == null) {
            return null;
        }
        return new ResponseStream(this, inputStream);
    }

    @Override // com.google.android.vending.licensing.ILicenseListener
    public void processServerResponse(int i, ResponseData responseData) {
        LicenseStateMachine licenseStateMachine = LicenseStateMachine.getInstance();
        // Result codes 0 and 2 count as licensed: the license file is created if missing, and the
        // grace date is cleared.
        if (i == 0 || i == 2) {
            Log.i("PaidVerLicenseStateDlg", "processServerResponse(LICENSED||LICENSED_OLD_KEY): create P file.");
            if (!licenseStateMachine.hasLicenseFile()) {
                licenseStateMachine.createLicenseFile();
            }
            clearNotMarketManagedSince2();
        } else if (i == 1) {
            Log.i("PaidVerLicenseStateDlg", "processServerResponse(NOT_LICENSED): delete P file.");
            demoteToIllegalLicense2(licenseStateMachine);
            clearNotMarketManagedSince2();
        } else if (i == 3) {
            File file = new File(((Context) this.connection).getFilesDir(), "");
            LicenseStateMachine licenseStateMachine2 = LicenseStateMachine.getInstance();
            Date date = new Date();
            if (file.exists()) {
                Date savedDate = licenseStateMachine2.readDate(file);
                // A saved date is kept only when it is non-null and not in the future, and any
                // other case restarts the grace period from now.
                if (savedDate != null && savedDate.compareTo(date) <= 0) {
                    date = savedDate;
                } else {
                    Log.i("PaidVerLicenseStateDlg", "getNotMarketManagedSince(): start the grace period now.");
                    licenseStateMachine2.writeDate(date, file);
                }
            } else {
                Log.i("PaidVerLicenseStateDlg", "getNotMarketManagedSince(): start the grace period now.");
                licenseStateMachine2.writeDate(date, file);
            }
            long time = new Date().getTime() - date.getTime();
            // 259,200,000 ms is 72 hours. Example: a date 30 hours old gives 108,000,000 ms, so
            // 151,200,000 ms remain, which is logged as 42 hours.
            if (time > 259200000) {
                Log.i("PaidVerLicenseStateDlg", "processServerResponse(ERROR_NOT_MARKET_MANAGED): grace period is over, delete P file.");
                demoteToIllegalLicense2(licenseStateMachine);
                clearNotMarketManagedSince2();
            } else {
                Log.i("PaidVerLicenseStateDlg", "processServerResponse(ERROR_NOT_MARKET_MANAGED): still in grace period, "
                        + (259200000 - time) / 3600000L + " hours left.");
            }
        } else {
            Log.i("PaidVerLicenseStateDlg", "processServerResponse(others): do nothing.");
        }
        // This runs for every result code, after any file change, so the checker is released once
        // the response has been handled.
        destroyChecker();
        // reading the static field makes sure ZhuYinIMESettingsActivity is initialized
        AtomicBoolean stateFlag = ZhuYinIMESettingsActivity.stateFlag;
        Activity activity = CurrentActivityHolder.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiRunnable((byte) 2));
        }
    }


    public LicenseResponseHandler() {
        this.checkerRef = new AtomicReference();
        // Each new instance replaces the handler that LicenseStateMachine holds.
        LicenseStateMachine.getInstance().responseHandler = this;
    }
}
