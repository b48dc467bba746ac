/*
 * Drives the settings screen from SettingsScreen against a live ImeHost and checks results in the
 * user databases and files, not only in the UI. Every test builds an ImeHost and then calls
 * start(), opens a preference's dialog with open(), presses a button with click(), and reads back
 * the outcome: a dialog message, candidates offered while typing, rows in user_phrase_3 or
 * user_shortcuts, or where phrases.tab lives. Contacts come from ContactsProvider, whose static
 * list a test fills before registering it; the storage tests shape the external directory's free
 * space through ShadowStatFs.
 */
package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.torrevex.ImeHost.waitFor;

import android.Manifest;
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
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import tw.torrevex.ImeHost;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;

/**
 * The user-dictionary jobs of the settings screen on the real user database: export and
 * restore, contacts import and removal, text shortcuts, moving the dictionary files.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDictionaryTest extends SettingsScreen {

    /** The phone's contacts: their names. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static, so every provider instance serves the same names and the field keeps whatever
         * the last test assigned; a test must set it before the provider is queried.
         */
        static String[] contacts = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its projection, selection or order, gets one DISPLAY_NAME
            // column with one row per entry of contacts in array order; an empty array gives an
            // empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME });
            for (String name : contacts) {
                cursor.addRow(new Object[] { name });
            }
            return cursor;
        }

        /**
         * Writes are ignored: insert returns no URI and delete and update report zero rows, so
         * only query carries data.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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
    }

    @Test
    public void contactsAreImportedAsPhrasesAndDeletedAgain() throws Exception {
        // Two names go in, yet the dialog below must report exactly one imported name.
        ContactsProvider.contacts = new String[] { "文天明", "Bob" };
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // Without this grant the click ends at the permission dialog, as
        // contactsImportNeedsThePermission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ImeHost host = new ImeHost();
        start();
        AlertDialog dialog = open(activity.getString(R.string.pref_import_contacts));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("共匯入1個姓名", nextMessage(dialog));
        // The reading of 天明, the part of 文天明 after its first character, must now bring up 天明 as a
        // candidate.
        host.type("ㄊㄧㄢㄇㄧㄥˊ");
        assertEquals("天明", host.candidates(1));
        // Six deletes, one per symbol typed, empty the composition before the removal step.
        host.press(-5);
        host.press(-5);
        host.press(-5);
        host.press(-5);
        host.press(-5);
        host.press(-5);

        fragment.findPreference("pref_delete_contacts").performClick();
        // Idling runs the work the click posted, so the confirmation dialog exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        click(activity.deleteContactsDialog, DialogInterface.BUTTON_POSITIVE);
        // The count is read under the dictionary's own lock, so it does not interleave with the
        // engine's use of the same database.
        synchronized (Dictionary.instance.lock) {
            try (Cursor cursor = Dictionary.instance.database.db.rawQuery(
                    "SELECT count(*) FROM user_phrase_3 WHERE type='C'", null)) {
                cursor.moveToFirst();
                // No rows of type 'C' may remain in user_phrase_3 once the removal is confirmed.
                assertEquals(0, cursor.getInt(0));
            }
        }
    }

    @Test
    public void contactsImportNeedsThePermission() throws Exception {
        new ImeHost();
        start();
        // No READ_CONTACTS grant here; idling commits the fragment transaction so the
        // alert_dialog_no_permission tag can be found.
        fragment.findPreference(activity.getString(R.string.pref_import_contacts)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("alert_dialog_no_permission") != null);
    }

    @Test
    public void shortcutsAreAddedReorderedAndDeleted() throws Exception {
        new ImeHost();
        start();
        AlertDialog dialog = open(activity.getString(R.string.pref_user_shortcuts));
        UserShortcutDialogFragment shortcuts = (UserShortcutDialogFragment) fragment.dialogFragment();
        // Each pass presses the add button, idles so the input dialog opens, fills the first
        // EditText found in it and confirms, so the shortcuts are stored in the order added.
        for (String text : new String[] { "早安", "晚安" }) {
            dialog.findViewById(R.id.add_shortcut_button).performClick();
            ShadowLooper.idleMainLooper();
            Dialog input = ShadowDialog.getLatestDialog();
            findEditText(input.getWindow().getDecorView()).setText(text);
            click(input, DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("早安,晚安", stored());
        RecyclerView list = dialog.findViewById(R.id.shortcuts_list);
        // Measuring and laying out at 400 by 400 creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        // A drag of the second row onto the first.
        ItemTouchHelper.Callback callback = callback(list);
        // onMove is called on the callback directly, so no touch gesture is needed, and the new
        // order must already be persisted.
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        assertEquals("晚安,早安", stored());
        // Row 0 now holds 晚安, so its delete button leaves only 早安, both in the table and in the
        // fragment's list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button).performClick();
        assertEquals("早安", stored());
        assertEquals(1, shortcuts.getShortcuts().size());
    }

    /**
     * Depth-first search that checks a view before its children; a view that is neither an
     * EditText nor a ViewGroup ends its branch, and null means none was found.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ItemTouchHelper.Callback callback(RecyclerView list) throws Exception {
        // Assumes the ItemTouchHelper is the list's first item decoration; another decoration at
        // index 0 makes this cast fail.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback sits in the private field mCallback of androidx's ItemTouchHelper and is
        // read by reflection, so a renamed field makes getDeclaredField throw
        // NoSuchFieldException.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        return (ItemTouchHelper.Callback) field.get(helper);
    }

    private static String stored() {
        StringBuilder texts = new StringBuilder();
        // Joins the stored shortcuts in seq order with commas and no trailing separator: rows 早安
        // then 晚安 give 早安,晚安, and an empty table gives no text.
        try (Cursor cursor = UserShortcutDialogFragment.Companion.openDatabase().db.rawQuery(
                "SELECT shortcut FROM user_shortcuts ORDER BY seq", null)) {
            while (cursor.moveToNext()) {
                texts.append(texts.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return texts.toString();
    }

    @Test
    public void dictionaryFilesMoveToExternalStorage() throws Exception {
        new ImeHost();
        start();
        // External storage is mounted and its directory given 50000 free and available blocks of
        // 100000, room enough for the dictionary files.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File external = activity.getExternalFilesDir(null);
        ShadowStatFs.registerStats(external, 100000, 50000, 50000);
        AlertDialog dialog = open(activity.getString(R.string.pref_phrases_to_sd));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // waitFor polls until the storage type turns 1, so the file checks run only once the move
        // has finished.
        waitFor(() -> ZhuYinIMESettings.instance.getStorageType() == 1);
        assertTrue(new File(external, "phrases.tab").exists());
        assertFalse(new File(activity.getFilesDir(), "phrases.tab").exists());
        // phrasesFilesDir must now name the external directory, and the preference title switches
        // to the move-back text.
        assertEquals(external.getAbsolutePath(), ZhuYinIMESettings.instance.phrasesFilesDir);
        assertEquals(activity.getString(R.string.phrases_to_internal_mem_title),
                fragment.findPreference(activity.getString(R.string.pref_phrases_to_sd)).getTitle().toString());
    }

    @Test
    public void dictionaryFilesStayWithoutRoomForThem() throws Exception {
        new ImeHost();
        start();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File external = activity.getExternalFilesDir(null);
        // One free block out of 100 leaves too little room, so confirming keeps phrases.tab in
        // internal storage and the storage type at 0.
        ShadowStatFs.registerStats(external, 100, 1, 1);
        AlertDialog dialog = open(activity.getString(R.string.pref_phrases_to_sd));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(activity.getFilesDir(), "phrases.tab").exists());
        assertEquals(0, ZhuYinIMESettings.instance.getStorageType());
    }
}
