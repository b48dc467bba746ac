/*
 * Opens the SQLite databases the input method reads: emoji_v15.db, opened for reading, and the
 * writable user database user_words_phrases.db. Each is wrapped by the inner SQLiteOpenHelper
 * subclass DatabaseHelper. Its ensureDatabaseCopied puts the bundled asset copy in place when no
 * openable file exists. Its onUpgrade either adds user tables and moves emoji usage rows to the
 * newer table, or, for other databases, copies the asset again. Versions come from
 * DictionaryHelper.databaseVersions, and every path reads DictionaryHelper.instance.context, so
 * DictionaryHelper.getInstance must run first. Databases are opened lazily on first request.
 */
package tw.torrevex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import tw.torrevex.preference.PreferenceUtil;
import tw.torrevex.sqlite.Database;

import unnamed.CharConverter;

public class DictionaryInfo {

    private static final String TAG = "DictionaryInfo";

    /**
     * Null until initWordsDatabase succeeds; getWordsDatabase fills it on demand.
     */
    public Database wordsDatabase;
    public static DictionaryInfo instance;

    /**
     * Rows whose old id has no entry in the map are skipped, and the old table is emptied
     * afterwards anyway. Any exception, for example a missing user_emoji_v14 table, is logged and
     * swallowed so the upgrade goes on. A row (5, t, 3) with the map entry 5 to 12 is inserted as
     * (12, t, 3).
     */
    public static void migrateEmojiTable(SQLiteDatabase writableDatabase) {
        // Copy usage data from user_emoji_v14 to user_emoji_v15, mapping old emoji IDs
        // to new ones, then clear the old table.
        Map<Integer, Integer> newEmojiMap = PreferenceUtil.getEmojiIdMap();
        // Read the table
        try (Cursor cursor = writableDatabase.query("user_emoji_v14", new String[]{"id", "time_grid", "usage_cnt"}, null, null, null, null, "id")) {
            if (cursor == null) {
                // The table can't be read
                Log.i(TAG, "Cannot query data from: user_emoji_v14");
            }
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "Query cursor.moveToFirst() is true");
                while (! cursor.isAfterLast()) {
                    int emoji = cursor.getInt(0);

                    // Look up the new ID of the emoji
                    Integer newEmoji = newEmojiMap.get(emoji);
                    if (newEmoji != null) {
                        int timeGrid = cursor.getInt(1);
                        int usageCount = cursor.getInt(2);

                        ContentValues values = new ContentValues();
                        values.put("id", newEmoji);
                        values.put("time_grid", timeGrid);
                        values.put("usage_cnt", usageCount);

                        // insert does not check for rows already present, so the old table must be
                        // emptied below or a later run would add the same usage again.
                        writableDatabase.insert("user_emoji_v15", null, values);
                        Log.i(TAG, "  Copy emoji: " + emoji + " as " + newEmoji);
                    } else {
                        Log.i(TAG, "  Cannot find corresponding " + emoji + " for new ID");
                    }

                    cursor.moveToNext();
                }
            }

