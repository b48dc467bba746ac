/*
 * Drives the Drive entries into their failure paths: restore with no folder, restore from an empty
 * folder, backup with two folders of one name, sign-out, and refused consent. Each test starts the
 * drive server and stores its URL before the screen opens. StandInAccount.grantDrive is a static
 * switch, so the After method sets it back to true for whatever test runs next.
 */
package tw.torrevex.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.torrevex.ImeHost.waitFor;

import com.google.android.gms.auth.api.identity.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tw.torrevex.ImeHost;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.stubs.DriveStandIn;

/**
 * What the Drive backup and restore do when the folder, the server or the consent is missing; the
 * sign-out entry.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveErrorsTest extends DriveScreen {

    @After
    public void grant() {
        // Runs after every test, even a failed one, so a refusal never carries over into the next
        // test.
        StandInAccount.grantDrive = true;
    }

    @Test
    public void restoreWithoutABackupFolderSaysSo() throws Exception {
        ImeHost.preferences("pref_drive_root_url", drive.start());
        start();
        fragment.findPreference("pref_drive_restore").performClick();
        assertEquals("找不到資料夾chaozhuyin！", run("pref_drive_restore", activity.restoreDialog));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        ImeHost.preferences("pref_drive_root_url", drive.start());
        // The folder holds neither the database nor the older user.czy.
        drive.seedFile("torrevex", DriveStandIn.FOLDER_MIME, DriveStandIn.ROOT_ID, null);
        start();
        fragment.findPreference("pref_drive_restore").performClick();
        assertEquals("無法下傳詞庫檔！", run("pref_drive_restore", activity.restoreDialog));
    }

    @Test
    public void backupKeepsOneFolderAndTrashesDuplicates() throws Exception {
        ImeHost.preferences("pref_drive_root_url", drive.start());
        // Two folders with the same name. The backup is expected to keep one and move the other to
        // the trash.
        drive.seedFile("torrevex", DriveStandIn.FOLDER_MIME, DriveStandIn.ROOT_ID, null);
        drive.seedFile("torrevex", DriveStandIn.FOLDER_MIME, DriveStandIn.ROOT_ID, null);
        new ImeHost();
        // The IME has opened the user dictionary.
        Dictionary.instance.waitUntilReady();
        start();
        fragment.findPreference("pref_drive_backup").performClick();
        assertEquals("成功上傳詞庫檔user_words_phrases.db", run("pref_drive_backup", activity.backupDialog));
        // One live folder and one trashed folder show that the duplicate was trashed rather than
        // deleted.
        assertEquals(1, files("name = 'torrevex' and trashed = false").size());
        assertEquals(1, files("name = 'torrevex' and trashed = true").size());
    }

    @Test
    public void signOutEntryIsThereOnlyWhileSignedIn() throws Exception {
        ImeHost.preferences("pref_drive_root_url", drive.start());
        start();
        String key = activity.getString(R.string.pref_signout);
        fragment.findPreference(key).performClick();
        // Runs the sign-out's posted work before the entry is looked up again.
        ShadowLooper.idleMainLooper();
        assertNull(fragment.findPreference(key));
        // Drive access signs the account in again.
        fragment.findPreference("pref_drive_restore").performClick();
        // Only the run finishing matters here; the message it returns is not checked.
        run("pref_drive_restore", activity.restoreDialog);
        assertNotNull(fragment.findPreference(key));
    }

    @Test
    public void refusedConsentStartsNoTransfer() throws Exception {
        ImeHost.preferences("pref_drive_root_url", drive.start());
        // The account now refuses Drive access, so no access token is handed out.
        StandInAccount.grantDrive = false;
        start();
        fragment.findPreference("pref_drive_backup").performClick();
        // The button is clicked directly instead of through run, because no progress dialog
        // follows. The wait below looks for a toast instead.
        click(activity.backupDialog, android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("授權成功但無法取得存取權杖", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // The server logged no request at all, so no transfer was started.
        assertTrue(drive.requestLog().isEmpty());
    }
}
