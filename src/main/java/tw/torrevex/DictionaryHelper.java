/*
 * Keeps the input method's dictionary files in step with the copies bundled as assets. On first
 * construction the singleton asks needsUpdate about each of the two dictionary groups, comparing a
 * version integer kept in a small file with databaseVersions. For a stale or missing copy,
 * copyDictionaryFiles copies the group's files into the getDictionaryDir directory, then writes
 * the version and sets the created flag in ZhuYinIMESettings. copyAssetToFile, also used by the
 * SQLite helpers, takes a single asset or a run of numbered parts joined into one file.
 * ZhuYinIMESettings.instance must exist before any of these paths run.
 */
package tw.torrevex;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.PrefixFilenameFilter;

public class DictionaryHelper {

    private static final String TAG = "DictionaryHelper";

    public boolean ready;
    public Context context;

    /**
     * Entries line up by index with databaseVersions. needsUpdate and writeDatabaseVersion keep
     * the file named versionFileNames[id] under getFilesDir(), not under getDictionaryDir(), so a
     * custom dictionary directory does not move the version files.
     */
    public final String[] versionFileNames = { "db_version_zh", "db_versioni_en", "db_versioni_emoji" };
    /**
     * needsUpdate compares the stored integer with the entry at the same index, so changing entry
     * 0 or 1 forces that group to be copied again. Entries 2 and 3 are passed by DictionaryInfo as
     * SQLite versions, where a value above the file's version runs onUpgrade.
     */
    public static final int[] databaseVersions = { 2026083101, 2026083102, 2023090101, 2026020301 }; // 0: Chinese 1: English 2: Emoji 3: User
    /**
     * The same salt array feeds both the key spec and the parameter spec in createCipher.
     */
    public static final byte[] passwordSalt = { 0, 0, 0, 0, 0, 0, 0, 0 }; // Salt placeholder
    /**
     * Set by the private constructor on first use. DictionaryInfo reads context through it, so
     * getInstance must have run before any database is opened there.
     */
    public static DictionaryHelper instance;
    /**
     * Group 0 is the Chinese set and group 1 the English set, matching the ids given to
     * needsUpdate and copyDictionaryFiles; getDatabaseSize sums every file in both groups.
     */
    public final String[][] dictionaryFiles = {
            {
                    "phrases.tab",
                    "phrases.idx",
                    "phrases_sug.tab",
                    "phrases_sug.idx",
                    "words.tab",
                    "words.idx"
            },
            {
                    "engdict.tab",
                    "engdict1.idx",
                    "engdict2.idx",
            }
    };
    
