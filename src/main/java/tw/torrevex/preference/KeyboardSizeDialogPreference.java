/*
 * Shows a dialog with two spinners for picking a keyboard size label for portrait and for
 * landscape orientation. Both constructors load the label and value arrays from resources. When
 * the dialog is built, each spinner is preselected from its stored label through indexOf. Pressing
 * OK copies the selected items back into portraitSize and landscapeSize and writes both into the
 * summary.
 */
package tw.torrevex.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import tw.torrevex.core.R;

public class KeyboardSizeDialogPreference extends DialogPreference {
    public Spinner portraitSpinner;
    public Spinner landscapeSpinner;
    /**
     * These hold label text rather than numeric values, and they start null, so the first dialog
     * opens at indexOf's fallback position.
     */
    public CharSequence portraitSize;
    public CharSequence landscapeSize;
    /**
     * Only the length of sizeValues is read in this class, by indexOf's fallback.
     */
    public CharSequence[] sizeLabels;
    public int[] sizeValues;

    public KeyboardSizeDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources r = getContext().getResources();
        sizeLabels = r.getTextArray(R.array.pref_keyboard_size_list);
        sizeValues = r.getIntArray(R.array.pref_keyboard_size_list_value);
    }

    public KeyboardSizeDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources r = getContext().getResources();
        sizeLabels = r.getTextArray(R.array.pref_keyboard_size_list);
        sizeValues = r.getIntArray(R.array.pref_keyboard_size_list_value);
    }

    @Override
    public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        final Context context = getContext();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.keyboard_size_pref,
                null);
        portraitSpinner = view.findViewById(R.id.spinner_portrait);
        landscapeSpinner = view.findViewById(R.id.spinner_landscape);

        // A null or unmatched size gives values.length / 2, for example index 2 when there are
        // five values.
        portraitSpinner.setSelection(indexOf(sizeLabels, sizeValues, portraitSize));
        landscapeSpinner.setSelection(indexOf(sizeLabels, sizeValues, landscapeSize));

        // Cancelling is turned off and no negative button is set, so the dialog is left through
        // OK.
        builder.setCancelable(false);
        builder.setNegativeButton(null, null);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The stored text is the spinner item's toString(), which indexOf later matches
                // against sizeLabels.
                portraitSize = portraitSpinner.getSelectedItem().toString();
                landscapeSize = landscapeSpinner.getSelectedItem().toString();
                setSummary("直立：" + portraitSize + "、橫置：" + landscapeSize);

            }
        });
        builder.setView(view);
    }

    // Falls back to the middle entry when no label matches the target.
    private int indexOf(CharSequence[] labels, int[] values, CharSequence target) {
        int idx = 0;
        for (CharSequence label : labels) {
            // A null target never equals a label, so a null size falls through to the fallback.
            if (label.equals(target)) {
                return idx;
            }
            idx++;
        }

        return values.length / 2;
    }
}
