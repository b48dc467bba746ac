/*
 * Runs periodic Google Play license checks for the paid build and turns the results into local
 * files that LicenseStateMachine reads. startLicenseChecking schedules a worker task; on each run
 * it asks isCheckDue whether enough time has passed, and if so builds a LicenseChecker and records
 * the check time. The licensing library then calls processServerResponse, which creates or deletes
 * the paid file, manages a 72-hour grace period, releases the checker and refreshes the current
 * settings screen. The singleton, its Context and the checker reference are shared by the worker
 * thread and the response callback.
 */
package tw.torrevex.paid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.vending.licensing.ILicenseListener;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ResponseData;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

import unnamed.UiThreadTask;
import unnamed.WorkerThreadFactory;

/**
 * Listener passed to every LicenseChecker this class creates, so server results arrive in
 * processServerResponse.
 */
public class PaidVersionLicenseStateDelegate implements ILicenseListener{

	public static PaidVersionLicenseStateDelegate instance = null;

	/**
	 * Lazily creates the one instance and overwrites its context with the application context on
	 * every call, so getInstance must run before any check that uses context.
	 */
	public static PaidVersionLicenseStateDelegate getInstance(final ZhuYinIMESettingsActivity activity) {
		if (instance == null) {
			instance = new PaidVersionLicenseStateDelegate();
		}
		instance.context = activity.getApplicationContext();
		return instance;
	}
	
	public enum State {
		LICENSE_CONFIRMING, ILLEGAL_LICENSE, PAID;
	}
	public State state;
	public Context context;

	
	/**
	 * Maps the state machine's state onto this delegate's state and returns a two-valued answer:
	 * TRY sets LICENSE_CONFIRMING but returns PAID, FREE sets ILLEGAL_LICENSE and returns FREE,
	 * and every other state sets and returns PAID.
	 */
	public final LicenseStateMachine.State updateState(LicenseStateMachine.State st) {
		if (st == LicenseStateMachine.State.TRY) {
			state = State.LICENSE_CONFIRMING;
		} else if (st == LicenseStateMachine.State.FREE) {
			state = State.ILLEGAL_LICENSE;
		} else {
			state = State.PAID;
		}
		if (st == LicenseStateMachine.State.FREE) {
			return LicenseStateMachine.State.FREE;
		} else {
			return LicenseStateMachine.State.PAID;
		}
	}

	
    /**
     * Shared between the worker thread and the response callback; callers take it with
     * getAndSet(null), so only one of them calls onDestroy on a given checker.
     */
    public final AtomicReference<LicenseChecker> licenseChecker = new AtomicReference<>();
	


	/**
	 * Registers itself as the state machine's delegate, so that link exists as soon as getInstance
	 * first runs.
	 */
	private PaidVersionLicenseStateDelegate() {
		LicenseStateMachine.getInstance().delegate = this;
	}
	
	public ScheduledExecutorService executor;
	public ScheduledFuture checkingTask;
	/**
	 * Synchronized together with the checkingTask guard, so only the first call schedules work and
	 * later calls just log and return.
	 */
	public final synchronized void startLicenseChecking(){
		String TAG = "PaidVerLicenseStateDlg";
	    if(checkingTask != null){
	        Log.i(TAG, "startLicenseChecking(): already running, skip");
	        return;
	    }
	    
	    Log.i(TAG, "startLicenseChecking(): start LicenseCheckingRunnable");
	    LicenseStateMachine.getInstance().prepareLicenseChecking();
	    
	    LicenseCheckingRunnable runnable = new LicenseCheckingRunnable();
	    executor = Executors.newSingleThreadScheduledExecutor(new WorkerThreadFactory());
	    // First run after 1 second, then 60 seconds after each run ends; a slow run delays the
	    // next one rather than overlapping it.
	    checkingTask = executor.scheduleWithFixedDelay(
	            runnable, 1, 60,
	            TimeUnit.SECONDS
	            );
	}
	
	public class LicenseCheckingRunnable implements Runnable {
		/**
		 * With no timestamp file yet, writes the current time as both the last check time and the
		 * H file date, and reports a check as due. Otherwise the gap since the stored time is
		 * compared with a state-dependent interval. A confirming license waits 5 minutes (300,000
		 * ms) and an illegal one waits 1 minute. A paid one waits 2 days, 172,800,000 ms, which
		 * still fits in an int.
		 */
		public final boolean isCheckDue(){
            LicenseStateMachine state = LicenseStateMachine.getInstance();
            final File file = new File(context.getFilesDir(), "");
            Date now = new Date();
            if(!file.exists()){
                state.writeDate(now, file);
                HashSet files = new HashSet<>();
                state.collectHFiles(files);
                LicenseStateMachine.writeHFiles(files, now);
                return true;
            }
            Date last = state.readDate(file);
            long interval;
            if(PaidVersionLicenseStateDelegate.this.state==State.LICENSE_CONFIRMING){
                interval = 5*60*1000;
            }else if(PaidVersionLicenseStateDelegate.this.state==State.ILLEGAL_LICENSE){
                interval = 60*1000;
            }else{
                interval = 2*24*60*60*1000;
            }
			// Absolute value makes a clock set backwards by more than the interval count as due
			// too.
			return (Math.abs(now.getTime() - last.getTime()) > interval);
		}
		
		@SuppressLint("DefaultLocale")
        public final void updateLatestCheckingTime(){
		    String TAG = "PaidVerLicenseStateDlg";
		    final File file = new File(context.getFilesDir(), "");
		    Date now = new Date();
    		LicenseStateMachine state = LicenseStateMachine.getInstance();
    		state.writeDate(now, file);
			Log.d(TAG, "updateLatestCheckingTime():" + DateFormat.getDateTimeInstance().format(now));
		}
		
