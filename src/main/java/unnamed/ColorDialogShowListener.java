/*
 * Enlarges the keyboard color dialog when it appears. The listener gets the fragment and dialog up
 * front, and on show it checks the fragment's current orientation. In portrait it stretches the
 * dialog window to fill the screen. In landscape the window keeps the size the dialog gave it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;

import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * When the keyboard color dialog shows in portrait, its window takes the whole screen, so the
 * grid of theme previews gets the room.
 */
public final class ColorDialogShowListener implements DialogInterface.OnShowListener {
    public final PreferenceDialogFragmentCompat fragment;
    public final Dialog dialog;

    public ColorDialogShowListener(PreferenceDialogFragmentCompat fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The window is fetched at show time and may be null, in which case the size is left
        // alone.
        Window window = dialog.getWindow();
        if (window != null && fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both dimensions are set to match the parent, which is the whole screen for a dialog
            // window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
