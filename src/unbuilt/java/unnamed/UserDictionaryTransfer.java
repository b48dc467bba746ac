package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import tw.torrevex.android.Tool;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/**
 * One suspend body shared by four tasks, chosen by kind: 0 exports the user dictionary, 1 writes a
 * long preference, 2 runs a request, 3 restores the dictionary from a Uri.
 */
public final class UserDictionaryTransfer extends SuspendLambda implements SuspendFunction {
    public final byte kind;
    public Object subject;
    public final Object host;
    public final Comparable argument;

    public UserDictionaryTransfer(Object obj, Object obj2, Comparable comparable, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.subject = obj;
        this.host = obj2;
        this.argument = comparable;
    }

    /**
     * Builds a fresh copy carrying the same kind and fields; only kind 1 takes the receiver
     * argument, storing it as subject.
     */
    @Override // unnamed.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new UserDictionaryTransfer((BackupController) this.subject, (FragmentActivity) this.host, (File) this.argument, continuation, (byte) 0);
            case 1:
                // This constructor sets kind 1 itself and leaves subject unset until the line
                // below.
                UserDictionaryTransfer userDictionaryTransfer = new UserDictionaryTransfer((PreferenceKey) this.host, (Long) this.argument, continuation);
                userDictionaryTransfer.subject = obj;
                return userDictionaryTransfer;
            case 2:
                return new UserDictionaryTransfer((RequestHolder) this.subject, (RequestParams) this.host, (String) this.argument, continuation, (byte) 2);
            default:
                return new UserDictionaryTransfer((RestoreSource) this.subject, (ZhuYinIMESettingsActivity) this.host, (Uri) this.argument, continuation, (byte) 3);
        }
    }

    @Override // unnamed.SuspendFunction
    public final Object invoke(Object obj, Object obj2) {
        CoroutineUtils coroutineUtils = CoroutineUtils.INSTANCE;
        switch (this.kind) {
            case 0:
                return ((UserDictionaryTransfer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUtils);
            // Kind 1 discards the body's result and always returns the unit-like singleton.
            case 1:
                ((UserDictionaryTransfer) create((PreferenceEditor) obj, (Continuation) obj2)).invokeSuspend(coroutineUtils);
                return coroutineUtils;
            case 2:
                return ((UserDictionaryTransfer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUtils);
            default:
                return ((UserDictionaryTransfer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUtils);
        }
    }

    @Override // unnamed.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                FragmentActivity fragmentActivity = (FragmentActivity) this.host;
                File targetDir = (File) this.argument;
                OfferedFeature operationResult;
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 29 the export goes through MediaStore into Downloads/torrevex; older
                // versions copy into targetDir directly.
                if (sdkInt >= 29) {
                    String savedPath = null;
                    if (sdkInt >= 29) {
                        ContentResolver contentResolver = fragmentActivity.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_display_name", "user_words_phrases.db");
                        contentValues.put("date_added", Long.valueOf(System.currentTimeMillis()));
                        contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/torrevex/");
                        String selection = "_display_name = ?";
                        // Deleting any earlier export with the same display name first keeps
                        // insert from creating a renamed duplicate.
                        Log.d("BackupRestore", "Delete " + contentResolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, selection, new String[]{"user_words_phrases.db"}) + " file.");
                        Uri insert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                        if (insert == null) {
                            Log.e("BackupRestore", "Cannot get URI in Download directory");
                        } else {
                            try {
                                File databasePath = fragmentActivity.getDatabasePath("user_words_phrases.db");
                                ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
                                // Pending changes are flushed and the database closed before
                                // copying so the file on disk is complete; on this path it is not
                                // reopened here.
                                if (dictionary != null) {
                                    dictionary.saveChanges();
                                    synchronized (dictionary) {
                                        dictionary.closeDatabase();
                                    }
                                }
                                try (FileInputStream fileInputStream = new FileInputStream(databasePath);
                                     OutputStream openOutputStream = contentResolver.openOutputStream(insert)) {
                                    // openOutputStream may return null, which is turned into an
                                    // exception so the catch below reports failure.
                                    if (openOutputStream == null) {
                                        throw new IOException("Cannot open " + insert);
                                    }
                                    IoUtils.copy(fileInputStream, openOutputStream);
                                }
                                Log.d("BackupRestore", "backupUserDictionaryToDownloadDirectory succeeded to: " + insert.toString());
                                // Only set after a full copy; a null savedPath at the end selects
                                // the -99 failure result.
                                savedPath = "Download/torrevex/user_words_phrases.db";
                            } catch (Exception e2) {
                                Log.e("BackupRestore", "backupUserDictionaryToDownloadDirectory failed", e2);
                            }
                        }
                    }
                    // Result codes: 0 success, -1 directory not writable, -2 no database file, -3
                    // not enough space, -99 any other failure.
                    operationResult = savedPath == null ? new OfferedFeature(-99, "匯出使用者詞庫失敗") : new OfferedFeature(0, "匯出詞庫完成: 內部儲存空間/" + savedPath);
                } else {
                    ZhuyinDictionary dictionary2 = ZhuyinDictionary.instance;
                    try {
                        if (dictionary2 != null) {
                            // The database is locked for the copy and always reopened in the
                            // finally block, whichever result is chosen.
                            dictionary2.lockForBackup();
                        }
                        File databasePath2 = fragmentActivity.getDatabasePath("user_words_phrases.db");
                        if (!targetDir.canWrite()) {
                            operationResult = new OfferedFeature(-1, "目錄無法寫入");
                        } else if (!databasePath2.exists()) {
                            operationResult = new OfferedFeature(-2, "找不到詞庫檔");
                        } else {
                            StatFs statFs = new StatFs(targetDir.getAbsolutePath());
                            // Free space is block size times available blocks, widened to long
                            // before multiplying so large volumes do not overflow int; e.g. 4096 ×
                            // 1,000,000 = 4,096,000,000 bytes.
                            if (databasePath2.length() > (long) statFs.getBlockSize() * statFs.getAvailableBlocks()) {
                                operationResult = new OfferedFeature(-3, "儲存空間不足");
                            } else {
                                try {
                                    File file2 = new File(targetDir, "user_words_phrases.db");
                                    try (FileInputStream fileInputStream2 = new FileInputStream(databasePath2);
                                         FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                                        IoUtils.copy(fileInputStream2, fileOutputStream);
                                    }
                                    ImeSettings imeSettings = ImeSettings.instance;
                                    if (imeSettings != null) {
                                        // Remembers the chosen directory as the next export
                                        // default and persists it.
                                        imeSettings.userPhrasesExportDir = targetDir.getAbsolutePath();
                                        imeSettings.saveAllPreferences();
                                    }
                                    operationResult = new OfferedFeature(0, "匯出詞庫完成,檔案:" + file2.getAbsolutePath());
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    operationResult = new OfferedFeature(-99, "匯出使用者詞庫失敗");
                                }
                            }
                        }
                    } finally {
                        if (dictionary2 != null) {
                            try {
                                dictionary2.reopen();
                            } catch (Exception e5) {
                                // reopen() may throw an undeclared IOException, which is ignored here
                                if (!(e5 instanceof IOException)) {
                                    throw e5;
                                }
                            }
                        }
                    }
                }
                return operationResult;
            case 1:
                ResultKt.throwOnFailure(obj);
                PreferenceEditor preferenceEditor = (PreferenceEditor) this.subject;
                PreferenceKey preferenceKey = (PreferenceKey) this.host;
                Long value = (Long) this.argument;
                preferenceEditor.set(preferenceKey, value);
                return CoroutineUtils.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                RequestHolder requestHolder = (RequestHolder) this.subject;
                RequestParams requestParams = (RequestParams) this.host;
                String text = (String) this.argument;
                List list = RequestHolder.items;
                return requestHolder.execute(requestParams, text);
            default:
                OperationResult operationResult2 = OperationResult.FAILED;
                Uri uri = (Uri) this.argument;
                ZhuYinIMESettingsActivity zhuYinIMESettingsActivity = (ZhuYinIMESettingsActivity) this.host;
                ResultKt.throwOnFailure(obj);
                // Ordinal 0 reads the Uri through extractFile, ordinal 1 copies its bytes as is;
                // both stage a file in the cache directory and delete it afterwards.
                int ordinal = ((RestoreSource) this.subject).ordinal();
                if (ordinal == 0) {
                    File file = new File(zhuYinIMESettingsActivity.getCacheDir(), "user_words_phrases.db");
                    try {
                        // Starts as FAILED so any exception or failed extraction returns FAILED.
                        OperationResult restored = operationResult2;
                        try (InputStream openInputStream = zhuYinIMESettingsActivity.getContentResolver().openInputStream(uri)) {
                            if (LatticeContext.extractFile(file, openInputStream)) {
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
                if (ordinal != 1) {
                    ExceptionThrowers.throwNoWhenBranch();
                    return null;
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

    public UserDictionaryTransfer(PreferenceKey preferenceKey, Long value, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.host = preferenceKey;
        this.argument = value;
    }
}
