/*
 * Runs a Drive backup and restore end to end. The IME learns a phrase, and the backup entry
 * uploads the dictionary into a single torrevex folder using the account's bearer token. The
 * phrase is then deleted from the local database, and the restore entry brings back both its count
 * and its candidate order. DriveScreen owns the drive server, stops it after each test, and adds
 * helpers to confirm an entry's dialog and to list files on the server.
 */
package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static tw.torrevex.ImeHost.waitFor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.auth.api.identity.StandInAccount;
import com.google.api.services.drive.model.File;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import tw.torrevex.ImeHost;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.stubs.DriveStandIn;

/**
 * Backup of the user dictionary to Google Drive and its restore, through the settings' entries,
 * against the local Drive stand-in. (A class of its own: the dictionary's files must be this
 * test's, as in a process that has just started.)
 */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest extends DriveScreen {

    @Test
    public void backupThenRestoreBringsBackLearnedPhrases() throws Exception {
        // The server starts before the IME and the screen exist. Its root URL is stored as the
        // pref_drive_root_url preference, which the app's Drive calls read.
        ImeHost.preferences("pref_drive_root_url", drive.start());
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇㄏㄠˇ");
        host.pick(2);
        host.press(' ');
        waitFor(() -> usage("妳好") == 1);
        start();

        fragment.findPreference("pref_drive_backup").performClick();
        assertEquals("成功上傳詞庫檔user_words_phrases.db", run("pref_drive_backup", activity.backupDialog));
        // The app's request carried the account's access token as a bearer token.
        assertEquals("Bearer " + StandInAccount.accessToken, drive.getLastAuthorization());
        List<File> folders = files("name = 'torrevex' and trashed = false");
        assertEquals(1, folders.size());
        // Exactly one live file sits inside the one folder after the upload.
        assertEquals(1, files("'" + folders.get(0).getId() + "' in parents and trashed = false").size());

        // Deleted under the same lock that usage takes, so the row is gone before the restore runs
        // and the counts are compared.
        synchronized (Dictionary.instance.lock) {
            Dictionary.instance.database.db.delete("user_phrase_2", "phrase=?", new String[] { "妳好" });
        }
        // Registers block counts for the database folder, so a free-space query there gets an
        // answer during the restore.
        ShadowStatFs.registerStats(activity.getDatabasePath("x").getParentFile(), 100000, 50000, 50000);
        fragment.findPreference("pref_drive_restore").performClick();
        assertEquals("匯入使用者詞庫完成", run("pref_drive_restore", activity.restoreDialog));
        assertEquals(1, usage("妳好"));
        host.type("ㄋㄧˇㄏㄠˇ");
        assertEquals("妳好 你好", host.candidates(2));
    }
}

/** The settings screen with the local Drive stand-in as the server. */
abstract class DriveScreen extends SettingsScreen {
    /**
     * One server per test instance. start gives its root URL, and stop runs after every test.
     */
    final DriveStandIn drive = new DriveStandIn();

    @After
    public void stop() {
        drive.stop();
    }

    /** Confirms the Drive entry's dialog and returns the last progress message it showed. */
    String run(String key, Dialog confirm) throws InterruptedException {
        // Counts the dialogs shown so far, so the wait below notices the dialogs the click opens.
        int shown = ShadowDialog.getShownDialogs().size();
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        // Waits for at least one new dialog and for the latest one to have closed. The returned
        // message is read from that closed dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    List<File> files(String query) throws Exception {
        // Lists files on the server with Drive query syntax, using the same token and service
        // builder as the app. Trashed files are included when the query asks for them.
        return activity.buildDriveService(StandInAccount.accessToken).files().list().setQ(query).execute().getFiles();
    }
}
