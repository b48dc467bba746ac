package unnamed;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import tw.torrevex.DictionaryHelper;
import tw.torrevex.android.Tool;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/**
 * Restores the user dictionary from a picked file: an encrypted .czy backup or a plain copy of
 * the database.
 */
public final class UserDictionaryTransfer {
    private UserDictionaryTransfer() {
    }

    /** Runs on a background thread. */
    public static OperationResult restore(DictionaryFileType source, ZhuYinIMESettingsActivity zhuYinIMESettingsActivity, Uri uri) {
        OperationResult result = OperationResult.FAILED;
        // Ordinal 0 decrypts what the Uri holds, ordinal 1 copies its bytes as is;
        // both stage a file in the cache directory and delete it afterwards.
        int ordinal = source.ordinal();
        if (ordinal == 0) {
            File file = new File(zhuYinIMESettingsActivity.getCacheDir(), "user_words_phrases.db");
            try {
                // Starts as FAILED so any exception or failed extraction returns FAILED.
                OperationResult restored = result;
                try (InputStream input = zhuYinIMESettingsActivity.getContentResolver().openInputStream(uri)) {
                    if (DictionaryHelper.decryptToFile(file, input)) {
                        restored = Tool.restoreUserDictionary(zhuYinIMESettingsActivity, file);
                    } else {
                        Log.e("BackupRestore", "extract file failed");
                    }
                }
                // the result only counts once the input stream has been closed
                result = restored;
            } catch (Exception e) {
                Log.e("BackupRestore", "restoreUserDictionaryFromUri failed", e);
            } finally {
                // The staged copy is removed on success and failure alike.
                file.delete();
            }
            return result;
        }
        File tempFile = new File(zhuYinIMESettingsActivity.getCacheDir(), "user_words_phrases.db.tmp");
        try {
            OperationResult restored;
            try (InputStream input = zhuYinIMESettingsActivity.getContentResolver().openInputStream(uri)) {
                try (FileOutputStream output = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        // A read of 0 also ends the copy, not only -1.
                        if (read <= 0) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                }
                // Restoring runs after the output stream is closed, so the temporary file
                // is fully written.
                restored = Tool.restoreUserDictionary(zhuYinIMESettingsActivity, tempFile);
            }
            result = restored;
        } catch (Exception e) {
            Log.e("BackupRestore", "restoreUserDictionaryFromUriRaw failed", e);
        } finally {
            tempFile.delete();
        }
        return result;
    }
}
