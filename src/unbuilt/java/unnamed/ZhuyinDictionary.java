/*
 * Finds and ranks candidate characters and phrases for typed bopomofo syllables. It reads
 * memory-mapped system tables (words, phrases, suggestion phrases and an optional bigram table)
 * and a SQLite user database of learned words and phrases. ensureOpen maps the files and opens the
 * database on first use, and most lookups call it first; cached prepared statements and the
 * in-memory user-phrase index are cleared together with the database. Learning requests are queued
 * on updateQueue2 and applied by this object's own low-priority thread under writeLock. generation
 * counts user-data changes so that suggestPhrase knows when to clear the composer's caches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZhuyinDictionary extends Thread {
    /**
     * Set by the constructor and by getInstance; getInstance keeps reusing this object and only
     * swaps in new settings and storage.
     */
    public static ZhuyinDictionary instance;
    /**
     * Columns read from user_phrase_N for an N-syllable phrase: the text, then the m, v and s
     * columns of each syllable, then the type, so there are 2 + 3N names. The i columns are left
     * out because addUserPhraseFromCursor takes initials from the typed input instead.
     */
    public static final String[] phraseColumns2 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "type"};
    public static final String[] phraseColumns3 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "type"};
    public static final String[] phraseColumns4 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "m4", "v4", "s4",
            "type"};
    public static final String[] phraseColumns5 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "m4", "v4", "s4",
            "m5", "v5", "s5", "type"};
    public static final String[] phraseColumns6 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "m4", "v4", "s4",
            "m5", "v5", "s5", "m6", "v6", "s6", "type"};
    public static final String[] phraseColumns7 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "m4", "v4", "s4",
            "m5", "v5", "s5", "m6", "v6", "s6", "m7", "v7", "s7", "type"};
    public static final String[] phraseColumns8 = {"phrase", "m1", "v1", "s1", "m2", "v2", "s2", "m3", "v3", "s3", "m4", "v4", "s4",
            "m5", "v5", "s5", "m6", "v6", "s6", "m7", "v7", "s7", "m8", "v8", "s8", "type"};
    /**
     * Unlike the phraseColumns arrays, this list also reads the i column of each syllable, because
     * loadInitialsShortcuts rebuilds full four-part syllables from the rows.
     */
    public static final String[] userPhrase5Columns = {"phrase", "i1", "m1", "v1", "s1", "i2", "m2", "v2", "s2", "i3", "m3", "v3", "s3",
            "i4", "m4", "v4", "s4", "i5", "m5", "v5", "s5", "type"};
    /**
     * Prepared statements for learnPhrase, compiled on first use per phrase length against the
     * current user database. ensureOpen clears the references and closeInsertStatement closes
     * them, so a statement compiled for an earlier database handle is not reused.
     */
    public DriveHolder insertStatement7;
    public DriveHolder insertStatement8;
    public DriveHolder userPhraseUpdateStatement;
    public DriveHolder updateStatement2;
    public DriveHolder updateStatement3;
    public DriveHolder updateStatement4;
    public DriveHolder updateStatement5;
    public DriveHolder updateStatement6;
    public DriveHolder updateStatement7;
    public DriveHolder updateStatement8;
    /**
     * Maps an initials key, one symbol per syllable, to the five-syllable learned phrases with
     * that key. It is null while the initials-shortcut setting is off, and addPhraseCursors and
     * learnPhrase check for that.
     */
    public HashMap learnedPhrases;
    /**
     * Built lazily by isValidChars from words.tab: the code points of entries whose tier is not
     * NONE. It is guarded by this object's monitor and cleared in close.
     */
    public BitSet systemCodePoints;
    public UserPhrases userPhrases;
    /**
     * The pending background load of userPhrases. setUserPhrasesIfCurrent only installs a result
     * whose task still equals this field, so a load started before an invalidation cannot
     * overwrite newer state.
     */
    public FutureTask userPhraseLoadTask;
    /**
     * Incremented on every change to user data; suggestPhrase compares it with lastGeneration to
     * decide when cached segmentations, lattice columns and span candidates are stale.
     */
    public volatile int generation;
    public InputBuffer composer;
    public TaggedHolder simplifiedMap;
    /**
     * Filled on the first toSimplified call with pairs of a text and its fixed conversion; these
     * pairs are applied before the per-character map.
     */
    public String[][] replacementPairs;
    public MappedByteBuffer phrasesTab;
    public MappedByteBuffer phrasesIdx;
    public MappedByteBuffer phrasesSugTab;
    public MappedByteBuffer phrasesSugIdx;
    /**
     * Entry count of phrases_sug.idx, checked against the file size by readSugCount; it bounds the
     * binary search in findSystemPhraseOffset.
     */
    public int phrasesSugCount;
    public MappedByteBuffer wordsTab;
    public MappedByteBuffer wordsIdx;
    public BigramTable bigram;
    public TaggedHolder userDatabase;
    public DriveHolder userPhraseInsertStatement;
    public DriveHolder insertStatement2;
    public DriveHolder insertStatement3;
    public DriveHolder insertStatement4;
    public DriveHolder insertStatement5;
    public DriveHolder insertStatement6;
    public DriveHolder phrasesTabDecoder;
    /**
     * Both decoders start as DriveHolder.EMPTY, get real ones in ensureOpen, and are reset to
     * EMPTY by close.
     */
    public DriveHolder phrasesSugDecoder = phrasesTabDecoder = DriveHolder.EMPTY;
    /**
     * Serialises writes to the user database: queued learning, chunked deletes, vacuum and
     * database swaps all take it.
     */
    public final Object writeLock = new Object();
    /**
     * Reused by searchUserPhrasesOfLength, which holds this object's monitor while it fills the
     * buffer.
     */
    public final StringBuilder whereBuilder = new StringBuilder(128);
    /**
     * tempBuilder and replacedIndices are scratch state for toSimplified that is reused between
     * calls, so calls to it must not overlap.
     */
    public final StringBuilder tempBuilder = new StringBuilder(94);
    public final ArrayList replacedIndices = new ArrayList<>();
    /**
     * Requests consumed by run. An entry with syllables asks for learning; an entry with null
     * syllables carries a time grid in its text for snapTimeGrid.
     */
    public final LinkedBlockingQueue updateQueue2 = new LinkedBlockingQueue<>();
    public volatile CharFilter charFilter = CharFilter.ALL;
    public final Object userPhraseLock = new Object();
    /**
     * Starts at -1 so that the first suggestPhrase call always clears the composer caches.
     */
    public int lastGeneration = -1;
    public final CursorHolder phraseQuery = new CursorHolder(this);
    public final DictionaryLookup phraseQuery2 = new DictionaryLookup(this, (byte) 9);
    public final LongPhraseQuery systemPhraseQuery = new LongPhraseQuery(this, (byte) 11);
    public final AtomicBoolean busy = new AtomicBoolean();
    public ImeSettings settings;
    public FileStorage storage;
    public final DebugLog logger;

    public ZhuyinDictionary(ImeSettings settings, FileStorage storage) {
        this.settings = settings;
        this.storage = storage;
        logger = DebugLog.INSTANCE;
        setName("Dictionary");
        // Priority 1 is Thread.MIN_PRIORITY, so queued learning runs behind other work.
        setPriority(1);
        // start() launches run(), which blocks on updateQueue2. loadInitialsShortcuts follows and
        // may open the files and the database through ensureOpen.
        start();
        loadInitialsShortcuts();
        instance = this;
    }

    /**
     * Maps the whole file read-only in little-endian order, which every getInt, getShort and
     * getFloat on these tables relies on. The mapping stays valid after try-with-resources closes
     * the channel and the file.
     */
    public static MappedByteBuffer mapReadOnly(File file) throws IOException {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
             FileChannel channel = randomAccessFile.getChannel()) {
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return buffer;
        }
    }

    /**
     * Turns the placeholders '*' and space into '\0', the value scoreUserPhrase skips as an absent
     * part; every other char is returned unchanged.
     */
    public static char placeholderToNull(char c) {
        if (c != '*' && c != ' ') {
            return c;
        }
        return '\0';
    }

    // words.tab: a 4-byte header, then 10-byte entries
    public static int entryOffset(int index) {
        // Example: index 3 gives byte 34. Each entry holds the code point and flags as an int at
        // +0, the syllable code as a short at +4 and a float score at +6, which is how
        // readWordChar, readSyllableAt and the query methods read it.
        return index * 10 + 4;
    }

    public static int maxTimeGrid(TaggedHolder database) {
        // Returns the largest time_grid over user_word, user_phrase and user_phrase_2 to _8.
        // ifnull turns each empty table into 0, so an empty database yields 0.
        Cursor cursor = ((SQLiteDatabase) database.payload)
                .rawQuery("select max((select ifnull(max(time_grid),0) from user_word),(select ifnull(max(time_grid),0) from user_phrase_2),(select ifnull(max(time_grid),0) from user_phrase_3),(select ifnull(max(time_grid),0) from user_phrase_4),(select ifnull(max(time_grid),0) from user_phrase_5),(select ifnull(max(time_grid),0) from user_phrase_6),(select ifnull(max(time_grid),0) from user_phrase_7),(select ifnull(max(time_grid),0) from user_phrase_8),(select ifnull(max(time_grid),0) from user_phrase))",
                        null);
        try {
            return cursor.moveToFirst() && !cursor.isAfterLast() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static int readSugCount(MappedByteBuffer buffer) {
        // The count sits at byte 6 and the entries start at byte 10, so the file must be exactly
        // 10 + 10 × count bytes; 100 entries need 1010 bytes. Any other size, or a negative count,
        // throws, and ensureOpen logs the failure.
        int count = buffer.getInt(6);
        if (count < 0 || count * 10L + 10L != buffer.limit()) {
            throw new IllegalStateException(new StringBuilder("phrases_sug.idx: ").append(count).append(" entries in ")
                    .append(buffer.limit()).append(" bytes").toString());
        }
        return count;
    }

    /**
     * Adds s unless an equal state is already present, and reports whether it was added. For a
     * CandidateList, s also takes the list's input text and forecast mode. When the list has a
     * session that already knows s, the session's copy only has its input refreshed and false is
     * returned. For one particular single-character text, a copy flagged alternate is added just
     * before s.
     */
    public static boolean addCandidate(List collection, ComposeState s) {
        if (collection instanceof CandidateList) {
            final CandidateList r = (CandidateList) collection;
            final CandidateCallback sess = r.session;
            if (sess != null) {
                ComposeState foundWord = sess.find(s);
                if (foundWord != null) {
                    s = foundWord;
                } else {
                    if ("\u55ce".contentEquals(s.text)) {
                        ComposeState alternate = CandidateCounter.copyOf(s);
                        alternate.alternate = true;
                        alternate.setInput(r.inputText);
                        alternate.forecast = r.forecastMode;
                        r.add(alternate);
                    }
                    r.add(s);
                }
                // s may be the session's copy at this point; its input and forecast flag are
                // refreshed in both branches.
                s.setInput(r.inputText);
                s.forecast = r.forecastMode;
                return foundWord == null;
            }
            s.setInput(r.inputText);
            s.forecast = r.forecastMode;
        }
        // Lists without a session are deduplicated with contains, which relies on ComposeState
        // equality.
        if (!collection.contains(s)) {
            if ("\u55ce".contentEquals(s.text)) {
                final ComposeState x = CandidateCounter.copyOf(s);
                x.alternate = true;
                collection.add(x);
            }
            collection.add(s);
            return true;
        }
        return false;
    }

    /**
     * Wraps one character and its syllable into a ComposeState with the given score, tier and
     * special flag, then adds it through addCandidate and returns whether it was new.
     */
    public static boolean addWord(List collection, String character, String phonetic, float nnP, WordTier tier, boolean regexSpecial) {
        final ComposeState s = ComposeState.of(character);
        s.syllables = new char[][]{InputBuffer.toSyllable(phonetic)};
        s.logProb = nnP;
        s.tier = tier;
        s.special = regexSpecial;
        return addCandidate(collection, s);
    }

    // null if no tone is found.
    public static String extractTone(String str) {
        // Only the last char is tested. A syllable ending in U+02C7 returns that mark as a
        // one-char string, one ending in a space returns " ", and one ending in a bopomofo letter,
        // or a zero-length input, returns null.
        int length = str.length();
        if (length > 0) {
            length--;
            if (" \u02ca\u02c7\u02cb\u02d9".indexOf(str.charAt(length)) >= 0) {
                return str.substring(length);
            }
        }
        return null;
    }

    /**
     * Sets the input text and forecast flag of s from the list and from the cursor's query text.
     * Outside forecast mode, s takes the whole input with forecast off. In forecast mode, if the
     * input already ends in a tone or the query has no tone, s keeps the whole input and becomes a
     * forecast. Otherwise the last char of the input is dropped and forecast is turned off. The
     * callback's changed flag is set whenever the forecast flag flips.
     */
    public static void fillCandidate(CandidateCursor cur, CandidateList u, CandidateCallback o, ComposeState s) {
        final String q;
        if (cur instanceof PhraseSearchState) {
            q = ((PhraseSearchState) cur).text;
        } else if (cur instanceof UserPhraseCursor) {
            q = ((UserPhraseCursor) cur).text;
        } else if (cur instanceof PhraseRecord) {
            q = ((PhraseRecord) cur).text;
        } else {
            q = null;
        }
        // Cursors of any other type carry no query text and leave s unchanged.
        if (q == null) {
            return;
        }
        final String f = u.inputText;
        if (u.forecastMode) {
            if (f != null && extractTone(f.toString()) != null || extractTone(q.toString()) == null) {
                if (!s.forecast) {
                    o.changed = true;
                }
                s.setInput(f);
                s.forecast = true;
                return;
            }
            if (s.forecast) {
                o.changed = true;
            }
            s.setInput(f.subSequence(0, f.length() - 1));
            s.forecast = false;
            return;
        }
        s.setInput(f);
        s.forecast = false;
    }

    /**
     * The class-wide lock prevents two threads from building two instances. A later call keeps the
     * running instance and its thread, and only replaces settings and storage.
     */
    public static synchronized ZhuyinDictionary getInstance(ImeSettings settings, FileStorage storage) {
        ZhuyinDictionary instance2 = instance;
        if (instance2 == null) {
            instance2 = new ZhuyinDictionary(settings, storage);
            instance = instance2;
        } else {
            instance2.settings = settings;
            instance2.storage = storage;
        }
        return instance2;
    }

    public static DriveHolder prepareInsert(int syllableCount, TaggedHolder database, String table) {
        // Builds three leading placeholders, four per syllable and one for the type. Two syllables
        // give 3 + 8 + 1 = 12, which matches the bind order in learnPhrase: text, time grid, usage
        // count, syllable parts, type.
        StringBuilder builder = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (?,?,?");
        int columns = syllableCount * 4;
        for (int i = 0; i < columns; i++) {
            builder.append(",?");
        }
        return database.compileStatement(builder.append(",?)").toString());
    }

    public static DriveHolder prepareUpdate(TaggedHolder database, String table) {
        // Bind order is 1 time_grid, 2 type, 3 phrase. Every row with that phrase text gets its
        // usage_cnt raised by one.
        return database.compileStatement("UPDATE " + table + " SET usage_cnt=usage_cnt+1,time_grid=?,type=? WHERE phrase=?");
    }

    // A syllable is packed as initial << 9 | medial << 7 | final << 3 | tone.
    public static StringBuilder shortToPhonetic(short code) {
        // Worked example: 523 = 1<<9 | 1<<3 | 3 gives initial 1 → U+3105, no medial, final 1 →
        // U+311A and tone 3 → U+02C7. Tone codes 0 and 1 append nothing, so first-tone syllables
        // come back without a mark. phoneticToShort packs the same layout.
        StringBuilder builder = new StringBuilder(4);
        int initial = code >> 9;
        if (initial != 0) {
            builder.append((char) (initial + 12548));
        }
        int medial = code >> 7 & 3;
        if (medial != 0) {
            builder.append((char) (medial + 12582));
        }
        int vowel = code >> 3 & 0xf;
        if (vowel != 0) {
            builder.append((char) (vowel + 12569));
        }
        switch (code & 7) {
            case 2:
                return builder.append('\u02ca');
            case 3:
                return builder.append('\u02c7');
            case 4:
                return builder.append('\u02cb');
            case 5:
                return builder.append('\u02d9');
            default:
                return builder;
        }
    }

    public static String stripTone(String s) {
        // Text without a trailing tone mark or space is returned as is; otherwise it goes through
        // TextUtil.removeTail. Callers compare the results to match syllables regardless of tone.
        return extractTone(s) == null ? s : TextUtil.removeTail(1, 0, s);
    }

    /**
     * Each char becomes a symbol number. Bopomofo letters U+3105..U+3129 give 1..37 by subtracting
     * 12548, the four tone marks give 38..41, and space gives 42. Symbols 1..21 fill the initial
     * bits, 22..34 the final bits and 35..37 the medial bits, while 38..42 set the tone to 2, 3,
     * 4, 5 or 1. Example: U+3105, U+311A, U+02C7 give 512 | 8 | 3 = 523. Without a tone char the
     * tone stays 0, which the matchers treat as any tone.
     */
    public static short phoneticToShort(CharSequence sequence) {
        char[] chars = sequence.toString().toCharArray();
        short code = 0;
        int tone = 0;
        for (char c : chars) {
            int symbol;
            switch (c) {
                case ' ':
                    symbol = 42;
                    break;
                case '\u02c7':
                    symbol = 39;
                    break;
                case '\u02d9':
                    symbol = 41;
                    break;
                case '\u02ca':
                    symbol = 38;
                    break;
                case '\u02cb':
                    symbol = 40;
                    break;
                default:
                    symbol = c - 12548;
                    if (symbol < 1 || symbol > 37) {
                        symbol = -1;
                    }
                    break;
            }
            int index = (short) symbol;
            int bits;
            if (index <= 21) {
                bits = index << 9;
            } else if (index <= 34) {
                bits = (index - 21) << 3;
            } else if (index <= 37) {
                bits = (index - 34) << 7;
            } else {
                switch (index) {
                    case 38:
                        tone = 2;
                        break;
                    case 39:
                        tone = 3;
                        break;
                    case 40:
                        tone = 4;
                        break;
                    case 41:
                        tone = 5;
                        break;
                    case 42:
                        tone = 1;
                        break;
                    default:
                        break;
                }
                continue;
            }
            code |= (short) bits;
        }
        return (short) ((short) tone | code);
    }

    public static char firstChar(final String str) {
        // '\0' stands for a null or empty column value, which the syllable arrays treat as an
        // absent part.
        return str == null || str.isEmpty() ? '\0' : str.charAt(0);
    }

    /**
     * A null expected tone accepts anything. A space asks for a first-tone syllable, which
     * shortToPhonetic writes without a mark, so it matches only when no tone is found. Any other
     * mark must equal the output's last char.
     */
    public static boolean toneMatches(final String synllableOfOutput, final String syllableToBeFound) {
        if (syllableToBeFound == null) return true;
        final String toneFound = extractTone(synllableOfOutput);
        if (syllableToBeFound.equals(" ")) return toneFound == null;
        return syllableToBeFound.equals(toneFound);
    }

    public final BigramTable openBigram(File file) {
        // Returns null when the file is missing, when BigramTable.open rejects the buffer, or when
        // mapping throws; suggestPhrase then skips the lattice and uses plain segmentation.
        if (!file.isFile()) {
            return null;
        }
        try {
            BigramTable table = BigramTable.open(mapReadOnly(file));
            if (table == null) {
                Log.e("Dictionary", file + " is not a bigram table this version reads; \u731c\u60f3\u8a5e goes without it");
            }
            return table;
        } catch (Exception e) {
            Log.e("Dictionary", "Cannot open " + file + "; \u731c\u60f3\u8a5e goes without it", e);
            return null;
        }
    }

    public final void refreshUserDatabase() {
        // Makes sure the user database file exists, then drops the cached user phrases, which
        // starts a reload and increments generation.
        storage.ensureUserDatabase();
        invalidateUserPhrases();
    }

    // Deletes in chunks of 500 rows, stopping when the user database is swapped out.
    public final int deleteInBatches(TaggedHolder database, String table, String where) {
        // Each round finds the highest rowid among the next 500 matching rows after lastRowId,
        // deletes the matching rows in (lastRowId, maxRowId], and moves on. Example: matches at
        // rowids 1..1200 are deleted as 1..500, 501..1000 and 1001..1200; the next round finds no
        // rows, yields nothing above lastRowId, and stops. The read runs outside writeLock, so
        // queued learning can slip in between chunks; the delete rechecks userDatabase under the
        // lock.
        int deleted = 0;
        long lastRowId = 0L;
        // Identity check: as soon as userDatabase no longer refers to this database, the loop ends
        // and returns the count deleted so far.
        while (userDatabase == database) {
            String sql = new StringBuilder("SELECT max(rowid) FROM (SELECT rowid FROM ").append(table)
                    .append(" WHERE rowid>").append(lastRowId).append(" AND ").append(where)
                    .append(" ORDER BY rowid LIMIT 500)").toString();
            Cursor cursor = ((SQLiteDatabase) database.payload).rawQuery(sql, null);
            long maxRowId;
            try {
                if (cursor.moveToFirst()) {
                    maxRowId = cursor.getLong(0);
                } else {
                    maxRowId = 0L;
                }
            } finally {
                cursor.close();
            }
            if (maxRowId <= lastRowId) {
                break;
            }
            synchronized (writeLock) {
                if (userDatabase != database) {
                    return deleted;
                }
                String range = "rowid>" + lastRowId + " AND rowid<=" + maxRowId + " AND " + where;
                deleted += ((SQLiteDatabase) database.payload).delete(table, range, null);
                lastRowId = maxRowId;
            }
        }
        return deleted;
    }

    public final void pruneUserDictionary(int timeGrid) {
        // Deletes old, rarely used entries: rows with usage_cnt at most 1 and time_grid below
        // newest − newest/5, where newest is the smaller of timeGrid and the largest stored time
        // grid. Example: newest 200000 gives a cutoff of 160000. Below 100000 nothing is pruned.
        // The phrase tables only lose rows of type 'S', while user_word rows are filtered by count
        // and age alone.
        TaggedHolder database = this.userDatabase;
        if (database == null) {
            return;
        }
        int deleted = 0;
        try {
            int newest = Math.min(timeGrid, maxTimeGrid(database));
            if (newest < 100000) {
                return;
            }
            String where = "usage_cnt<=1 AND time_grid<" + (newest - newest / 5);
            String phraseWhere = where.concat(" AND type='S'");
            deleted = deleteInBatches(database, "user_word", where);
            deleted += deleteInBatches(database, "user_phrase", phraseWhere);
            for (int length = 2; length <= 8; length++) {
                deleted += deleteInBatches(database, "user_phrase_" + length, phraseWhere);
            }
            Log.d("Dictionary", "pruneUserDictionary(): " + deleted + " rows deleted");
        } catch (Exception e) {
            // A failure after the database was swapped out is logged as a stop rather than as an
            // error.
            if (this.userDatabase == database) {
                Log.e("Dictionary", "pruneUserDictionary() failed after " + deleted + " rows", e);
            } else {
                Log.d("Dictionary", "pruneUserDictionary() stopped after " + deleted + " rows: the user dictionary was closed");
            }
        } finally {
            // Runs even after a failure, so partial deletions still drop the cached user phrases.
            if (deleted > 0) {
                invalidateUserPhrases();
            }
        }
    }

    /**
     * Converts a list of syllable strings into one best state. A multi-syllable user phrase that
     * matches exactly wins outright. Without a bigram table the input is segmented over
     * phraseQuery; with one, phraseQuery.lookup is tried first and then a lattice search. If every
     * path returns null, a segmentation over systemPhraseQuery with the fallback cache is used.
     * Results of the user-phrase and bigram paths get the joined syllables as their input.
     */
    public final ComposeState suggestPhrase(ArrayList letters) {
        final int g = generation;
        // generation changes whenever user data changes, so all four composer caches, including
        // lattice columns and span candidates kept across calls, are emptied before use.
        if (this.lastGeneration != g) {
            composer.segmentCache.clear();
            composer.fallbackCache.clear();
            composer.candidateCache.clear();
            composer.latticeCache.clear();
            this.lastGeneration = g;
        }

        // Exact, not loose, user-phrase match; a single syllable skips this step.
        if (letters.size() > 1) {
            final ComposeState d = fillOrSearch(letters, false);
            if (d != null) {
                d.setInput(PhraseSegmenter.joinSyllables(letters));
                return d;
            }
        }
        final BigramTable b = bigram;
        final CursorHolder query = phraseQuery;
        ComposeState results;
        if (b == null) {
            results = new PhraseSegmenter(query, composer.segmentCache, (byte) 20, false).segment(letters);
        } else {
            // A non-null lookup result skips the lattice entirely.
            results = query.lookup(letters);
            if (results == null) {
                final HashMap memo = composer.latticeCache;
                final LatticeContext f = new LatticeContext(phraseQuery2, b, memo);
                final boolean backoff = f.backoffMode;
                final int count = letters.size();
                // An empty letters list builds no lattice and leaves results null, so the final
                // fallback handles it.
                if (count != 0) {
                    // Best-path search over a lattice whose columns end at each syllable.
                    ArrayList columns = new ArrayList<>(count + 1);
                    // Column 0 holds only the start node; columns.get(i) holds the best node per
                    // distinct text among paths that cover the first i syllables.
                    columns.add(Collections.singletonList((LatticeNode) f.startNode));
                    StringBuilder keyBuilder = new StringBuilder();
                    double best = Double.NEGATIVE_INFINITY;
                    for (int end = 1; end <= count; end++) {
                        // key is the cumulative prefix, for example "a/b/" at end 2. A column
                        // depends only on the syllables before its end, so a later call whose
                        // input starts with the same syllables reuses the memoised columns in
                        // latticeCache.
                        String key = keyBuilder.append((String) letters.get(end - 1)).append('/').toString();
                        List column = (List) memo.get(key);
                        if (column == null) {
                            HashMap bestByText = new HashMap<>();
                            ArrayList nodes = new ArrayList<>();
                            // Every span letters[start, end) can be the last word of a path, as
                            // long as column start has nodes.
                            for (int start = 0; start < end; start++) {
                                List previousColumn = (List) columns.get(start);
                                if (previousColumn.isEmpty()) {
                                    continue;
                                }
                                DictionaryLookup lookup = (DictionaryLookup) f.lookup;
                                List span = letters.subList(start, end);
                                ZhuyinDictionary dictionary = (ZhuyinDictionary) lookup.dictionary;
                                StringBuilder spanKeyBuilder = new StringBuilder();
                                for (String part : (List<String>) span) {
                                    spanKeyBuilder.append(part);
                                    spanKeyBuilder.append('/');
                                }
                                String spanKey = spanKeyBuilder.toString();
                                // Span candidates are cached under their own key in
                                // candidateCache. One syllable gives up to 10 words with strict
                                // matching; a longer span gives up to 10 system phrases with exact
                                // medial and final matching.
                                List candidates = (List) dictionary.composer.candidateCache.get(spanKey);
                                if (candidates == null) {
                                    if (span.size() == 1) {
                                        candidates = dictionary.queryWords((String) span.get(0), true, 10);
                                    } else {
                                        candidates = dictionary.querySystemPhrases(10, span, true);
                                    }
                                    // A user phrase for the span is merged in by text: it is
                                    // appended when new, or it replaces the system entry when its
                                    // score is higher.
                                    if (span.size() > 1) {
                                        ComposeState userPhrase = dictionary.fillOrSearch(span, false);
                                        if (userPhrase != null) {
                                            int existingIndex = -1;
                                            for (int index = 0; index < candidates.size() && existingIndex < 0; index++) {
                                                if (((ComposeState) candidates.get(index)).text.toString().contentEquals(userPhrase.text)) {
                                                    existingIndex = index;
                                                }
                                            }
                                            if (existingIndex < 0) {
                                                candidates.add(userPhrase);
                                            } else if (userPhrase.logProb > ((ComposeState) candidates.get(existingIndex)).logProb) {
                                                candidates.set(existingIndex, userPhrase);
                                            }
                                        }
                                    }
                                    dictionary.composer.candidateCache.put(spanKey, candidates);
                                }
                                if (candidates.isEmpty()) {
                                    continue;
                                }
                                double bestWithPenalty;
                                LatticeNode bestWithPenaltyNode;
                                LatticeNode bestScoreNode;
                                // Outside backoff mode, the best predecessor by score + penalty
                                // and the best by bare score become the default choice for any
                                // candidate that has neither a bigram transition nor a link bonus
                                // to score.
                                if (!backoff) {
                                    bestScoreNode = null;
                                    bestWithPenaltyNode = null;
                                    bestWithPenalty = Double.NEGATIVE_INFINITY;
                                    // bestWithPenalty is a running maximum: when a node does not
                                    // beat it, withPenalty is reset to the old maximum before
                                    // being stored back.
                                    for (LatticeNode node : (List<LatticeNode>) previousColumn) {
                                        double score = node.score;
                                        double withPenalty = score + node.penalty;
                                        if (withPenalty > bestWithPenalty) {
                                            bestWithPenaltyNode = node;
                                        } else {
                                            withPenalty = bestWithPenalty;
                                        }
                                        if (bestScoreNode == null || score > bestScoreNode.score) {
                                            bestScoreNode = node;
                                        }
                                        bestWithPenalty = withPenalty;
                                    }
                                } else {
                                    // Backoff mode has no default choice: every predecessor is
                                    // scored below, with shapeScore standing in for a missing
                                    // transition.
                                    bestWithPenaltyNode = null;
                                    bestScoreNode = null;
                                    bestWithPenalty = Double.NEGATIVE_INFINITY;
                                }
                                for (ComposeState candidate : (List<ComposeState>) candidates) {
                                    String text = candidate.text.toString();
                                    // FNV-1a hash of the text, then mixed to pick a slot
                                    long hash = -3750763034362895579L;
                                    for (int k = 0; k < text.length(); k++) {
                                        hash = (hash ^ text.charAt(k)) * 1099511628211L;
                                    }
                                    // The text hash is mixed further, with two
                                    // xor-shift-33-and-multiply rounds and a last xor-shift, and
                                    // its top 40 bits pick a bigram table slot. A negative slot
                                    // means there is no entry, which gives flags −1.
                                    int slotCount = b.slotCount;
                                    int slotBase = b.slotBase;
                                    long mixed = (hash ^ hash >>> 33) * -49064778989728563L;
                                    long mixed2 = (mixed ^ mixed >>> 33) * -4265267296055464877L;
                                    int slot = b.lookupSlot(slotCount, (mixed2 ^ mixed2 >>> 33) >>> 24, slotBase);
                                    float classBonus = b.classBonus;
                                    short[] charClasses = b.charClasses;
                                    ByteBuffer buffer = b.buffer;
                                    int flags;
                                    if (slot < 0) {
                                        flags = -1;
                                    } else {
                                        // The low byte of the slot word holds the flags: bit 0x80
                                        // lets the candidate ignore predecessor penalties, and
                                        // bits 0..6 set its own node penalty further down.
                                        flags = buffer.getInt(slot * 4 + b.slotBase) & 0xff;
                                    }
                                    int high = b.wordCount;
                                    int low = 0;
                                    int wordIndex = -1;
                                    // Binary search over the table's sorted word hashes, compared
                                    // unsigned. A hit gives a 16-bit word index, which supplies
                                    // the class hash, unigram score and length.
                                    while (low < high) {
                                        int mid = low + high >>> 1;
                                        int cmp = Long.compareUnsigned(buffer.getLong(mid * 8 + b.hashOffset), hash);
                                        if (cmp < 0) {
                                            low = mid + 1;
                                        } else if (cmp > 0) {
                                            high = mid;
                                        } else {
                                            wordIndex = buffer.getShort(mid * 2 + b.wordIdOffset) & 0xffff;
                                            break;
                                        }
                                    }
                                    long classHash;
                                    if (wordIndex < 0) {
                                        classHash = hash;
                                    } else {
                                        classHash = buffer.getLong(wordIndex * 8 + b.classHashOffset);
                                    }
                                    // unigramGap is never positive: it is how far the candidate's
                                    // own score falls below the table's unigram score, or 0 when
                                    // the word is unknown. Example: logProb −9 against a stored −7
                                    // gives −2.
                                    float unigramGap = wordIndex < 0 ? 0.0F
                                            : Math.min(0.0F, candidate.logProb - buffer.getFloat(wordIndex * 4 + b.unigramOffset));
                                    int leftIndex;
                                    int leftClass;
                                    // leftClass is a byte from the left-class table, or −1 when
                                    // the hash is absent. rightClass is the index returned by
                                    // b.indexOf, and is also −1 when containsWord fails.
                                    if (b.containsWord(hash) && (leftIndex = b.indexOf(b.leftKeysOffset, hash, b.leftCount)) >= 0) {
                                        leftClass = buffer.get(b.leftClassOffset + leftIndex) & 0xff;
                                    } else {
                                        leftClass = -1;
                                    }
                                    int rightClass;
                                    if (!b.containsWord(hash)) {
                                        rightClass = -1;
                                    } else {
                                        rightClass = b.indexOf(b.rightKeysOffset, hash, b.rightCount);
                                    }
                                    boolean ignoresPenalty = flags >= 0 && (flags & 0x80) != 0;
                                    short lastClass;
                                    double bestScore;
                                    short firstClass;
                                    int length;
                                    LatticeNode bestPrevious;
                                    // In backoff mode the candidate's length comes from its word
                                    // entry, its slot, or its text capped at 4 chars, and the
                                    // classes of its first and last chars feed shapeScore.
                                    // bestPrevious starts null, so only predecessors actually
                                    // scored can be chosen.
                                    if (backoff) {
                                        int textLength = text.length();
                                        if (wordIndex >= 0) {
                                            length = buffer.getShort(wordIndex * 2 + b.lengthOffset) & 0xffff;
                                        } else if (slot < 0) {
                                            length = Math.min(textLength, 4);
                                        } else {
                                            length = buffer.getShort(slot * 2 + b.slotLengthOffset) & 0xffff;
                                        }
                                        firstClass = charClasses[text.charAt(0)];
                                        lastClass = charClasses[text.charAt(text.length() - 1)];
                                        bestPrevious = null;
                                        bestScore = Double.NEGATIVE_INFINITY;
                                    } else {
                                        // Default choice: the predecessor with the best bare score
                                        // when flag 0x80 is set, otherwise the one with the best
                                        // score + penalty, plus the candidate's own logProb.
                                        bestPrevious = ignoresPenalty ? bestScoreNode : bestWithPenaltyNode;
                                        bestScore = (ignoresPenalty ? bestScoreNode.score : bestWithPenalty) + candidate.logProb;
                                        length = 0;
                                        firstClass = 0;
                                        lastClass = 0;
                                    }
                                    for (LatticeNode previous : (List<LatticeNode>) previousColumn) {
                                        float transition = f.transitionLogProb(previous, hash, classHash, unigramGap);
                                        float penalty = previous.penalty;
                                        float linkBonus;
                                        // linkBonus is classBonus when the predecessor's right
                                        // class links to this left class within linkWindow, or
                                        // when this right class links back to the predecessor's
                                        // left class; otherwise it is 0.
                                        if (leftClass >= 0 || rightClass >= 0) {
                                            int previousRight;
                                            if (leftClass < 0 || (previousRight = previous.rightClass) < 0
                                                    || (previous.distance >= b.linkWindow || !b.linked(previousRight, leftClass))) {
                                                if (rightClass < 0) {
                                                    linkBonus = 0.0F;
                                                } else {
                                                    int previousLeft = previous.leftClass;
                                                    if (previousLeft < 0 || !b.linked(rightClass, previousLeft)) {
                                                        linkBonus = 0.0F;
                                                    } else {
                                                        linkBonus = classBonus;
                                                    }
                                                }
                                            } else {
                                                linkBonus = classBonus;
                                            }
                                        } else {
                                            linkBonus = 0.0F;
                                        }
                                        // Outside backoff mode, predecessors with no transition
                                        // and no bonus are skipped, because the default choice
                                        // above already scores them at least as high.
                                        if (!Float.isNaN(transition) || linkBonus != 0.0F || backoff) {
                                            double base = previous.score + linkBonus;
                                            double step;
                                            if (Float.isNaN(transition)) {
                                                if (ignoresPenalty) {
                                                    penalty = 0.0F;
                                                }
                                                // No transition: the step is the penalty (zeroed by
                                                // flag 0x80) plus the candidate's logProb, plus
                                                // shapeScore in backoff mode.
                                                step = penalty + candidate.logProb
                                                        + (backoff ? b.shapeScore(previous.length, length, previous.endClass, firstClass) : 0.0F);
                                            } else {
                                                // Log-sum-exp of the bigram score and the unigram
                                                // path: log(e^a + e^b) computed as max +
                                                // log1p(e^(min − max)) so that it does not overflow.
                                                // Example: a = −2 and b = −3 give −2 + log1p(e^−1) ≈
                                                // −1.687.
                                                double bigramPart = transition;
                                                double unigramPart = penalty + candidate.logProb;
                                                double max = Math.max(bigramPart, unigramPart);
                                                step = Math.log1p(Math.exp(Math.min(bigramPart, unigramPart) - max)) + max;
                                            }
                                            double total = base + step;
                                            if (total > bestScore) {
                                                bestScore = total;
                                                bestPrevious = previous;
                                            }
                                        }
                                    }
                                    // Keeps one node per distinct text in each column, the
                                    // higher-scoring one, replacing it in place so that nodes
                                    // keeps first-seen order.
                                    LatticeNode existing = (LatticeNode) bestByText.get(text);
                                    if (existing == null || bestScore > existing.score) {
                                        float nodePenalty;
                                        if (flags < 0) {
                                            nodePenalty = 0.0F;
                                        } else {
                                            // Example: flags 0x05 with penaltyStep 0.5 give a node
                                            // penalty of −2.5. The penalty is charged when a later
                                            // word or the end follows this node, not to the node's
                                            // own score.
                                            nodePenalty = -(flags & 0x7f) * b.penaltyStep;
                                        }
                                        LatticeNode node = new LatticeNode(candidate, bestPrevious, bestScore, hash, nodePenalty, classHash,
                                                leftClass, rightClass, length, lastClass);
                                        bestByText.put(text, node);
                                        if (existing == null) {
                                            nodes.add(node);
                                        } else {
                                            nodes.set(nodes.indexOf(existing), node);
                                        }
                                    }
                                }
                            }
                            // The finished column is memoised under its prefix key, even when it
                            // is empty.
                            memo.put(key, nodes);
                            column = nodes;
                        }
                        columns.add(column);
                    }
                    LatticeNode bestEnd = null;
                    // Closing step: each node in the last column pays its penalty plus the table's
                    // end score. That total is merged by log-sum-exp with the transition scored
                    // for the FNV seed value as both hashes, or adjusted by shapeScore in backoff
                    // mode when there is no transition.
                    for (LatticeNode node : (List<LatticeNode>) columns.get(count)) {
                        double endScore = node.penalty + b.endLogProb;
                        float transition = f.transitionLogProb(node, -3750763034362895579L, -3750763034362895579L, 0.0F);
                        if (!Float.isNaN(transition)) {
                            double bigramPart = transition;
                            double max = Math.max(bigramPart, endScore);
                            endScore = Math.log1p(Math.exp(Math.min(bigramPart, endScore) - max)) + max;
                        } else if (backoff) {
                            endScore += (double) b.shapeScore(node.length, b.endClass, node.endClass, 0);
                        }
                        double total = node.score + endScore;
                        if (total > best) {
                            best = total;
                            bestEnd = node;
                        }
                    }
                    // Backtracking follows previous links until it reaches the node without a
                    // candidate, collecting words from last to first. They are then appended in
                    // reading order onto a copy of the first word, and composite marks a result
                    // made of more than one word.
                    if (bestEnd != null) {
                        ArrayList path = new ArrayList<>();
                        while (true) {
                            ComposeState state = bestEnd.candidate;
                            if (state == null) {
                                break;
                            }
                            path.add(state);
                            bestEnd = bestEnd.previous;
                        }
                        results = CandidateCounter.copyOf((ComposeState) path.get(path.size() - 1));
                        for (int i = path.size() - 2; i >= 0; i--) {
                            results = results.append((ComposeState) path.get(i));
                        }
                        results.composite = path.size() > 1;
                    }
                }
            }
            if (results != null) {
                results.setInput(PhraseSegmenter.joinSyllables(letters));
            }
        }
        if (results != null) {
            return results;
        }
        // Last resort, also reached when the bigram path finds no complete path.
        return new PhraseSegmenter(systemPhraseQuery, composer.fallbackCache, (byte) 20, false).segment(letters);
    }

    /**
     * Collects up to limit distinct system phrases for the syllables. locatePhrases narrows
     * phrases.tab to a byte range of entries that share the syllables' initials. Each entry holds
     * n text chars, n syllable codes and a float, so the stride is 4n + 4 bytes (16 for three
     * syllables). exactMatch is true when every medial and final matched exactly rather than being
     * left open. Failures are logged, and the results collected so far are returned.
     */
    public final ArrayList querySystemPhrases(int limit, List syllables, boolean exact) {
        ArrayList results = new ArrayList<>(limit);
        try {
            int[] range = locatePhrases(syllables);
            if (range[0] != -1) {
                int position = range[2];
                int last = range[3];
                if (position != -1) {
                    int size = syllables.size();
                    short[] codes = new short[size];
                    for (int i = 0; i < size; i++) {
                        codes[i] = phoneticToShort((CharSequence) syllables.get(i));
                    }
                    int textBytes = size * 2;
                    int stride = textBytes + textBytes + 4;
                    while (position <= last) {
                        int index = 0;
                        boolean allExact = true;
                        boolean matched = true;
                        while (index < size) {
                            short code = codes[index];
                            short stored = (short) readShortAt(index * 2 + (position + textBytes));
                            int tone = code & 7;
                            boolean anyTone = tone == 0;
                            int medial = code & 0x180;
                            int vowel = code & 0x78;
                            int storedMedial = stored & 0x180;
                            int storedVowel = stored & 0x78;
                            boolean same = medial == storedMedial && vowel == storedVowel;
                            // Per syllable: exact mode needs equal medial and final. With no tone
                            // typed, only the medial and final actually typed must match. With a
                            // tone typed, a bare initial up to U+3112 accepts any medial and
                            // final, and otherwise they must be equal. A typed tone must also
                            // equal the stored one.
                            if ((exact ? same
                                    : anyTone ? (medial == 0 || medial == storedMedial) && (vowel == 0 || vowel == storedVowel)
                                    : ((String) syllables.get(index)).charAt(0) <= '\u3112' && medial == 0 && vowel == 0
                                    || same) && (anyTone || tone == (stored & 7))) {
                                if (!same) {
                                    allExact = false;
                                }
                                index++;
                                continue;
                            }
                            matched = false;
                            break;
                        }
                        if (matched) {
                            ComposeState phrase = readSystemPhrase(position, size);
                            if (isValidChars(phrase.text)) {
                                boolean duplicate = false;
                                for (Object item : results) {
                                    if (((ComposeState) item).text.toString().contentEquals(phrase.text)) {
                                        duplicate = true;
                                        break;
                                    }
                                }
                                if (!duplicate) {
                                    phrase.exactMatch = allExact;
                                    results.add(phrase);
                                    if (results.size() >= limit) {
                                        return results;
                                    }
                                }
                            }
                        }
                        position += stride;
                    }
                }
            }
            return results;
        } catch (Exception e) {
            Log.e("Dictionary", "querySystemPhrases() failed: " + e);
            return results;
        }
    }

    /**
     * Returns up to limit single characters for one typed syllable. A lone symbol, or an initial
     * in U+3105..U+3112 followed by a tone or space, goes to querySingle; everything else goes to
     * queryMultiple. A symbol followed by U+02D9 is handled first: the listed symbols get nothing,
     * and three symbols each get one fixed character with a fixed score. In strict mode, two of
     * those three get nothing instead.
     */
    public final ArrayList queryWords(String syllable, boolean strict, int limit) {
        ArrayList list = new ArrayList<>(limit);
        if (syllable.length() == 1) {
            querySingle(limit, syllable, list, strict);
            return list;
        }
        char initial = syllable.charAt(0);
        if (syllable.length() == 2 && syllable.charAt(1) == '\u02d9') {
            if ("\u3108\u310e\u310f\u3111\u3113\u3114\u3116\u3118\u311d\u3127\u3128\u3129\u311c\u311f\u3120\u3121\u3122\u3123\u3124\u3125\u3126"
                    .contains(String.valueOf(initial)) || strict && (initial == '\u3110' || initial == '\u3112')) {
                return list;
            }
            if (initial == '\u3110') {
                ComposeState word = ComposeState.of("\u59ca");
                word.syllables = new char[][]{InputBuffer.toSyllable("\u3110\u3127\u311d\u02d9")};
                word.setInput("\u3110\u3127\u311d\u02d9");
                word.logProb = -11.44899F;
                list.add(word);
                return list;
            }
            if (initial == '\u3112') {
                ComposeState word = ComposeState.of("\u897f");
                word.syllables = new char[][]{InputBuffer.toSyllable("\u3112\u3127\u02d9")};
                word.setInput("\u3112\u3127\u02d9");
                word.logProb = -9.607477F;
                list.add(word);
                return list;
            }
            if (initial == '\u3119') {
                ComposeState word = ComposeState.of("\u601d");
                word.syllables = new char[][]{InputBuffer.toSyllable("\u3119\u02d9")};
                word.setInput("\u3119\u02d9");
                word.logProb = -10.201897F;
                list.add(word);
                return list;
            }
        }
        // An initial plus a tone or space reads the per-initial word list, which querySingle
        // filters by tone and, when strict, by the toneless reading.
        if (syllable.length() == 2 && initial >= '\u3105' && initial <= '\u3112'
                && " \u02ca\u02c7\u02cb\u02d9".contains(syllable.substring(1))) {
            querySingle(limit, syllable, list, strict);
            return list;
        }
        queryMultiple(syllable, list, limit);
        return list;
    }

    /**
     * Registers lazy cursors at the front of the candidate list for a multi-syllable input. A
     * system-phrase search is added first; in front of it goes either a learned-shortcut record,
     * for exactly five syllables when shortcuts are on, or a query on user_phrase_N. The WHERE
     * clause for that query is built from each syllable's first symbol and whatever medial, final
     * and tone were typed.
     */
    public final void addPhraseCursors(ArrayList syllables, CandidateList candidates) {
        ArrayList cursors = candidates.cursors;
        if (syllables.size() <= 1) {
            return;
        }
        ensureOpen();
        StringBuilder initialsBuilder = new StringBuilder();
        for (Object syllable : syllables) {
            initialsBuilder.append(((String) syllable).charAt(0));
        }
        String initials = initialsBuilder.toString();
        PhraseSearchState search = new PhraseSearchState();
        search.syllables = syllables;
        search.text = Joiner.join("", syllables);
        search.kind = 3;
        cursors.add(0, search);
        // size() >= 5 && size() <= 5 means exactly five syllables. The record takes the place of
        // the user-table query, which the return skips.
        if (learnedPhrases != null && syllables.size() >= 5 && syllables.size() <= 5) {
            PhraseRecord record = new PhraseRecord();
            record.syllables = syllables;
            record.text = Joiner.join("", syllables);
            record.initials = initials;
            cursors.add(0, record);
            return;
        }
        // Per syllable: medial, final and tone; '*' means not typed.
        char[][] parts = new char[12][3];
        for (char[] part : parts) {
            Arrays.fill(part, '*');
        }
        for (int i = 0; i < syllables.size(); i++) {
            char[] chars = ((String) syllables.get(i)).toCharArray();
            for (int j = 1; j < chars.length; j++) {
                char c = chars[j];
                // Symbols after the first are sorted by range: U+3127..U+3129 go to the medial
                // slot, U+311A..U+3126 to the final slot, and anything outside U+3105..U+3119,
                // such as tone marks and space, to the tone slot.
                if (c >= '\u3127' && c <= '\u3129') {
                    parts[i][0] = c;
                } else if (c >= '\u311a' && c <= '\u3126') {
                    parts[i][1] = c;
                } else if (c < '\u3105' || c > '\u3119') {
                    parts[i][2] = c;
                }
            }
        }
        StringBuilder where = new StringBuilder();
        try {
            for (int n = 1; n <= initials.length(); n++) {
                int index = n - 1;
                char initial = initials.charAt(index);
                char[] part = parts[index];
                char medial = part[0];
                char vowel = part[1];
                char tone = part[2];
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                // The first symbol decides which column it is tested against. Column 0 compares it
                // with i<n>; column 1 requires i<n> to be null and compares m<n>; column 2
                // requires i<n> and m<n> to be null and compares v<n>. Example for n = 1 and
                // column 1: i1 IS NULL AND m1='x'.
                int kind = InputBuffer.symbolKind(initial);
                int column = SymbolKinds.indexOf(kind);
                if (column == 0) {
                    where.append("i");
                } else if (column == 1) {
                    where.append("i");
                    where.append(n);
                    where.append(" IS NULL AND m");
                } else if (column == 2) {
                    where.append("i");
                    where.append(n);
                    where.append(" IS NULL AND m");
                    where.append(n);
                    where.append(" IS NULL AND v");
                }
                where.append(n);
                where.append("='");
                where.append(initial);
                where.append("'");
                // No tone typed: only the medial and final symbols actually typed are added, so
                // untyped parts match anything.
                if (tone == '*') {
                    if (medial != '*' && kind != 2) {
                        where.append(" AND m");
                        where.append(n);
                        where.append("='");
                        where.append(medial);
                        where.append("'");
                    }
                    if (vowel != '*' && kind != 3) {
                        where.append(" AND v");
                        where.append(n);
                        where.append("='");
                        where.append(vowel);
                        where.append("'");
                    }
                    continue;
                }
                // Tone typed on anything other than a bare initial up to U+3112: untyped medial
                // and final must be null in the row. A bare initial with a tone leaves them open,
                // as querySystemPhrases does.
                if (initial < '\u3105' || initial > '\u3112' || medial != '*' || vowel != '*') {
                    if (medial != '*') {
                        if (kind != 2) {
                            where.append(" AND m");
                            where.append(n);
                            where.append("='");
                            where.append(medial);
                            where.append("'");
                        }
                    } else if (kind != 2) {
                        where.append(" AND m");
                        where.append(n);
                        where.append(" is null ");
                    }
                    if (vowel != '*') {
                        if (kind != 3) {
                            where.append(" AND v");
                            where.append(n);
                            where.append("='");
                            where.append(vowel);
                            where.append("'");
                        }
                    } else if (kind != 3) {
                        where.append(" AND v");
                        where.append(n);
                        where.append(" is null ");
                    }
                }
                where.append(" AND s");
                where.append(n);
                // A space tone matches the NULL that learnPhrase stores for it.
                if (tone == ' ') {
                    where.append(" is null");
                    continue;
                }
                where.append("='");
                where.append(tone);
                where.append("'");
            }
        } catch (Exception e) {
            Log.e("torrevex_WordComposer", "generatePhraseLookupWhereClause() failed", e);
            where = null;
        }
        String joined = Joiner.join("", syllables);
        if (userDatabase == null) {
            return;
        }
        // Lengths above 7 use the eight-syllable column list, while the table name still uses the
        // actual count.
        int length = initials.length();
        String[] columns;
        switch (length) {
            case 2:
                columns = phraseColumns2;
                break;
            case 3:
                columns = phraseColumns3;
                break;
            case 4:
                columns = phraseColumns4;
                break;
            case 5:
                columns = phraseColumns5;
                break;
            case 6:
                columns = phraseColumns6;
                break;
            case 7:
                columns = phraseColumns7;
                break;
            default:
                columns = phraseColumns8;
                break;
        }
        cursors.add(0, PhraseQueryKinds.userPhraseCursor(initials, joined, userDatabase, "user_phrase_" + length, columns,
                where.toString(), 3));
    }

    /**
     * Searches user_phrase_<length> with the composer's current WHERE clause. With k above 1 the
     * cursor is handed to the list to be read lazily; otherwise rows are read immediately until
     * the list holds k items, and then the cursor is closed. The cursor's row budget is k minus
     * the items already present. Lengths above 8 are ignored.
     */
    public final synchronized void searchUserPhrasesOfLength(int length, Integer k, CandidateList s) {
        if (length > 8) {
            return;
        }
        ensureOpen();
        if (this.userDatabase == null) {
            return;
        }
        whereBuilder.setLength(0);
        whereBuilder.append(composer.whereClause);

        final String[] columnArguments;
        switch (length) {
            case 2:
                columnArguments = phraseColumns2;
                break;
            case 3:
                columnArguments = phraseColumns3;
                break;
            case 4:
                columnArguments = phraseColumns4;
                break;
            case 5:
                columnArguments = phraseColumns5;
                break;
            case 6:
                columnArguments = phraseColumns6;
                break;
            case 7:
                columnArguments = phraseColumns7;
                break;
            default:
                columnArguments = phraseColumns8;
                break;
        }

        final InputBuffer ctx = composer;
        // The composing text after pendingStart is passed as the query text, or null when nothing
        // is pending.
        final UserPhraseCursor uc = PhraseQueryKinds.userPhraseCursor(ctx.initials,
                ctx.pendingStart < ctx.composing.length() ? ctx.composing.substring(ctx.pendingStart) : null, this.userDatabase,
                "user_phrase_" + length, columnArguments, whereBuilder.toString(), k.intValue() - s.size());
        if (k.intValue() > 1) {
            s.addUserPhraseCursor(uc);
        } else {
            // The cursor opens on demand; an empty result skips the loop.
            if ((uc.holder != null || uc.open()) && ((Cursor) uc.holder.cursor).moveToFirst()) {
                while (!uc.isAfterLast()) {
                    addUserPhraseFromCursor(uc, this.composer.initials, s);
                    if (s.size() >= k.intValue()) {
                        break;
                    }
                    uc.moveToNext();
                }
            }
            uc.close();
        }
    }

    /**
     * Looks up characters for a syllable of more than one symbol through words.idx. The file
     * starts with 37 eight-byte rows, one per leading symbol. The int at 296 is the number of
     * syllable records that follow at 300, each holding a syllable code and the index of its first
     * word; a word count and the word-index array come after them. The leading symbol's records
     * are scanned for the one whose text equals the toneless query, and its slice of word indices
     * is either handed to the list as a lazy cursor (limit above 1) or read immediately.
     */
    public final void queryMultiple(String q, List c, int hasMatchingPhonetic) {
        try {
            final String queryTone = extractTone(q);
            final String baseSyllable = stripTone(q);
            ByteBuffer buf = this.wordsIdx;
            final int infoPos = buf.getInt(296);
            final int tableBytes = infoPos * 8;
            final int entryCount = buf.getInt(300 + tableBytes);
            final int contentPos = tableBytes + 304;
            final char syllable = q.charAt(0);
            // Example: leading symbol U+3105 gives startIndex 0 and endIndex 1, so its syllable
            // records run from the index stored at +4 of row 0 up to the one stored at +4 of row
            // 1. The last symbol uses infoPos as its end.
            final int startIndex = syllable - 12549;
            final int endIndex = syllable - 12548;
            final int destinationPinYin = endIndex < 37 ? buf.getInt(endIndex * 8 + 4) : infoPos;
            int currentPinYin = startIndex < 37 ? buf.getInt(startIndex * 8 + 4) : infoPos;
            for (; currentPinYin < destinationPinYin; currentPinYin++) {
                int slot = currentPinYin * 8;
                if (shortToPhonetic((short) buf.getInt(slot + 300)).toString().equals(baseSyllable)) {
                    int first;
                    if (currentPinYin < infoPos) {
                        first = buf.getInt(slot + 304);
                    } else {
                        first = entryCount;
                    }
                    int poss = first * 4 + contentPos;
                    final int possAfter = currentPinYin + 1;
                    // The slice ends where the next syllable's words begin, or at entryCount after
                    // the last syllable.
                    final int possEnd = (possAfter < infoPos ? buf.getInt(possAfter * 8 + 304) : entryCount) * 4 + contentPos;
                    if (hasMatchingPhonetic > 1 && c instanceof CandidateList) {
                        final CandidateList r = (CandidateList) c;
                        final WordRangeCursor j = new WordRangeCursor();
                        j.limit = (short) hasMatchingPhonetic;
                        j.start = poss;
                        j.end = possEnd;
                        j.syllable = q;
                        j.tone = queryTone;
                        r.addWordCursor(j);
                        return;
                    }
                    for (; poss < possEnd; poss += 4) {
                        final int w0 = entryOffset(this.wordsIdx.getInt(poss));
                        // Entries flagged special or with a rare tier are never listed by this
                        // loop.
                        final boolean hidden = hasSpecialFlag(w0) || readTier(w0) != WordTier.NONE;
                        if (!hidden) {
                            final String phonetic = readSyllableAt(w0);
                            if (toneMatches(phonetic, queryTone)) {
                                final String character = readWordChar(w0);
                                final float f = wordsTab.getFloat(w0 + 6);
                                boolean duplicate = false;
                                for (Object item : c) {
                                    if (character.contentEquals(((ComposeState) item).text)) {
                                        duplicate = true;
                                        break;
                                    }
                                }
                                if (!duplicate) {
                                    addWord(c, character, phonetic, f, WordTier.NONE, false);
                                }
                            }
                            // Checked only after a visible entry, so the limit counts words kept
                            // or already present in the list.
                            if (c.size() >= hasMatchingPhonetic) {
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("Dictionary", "queryWordWithMultiplePhonetics", e);
        }
    }

    /**
     * Lists characters for a lone symbol or an initial followed by a tone. It uses the second
     * word-index array, which follows the first one, starting at the int at +0 of the leading
     * symbol's row, so it covers every word whose reading starts with that symbol. A limit other
     * than 1 with a CandidateList registers a lazy cursor; otherwise entries are filtered here.
     * With excludeFollowingNeutrals, only readings equal to the query apart from tone are kept.
     * The tone must match in both cases.
     */
    public final void querySingle(int hasMatchingPhonetic, String syllable, List output, boolean excludeFollowingNeutrals) {
        try {
            final ByteBuffer buf = wordsIdx;
            final int tableBytes = buf.getInt(296) * 8;
            final int entryCount = buf.getInt(300 + tableBytes);
            final int contentPos = entryCount * 4 + (tableBytes + 304);
            final int first = syllable.charAt(0);
            final int startIndex = first - 12549;
            final String queryTone;
            if (syllable.length() > 1) {
                queryTone = extractTone(syllable);
            } else {
                queryTone = null;
            }
            int startPhoneticPos = (startIndex < 37 ? buf.getInt(startIndex * 8) : entryCount) * 4 + contentPos;
            final int endIndex = first - 12548;
            final int endPhoneticPos = (endIndex < 37 ? buf.getInt(endIndex * 8) : entryCount) * 4 + contentPos;
            if (hasMatchingPhonetic != 1 && output instanceof CandidateList) {
                final CandidateList r = (CandidateList) output;
                final WordRangeCursor uc = new WordRangeCursor();
                uc.limit = (short) hasMatchingPhonetic;
                uc.start = startPhoneticPos;
                uc.end = endPhoneticPos;
                uc.syllable = syllable;
                uc.tone = queryTone;
                r.addWordCursor(uc);
                return;
            }
            for (; startPhoneticPos < endPhoneticPos; startPhoneticPos += 4) {
                final int w0 = entryOffset(this.wordsIdx.getInt(startPhoneticPos));
                final boolean hidden = hasSpecialFlag(w0) || readTier(w0) != WordTier.NONE;
                if (!hidden) {
                    final String actualPhonetic = readSyllableAt(w0);
                    // Example: a query of U+3105 plus a tone, with the flag set, keeps readings
                    // made of U+3105 and a tone, but not longer readings that merely start with
                    // U+3105.
                    if ((!excludeFollowingNeutrals || stripTone(actualPhonetic).equals(stripTone(syllable)))
                            && toneMatches(actualPhonetic, queryTone)) {
                        final String character = readWordChar(w0);
                        final float nnP = wordsTab.getFloat(w0 + 6);
                        boolean duplicate = false;
                        for (Object item : output) {
                            if (character.contentEquals(((ComposeState) item).text)) {
                                duplicate = true;
                                break;
                            }
                        }
                        if (!duplicate) {
                            addWord(output, character, actualPhonetic, nnP, WordTier.NONE, false);
                        }
                        if (output.size() >= hasMatchingPhonetic) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Dictionary", "queryWordWithSinglePhonetic", e);
        }
    }

    // Phrase text is stored scrambled: each char is XOR-ed with 0x3021 and shifted by 9876.
    public final String readSystemString(int pos) {
        // Reads 16-bit chars from phrases_sug.tab starting at byte pos until a 0 char, transforms
        // each one, and passes the whole string through phrasesSugDecoder.
        StringBuilder ar = new StringBuilder();
        while (true) {
            char c = phrasesSugTab.getChar(pos);
            if (c == '\0') {
                return phrasesSugDecoder.decode(ar.toString());
            }
            ar.append((char) ((c ^ 0x3021) + 9876));
            pos += 2;
        }
    }

    /**
     * Reads a fixed number of chars with no terminator from phrases.tab, applies the same per-char
     * transform as readSystemString, then runs the result through phrasesTabDecoder.
     */
    public final String readPhrase(int pos, int size) {
        final StringBuilder raw = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            raw.append(phrasesTab.getChar(i * 2 + pos));
        }
        final DriveHolder decoder = phrasesTabDecoder;
        final String encoded = raw.toString();
        final int length = encoded.length();
        final StringBuilder decoded = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            decoded.append((char) ((encoded.charAt(i) ^ 0x3021) + 9876));
        }
        return decoder.decode(decoded.toString());
    }

    public final String readWordChar(int hz) {
        // The low 24 bits of the entry's first int are the code point, so a supplementary
        // character gives a two-char string.
        int i = wordsTab.getInt(hz) & 0xFFFFFF;
        return new String(Character.toChars(i));
    }

    public final boolean hasSpecialFlag(int hz) {
        // Bit 28 of the same int is the special flag; bits 24..27 hold the tier read by readTier.
        return (wordsTab.getInt(hz) & 0x10000000) != 0;
    }

    public final WordTier readTier(int hz) {
        // The mask keeps tierId in 0..15, so the bound that matters is WordTier.VALUES.length. An
        // unknown value reaches Checks.fail and, if that returns, null.
        int tierId = wordsTab.getInt(hz) >>> 24 & 0xF;
        if (tierId >= 0) {
            WordTier[] tiers = WordTier.VALUES;
            if (tierId < tiers.length) {
                return tiers[tierId];
            }
        }
        Checks.fail("Unknown \u7f55\u7528\u5b57 tier " + tierId);
        return null;
    }

    public final int readShortAt(int pos) {
        // Read as unsigned so that the caller's (short) cast restores the packed syllable code
        // bits unchanged.
        return phrasesTab.getShort(pos) & 0xFFFF;
    }

    public final String readSyllableAt(int pos) {
        // The syllable code is the short at +4 of a words.tab entry.
        return shortToPhonetic(wordsTab.getShort(pos + 4)).toString();
    }

    /**
     * Advances a saved system-phrase search by one candidate. Entries from gr.position to gr.end
     * are matched with the non-exact rules of querySystemPhrases, and the first valid phrase not
     * yet in the list or session is added and counted in gr.found. gr.position is left just past
     * the last entry examined, so the next call resumes there. false means the range is used up or
     * an error was logged.
     */
    public final boolean addPhraseCandidateToRegistry(PhraseSearchState gr, CandidateList u) {
        ArrayList b = u.items;
        try {
            List a1 = gr.syllables;
            int size = a1.size();
            int readPos = gr.position;
            int g = gr.end;
            short[] d = gr.codes;
            int e = gr.stride;
            boolean matched = false;
            r2:
            while (readPos <= g) {
                // Stays true while every medial and final matched exactly, and becomes the
                // result's exactMatch.
                boolean neutralHit = true;
                for (int i = 0; i < size; i++) {
                    final short p = d[i];
                    final short q = (short) readShortAt(i * 2 + (size * 2 + readPos));
                    int tone = p & 7;
                    int medial = p & 0x180;
                    int vowel = p & 0x78;
                    int storedMedial = q & 0x180;
                    int storedVowel = q & 0x78;
                    if (tone == 0) {
                        if (medial != 0 && medial != storedMedial || vowel != 0 && vowel != storedVowel) {
                            readPos += e;
                            continue r2;
                        }
                    } else if ((((String) a1.get(i)).charAt(0) > '\u3112' || medial != 0 || vowel != 0)
                            && (medial != storedMedial || vowel != storedVowel) || tone != (q & 7)) {
                        readPos += e;
                        continue r2;
                    }
                    if (medial != storedMedial || vowel != storedVowel) {
                        neutralHit = false;
                    }
                }
                final String phrase = readPhrase(readPos, size);
                if (isValidChars(phrase)) {
                    final ComposeState s = ComposeState.of(phrase);
                    final CandidateCallback session = u.session;
                    if (session != null) {
                        // A phrase the session already holds only gets its input updated and is
                        // not added again.
                        final ComposeState q = session.find(s);
                        if (q != null) {
                            fillCandidate(gr, u, session, q);
                            readPos += e;
                            continue;
                        }
                    } else if (b.contains(s)) {
                        readPos += e;
                        continue;
                    }
                    int phonPos = size * 2 + readPos;
                    final char[][] syllables = new char[size][4];
                    for (int i = 0; i < size; i++) {
                        syllables[i] = InputBuffer.toSyllable(shortToPhonetic((short) readShortAt(phonPos)).toString());
                        phonPos += 2;
                    }
                    // After the codes, phonPos points at the entry's float score.
                    s.logProb = this.phrasesTab.getFloat(phonPos);
                    s.syllables = syllables;
                    s.type = 'S';
                    s.exactMatch = neutralHit;
                    s.toString();
                    fillCandidate(gr, u, session, s);
                    b.add(s);
                    gr.found++;
                    readPos += e;
                    matched = true;
                    break;
                }
                readPos += e;
            }
            gr.position = readPos;
            return matched;
        } catch (Exception e) {
            Log.e("Dictionary", "readSystemPhraseFromCursor() failed: " + e);
            return false;
        }
    }

    /**
     * Decodes one phrases.tab entry with the given syllable count at a byte position: text, then
     * syllable codes, then the score. The type is set to 'S', the same type pruneUserDictionary
     * deletes from the user tables.
     */
    public final ComposeState readSystemPhrase(int position, int length) {
        String text = readPhrase(position, length);
        int codeOffset = length * 2 + position;
        ComposeState phrase = ComposeState.of(text);
        char[][] syllables = new char[length][4];
        for (int i = 0; i < length; i++) {
            syllables[i] = InputBuffer.toSyllable(shortToPhonetic((short) readShortAt(codeOffset)).toString());
            codeOffset += 2;
        }
        phrase.logProb = phrasesTab.getFloat(codeOffset);
        phrase.syllables = syllables;
        phrase.type = 'S';
        return phrase;
    }

    /**
     * Turns the current user_phrase_N row into a candidate. Initials come from the typed string,
     * where only kind-1 symbols fill slot 0; medial, final and tone come from the row's column
     * triples; the type comes from the last column. Every user phrase gets the same fixed score.
     * Returns true only when the phrase was added. Text that fails isValidChars, or that is
     * already listed or in the session, returns false.
     */
    public final boolean addUserPhraseFromCursor(UserPhraseCursor cursor, String initials, CandidateList candidates) {
        ArrayList items = candidates.items;
        String text = cursor.getString(0);
        if (isValidChars(text)) {
            ComposeState phrase = ComposeState.of(text);
            if (!items.contains(phrase)) {
                int count = CodePoints.count(text);
                char[][] syllables = new char[count][4];
                int index = 0;
                for (char c : initials.toCharArray()) {
                    if (InputBuffer.symbolKind(c) == 1) {
                        syllables[index][0] = c;
                    }
                    index++;
                }
                int column = 1;
                for (int i = 0; i < count; i++) {
                    syllables[i][1] = firstChar(cursor.getString(column));
                    syllables[i][2] = firstChar(cursor.getString(column + 1));
                    syllables[i][3] = firstChar(cursor.getString(column + 2));
                    column += 3;
                }
                phrase.syllables = syllables;
                char type = phrase.type = firstChar(cursor.getString(column));
                phrase.logProb = -8.650733F;
                // A row without a type gets 'U' both in memory and in the table, so this repair
                // runs once per row; if the update fails, 'U' is still kept in memory.
                if (type == '\0') {
                    try {
                        phrase.type = 'U';
                        this.userDatabase.execWithArgs("UPDATE user_phrase_" + Character.codePointCount(text, 0, text.length())
                                + " SET type=? where phrase=?", new Object[]{String.valueOf(phrase.type), text});
                    } catch (Exception e) {
                        Log.e("Dictionary", "Cannot find in system phrase: ".concat(text), e);
                        phrase.type = 'U';
                    }
                }
                CandidateCallback session = candidates.session;
                if (session != null) {
                    ComposeState existing = session.find(phrase);
                    if (existing != null) {
                        fillCandidate(cursor, candidates, session, existing);
                        return false;
                    }
                } else if (items.contains(phrase)) {
                    return false;
                }
                phrase.toString();
                fillCandidate(cursor, candidates, session, phrase);
                candidates.add(phrase);
                return true;
            }
        }
        return false;
    }

    // Indexes learned five-syllable phrases by the initials typed for them.
    public final void loadInitialsShortcuts() {
        // Rebuilds learnedPhrases from user_phrase_5 rows of type 'U' or 'C', newest and most used
        // first. Each key takes one symbol per syllable: the initial, or the medial if there is no
        // initial, or the final if there is neither. Example: four syllables with initials a, b,
        // c, d and a fifth with only a medial m give the key "abcdm". Each list keeps the query
        // order.
        if (!settings.initialsShortcut) {
            learnedPhrases = null;
            return;
        }
        ensureOpen();
        if (userDatabase == null) {
            return;
        }
        HashMap map = learnedPhrases;
        if (map == null) {
            learnedPhrases = new HashMap<>();
        } else {
            map.clear();
        }
        CursorHolder holder = userDatabase.query(true, "user_phrase_5", userPhrase5Columns, "type='U' OR type='C'", null,
                "time_grid DESC, usage_cnt DESC", null);
        Cursor cursor = (Cursor) holder.cursor;
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String text = cursor.getString(0);
                char[][] syllables = new char[5][4];
                StringBuilder initials = new StringBuilder(8);
                int column = 1;
                for (int i = 0; i < 5; i++) {
                    char initial = firstChar(cursor.getString(column));
                    char medial = firstChar(cursor.getString(column + 1));
                    char vowel = firstChar(cursor.getString(column + 2));
                    char tone = firstChar(cursor.getString(column + 3));
                    column += 4;
                    if (initial != '\0') {
                        initials.append(initial);
                    } else if (medial != '\0') {
                        initials.append(medial);
                    } else if (vowel != '\0') {
                        initials.append(vowel);
                    }
                    char[] syllable = syllables[i];
                    syllable[0] = initial;
                    syllable[1] = medial;
                    syllable[2] = vowel;
                    syllable[3] = tone;
                }
                char type = firstChar(cursor.getString(column));
                LearnedPhrase phrase = new LearnedPhrase(text, syllables, type);
                String key = initials.toString();
                List list = (List) learnedPhrases.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    learnedPhrases.put(key, list);
                }
                list.add(phrase);
                phrase.toString();
                cursor.moveToNext();
            }
        }
        holder.close();
    }

    public final void replaceDatabase(DatabaseSwap swap) throws IOException {
        // Takes writeLock and then this object's monitor, the same order learnPhrase and vacuum
        // follow when they reach ensureOpen while holding writeLock. Statements and the database
        // are closed before swap.run, and reopening is left to the next ensureOpen; the composer
        // is reset afterwards.
        synchronized (writeLock) {
            synchronized (this) {
                closeInsertStatement();
                swap.run();
                refreshUserDatabase();
                InputBuffer composer = this.composer;
                if (composer != null) {
                    composer.reset();
                    this.composer.needsReload = false;
                }
            }
        }
    }

    /**
     * Records one use of a phrase inside a single IMMEDIATE transaction. user_phrase_N gets its
     * usage raised or a new row, and user_phrase is updated or inserted the same way. Success
     * commits; any exception rolls back and propagates. Only after a commit is the in-memory user
     * phrase refreshed. A length with no case in the switches leaves user_phrase_N untouched.
     */
    public final void learnPhrase(CharSequence text, char[][] syllables, String type, int timeGrid) {
        boolean inTransaction = false;
        boolean committed = false;
        CursorHolder openCursor = null;
        try {
            ensureOpen();
            if (this.userDatabase == null) {
                return;
            }
            int length = CodePoints.count(text);
            // Phrases longer than eight code points are not stored at all.
            if (length > 8) {
                return;
            }
            // BEGIN IMMEDIATE takes SQLite's write lock at the start, so the existence checks and
            // the writes that depend on them run as one unit.
            this.userDatabase.exec("BEGIN IMMEDIATE");
            inTransaction = true;
            String table = "user_phrase_" + length;
            // Existence in user_phrase_N uses the composer's WHERE clause for the syllables, with
            // the text bound as its only argument.
            Cursor cursor = ((SQLiteDatabase) this.userDatabase.payload).query(table, new String[]{"phrase"},
                    this.composer.buildUserPhraseWhere(syllables), new String[]{text.toString()}, null, null, null);
            // openCursor tracks the live cursor so that the finally block closes it if an
            // existence check throws.
            openCursor = new CursorHolder(cursor);
            boolean exists = cursor.moveToFirst() && !cursor.isAfterLast();
            openCursor.close();
            openCursor = null;
            Cursor plainCursor = ((SQLiteDatabase) this.userDatabase.payload)
                    .query("user_phrase", new String[]{"phrase"}, "phrase=?", new String[]{text.toString()}, null, null, null);
            openCursor = new CursorHolder(plainCursor);
            boolean existsPlain = plainCursor.moveToFirst() && !plainCursor.isAfterLast();
            openCursor.close();
            openCursor = null;
            if (exists) {
                DriveHolder update;
                switch (length) {
                    case 2:
                        update = updateStatement2;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement2 = update;
                        }
                        break;
                    case 3:
                        update = updateStatement3;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement3 = update;
                        }
                        break;
                    case 4:
                        update = updateStatement4;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement4 = update;
                        }
                        break;
                    case 5:
                        update = updateStatement5;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement5 = update;
                        }
                        break;
                    case 6:
                        update = updateStatement6;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement6 = update;
                        }
                        break;
                    case 7:
                        update = updateStatement7;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement7 = update;
                        }
                        break;
                    case 8:
                        update = updateStatement8;
                        if (update == null) {
                            update = prepareUpdate(this.userDatabase, table);
                            updateStatement8 = update;
                        }
                        break;
                    default:
                        update = null;
                        break;
                }
                if (update != null) {
                    update.bindLong(1, timeGrid);
                    update.bindString(2, type);
                    update.bindString(3, text.toString());
                    ((SQLiteStatement) update.statement).execute();
                }
            } else {
                HashMap shortcuts = learnedPhrases;
                // A new five-syllable phrase of type 'U' or 'C' joins the shortcut map
                // immediately, appended after the loaded ones. Its key is built as in
                // loadInitialsShortcuts, but also skipping '*' placeholders.
                if (shortcuts != null && length >= 5 && length <= 5 && (type.equals("U") || type.equals("C"))) {
                    StringBuilder initials = new StringBuilder(length);
                    for (int i = 0; i < length; i++) {
                        char[] parts = syllables[i];
                        char initial = parts[0];
                        char medial = parts[1];
                        char vowel = parts[2];
                        if (initial != '*' && initial != '\0') {
                            initials.append(initial);
                        } else if (medial != '*' && medial != '\0') {
                            initials.append(medial);
                        } else if (vowel != '*' && vowel != '\0') {
                            initials.append(vowel);
                        }
                    }
                    String key = initials.toString();
                    List list = (List) learnedPhrases.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        learnedPhrases.put(key, list);
                    }
                    LearnedPhrase phrase = new LearnedPhrase(text.toString(), syllables, type.charAt(0));
                    list.add(phrase);
                    phrase.toString();
                }
                DriveHolder insert;
                switch (length) {
                    case 2:
                        insert = insertStatement2;
                        if (insert == null) {
                            insert = prepareInsert(2, this.userDatabase, table);
                            insertStatement2 = insert;
                        }
                        break;
                    case 3:
                        insert = insertStatement3;
                        if (insert == null) {
                            insert = prepareInsert(3, this.userDatabase, table);
                            insertStatement3 = insert;
                        }
                        break;
                    case 4:
                        insert = insertStatement4;
                        if (insert == null) {
                            insert = prepareInsert(4, this.userDatabase, table);
                            insertStatement4 = insert;
                        }
                        break;
                    case 5:
                        insert = insertStatement5;
                        if (insert == null) {
                            insert = prepareInsert(5, this.userDatabase, table);
                            insertStatement5 = insert;
                        }
                        break;
                    case 6:
                        insert = insertStatement6;
                        if (insert == null) {
                            insert = prepareInsert(6, this.userDatabase, table);
                            insertStatement6 = insert;
                        }
                        break;
                    case 7:
                        insert = insertStatement7;
                        if (insert == null) {
                            insert = prepareInsert(7, this.userDatabase, table);
                            insertStatement7 = insert;
                        }
                        break;
                    case 8:
                        insert = insertStatement8;
                        if (insert == null) {
                            insert = prepareInsert(8, this.userDatabase, table);
                            insertStatement8 = insert;
                        }
                        break;
                    default:
                        insert = null;
                        break;
                }
                if (insert != null) {
                    SQLiteStatement statement = (SQLiteStatement) insert.statement;
                    insert.bindString(1, text.toString());
                    insert.bindLong(2, timeGrid);
                    insert.bindLong(3, 1L);
                    int column = 4;
                    for (int i = 0; i < length; i++) {
                        // Each syllable fills four columns in order. '\0', '*' and space are bound
                        // as NULL, which is why addPhraseCursors matches a space tone with is
                        // null.
                        for (char c : syllables[i]) {
                            if (c != '\0' && c != '*' && c != ' ') {
                                insert.bindString(column, String.valueOf(c));
                            } else {
                                statement.bindNull(column);
                            }
                            column++;
                        }
                    }
                    insert.bindString(column, type);
                    statement.execute();
                }
            }
            // user_phrase is keyed by text alone, so it counts uses regardless of reading.
            if (existsPlain) {
                DriveHolder update = userPhraseUpdateStatement;
                if (update == null) {
                    update = prepareUpdate(this.userDatabase, "user_phrase");
                    userPhraseUpdateStatement = update;
                }
                update.bindLong(1, timeGrid);
                userPhraseUpdateStatement.bindString(2, type);
                userPhraseUpdateStatement.bindString(3, text.toString());
                ((SQLiteStatement) userPhraseUpdateStatement.statement).execute();
            } else {
                DriveHolder insert = this.userPhraseInsertStatement;
                if (insert == null) {
                    insert = this.userDatabase.compileStatement("INSERT INTO user_phrase VALUES (?,?,?,?)");
                    this.userPhraseInsertStatement = insert;
                }
                insert.bindString(1, text.toString());
                this.userPhraseInsertStatement.bindLong(2, timeGrid);
                this.userPhraseInsertStatement.bindLong(3, 1L);
                this.userPhraseInsertStatement.bindString(4, type);
                ((SQLiteStatement) this.userPhraseInsertStatement.statement).execute();
            }
            committed = true;
        } finally {
            if (openCursor != null) {
                openCursor.close();
            }
            // A failure to commit or roll back is swallowed; the original exception, if there is
            // one, still propagates.
            if (inTransaction) {
                try {
                    this.userDatabase.exec(committed ? "COMMIT" : "ROLLBACK");
                } catch (Exception ignored) {
                    // the transaction outcome is best effort
                }
            }
        }
        reloadUserPhrase(text);
    }

    // Rounds old time grids down to multiples of 10.
    public final void snapTimeGrid(String s) {
        // Rounds time_grid down to a multiple of 10 in user_word and user_phrase_2 to _8 for rows
        // older than s/10×8, with s spliced into the SQL as given. Example: s = "50000" gives a
        // threshold of 40000, and a row at 39997 becomes 39990. Errors are logged, not thrown.
        Log.d("Dictionary", "snapTimeGrid(" + s + ")");
        try {
            StringBuilder set = new StringBuilder();
            set.append(" SET time_grid=time_grid/");
            set.append(10);
            set.append("*");
            set.append(10);
            set.append(" WHERE time_grid<");
            set.append(s);
            set.append("/");
            set.append(10);
            set.append("*");
            set.append(8);
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE user_word");
            sql.append(set);
            userDatabase.exec(sql.toString());
            for (int length = 2; length <= 8; length++) {
                sql.setLength(0);
                sql.append("UPDATE user_phrase_");
                sql.append(length);
                sql.append(set);
                userDatabase.exec(sql.toString());
            }
        } catch (Exception e) {
            Log.e("Dictionary", "snapTimeGridTask() failed", e);
        }
    }

    /**
     * Records one use of a single character under its reading, which is the parts without '*' or
     * '\0', trimmed so that a space tone is dropped. If the word and reading pair exists,
     * usage_cnt is raised on every row with that word; otherwise a row is inserted. Empty text, a
     * missing database or an excluded word returns early, and failures roll back and are only
     * logged.
     */
    public final void learnWord(CharSequence text, char[] parts, int timeGrid) {
        if (text == null || text.length() == 0) {
            return;
        }
        ensureOpen();
        if (this.userDatabase == null || InputBuffer.isExcludedWord(text)) {
            return;
        }
        StringBuilder phonetic = new StringBuilder(5);
        for (char c : parts) {
            if (c != '*' && c != '\0') {
                phonetic.append(c);
            }
        }
        boolean inTransaction = false;
        boolean succeeded = false;
        CursorHolder holder = null;
        try {
            this.userDatabase.exec("BEGIN IMMEDIATE");
            inTransaction = true;
            Cursor cursor = ((SQLiteDatabase) this.userDatabase.payload).query("user_word", new String[]{"word"},
                    "word=? AND icmcvwsn=?", new String[]{text.toString(), phonetic.toString().trim()}, null, null, null);
            holder = new CursorHolder(cursor);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                this.userDatabase.execWithArgs("UPDATE user_word SET usage_cnt=usage_cnt+1,time_grid=? WHERE word=?",
                        new Object[]{timeGrid, text});
            } else {
                this.userDatabase.execWithArgs("INSERT INTO user_word VALUES (?,?,?,?)",
                        new Object[]{text, phonetic.toString().trim(), timeGrid, 1});
            }
            succeeded = true;
        } catch (Exception e) {
            Log.e("Dictionary", "addUserWord() failed", e);
        } finally {
            if (holder != null) {
                holder.close();
            }
            if (inTransaction) {
                try {
                    this.userDatabase.exec(succeeded ? "COMMIT" : "ROLLBACK");
                } catch (Exception ignored) {
                    // the transaction outcome is best effort
                }
            }
        }
    }

    /**
     * Converts text char by char through a map loaded once from the chinese_map.txt asset and
     * shared through storage. Fixed multi-char words are first protected with placeholders. If
     * reading the asset fails, the pairs loaded before the failure are kept.
     */
    public final String toSimplified(CharSequence value) {
        String s = value.toString();
        if (simplifiedMap == null) {
            FileStorage storage = this.storage;
            TaggedHolder value2 = (TaggedHolder) storage.simplifiedMap;
            if (value2 == null) {
                Context context = (Context) LatticeContext.globals.context;
                value2 = new TaggedHolder((byte) 23, false);
                try {
                    value2.payload = new SparseIntArray(3000);
                    InputStream stream = context.getAssets().open("chinese_map.txt");
                    // The asset is read as UTF-16LE; the first char is skipped, and after that
                    // every two chars form a from→to pair.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_16LE), 512);
                    char[] cbuf = new char[2];
                    bufferedReader.read();
                    while (bufferedReader.read(cbuf) != -1) {
                        ((SparseIntArray) value2.payload).put(cbuf[0], cbuf[1]);
                    }
                } catch (IOException e) {
                    Log.e("torrevex_TraditionalToSimplifiedMap", "Cannot read chinese_map.txt");
                }
                storage.simplifiedMap = value2;
            }
            simplifiedMap = value2;
        }

        if (replacementPairs == null) {
            replacementPairs = new String[][]{{"\u6170\u85c9", "\u6170\u85c9"}, {"\u77ad\u89e3", "\u4e86\u89e3"},
                    {"\u5bab\u5546\u89d2\u5fb5", "\u5bab\u5546\u89d2\u5fb5"},
                    {"\u9918\u5e74\u7121\u591a", "\u9980\u5e74\u65e0\u591a"}, {"\u5fb5\u72c0", "\u75c7\u72b6"},
                    {"\u700b\u967d", "\u6c88\u9633"}, {"\u8457\u540d", "\u8457\u540d"},
                    {"\u8457\u7a31", "\u8457\u79f0"}, {"\u986f\u8457", "\u663e\u8457"},
                    {"\u662d\u8457", "\u662d\u8457"}, {"\u5353\u8457", "\u5353\u8457"},
                    {"\u540d\u8457", "\u540d\u8457"}, {"\u5de8\u8457", "\u5de8\u8457"},
                    {"\u907a\u8457", "\u9057\u8457"}, {"\u8b6f\u8457", "\u8bd1\u8457"},
                    {"\u8457\u4f5c", "\u8457\u4f5c"}, {"\u571f\u8457", "\u571f\u8457"},
                    {"\u5e33\u865f", "\u8d26\u53f7"}, {"\u5e33\u672c", "\u8d26\u672c"},
                    {"\u7d50\u5e33", "\u7ed3\u8d26"}, {"\u4e00\u672c\u5e33", "\u4e00\u672c\u8d26"},
                    {"\u5e33\u55ae", "\u8d26\u5355"}, {"\u5e33\u518a", "\u8d26\u518c"},
                    {"\u7b97\u5e33", "\u7b97\u8d26"}, {"\u5165\u5e33", "\u5165\u8d26"},
                    {"\u5e33\u623f", "\u8d26\u623f"}, {"\u5e33\u9762", "\u8d26\u9762"},
                    {"\u73fe\u91d1\u5e33", "\u73b0\u91d1\u8d26"}, {"\u92b7\u5e33", "\u9500\u8d26"},
                    {"\u820a\u5e33", "\u65e7\u8d26"}, {"\u5012\u5e33", "\u5012\u8d26"},
                    {"\u9032\u5e33", "\u8fdb\u8d26"}, {"\u67e5\u5e33", "\u67e5\u8d26"},
                    {"\u5831\u5e33", "\u62a5\u8d26"}, {"\u904e\u5e33", "\u8fc7\u8d26"},
                    {"\u8f49\u5e33", "\u8f6c\u8d26"}, {"\u8cd2\u5e33", "\u8d4a\u8d26"},
                    {"\u4ed8\u5e33", "\u4ed8\u8d26"}, {"\u5047\u5e33", "\u5047\u8d26"},
                    {"\u8cf4\u5e33", "\u8d56\u8d26"}, {"\u7cca\u5857\u5e33", "\u7cca\u6d82\u8d26"},
                    {"\u62c6\u5e33", "\u62c6\u8d26"}, {"\u8a18\u5e33", "\u8bb0\u8d26"},
                    {"\u639b\u5e33", "\u6302\u8d26"}, {"\u7e3d\u5e33", "\u603b\u8d26"},
                    {"\u5e33\u6236", "\u8d26\u6237"}, {"\u505a\u5e33", "\u505a\u8d26"},
                    {"\u516c\u5e33", "\u516c\u8d26"}, {"\u7ffb\u8001\u5e33", "\u7ffb\u8001\u8d26"},
                    {"\u7ffb\u820a\u5e33", "\u7ffb\u65e7\u8d26"}, {"\u5206\u5e33", "\u5206\u8d26"}};
        }
        // Words with a fixed conversion are swapped for placeholders before the per-character mapping.
        final ArrayList indices = replacedIndices;
        indices.clear();
        for (int i = 0; i < replacementPairs.length; i++) {
            final String filterPair = replacementPairs[i][0];
            // String.replaceAll treats the pair text as a regular expression. Each placeholder,
            // such as `@3@~, carries the pair index for the restore step below.
            if (s.contains(filterPair)) {
                s = s.replaceAll(filterPair, "`@" + i + "@~");
                indices.add(Integer.valueOf(i));
            }
        }

        final StringBuilder b = tempBuilder;
        b.setLength(0);
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            final char d = c;
            i++;
            final boolean checkSiblingComponent = i < s.length();
            // This character keeps its original form when followed by any of the listed chars,
            // overriding the map.
            if (c == '\u4e7e' && checkSiblingComponent) {
                switch (s.charAt(i)) {
                    case '\u5143':
                    case '\u5366':
                    case '\u5716':
                    case '\u5764':
                    case '\u5b85':
                    case '\u65b7':
                    case '\u65e6':
                    case '\u66dc':
                    case '\u7d05':
                    case '\u7db1':
                    case '\u8c61':
                    case '\u9020':
                    case '\u9686':
                        b.append(d);
                        continue;
                    default:
                        break;
                }
            }
            // The map returns 0 for a char it has no entry for, and the char is then kept.
            char e = (char) ((SparseIntArray) simplifiedMap.payload).get(c);
            if (e != 0) {
                c = e;
            }
            b.append(c);
        }
        s = b.toString();

        if (!indices.isEmpty()) {
            for (Integer index : (ArrayList<Integer>) indices) {
                s = s.replaceAll("`@" + index + "@~", replacementPairs[index.intValue()][1]);
            }
            indices.clear();
        }
        return s;
    }

    /**
     * Installs term only if loadTask is still the pending load, then returns the index now in
     * place, which may be a newer one or null.
     */
    public final UserPhrases setUserPhrasesIfCurrent(FutureTask loadTask, UserPhrases term) {
        UserPhrases current;
        synchronized (userPhraseLock) {
            if (userPhraseLoadTask == loadTask) {
                userPhrases = term;
                userPhraseLoadTask = null;
            }
            current = userPhrases;
        }
        return current;
    }

    /**
     * Drops the user-phrase index and starts a fresh background load under userPhraseLock, then
     * increments generation outside the lock so the next suggestPhrase clears its caches.
     */
    public final void invalidateUserPhrases() {
        synchronized (userPhraseLock) {
            userPhrases = null;
            startLoadUserPhrases();
        }
        generation++;
    }

    /**
     * Finds the best user phrase for the syllables. The cached index is used if present; otherwise
     * a running background load is awaited, and if that fails or none is running, the index is
     * loaded synchronously under userPhraseLock. Entries matching the exact key are scored with
     * scoreUserPhrase; with loose set, entries matching only the loose key score 3 less. The
     * highest score with valid characters wins, and null means no match or no database.
     */
    public final ComposeState fillOrSearch(List syllables, boolean loose) {
        UserPhrases phrases;
        FutureTask task;
        synchronized (userPhraseLock) {
            phrases = userPhrases;
            task = userPhraseLoadTask;
        }
        if (phrases == null && task != null) {
            try {
                phrases = setUserPhrasesIfCurrent(task, (UserPhrases) task.get());
            } catch (Exception e) {
                Log.d("Dictionary", "Background load of user phrases for \u731c\u60f3\u8a5e failed; loading now", e);
            }
        }
        if (phrases == null) {
            synchronized (userPhraseLock) {
                phrases = userPhrases;
                if (phrases == null) {
                    ensureOpen();
                    TaggedHolder database = this.userDatabase;
                    if (database != null) {
                        try {
                            phrases = UserPhrases.load(database);
                            userPhrases = phrases;
                            userPhraseLoadTask = null;
                        } catch (Exception e) {
                            Log.e("Dictionary", "Cannot load user phrases for \u731c\u60f3\u8a5e", e);
                        }
                    }
                }
            }
        }
        if (phrases != null) {
            SyllableKey key = new SyllableKey(syllables);
            List matches;
            // A negative hash means the key has no encoding for these syllables, which gives no
            // matches.
            if (key.hash < 0L) {
                matches = Collections.EMPTY_LIST;
            } else {
                PhraseTable primary;
                PhraseTable secondary;
                // primary and secondary are read together under the index's own lock.
                synchronized (phrases) {
                    primary = phrases.primary;
                    secondary = phrases.secondary;
                }
                ArrayList collected = new ArrayList<>();
                primary.collect(key.hash, collected);
                secondary.collect(key.hash, collected);
                matches = collected;
            }
            float best = Float.NEGATIVE_INFINITY;
            PhraseEntry bestEntry = null;
            for (PhraseEntry entry : (List<PhraseEntry>) matches) {
                float score;
                if (entry.matches(key, (short[]) key.exact)) {
                    score = scoreUserPhrase(entry);
                } else {
                    if (!loose || !entry.matches(key, (short[]) key.loose)) {
                        continue;
                    }
                    score = scoreUserPhrase(entry) - 3.0F;
                }
                // Validity is checked only for a score that would win, so text that fails the
                // filter never becomes bestEntry.
                if (score > best) {
                    PhraseTable table = entry.table;
                    int index = entry.index;
                    int[] offsets = table.offsets;
                    int start = offsets[index];
                    if (isValidChars(new String(table.chars, start, offsets[index + 1] - start))) {
                        bestEntry = entry;
                        best = score;
                    }
                }
            }
            if (bestEntry != null) {
                PhraseTable table = bestEntry.table;
                int index = bestEntry.index;
                int[] offsets = table.offsets;
                int start = offsets[index];
                String text = new String(table.chars, start, offsets[index + 1] - start);
                ComposeState phrase = ComposeState.of(text);
                phrase.syllables = bestEntry.syllables();
                phrase.type = bestEntry.table.types[bestEntry.index];
                phrase.logProb = best;
                return phrase;
            }
        }
        return null;
    }

    /**
     * Refreshes one phrase in the loaded index after a write. If that fails, the index is dropped
     * and reloaded in the background. If only a load is in flight, it is restarted, because it may
     * have read the tables before the write. generation is incremented in every case.
     */
    public final void reloadUserPhrase(CharSequence text) {
        synchronized (userPhraseLock) {
            UserPhrases phrases = userPhrases;
            if (phrases != null) {
                try {
                    phrases.reload(userDatabase, text.toString());
                } catch (Exception e) {
                    Log.e("Dictionary", "Cannot reload user phrase " + text + " for \u731c\u60f3\u8a5e", e);
                    userPhrases = null;
                    startLoadUserPhrases();
                }
            } else if (userPhraseLoadTask != null) {
                startLoadUserPhrases();
            }
        }
        generation++;
    }

    // Rare characters (any tier other than NONE) must pass the character filter.
    public final boolean isValidChars(CharSequence sequence) {
        // With any filter other than ALL, supplementary code points always go to the filter, while
        // BMP ones go only if they are in systemCodePoints, which is built once from words.tab
        // under this object's monitor. If words.tab is not mapped, the set stays empty and
        // uncached, so BMP text passes. One rejected code point makes the whole text invalid.
        CharFilter filter = charFilter;
        if (filter != CharFilter.ALL) {
            int length = sequence.length();
            BitSet rare = null;
            int i = 0;
            while (i < length) {
                int codePoint = Character.codePointAt(sequence, i);
                i += Character.charCount(codePoint);
                if (!Character.isSupplementaryCodePoint(codePoint)) {
                    if (rare == null) {
                        synchronized (this) {
                            rare = systemCodePoints;
                            if (rare == null) {
                                rare = new BitSet();
                                ByteBuffer words = this.wordsTab;
                                if (words != null) {
                                    int count = words.getInt(0);
                                    for (int index = 0; index < count; index++) {
                                        int entry = entryOffset(index);
                                        if (readTier(entry) != WordTier.NONE) {
                                            rare.set(this.wordsTab.getInt(entry) & 0xffffff);
                                        }
                                    }
                                    systemCodePoints = rare;
                                }
                            }
                        }
                    }
                    if (!rare.get(codePoint)) {
                        continue;
                    }
                }
                if (!filter.accepts(codePoint)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Scores a user phrase as its system log-probability plus a usage bonus that fades with age.
     * The system part is looked up once per entry and cached in table.logProbs, where NaN means
     * not yet computed. The entry's syllables, with placeholders dropped, locate a phrases.tab
     * range, and the first entry with the same text and the same medial, final and tone gives the
     * score; otherwise a fixed floor is used.
     */
    public final float scoreUserPhrase(PhraseEntry entry) {
        PhraseTable table = entry.table;
        float[] logProbs = table.logProbs;
        int index = entry.index;
        float logProb = logProbs[index];
        if (Float.isNaN(logProb)) {
            int start = table.offsets[index];
            String text = new String(table.chars, start, table.offsets[index + 1] - start);
            char[][] parts = entry.syllables();
            int length = parts.length;
            ArrayList syllables = new ArrayList<>(length);
            for (char[] part : parts) {
                StringBuilder builder = new StringBuilder(4);
                for (char c : part) {
                    if (placeholderToNull(c) != '\0') {
                        builder.append(c);
                    }
                }
                syllables.add(builder.toString());
            }
            lookup:
            {
                try {
                    int[] range = locatePhrases(syllables);
                    if (range[0] != -1) {
                        int position = range[2];
                        if (position != -1) {
                            int textBytes = length * 2;
                            int stride = textBytes + textBytes + 4;
                            for (; position <= range[3]; position += stride) {
                                if (readPhrase(position, length).equals(text)) {
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            logProb = this.phrasesTab.getFloat(length * 4 + position);
                                            break lookup;
                                        }
                                        short code = phoneticToShort((CharSequence) syllables.get(i));
                                        short stored = (short) readShortAt(i * 2 + (position + textBytes));
                                        // 0x1f8 covers the medial and final bits; initials were
                                        // already matched by locatePhrases.
                                        if ((code & 0x1f8) != (stored & 0x1f8)) {
                                            break;
                                        }
                                        int tone = code & 7;
                                        // Tone 0 (none) counts as tone 1 on both sides, so an
                                        // untoned first-tone syllable matches.
                                        if (tone == 0) {
                                            tone = 1;
                                        }
                                        int storedTone = stored & 7;
                                        if (storedTone == 0) {
                                            storedTone = 1;
                                        }
                                        if (tone != storedTone) {
                                            break;
                                        }
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Dictionary", "systemPhraseLogProb(" + text + ") failed", e);
                }
                // Reached when no entry matched or the lookup threw; the fixed floor is cached
                // just like a found score.
                logProb = -21.4885F;
            }
            table.logProbs[index] = logProb;
        }
        // Usage bonus: min(2, 0.7 × ln(1 + uses)), with type 'C' counted as one use, halved for
        // every 10000 time grid units since the last use. Example: 3 uses give 0.7 × ln 4 ≈ 0.97,
        // so 10000 units later 0.485 is added.
        double usage = Math.min(2.0, Math.log1p(table.types[index] == 'C' ? 1 : table.usageCounts[index]) * 0.699999988079071);
        return logProb + (float) (Math.pow(2.0, -(double) Math.max(0, this.composer.currentTimeGrid() - table.timeGrids[index]) / 10000.0)
                * usage);
    }

    /**
     * Maps the system tables and opens the user database on first use, or again after close or
     * closeInsertStatement has cleared them.
     */
    public final void ensureOpen() {
        // Unsynchronized fast path: once both words.idx and the user database are set, nothing is
        // reopened.
        if (wordsIdx != null && userDatabase != null) {
            return;
        }
        File dir = FileStorage.dictionaryDir();
        synchronized (this) {
            try {
                // Files are mapped in this order. A failure leaves the later files unmapped and is
                // only logged, so the next call tries again while wordsIdx or userDatabase is
                // still null.
                phrasesTabDecoder = DriveHolder.fromBuffer(phrasesTab = mapReadOnly(new File(dir, "phrases.tab")));
                phrasesIdx = mapReadOnly(new File(dir, "phrases.idx"));
                phrasesSugDecoder = DriveHolder.fromBuffer(phrasesSugTab = mapReadOnly(new File(dir, "phrases_sug.tab")));
                phrasesSugCount = readSugCount(phrasesSugIdx = mapReadOnly(new File(dir, "phrases_sug.idx")));
                wordsTab = mapReadOnly(new File(dir, "words.tab"));
                wordsIdx = mapReadOnly(new File(dir, "words.idx"));
                bigram = openBigram(new File(dir, "bigram.tab"));
                storage.ensureUserDatabase();
                userDatabase = storage.openUserDatabase();
                invalidateUserPhrases();
            } catch (Exception e) {
                Log.e("Dictionary", "Open database failed.", e);
            } finally {
                userPhraseInsertStatement = null;
                insertStatement2 = null;
                insertStatement3 = null;
                insertStatement4 = null;
                insertStatement5 = null;
                insertStatement6 = null;
                insertStatement7 = null;
                insertStatement8 = null;
                userPhraseUpdateStatement = null;
                updateStatement2 = null;
                updateStatement3 = null;
                updateStatement4 = null;
                updateStatement5 = null;
                updateStatement6 = null;
                updateStatement7 = null;
                updateStatement8 = null;
            }
        }
    }

    public final synchronized void checkpointWal() {
        try {
            ensureOpen();
            TaggedHolder database = this.userDatabase;
            if (database != null) {
                Cursor cursor = ((SQLiteDatabase) database.payload).rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
                try {
                    cursor.moveToFirst();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("Dictionary", "wal_checkpoint failed", e);
        }
    }

    /**
     * Drops the mapped tables, decoders, bigram table and rare-character set, then closes
     * statements and the user database through closeInsertStatement; ensureOpen maps everything
     * again on next use. systemCodePoints is cleared under this object's monitor, the lock
     * isValidChars builds it under. Exceptions are swallowed.
     */
    public final void close() {
        try {
            this.phrasesTab = null;
            DriveHolder empty = phrasesTabDecoder = DriveHolder.EMPTY;
            phrasesIdx = null;
            this.phrasesSugTab = null;
            phrasesSugDecoder = empty;
            phrasesSugIdx = null;
            phrasesSugCount = 0;
            wordsTab = null;
            wordsIdx = null;
            bigram = null;
            synchronized (this) {
                systemCodePoints = null;
            }
            closeInsertStatement();
            Log.i("Dictionary", "Dictionary.close() finished.");
        } catch (Exception e) {
            // closing is best effort
        }
    }

    /**
     * Invalidates the user-phrase cache first, then closes and nulls every cached statement.
     * Finally it closes the shared database and the open helper held by storage and clears
     * userDatabase, so the next ensureOpen reopens it.
     */
    public final void closeInsertStatement() {
        invalidateUserPhrases();
        if (userPhraseInsertStatement != null) {
            userPhraseInsertStatement.close();
            userPhraseInsertStatement = null;
        }
        if (insertStatement2 != null) {
            insertStatement2.close();
            insertStatement2 = null;
        }
        if (insertStatement3 != null) {
            insertStatement3.close();
            insertStatement3 = null;
        }
        if (insertStatement4 != null) {
            insertStatement4.close();
            insertStatement4 = null;
        }
        if (insertStatement5 != null) {
            insertStatement5.close();
            insertStatement5 = null;
        }
        if (insertStatement6 != null) {
            insertStatement6.close();
            insertStatement6 = null;
        }
        if (insertStatement7 != null) {
            insertStatement7.close();
            insertStatement7 = null;
        }
        if (insertStatement8 != null) {
            insertStatement8.close();
            insertStatement8 = null;
        }
        if (userPhraseUpdateStatement != null) {
            userPhraseUpdateStatement.close();
            userPhraseUpdateStatement = null;
        }
        if (updateStatement2 != null) {
            updateStatement2.close();
            updateStatement2 = null;
        }
        if (updateStatement3 != null) {
            updateStatement3.close();
            updateStatement3 = null;
        }
        if (updateStatement4 != null) {
            updateStatement4.close();
            updateStatement4 = null;
        }
        if (updateStatement5 != null) {
            updateStatement5.close();
            updateStatement5 = null;
        }
        if (updateStatement6 != null) {
            updateStatement6.close();
            updateStatement6 = null;
        }
        if (updateStatement7 != null) {
            updateStatement7.close();
            updateStatement7 = null;
        }
        if (updateStatement8 != null) {
            updateStatement8.close();
            updateStatement8 = null;
        }
        if (userDatabase != null) {
            FileStorage storage = this.storage;
            TaggedHolder database = (TaggedHolder) storage.userDatabase;
            if (database != null) {
                ((SQLiteDatabase) database.payload).close();
                storage.userDatabase = null;
            }
            SQLiteOpenHelper helper = (UserDatabaseHelper) storage.openHelper;
            if (helper != null) {
                helper.close();
                storage.openHelper = null;
            }
            userDatabase = null;
        }
    }

    /**
     * VACUUM runs under writeLock so that no learning write interleaves with it; the truncating
     * WAL checkpoint follows outside the lock.
     */
    public final void vacuum() {
        synchronized (writeLock) {
            try {
                ensureOpen();
                TaggedHolder database = this.userDatabase;
                if (database != null) {
                    database.exec("VACUUM");
                }
            } catch (Exception e) {
                Log.e("Dictionary", "VACUUM failed", e);
            }
        }
        checkpointWal();
    }

    // Applies queued learning requests; an entry without syllables asks for a time grid snap.
    @Override
    public final void run() {
        // Waits for each request. Before a learning request it sleeps 168 ms, then sends
        // single-code-point text to learnWord with its only syllable, and longer text to
        // learnPhrase with the item's type as a one-char string. Each write runs under writeLock
        // and is stamped with the composer's current time grid. Any exception, interruption
        // included, is logged and the loop goes on.
        while (true) {
            try {
                LearnedPhrase item = (LearnedPhrase) updateQueue2.take();
                char[][] syllables = item.syllables;
                String text = item.text;
                if (syllables != null) {
                    Thread.sleep(168L);
                    if (CodePoints.count(text) == 1) {
                        char[] parts = syllables[0];
                        int timeGrid = this.composer.currentTimeGrid();
                        synchronized (writeLock) {
                            learnWord(text, parts, timeGrid);
                        }
                        continue;
                    }
                    String type = "" + item.type;
                    int timeGrid = this.composer.currentTimeGrid();
                    synchronized (writeLock) {
                        learnPhrase(text, syllables, type, timeGrid);
                    }
                } else {
                    synchronized (writeLock) {
                        snapTimeGrid(text);
                    }
                }
            } catch (Exception e) {
                Log.e("Dictionary", e.getMessage(), e);
            }
        }
    }

    /**
     * Binary search over the phrasesSugCount 10-byte entries of phrases_sug.idx, which begin at
     * byte 10 and are expected sorted by the int at the start of each entry. Returns the byte
     * offset of the entry whose int equals the argument, or −1 when there is none or the index is
     * not mapped. Example: a match at entry 4 returns 50.
     */
    public final int findSystemPhraseOffset(int phrasePositionOffset) {
        if (null == phrasesSugIdx) return -1;
        int right = phrasesSugCount - 1;
        int left = 0;
        while (left <= right) {
            int middle = left + right >>> 1;
            final int offset = middle * 10 + 10;
            final int ps = phrasesSugIdx.getInt(offset);
            if (ps < phrasePositionOffset) {
                left = middle + 1;
            } else if (ps > phrasePositionOffset) {
                right = middle - 1;
            } else {
                return offset;
            }
        }
        return -1;
    }

    /**
     * Uses the same routing as queryWords, with a limit of 3 and no strict filtering, so lazily
     * read cursors are registered for the list. The three fixed characters for the U+02D9 cases
     * are added without a score.
     */
    public final void suggestFromSyllables(final String q, final CandidateList letters) {
        if (q.length() == 1) {
            querySingle(3, q, letters, false);
            return;
        }
        char zhuyin = q.charAt(0);
        if (q.length() == 2 && q.charAt(1) == '\u02d9') {
            if ("\u3108\u310e\u310f\u3111\u3113\u3114\u3116\u3118\u311d\u3127\u3128\u3129\u311c\u311f\u3120\u3121\u3122\u3123\u3124\u3125\u3126"
                    .contains(String.valueOf(zhuyin))) {
                return;
            }
            if (zhuyin == '\u3110') {
                final ComposeState a = ComposeState.of("\u59ca");
                a.syllables = new char[][]{InputBuffer.toSyllable("\u3110\u3127\u311d\u02d9")};
                a.setInput("\u3110\u3127\u311d\u02d9");
                letters.add(a);
                return;
            }
            if (zhuyin == '\u3112') {
                final ComposeState a = ComposeState.of("\u897f");
                a.syllables = new char[][]{InputBuffer.toSyllable("\u3112\u3127\u02d9")};
                a.setInput("\u3112\u3127\u02d9");
                letters.add(a);
                return;
            }
            if (zhuyin == '\u3119') {
                final ComposeState a = ComposeState.of("\u601d");
                a.syllables = new char[][]{InputBuffer.toSyllable("\u3119\u02d9")};
                a.setInput("\u3119\u02d9");
                letters.add(a);
                return;
            }
        }
        if (q.length() == 2 && zhuyin >= '\u3105' && zhuyin <= '\u3112'
                && " \u02ca\u02c7\u02cb\u02d9".contains(q.substring(1))) {
            querySingle(3, q, letters, false);
            return;
        }
        queryMultiple(q, letters, 3);
    }

    /**
     * Decides whether a word from a word-range cursor counts as learned. In forecast mode it looks
     * up the word plus its reading among user_word rows whose reading starts with the cursor's
     * toneless syllable; that set is loaded once per cursor into range.learned and is empty after
     * a failed query or with no database. Otherwise it only checks that the cursor syllable and
     * the given syllable agree apart from tone.
     */
    public final boolean isLearnedWord(WordRangeCursor range, String text, String syllable, CandidateList candidates) {
        String querySyllable = range.syllable;
        if (candidates.forecastMode) {
            Set learned = range.learned;
            if (learned == null) {
                CursorHolder holder = null;
                String base;
                if (querySyllable == null) {
                    base = null;
                } else {
                    base = stripTone(querySyllable);
                }
                HashSet set = new HashSet<>();
                if (base != null) {
                    TaggedHolder database = this.userDatabase;
                    if (database != null) {
                        try {
                            holder = database.query(true, "user_word", new String[]{"word", "icmcvwsn"},
                                    "icmcvwsn LIKE '" + base + "%'", null, null, null);
                            Cursor cursor = (Cursor) holder.cursor;
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    set.add(cursor.getString(0) + cursor.getString(1));
                                    cursor.moveToNext();
                                }
                            }
                        } catch (Exception e) {
                            Log.w("Dictionary", "queryLearnedWords(" + base + ")", e);
                        } finally {
                            if (holder != null) {
                                holder.close();
                            }
                        }
                    }
                }
                range.learned = set;
                learned = set;
            }
            return learned.contains(new StringBuilder(text).append(syllable).toString());
        }
        return querySyllable != null && stripTone(querySyllable).equals(stripTone(syllable));
    }

    /**
     * Replaces userPhraseLoadTask with a new load of the current database, run on a daemon thread,
     * so setUserPhrasesIfCurrent ignores any result from an older task. With no database the task
     * is cleared, and fillOrSearch has nothing to wait on. Callers in this class call it while
     * holding userPhraseLock.
     */
    public final void startLoadUserPhrases() {
        TaggedHolder database = this.userDatabase;
        if (database == null) {
            userPhraseLoadTask = null;
            return;
        }
        FutureTask task = userPhraseLoadTask = new FutureTask<>(new UserPhrasesLoader(database, (byte) 0));
        Thread thread = new Thread(new LoadTaskRunner(this, task, (byte) 13), "LoadUserPhrases");
        thread.setDaemon(true);
        thread.start();
    }

    // Walks the phrases.idx tree (17-byte nodes) by syllable initials; returns {found, node, first, last}.
    public final int[] locatePhrases(List syllables) {
        // Each level binary-searches 17-byte nodes between low and high by the next syllable's
        // initial index. A node holds the key byte, the child low and high at +1 and +5, and the
        // first and last phrases.tab byte positions at +9 and +13. The first syllable instead
        // picks a row at (index − 1) × 8, whose ints at +6 and +10 give the first child range.
        // Example: for two syllables, the second initial is searched once and the matching node's
        // range is returned. A missing level, an empty child range (low −1) or a throw returns all
        // −1.
        int[] result = {-1, -1, -1, -1};
        try {
            int size = syllables.size();
            int row = (InputBuffer.initialIndex(((String) syllables.get(0)).charAt(0)) - 1) * 8;
            int low = phrasesIdx.getInt(row + 6);
            int high = phrasesIdx.getInt(row + 10);
            int node = 0;
            int depth = 1;
            levels:
            while (depth < size) {
                if (low == -1) {
                    return result;
                }
                int symbol = InputBuffer.initialIndex(((String) syllables.get(depth)).charAt(0));
                do {
                    node = (high - low) / 17 / 2 * 17 + low;
                    byte key = phrasesIdx.get(node);
                    if (symbol == key) {
                        if (depth >= size - 1) {
                            break levels;
                        }
                        low = phrasesIdx.getInt(node + 1);
                        high = phrasesIdx.getInt(node + 5);
                        depth++;
                        continue levels;
                    }
                    if (symbol > key) {
                        node += 17;
                        low = node;
                    } else {
                        node -= 17;
                        high = node;
                    }
                } while (low <= high);
                return result;
            }
            int first = phrasesIdx.getInt(node + 9);
            int last = phrasesIdx.getInt(node + 13);
            result[0] = 1;
            result[1] = node;
            result[2] = first;
            result[3] = last;
            return result;
        } catch (Exception e) {
            Log.e("Dictionary", "locatePhraseTabPositionFromSyllables() failed: " + e);
            return result;
        }
    }
}