            // Runs even when the cursor was empty, and also removes the rows that could not be
            // mapped.
            int deleted = writableDatabase.delete("user_emoji_v14", null, null);
            if (deleted > 0) {
                Log.i(TAG, "  Removed all data from: user_emoji_v14");
            }
        } catch (Exception e) {
            // The table may not exist
            Log.i(TAG, "Did not copy emoji from user_emoji_v14 to user_emoji_v15");
        }
    }

    /**
     * upgraded records that onUpgrade finished without an exception; initEmojiDatabase checks it
     * to decide whether to reopen the file.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public final String databaseName;
        public final Context context;
        public boolean upgraded;

        public DatabaseHelper(Context context, String name, int version) {
            super(context, name, null/*use default cursor factory*/, version);
            this.context = context;
            this.databaseName = name;
        }

        /**
         * Copies the database file from assets when it cannot be opened.
         */
        public final void ensureDatabaseCopied() {

            Context context = this.context;
            String databaseName = this.databaseName;

            SQLiteDatabase checkDB = null;

            // A file that exists but fails to open is logged and handled like a missing one.
            try {
                File dbFile = context.getDatabasePath(databaseName);
                if (dbFile.exists()) {
                    checkDB = SQLiteDatabase.openDatabase(dbFile.toString(), null, SQLiteDatabase.OPEN_READONLY);
                }
            } catch (SQLiteException e) {
                Log.e(TAG, databaseName + " cannot be opened.", e);
            }

            if (checkDB != null) {
                checkDB.close();
            }

            if (checkDB == null) {
                // Opening creates the database file and its directory, so copyAssetToFile has a
                // directory to list and write into; close releases the handle before the file is
                // replaced.
                getReadableDatabase();
                close();

                try {
                    DictionaryHelper.copyAssetToFile(context, databaseName, context.getDatabasePath(databaseName).toString());
                } catch (IOException e) {
                    // The IOException becomes an Error, so callers that catch only Exception do
                    // not handle it.
                    throw new Error("Error copying database");
                }
            }
        }

        @Override
        public final void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // Only the user database gets write-ahead logging; the emoji database keeps the
            // default journal mode.
            if ("user_words_phrases.db".equals(databaseName)) {
                db.enableWriteAheadLogging();
            }
        }

        /**
         * Nothing is created here: tables come from the copied asset file or from onUpgrade.
         */
        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        /**
         * For the user database every table and index uses IF NOT EXISTS, so the step succeeds
         * from any older version whatever already exists, and emoji usage is then migrated. Any
         * other database file is replaced by the asset copy, and initEmojiDatabase opens a fresh
         * helper when upgraded is set so it reads the new file. A failure is logged and leaves
         * upgraded false.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase writableDatabase, int oldVersion, int newVersion) {
            // Database schema upgrade code goes here
            Log.i(TAG, "Upgrading " + databaseName + " from version " + oldVersion + " to " + newVersion + ".");
            try {
                if ("user_words_phrases.db".equals(databaseName)) {
                    writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_english_word (word TEXT, time_grid INTEGER, usage_cnt INTEGER)");

                    // In some cases, user_emoji_v15 may not exist
                    Log.i(TAG, "Creating table: user_emoji_v15");
                    writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_emoji_v15 (id INTEGER, time_grid INTEGER, usage_cnt INTEGER)");

                    Log.i(TAG, "Creating table: user_shortcuts");
                    writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_shortcuts (id INTEGER PRIMARY KEY AUTOINCREMENT, seq INTEGER NOT NULL, shortcut TEXT NOT NULL)");
                    writableDatabase.execSQL("CREATE INDEX IF NOT EXISTS idx_user_shortcuts_seq ON user_shortcuts(seq)");

                    migrateEmojiTable(writableDatabase);
                } else {
                    // Other databases are replaced by the copy in assets
                    DictionaryHelper.copyAssetToFile(context, databaseName, context.getDatabasePath(databaseName).toString());
                }
                upgraded = true;
            } catch (Exception e) {
                Log.e(TAG, databaseName + " cannot be upgraded.", e);
            }
        }

        /**
         * Overridden so that a lower requested version leaves the file as it is, instead of the
         * SQLiteOpenHelper default, which throws.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // NOP
        }
    }

    public CharConverter simplifiedMap;
    /**
     * Builds the converter on the first call with DictionaryHelper's context and returns the same
     * object afterwards.
     */
    public final CharConverter getSimplifiedMap() {
        if (simplifiedMap == null) {
            simplifiedMap = new TraditionalToSimplifiedMap(DictionaryHelper.instance.context);
        }
        return simplifiedMap;
    }

    /**
     * Returns null instead of throwing when initWordsDatabase fails with IOException; the Error
     * from ensureDatabaseCopied is not caught here.
     */
    public final Database getWordsDatabase() {
        try {
            if (wordsDatabase == null) {
                initWordsDatabase();
            }
        } catch (IOException e) {
            return null;
        }
        return wordsDatabase;
    }

    public DatabaseHelper emojiHelper;

    public Database emojiDatabase;
    /**
     * Keeps one helper across calls but assigns a new emojiDatabase on each call, using
     * databaseVersions[2] as the schema version. When the first open throws or sets upgraded, a
     * new helper is made and the file is opened again, and an exception from that second open
     * reaches the caller.
     */
    public final void initEmojiDatabase() {
        if (emojiHelper == null) {
            Log.i(TAG, "Create DatabaseHelper for emoji_v15.db");
            emojiHelper = new DatabaseHelper(DictionaryHelper.instance.context, "emoji_v15.db", DictionaryHelper.databaseVersions[2]);
        }
        emojiHelper.ensureDatabaseCopied(); // Copy database file from assets/ if needed

        // If the database was just upgraded or cannot be opened, recreate the helper.
        try {
            Log.i(TAG, "Create Database object for emoji_v15.db");
            emojiDatabase = new Database(emojiHelper.getReadableDatabase());
            if (emojiHelper.upgraded) {
                Log.i(TAG, "Recreate Database object for emoji_v15.db when just upgraded");
                emojiHelper = new DatabaseHelper(DictionaryHelper.instance.context, "emoji_v15.db", DictionaryHelper.databaseVersions[2]);
                emojiDatabase = new Database(emojiHelper.getReadableDatabase());
            }
        } catch (Exception e) {
            Log.i(TAG, "Recreate Database object for emoji_v15.db when just upgraded");
            emojiHelper = new DatabaseHelper(DictionaryHelper.instance.context, "emoji_v15.db", DictionaryHelper.databaseVersions[2]);
            emojiDatabase = new Database(emojiHelper.getReadableDatabase());
        }
    }

    public DatabaseHelper wordsHelper;

    /**
     * Opens user_words_phrases.db writable with databaseVersions[3]. A value above the file's
     * version runs onUpgrade, which adds missing tables and migrates emoji usage before
     * wordsDatabase is set.
     */
    public final void initWordsDatabase() throws IOException {
        if (wordsHelper == null) {
            wordsHelper = new DatabaseHelper(DictionaryHelper.instance.context, "user_words_phrases.db", DictionaryHelper.databaseVersions[3]);
        }
        wordsHelper.ensureDatabaseCopied(); // Copy database file from assets/ if needed

        // WAL is configured through onConfigure(), calling enableWriteAheadLogging().
        wordsDatabase = new Database(wordsHelper.getWritableDatabase());
    }
}
