/*
 * Clears the keyboard colour dialog fragment's static current-dialog reference whenever a dialog
 * is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import tw.torrevex.preference.KeyboardColorDialogFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        KeyboardColorDialogFragment.currentDialog = null;
    }
}
