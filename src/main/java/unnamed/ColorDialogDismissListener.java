package unnamed;

import android.content.DialogInterface;

import tw.torrevex.preference.KeyboardColorDialogFragment;

/**
 * Forgets the color chooser dialog of 自選純彩 once it is gone.
 */
public final class ColorDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardColorDialogFragment.currentDialog = null;
    }
}