		@Override
		public final void run() {
	        String TAG = "PaidVerLicenseStateDlg";
	        try {
	            if (this.isCheckDue()) {
	                // Check if currently have a checker and remove it.
	                LicenseChecker oldChecker = licenseChecker.getAndSet(null);
	                if (oldChecker != null) {
	                    Log.i(TAG, "licenseChecker.onDestroy()");
	                    oldChecker.onDestroy();
	                }
	                Log.d(TAG, "new LicenseChecker");
	                // Decode the licensing public key.
	                StringBuilder builder0 = new StringBuilder();
                char[] tab = {};
                for(int tabPos = 0; tabPos < 392; ++tabPos){
                	char char1 = (char)(tab[tabPos] -1^0x26);
                    builder0.append(char1);
                }
	            LicenseChecker checker = new LicenseChecker(context, PaidVersionLicenseStateDelegate.this, builder0.toString());
	            
	            licenseChecker.set(checker);

	            Log.d(TAG, "licenseChecker.checkAccess()");
	            checker.checkAccess();

	            Log.d(TAG, "updateLatestCheckingTime()");
	            this.updateLatestCheckingTime();
	        }
	        } catch (Exception e) {
	          Log.e(TAG, "Failed on check license", e);
	          LicenseChecker checker = licenseChecker.getAndSet(null);
	          if (checker != null) {
	              Log.i(TAG, "licenseChecker.onDestroy()");
	              checker.onDestroy();
	          }
	        }
		}
	}
	@SuppressLint("DefaultLocale")
	@Override
	public final void processServerResponse(final int response, final ResponseData rawData) {
		String TAG = "PaidVerLicenseStateDlg";
		final LicenseStateMachine state = LicenseStateMachine.getInstance();
		if (response == 0 /* LICENSED */ || response == 2 /* LICENSED_OLD_KEY */) {
	        Log.i(TAG, "processServerResponse(" + "LICENSED||LICENSED_OLD_KEY" + "): create P file.");
	        if(!state.hasPaidFile()){
	        	state.createPaidFile();
	        }

	        final File file = new File(context.getFilesDir(), "");
			if(file.exists()){
				Log.i(TAG, "clearNotMarketManagedSince(): reset the grace period.");
				file.delete();
			}
		}else if(response == 1 /* NOT_LICENSED */){
	        Log.i(TAG, "processServerResponse(" + "NOT_LICENSED" + "): delete P file.");
	        File file1 = state.getPaidFile();
			if (file1.exists()) {
				file1.delete();
			}
			Log.i(TAG, "demoteToIllegalLicense(): make an extra early H file.");
			HashSet files = new HashSet<>();
			state.collectHFiles(files);
			LicenseStateMachine.writeHFiles(files, new Date(0));
			final File d = new File(context.getFilesDir(), "");
			if(d.exists()){
				Log.i(TAG, "clearNotMarketManagedSince(): reset the grace period.");
				d.delete();
			}
		}else if(response == 3 /* ERROR_NOT_MARKET_MANAGED */){
			final File file = new File(context.getFilesDir(), "");
			LicenseStateMachine  stateMachine = LicenseStateMachine.getInstance();
			Date storedDate = new Date();
        	if(file.exists()){
				Date since = stateMachine.readDate(file);
				// A missing or future start date is replaced by the current time, so a stored date
				// ahead of the clock cannot stretch the grace period.
				if(since == null || since.compareTo(storedDate)>0){
	        		Log.i(TAG, "getNotMarketManagedSince(): start the grace period now.");
	        		stateMachine.writeDate(storedDate, file);
	        	}else{
	        		storedDate = since;
	        	}
        	}else{
        		Log.i(TAG, "getNotMarketManagedSince(): start the grace period now.");
        		stateMachine.writeDate(storedDate, file);
        	}
			Date now = new Date();
			long invervalSinceSince = now.getTime() - storedDate.getTime();
        	// 72 hours is 259,200,000 ms. A start 80 hours ago demotes the license the way
        	// NOT_LICENSED does; a start 10 hours ago only logs.
        	if(invervalSinceSince > 72L /*hours*/*60*60*1000){
        		Log.i(TAG, "processServerResponse(" + "ERROR_NOT_MARKET_MANAGED" + "): grace period is over, delete P file.");
        		File file1 = state.getPaidFile();
				if (file1.exists()) {
					file1.delete();
				}
				Log.i(TAG, "demoteToIllegalLicense(): make an extra early H file.");
				HashSet files = new HashSet<>();
				state.collectHFiles(files);
				LicenseStateMachine.writeHFiles(files, new Date(0));
				final File d = new File(context.getFilesDir(), "");
				if(d.exists()){
					Log.i(TAG, "clearNotMarketManagedSince(): reset the grace period.");
					d.delete();
				}
        	}else{
	        	Log.i(TAG, "processServerResponse(" + "ERROR_NOT_MARKET_MANAGED" + "): still in grace period, "
	        			+ (72*60*60*1000 - invervalSinceSince)/(60*60*1000)
    					+ " hours left.");
        	}
		} else {
		    Log.i(TAG, "processServerResponse(" + "others" + "): do nothing.");
		}
		
		// The checker is released after every response code, including the ones that change
		// nothing.
		LicenseChecker checker = licenseChecker.getAndSet(null);
        if(checker != null){
            Log.i(TAG, "licenseChecker.onDestroy()");
            checker.onDestroy();
        }
        
        // Refreshes the UI on the main thread only when a settings activity is currently shown;
        // otherwise the result is left in the files for later.
        Activity activity = ZhuYinIMESettingsActivity.Companion.getCurrentActivity();
		if(activity!=null){
			activity.runOnUiThread(new UiThreadTask((byte)1));
		}
	}

	
}
