/*
 * Button listener for an alert on the settings screen: it dismisses the dialog and clears the
 * activity's activeDialog reference.
 */
package unnamed;

import android.content.DialogInterface;

import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/** Closes the settings screen's alert. */
public final class SettingsAlertListener implements DialogInterface.OnClickListener {
    public final ZhuYinIMESettingsActivity activity;
    public final int kind;

    public SettingsAlertListener(ZhuYinIMESettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, the outcome is the same.
        dialog.dismiss();
        // Clearing the reference marks that no alert is showing any more.
        activity.activeDialog = null;
    }
}
