/*
 * Shows a purchase screen for "torrevex_extension", with a help page loaded from the app's assets.
 * onCreate takes the billing helper from the static ZhuYinIMESettingsActivity.instance, so that
 * activity must already exist. The buy button is enabled only when billing works, and it starts
 * the purchase flow. The result comes back through onActivityResult to the same helper.
 * Long-pressing cancel a second time opens a dialog that shows the customer ID and takes typed
 * input.
 */
package tw.torrevex.iab3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

import unnamed.DialogClickListener;
import unnamed.PurchaseListener;

/**
 * Purchase screen for "torrevex_extension", built on the IABUtil taken from the running settings
 * activity.
 */
public class POSTerminal extends Activity implements OnClickListener,
		OnLongClickListener {

	/** The request code of the purchase flow. */
	public static int requestCode = 168;

	/**
	 * Passed to launchPurchaseFlow as the callback for the purchase started from the buy button.
	 */
	PurchaseListener purchaseListener = new POSPurchaseListener(this);
	/**
	 * Null when the settings activity has no helper; onActivityResult then returns without calling
	 * super.
	 */
	IABUtil iabUtil;

	/**
	 * Never reset, so every long press from the second one onward opens the ID dialog.
	 */
	private int clickCount;

	Button buyButton;
	Button cancelButton;

	// Logging is a no-op in this build.
	private void log(String msg) {
	}

	/**
	 * Changes the text colour together with the enabled state, so a disabled button also looks
	 * greyed.
	 */
	private void setBuyEnabled(boolean enabled) {
		if (enabled) {
			buyButton.setTextColor(0xff6c0070);
			buyButton.setEnabled(true);
		} else {
			buyButton.setTextColor(0xffa0a0a0);
			buyButton.setEnabled(false);
		}
	}

	final void showStatus(String status) {
		log(status);
		Toast.makeText(this, status, Toast.LENGTH_LONG).show();
	}

	/**
	 * For a default locale of en_US, "%lang%" becomes "en" and "%region%" becomes "us"; a URL with
	 * neither token is returned unchanged.
	 */
	private String replaceLocaleTokens(String url) {
		if (url.contains("%lang%") || url.contains("%region%")) {
			Locale locale = Locale.getDefault();
			return url.replace("%lang%", locale.getLanguage().toLowerCase())
					.replace("%region%", locale.getCountry().toLowerCase());
		}
		return url;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (iabUtil == null) {
			return;
		}

		// Pass on the activity result to the helper for handling
		if (!iabUtil.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so let the superclass handle it
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			log("onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onClick(View v) {
		// A disabled buy button gets no clicks, so this branch runs only when iabUtil was non-null
		// in onCreate.
		if (v.getId() == R.id.btn_buy) {
			iabUtil.launchPurchaseFlow(this, "torrevex_extension", requestCode,
					purchaseListener, "");
		} else if (v.getId() == R.id.btn_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_del_pfile) {
			// onCreate hides this button, so this branch runs only if the button is made visible
			// again.
			LicenseStateMachine.getInstance().applyPurchase(null);
			finish();
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_terminal);

		final WebView helpText = (WebView) this.findViewById(R.id.textview_help);
		final String helpURL = "file:///android_asset/torrevex_paid_version.html";
		helpText.loadUrl(helpURL);

		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		View delPhfile = findViewById(R.id.btn_del_phfile);
		View delPfile = findViewById(R.id.btn_del_pfile);
		// Both delete buttons start hidden and nothing here makes them visible. The one that would
		// delete the trial's date files has no action: it would restart the trial.
		delPhfile.setVisibility(View.GONE);
		delPfile.setVisibility(View.GONE);

		// Reads a static field instead of receiving the helper through the Intent, so it expects
		// the settings activity to have set it.
		ZhuYinIMESettingsActivity outerActivity = ZhuYinIMESettingsActivity.instance;
		iabUtil = outerActivity.getIabUtil();

		// Both checks must pass; otherwise the user sees the billing-not-supported alert and the
		// button stays disabled.
		if (iabUtil != null && outerActivity.isBillingSupported()) {
			setBuyEnabled(true);
		} else {
			setBuyEnabled(false);
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}

		cancelButton.setOnLongClickListener(this);
	}

	/**
	 * Keys used by showDialog and mapped to alerts in onCreateDialog.
	 */
	static final int DIALOG_CANNOT_CONNECT_ID = 1;
	static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createAlertDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createAlertDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		default:
			// Unknown ids get no dialog.
			dialog = null;
		}
		return dialog;
	}

	private Dialog createAlertDialog(int titleId, int messageId) {
		String helpUrl = replaceLocaleTokens(getString(R.string.iab_help_url));
		final Uri helpUri = Uri.parse(helpUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only the OK or learn-more buttons close it; the learn-more button
		// carries the localized help URI.
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new DialogClickListener(this, helpUri, (byte) 1));
		return builder.create();
	}

	@Override
	public boolean onLongClick(View v) {
		clickCount++;
		boolean result = true;

		final EditText editor = new EditText(this);
		// The first long press only counts and consumes the event.
		if (clickCount < 2) {
			result = true;
		} else {
			new AlertDialog.Builder(this).setTitle("Try Me")
					.setMessage("ID: " + LicenseStateMachine.getInstance().getCustomerId())
					.setView(editor)
					.setPositiveButton("Ok", new SubmitIdListener(this, editor))
					.setNegativeButton("Cancel", new CancelListener(this))
					.show();

			// Returning false leaves this long press unconsumed.
			result = false;
		}
		return result;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the label is set again each time the screen returns.
		buyButton.setText(ButtonLabels.getBuyLabel());
	}
}
