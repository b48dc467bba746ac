/*
 * Handles button clicks for the settings activity's dialogs, with each listener instance bound to
 * one byte action code that picks the branch in onClick. Every branch sets the activity field for
 * its dialog to null. Some codes do nothing more. The others also dismiss the dialog and then act:
 * they open a store listing, record and start a backup or restore, run the confirmed action, or
 * delete contact entries from the user phrase tables and report the count in a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.Objects;

import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.sqlite.Database;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch onClick runs; codes 0 to 11 have their own cases and any other value
     * takes the default privacy-policy branch.
     */
    public final byte action;
    /**
     * Settings screen whose dialog fields are cleared and whose methods the confirm branches call.
     */
    public final ZhuYinIMESettingsActivity activity;

    public SettingsDialogClickListener(final ZhuYinIMESettingsActivity activity, final byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.action) {
            // Codes 0, 1, 3, 5, 8 and 10 only drop the activity's reference to their dialog; the
            // codes paired with them do the real work.
            case 0: {
                this.activity.confirmActionDialog = null;
                return;
            }
            case 1: {
                this.activity.macDownloadDialog = null;
                return;
            }
            case 2: {
                // The null check lets this branch run without a dialog handle; the dialog is
                // closed before the store is opened.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                this.activity.macDownloadDialog = null;
                try {
                    // The market: URI is tried first; if starting it throws, as when no installed
                    // app handles that scheme, the same listing is opened by web URL instead.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("market://details?id=com.example.macapp"))));
                }
                catch (Exception ex) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("http://play.google.com/store/apps/details?id=com.example.macapp"))));
                }
                return;
            }
            case 3: {
                this.activity.backupDialog = null;
                return;
            }
            case 4: {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                this.activity.backupDialog = null;
                // The operation is recorded on the activity before startPendingOperation is
                // called.
                this.activity.pendingOperation = BackupOperation.BACKUP;
                this.activity.startPendingOperation();
                return;
            }
            case 5: {
                this.activity.deleteContactsDialog = null;
                return;
            }
            case 6: {
                dialogInterface.dismiss();
                this.activity.confirmActionDialog = null;
                // The dialog is closed and its reference cleared before the confirmed action runs.
                this.activity.runConfirmedAction();
                return;
            }
            case 7: {
                dialogInterface.dismiss();
                this.activity.deleteContactsDialog = null;
                int total = 0;
                try {
                    // All deletes go through the dictionary's shared database, and an exception
                    // anywhere in this block skips the remaining steps and goes to the catch.
                    final Database userWordsDatabase = Dictionary.instance.database;
                    // Contact entries are stored with type 'C'.
                    Log.i("", "Delete " + userWordsDatabase.db.delete("user_phrase", "type='C'", null) + " contacts from user_phrase");
                    // The loop runs for i = 2 to 8, clearing type 'C' rows from user_phrase_2
                    // through user_phrase_8 in turn, and each count is added to total.
                    for (int i = 2; i < 9; ++i) {
                        final int deleted = userWordsDatabase.db.delete("user_phrase_" + i, "type='C'", null);
                        Log.i("", "Delete " + deleted + " contacts from user_phrase_" + i);
                        total += deleted;
                    }
                    Log.i("", "Delete " + total + " names from user_pharse* totally.");
                    final Dictionary instance = Dictionary.instance;
                    if (instance != null) {
                        // The cached phrases are reloaded after the deletes finish.
                        instance.loadCachedPhrases();
                    }
                }
                catch (Exception ex) {
                    Log.i("", "Delete contacts failed.", ex);
                    // A failure reports zero, even if some deletes had already succeeded before
                    // the exception.
                    total = 0;
                }
                // total is passed as the single MessageFormat argument to the localized result
                // string.
                Toast.makeText(this.activity, MessageFormat.format(this.activity.getString(R.string.pref_delete_contacts_result), total), Toast.LENGTH_SHORT).show();
                return;
            }
            case 8: {
                this.activity.restoreDialog = null;
                return;
            }
            case 9: {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                this.activity.restoreDialog = null;
                // Same flow as the backup confirm, with RESTORE recorded instead.
                this.activity.pendingOperation = BackupOperation.RESTORE;
                this.activity.startPendingOperation();
                return;
            }
            case 10: {
                this.activity.windowsDownloadDialog = null;
                return;
            }
            case 11: {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                this.activity.windowsDownloadDialog = null;
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("market://details?id=com.example.windowsapp"))));
                }
                catch (Exception ex) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("http://play.google.com/store/apps/details?id=com.example.windowsapp"))));
                }
                return;
            }
            // Any code above 11, or any negative code, lands here and closes the privacy policy
            // dialog.
            default: {
                dialogInterface.dismiss();
                this.activity.privacyPolicyDialog = null;
                return;
            }
        }
    }
}
