/*
 * Runs the user dictionary's export and restore through the settings screen. FileProvider is
 * registered under the "media" authority, so every insert and open lands in numbered files in the
 * app's cache folder. The export test checks the success message and the display name given to the
 * inserted row. The restore test learns a phrase after exporting, then restores the exported file
 * and checks that the learned count and candidate order are back to their exported state. The
 * remaining tests feed the restore a wrongly named file, and the export a provider that refuses
 * inserts.
 */
package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.torrevex.ImeHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.ImeHost;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;

/**
 * Export of the user dictionary to Downloads and its restore from a picked file. (A class of its
 * own: the dictionary's files must be this test's, as in a process that has just started.)
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryBackupTest extends SettingsScreen {

    /** Files kept in a folder, as the media store and a document picker hand them out. */
    public static class FileProvider extends ContentProvider {
        /**
         * These lists are shared by the provider instance and the tests. The last path segment of
         * each Uri that insert returns is an index into both lists, so files.get(i) and
         * names.get(i) describe the same entry.
         */
        static final ArrayList<File> files = new ArrayList<>();
        static final ArrayList<String> names = new ArrayList<>();
        /**
         * When true, insert returns null instead of a Uri. onCreate resets it to false, so a test
         * must set it after registering the provider.
         */
        static boolean full;

        private int index(Uri uri) {
            return Integer.parseInt(uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            // The lists are static, so without this they would still hold entries from an earlier
            // test in the same JVM.
            files.clear();
            names.clear();
            full = false;
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row holding only the display name, whatever projection is asked
            // for. A reader looking up OpenableColumns.DISPLAY_NAME therefore gets the name stored
            // at insert.
            MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
            cursor.addRow(new Object[] { names.get(index(uri)) });
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (full) {
                return null;
            }
            names.add(values.getAsString(OpenableColumns.DISPLAY_NAME));
            // Files are named provided0, provided1 and so on by their index. The file is not
            // created here; it comes into being when openFile opens it with a creating mode such
            // as "w".
            files.add(new File(getContext().getCacheDir(), "provided" + files.size()));
            return Uri.withAppendedPath(uri, String.valueOf(files.size() - 1));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string into open flags. An index past the end of
            // the list throws IndexOutOfBoundsException rather than FileNotFoundException.
            return ParcelFileDescriptor.open(files.get(index(uri)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void restoredDictionaryReplacesWhatWasLearnedSince() throws Exception {
        // Registered before the ImeHost and the screen exist, so every media-store write goes to
        // FileProvider from the start.
        Robolectric.setupContentProvider(FileProvider.class, "media");
        ImeHost host = new ImeHost();
        // Blocks until the dictionary is ready, before the screen exists and the export is
        // confirmed.
        Dictionary.instance.waitUntilReady();
        start();

        AlertDialog export = open(activity.getString(R.string.pref_export_user_phrases));
        click(export, DialogInterface.BUTTON_POSITIVE);
        // nextMessage skips the progress dialog and reads the result dialog. The path shown names
        // the torrevex folder under Download.
        assertEquals("匯出詞庫完成: 內部儲存空間/Download/torrevex/user_words_phrases.db", nextMessage(export));
        assertEquals("user_words_phrases.db", FileProvider.names.get(0));

        // Learned after the export, and typed again before the restore.
        host.type("ㄋㄧˇㄏㄠˇ");
        // Picking the second candidate and committing it with space gives 妳好 a usage count of 1.
        // The exported file does not hold this count.
        host.pick(2);
        host.press(' ');
        // Polls until the learned count can be read from the database, so the state before the
        // restore is known.
        waitFor(() -> usage("妳好") == 1);
        host.type("ㄋㄧˇㄏㄠˇ");
        // The learned phrase now ranks first of the two candidates.
        assertEquals("妳好 你好", host.candidates(2));
        fragment.findPreference("pref_restore_from_file").performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Remembered so the wait below can tell the restore's dialog apart from one already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/downloads/0")));
        // Waits until a new dialog has appeared and has closed; that is taken as the end of the
        // restore.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, usage("妳好"));
        for (int i = 0; i < 6; i++) {
            host.press(-5);
        }
        host.type("ㄋㄧˇㄏㄠˇ");
        // With the learned count gone, the candidate order is again the one the exported database
        // gives.
        assertEquals("你好 你", host.candidates(2));
    }

    @Test
    public void restoreRefusesAFileOfAnotherKind() throws Exception {
        Robolectric.setupContentProvider(FileProvider.class, "media");
        // Added after setupContentProvider, whose onCreate clears the lists, so index 0 is this
        // .txt entry. The file itself is never written.
        FileProvider.names.add("notes.txt");
        FileProvider.files.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt"));
        start();
        fragment.findPreference("pref_restore_from_file").performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/downloads/0")));
        // Runs the posted handling of the picked file, so activeDialog holds the refusal message.
        ShadowLooper.idleMainLooper();
        TextView message = activity.activeDialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.please_select_czy_file), message.getText().toString());
    }

    @Test
    public void exportFailsWhenDownloadsTakesNoFile() throws Exception {
        Robolectric.setupContentProvider(FileProvider.class, "media");
        // Set after registration, because onCreate resets it to false.
        FileProvider.full = true;
        start();
        AlertDialog export = open(activity.getString(R.string.pref_export_user_phrases));
        click(export, DialogInterface.BUTTON_POSITIVE);
        assertEquals("匯出使用者詞庫失敗", nextMessage(export));
    }
}
