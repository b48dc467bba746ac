/*
 * Picks a theme from the color dialog's grid. The tapped position is written to the fragment as
 * the selected theme index, then the positive button press is replayed and the dialog dismissed.
 * That makes the fragment close as accepted and apply the theme just as if OK had been pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.PreferenceDialogFragmentCompat;

import tw.torrevex.preference.KeyboardColorDialogFragment;

/**
 * A tap on a theme in the grid picks it and closes the dialog as its OK button would; the
 * fragment applies the picked theme when the dialog closes.
 */
public final class ColorGridItemClickListener implements AdapterView.OnItemClickListener {
    public final PreferenceDialogFragmentCompat fragment;

    public ColorGridItemClickListener(PreferenceDialogFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((KeyboardColorDialogFragment) fragment).selectedThemeIndex = position;
        // PreferenceDialogFragmentCompat remembers which button was clicked, and on dismissal
        // reports a positive result only if it was BUTTON_POSITIVE.
        fragment.onClick(fragment.getDialog(), DialogInterface.BUTTON_POSITIVE);
        // Dismissing after the click is what triggers the fragment's close with the positive
        // result, so the order of these two calls matters.
        fragment.dismiss();
    }
}
