/*
 * Every press of OK shows the id_not_accepted toast for the long duration and then dismisses the
 * dialog, whatever the edit field holds.
 */
package tw.torrevex.iab3;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import tw.torrevex.core.R;

/** The "Try Me" dialog's OK: no code unlocks anything here, so the text is only refused. */
public class SubmitIdListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText editor;

    public SubmitIdListener(Activity activity, EditText editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, R.string.id_not_accepted, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