    /**
     * Builds a PBEWithMD5AndDES cipher in decrypt mode, deriving the key from the fixed password
     * and passwordSalt with 19 iterations. On any failure the stack trace is printed and null is
     * returned, so callers get no exception.
     */
    public static Cipher createCipher() {
        try {
            char[] password = "PASSWORD_PLACEHOLDER".toCharArray();
            PBEKeySpec pbeKeySpec = new PBEKeySpec(password, passwordSalt, 19);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            Key key = keyFactory.generateSecret(pbeKeySpec);
            Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
            AlgorithmParameterSpec algParamSpec = new PBEParameterSpec(passwordSalt, 19);
            pbeCipher.init(Cipher.DECRYPT_MODE, key, algParamSpec);
            return pbeCipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does its work only when no instance exists yet, storing itself in instance before copying.
     * Both checks and copies run on the calling thread, Chinese group first.
     */
    private DictionaryHelper(Context context) {
        if (instance == null) {
            instance = this;
            this.context = context;
            if (needsUpdate(context, 0)) {
                copyDictionaryFiles(context, 0);
            }
            if (needsUpdate(context, 1)) {
                copyDictionaryFiles(context, 1);
            }
        }
    }

    /**
     * Returns the shared helper, creating it on the first call. The context is replaced on every
     * call, so later copies and DictionaryInfo use the context passed most recently.
     */
    public static DictionaryHelper getInstance(Context context) {
        if (instance == null) {
            new DictionaryHelper(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Copies any files stored as an asset to a given destination
     *
     * @param context   context the owning Context
     * @param assetName the name of the stored asset
     * @param destPath  the destination to copy to
     */
    public static void copyAssetToFile(Context context, String assetName, String destPath) throws IOException {
        // Works in three stages. First it deletes the files in the destination directory that
        // PrefixFilenameFilter accepts for assetName. Then it copies the single asset, or, if that
        // cannot be opened, copies assetName0, assetName1 and so on in order until one is missing.
        // The output is opened in append mode, so the deletion step is what keeps a rerun from
        // writing after old bytes.
        Log.i(TAG, "Start to copy database.");
        // destPath must contain a '/'. Otherwise lastIndexOf returns -1 and substring throws. For
        // "/data/files/words.db" the directory is "/data/files".
        String dirPath = destPath.substring(0, destPath.lastIndexOf('/'));
        File dir = new File(dirPath);
        FilenameFilter filter = new PrefixFilenameFilter(assetName);
        // listFiles returns null when the directory does not exist or cannot be listed; in that
        // case nothing is deleted.
        File[] found = dir.listFiles(filter);
        if (found != null) {
            for (File aFound : found) {
                // Remove existing files matching the asset name.
                aFound.delete();
                Log.i(TAG, aFound + " is deleted.");
            }
        }
        Log.i(TAG, "Writing to " + destPath + "...");
        AssetManager assetManager = context.getAssets();
        try (OutputStream out = new FileOutputStream(destPath, true)) {
            byte[] buf = new byte[4096];
            int len;
            InputStream in;
            try {
                in = assetManager.open(assetName);
                Log.d(TAG, "Copying from " + assetName);
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                in.close();
            } catch (IOException e) {
                // No database file is found. Try again with parts concatenated.
                for (int i = 0; ; i++) {
                    Log.d(TAG, "Ready to copy from " + assetName + i);
                    try {
                        in = assetManager.open(assetName + i);
                    } catch (IOException end) {
                        // No more parts; fail only when there was no part at all.
                        if (i == 0) {
                            throw end;
                        }
                        break;
                    }
                    Log.d(TAG, "Copying ...");
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    in.close();
                }
            }
        } catch (Exception e) {
            // Rethrows after logging so callers still see the failure. The finally log below runs
            // on both outcomes, so "done" does not mean success.
            Log.i(TAG, "Copying is ended because: " + e.getMessage());
            throw e;
        } finally {
            Log.i(TAG, "Copy database done.");
        }
    }

    /**
     * Overwrites dst with the bytes of src. Close errors are printed rather than thrown, so only
     * open, read and write errors reach the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst, false);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the decrypted bytes of in into destFile, truncating it first. It returns false on
     * any exception, and destFile may then be left partly written. Closing the CipherInputStream
     * also closes the caller's stream.
     */
    public static boolean decryptToFile(File destFile, InputStream in) {
        Cipher cipher = createCipher();
        CipherInputStream cin = null;
        OutputStream out = null;
        try {
            cin = new CipherInputStream(in, cipher);
            out = new FileOutputStream(destFile, false);
            // Transfer bytes from in to out
            byte[] buffer = new byte[1024];
            int len;
            while ((len = cin.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cin != null) {
                try {
                    cin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses phrasesFilesDir from the settings when it is a non-empty path, and otherwise the app's
     * private files directory. The directory is not created here.
     */
    public static File getDictionaryDir(Context context) {
        String phrasesDirPath = ZhuYinIMESettings.instance.phrasesFilesDir;
        if (phrasesDirPath != null && !phrasesDirPath.isEmpty()) {
            return new File(phrasesDirPath);
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * Copies each file of group id from assets into getDictionaryDir. The two words files are
     * copied directly as one asset each; the others go through copyAssetToFile, so they may be
     * split into numbered parts. If any copy throws IOException, every file of the group is
     * deleted and neither the version nor the created flag is written, so needsUpdate reports true
     * on the next start.
     */
    public final void copyDictionaryFiles(Context context, int id) {
        final String[] dictionaryFile = dictionaryFiles[id];
        try {
            for (String aDictionaryFile : dictionaryFile) {
                if (aDictionaryFile.equals("words.tab") || aDictionaryFile.equals("words.idx")) {
                    final InputStream in = context.getAssets().open(aDictionaryFile);
                    final File outFile = new File(getDictionaryDir(context), aDictionaryFile);
                    if (outFile.exists()) {
                        // noinspection ResultOfMethodCallIgnored
                        outFile.delete();
                    }
                    final OutputStream out = new FileOutputStream(outFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                } else {
                    //Copy database to a readable location
                    copyAssetToFile(context, aDictionaryFile, new File(
                            getDictionaryDir(context),
                            aDictionaryFile).getAbsolutePath());
                }
            }
            // Reached only after every file copied, so a partial copy never looks current.
            writeDatabaseVersion(context, id);
            if (id == 0) {
                ZhuYinIMESettings.instance.chinesePhrasesCreated = true;
            } else if (id == 1) {
                ZhuYinIMESettings.instance.englishPhrasesCreated = true;
            }
            ZhuYinIMESettings.instance.saveAllSettings();
        } catch (IOException e) {
            // Failed to copy
            // If the copy failed, delete the output files.
            e.printStackTrace();
            for (String aDictionaryFile : dictionaryFile) {
                //noinspection ResultOfMethodCallIgnored
                new File(getDictionaryDir(context), aDictionaryFile).delete();
            }
        }
    }

    /**
     * A cleared created flag forces an update before any version file is read. Otherwise the
     * stored int is compared with databaseVersions[id]. A missing file gives true, and an
     * unreadable or short file leaves version at 0, which differs from every entry, so it also
     * gives true. A stored value equal to the current entry gives false.
     */
    public final boolean needsUpdate(Context context, int id) {
        if (id == 0 && !ZhuYinIMESettings.instance.chinesePhrasesCreated) {
            return true;
        }
        if (id == 1 && !ZhuYinIMESettings.instance.englishPhrasesCreated) {
            return true;
        }
        File versionFile = new File(context.getFilesDir(), versionFileNames[id]);
        if (versionFile.exists()) {
            int version = 0;
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(versionFile));
                version = in.readInt();
            } catch (Exception ignored) {
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignored) {
                }
            }
            return version != databaseVersions[id];
        }
        return true;
    }

    /**
     * File.length returns 0 for a missing file, so absent files add nothing to the sum.
     */
    public final long getDatabaseSize(Context context) {
        long databaseSize = 0;
        for (String[] aDictionaryFiles : dictionaryFiles) {
            for (String aDicFile : aDictionaryFiles) {
                File dbFile = new File(getDictionaryDir(context), aDicFile);
                databaseSize += dbFile.length();
            }
        }
        return databaseSize;
    }

    /**
     * Writes databaseVersions[id] as a 4-byte big-endian int, the form readInt in needsUpdate
     * expects, replacing the previous contents. Failures are only logged, so the next needsUpdate
     * sees an old or missing version and copies again.
     */
    public final void writeDatabaseVersion(Context context, int id) {
        DataOutputStream out = null;
        try {
            File versionFile = new File(context.getFilesDir(),
                    versionFileNames[id]);
            out = new DataOutputStream(new FileOutputStream(
                    versionFile));
            out.writeInt(databaseVersions[id]);
        } catch (Exception e) {
            Log.e(TAG, "updateDatabaseVersion() failed.", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
