/*
 * Shared base for the settings tests that drive dialogs and read the dictionary. start builds
 * ZhuYinIMESettingsActivity and finds its settings fragment. open taps an entry and returns its
 * dialog, click presses a dialog button, and nextMessage waits for the result dialog that follows
 * a progress dialog. usage reads a phrase's count from the user dictionary. start must run before
 * any helper that touches activity or fragment, and every helper idles the main looper so posted
 * work has run before it returns.
 */
package tw.torrevex.preference;

import static tw.torrevex.ImeHost.waitFor;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;

/** The settings screen as the tests drive it: its entries, their dialogs and their results. */
public abstract class SettingsScreen {
    protected ZhuYinIMESettingsActivity activity;
    protected ZhuYinIMESettingsFragment fragment;

    protected void start() {
        activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        // Lets posted work finish, so the fragment is in its container before the lookup.
        ShadowLooper.idleMainLooper();
        fragment = (ZhuYinIMESettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
    }

    protected AlertDialog open(String key) {
        fragment.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) fragment.dialogFragment().getDialog();
    }

    protected static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog that follows the progress dialog shown after this one. */
    protected static String nextMessage(Dialog dialog) throws InterruptedException {
        // Shown dialogs are kept in showing order, so index + 1 is the progress dialog and index +
        // 2 the result. The wait therefore needs a third dialog after the clicked one, and that
        // dialog must still be showing.
        int index = ShadowDialog.getShownDialogs().indexOf(dialog);
        waitFor(() -> ShadowDialog.getShownDialogs().size() > index + 2 && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static int usage(String phrase) {
        synchronized (Dictionary.instance.lock) {
            try (Cursor cursor = Dictionary.instance.database.db.rawQuery(
                    "SELECT usage_cnt FROM user_phrase_2 WHERE phrase=?", new String[] { phrase })) {
                // A phrase with no row counts as 0, the same as a phrase never used.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        }
    }

}
