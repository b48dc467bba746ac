/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package tw.torrevex.iab3;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the dialog. */
public class CancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
