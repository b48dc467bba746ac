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
        OperationResult operationResult2 = OperationResult.FAILED;
        // Ordinal 0 decrypts what the Uri holds, ordinal 1 copies its bytes as is;
        // both stage a file in the cache directory and delete it afterwards.
        int ordinal = source.ordinal();
        if (ordinal == 0) {
            File file = new File(zhuYinIMESettingsActivity.getCacheDir(), "user_words_phrases.db");
            try {
                // Starts as FAILED so any exception or failed extraction returns FAILED.
                OperationResult restored = operationResult2;
                try (InputStream openInputStream = zhuYinIMESettingsActivity.getContentResolver().openInputStream(uri)) {
                    if (DictionaryHelper.decryptToFile(file, openInputStream)) {
                        restored = Tool.restoreUserDictionary(zhuYinIMESettingsActivity, file);
                    } else {
                        Log.e("BackupRestore", "extract file failed");
                    }
                }
                // the result only counts once the input stream has been closed
                operationResult2 = restored;
            } catch (Exception e5) {
                Log.e("BackupRestore", "restoreUserDictionaryFromUri failed", e5);
            } finally {
                // The staged copy is removed on success and failure alike.
                file.delete();
            }
            return operationResult2;
        }
        File file3 = new File(zhuYinIMESettingsActivity.getCacheDir(), "user_words_phrases.db.tmp");
        try {
            OperationResult restored;
            try (InputStream openInputStream2 = zhuYinIMESettingsActivity.getContentResolver().openInputStream(uri)) {
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(file3)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = openInputStream2.read(buffer);
                        // A read of 0 also ends the copy, not only -1.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream2.write(buffer, 0, read);
                    }
                }
                // Restoring runs after the output stream is closed, so the temporary file
                // is fully written.
                restored = Tool.restoreUserDictionary(zhuYinIMESettingsActivity, file3);
            }
            operationResult2 = restored;
        } catch (Exception e6) {
            Log.e("BackupRestore", "restoreUserDictionaryFromUriRaw failed", e6);
        } finally {
            file3.delete();
        }
        return operationResult2;
    }
}
