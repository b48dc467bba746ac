package tw.torrevex.core.engine;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import tw.torrevex.DictionaryHelper;
import tw.torrevex.DictionaryInfo;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.core.Util;
import tw.torrevex.core.db.CachedUserPhraseCursor;
import tw.torrevex.core.db.SystemPhraseCursor;
import tw.torrevex.core.db.SystemWordCursor;
import tw.torrevex.core.db.UserPhraseCursor;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Database;
import tw.torrevex.sqlite.Statement;

import unnamed.CandidateCursor;
import unnamed.CharConverter;
import unnamed.CharIndexer;
import unnamed.StringConcat;

public class Dictionary extends Thread {

    public ZhuYinIMESettings settings;
    public DictionaryInfo info;
    public final AndroidLog log;

    public WordComposer composer;

    public MappedByteBuffer phrasesTab;
    public MappedByteBuffer phrasesIdx;
    public MappedByteBuffer phrasesSugTab;
    public MappedByteBuffer phrasesSugIdx;
    public MappedByteBuffer wordsTab;
    public MappedByteBuffer wordsIdx;
    public Database database;
    public Statement insertPhraseStatement;
    public Statement insertStatement2;
    public Statement insertStatement3;
    public Statement insertStatement4;
    public Statement insertStatement5;
    public Statement insertStatement6;
    public Statement insertStatement7;
    public Statement insertStatement8;
    public Statement updateUserPhraseStatement;
    public Statement updateStatement2;
    public Statement updateStatement3;
    public Statement updateStatement4;
    public Statement updateStatement5;
    public Statement updateStatement6;
    public Statement updateStatement7;
    public Statement updateStatement8;

    public static final String[] columns2 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2",                                                                    "type" };
    public static final String[] columns3 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3",                                                     "type" };
    public static final String[] columns4 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3","m4","v4","s4",                                      "type" };
    public static final String[] columns5 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3","m4","v4","s4","m5","v5","s5",                       "type" };
    public static final String[] columns6 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3","m4","v4","s4","m5","v5","s5","m6","v6","s6",        "type" };
    public static final String[] columns7 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3","m4","v4","s4","m5","v5","s5","m6","v6","s6","m7","v7","s7","type" };
    public static final String[] columns8 = new String[]{ "phrase","m1","v1","s1","m2","v2","s2","m3","v3","s3","m4","v4","s4","m5","v5","s5","m6","v6","s6","m7","v7","s7","m8","v8","s8","type" };

    public HashMap cachedPhrases;
    public static final String[] cacheColumns = new String[]{
            "phrase","i1","m1","v1","s1","i2","m2","v2","s2","i3","m3","v3","s3","i4","m4","v4","s4","i5","m5","v5","s5","type"
    };

    public CharConverter converter;

    public String[][] replacements;

    public final Object lock = new Object();

    public final StringBuilder lookupBuilder = new StringBuilder(128);

    public final StringBuilder outputBuilder = new StringBuilder(94);

    public final ArrayList replacedIndices = new ArrayList();

    public final LinkedBlockingQueue pendingEntries = new LinkedBlockingQueue();

    public Statement spareStatement;

    public static char firstChar(String string) {
        if(string == null || string.isEmpty()) {
            return '\u0000';
        }
        return string.charAt(0);
    }

    public static StringBuilder decodePhonetic(short symbolCode) {
        short toneMark = 0;
        int codeBase = 0;
        StringBuilder resultBuilder = new StringBuilder(4);

        if((codeBase = symbolCode >> 9) != 0) {
            codeBase += 12548;
            resultBuilder.append((char)codeBase);
        }

        if((codeBase = symbolCode >> 7 & 0x3) != 0) {
            codeBase += 12582;
            resultBuilder.append((char)codeBase);
        }

        if((codeBase = symbolCode >> 3 & 0xf) != 0) {
            codeBase += 12569;
            resultBuilder.append((char)codeBase);
        }

        switch (symbolCode & 0x7) {
            case 2:  toneMark = 714; break;
            case 3:  toneMark = 711; break;
            case 4:  toneMark = 715; break;
            case 5:  toneMark = 729; break;
            default: toneMark = 0;
        }

        if(toneMark != 0) {
            resultBuilder.append((char)toneMark);
        }

        return resultBuilder;
    }

    public static MappedByteBuffer mapFile(File file) throws IOException {
        MappedByteBuffer mappedBuffer = null;

        try(RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            FileChannel fileChannel = raf.getChannel();

            try {
                mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size());
                mappedBuffer.order(ByteOrder.LITTLE_ENDIAN);
            } catch (Throwable error) {
                if(fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            fileChannel.close();
        }

        return mappedBuffer;
    }

    private Dictionary(ZhuYinIMESettings settings, DictionaryInfo info) {
        this.settings = settings;
        this.info = info;
        this.log = AndroidLog.INSTANCE;
        setName("Dictionary");
        setPriority(1);
        start();
        loadCachedPhrases();
        instance = this;
    }

    // Singleton instance to ensure only one Dictionary exists
    public static Dictionary instance;

    public static synchronized Dictionary getInstance(ZhuYinIMESettings settings, DictionaryInfo dictionaryInfo) {
        if(instance == null) {
            instance = new Dictionary(settings, dictionaryInfo);
        } else {
            instance.settings = settings;
            instance.info = dictionaryInfo;
        }
        return instance;
    }

    public static Statement updateUsageStatement(Database database, String tableName) {
        return database.compileStatement("UPDATE " + tableName + " SET usage_cnt=usage_cnt+1,time_grid=?,type=? WHERE phrase=?");
    }

    public static Statement insertStatement(Database database, String tableName, int length) {
        StringBuilder sql = StringConcat.build("INSERT INTO ", tableName, " VALUES (?,?,?");
        length *= 4;
        for(int i = 0; i < length; i++) {
            sql.append(",?");
        }
        sql.append(",?)");

        return database.compileStatement(sql.toString());
    }

    public static short encodePhonetic(CharSequence syllable) {
        short symbolCode = 0;
        short toneCode  = 0;

        short partCode = 0;
        String chars = syllable.toString();
        char[] symbols = chars.toCharArray();
        for(char ch : symbols) {
            int code;
            switch (ch) {
                case 32:
                    code = 42;
                    break;
                case 711:
                    code = 39;
                    break;
                case 714:
                    code = 38;
                    break;
                case 715:
                    code = 40;
                    break;
                case 729:
                    code = 41;
                    break;
                default:
                    code = ch - 12548;
                    if (code < 1 || code > 37) {
                        code = -1;
                    }
            }

            if(code <= 21) {
                partCode = (short) (code << 9);
            } else if(code <= 34) {
                partCode = (short) ((code - 21) << 3);
            } else if(code <= 37) {
                partCode = (short) ((code - 34) << 7);
            } else {
                switch (code) {
                    case 38:
                        toneCode = 2;
                        break;
                    case 39:
                        toneCode = 3;
                        break;
                    case 40:
                        toneCode = 4;
                        break;
                    case 41:
                        toneCode = 5;
                        break;
                    case 42:
                        toneCode = 1;
                        break;
                    default:
                }
            }
            symbolCode |= partCode;
            partCode = 0;
        }

        symbolCode |= toneCode;
        return symbolCode;
    }

    public static void fillCandidate(CandidateCursor phraseCursor, CandidateList candidateList,
                                     CandidateListGroup candidateListGroup, Candidate candidate) {
        String phraseString = null;
        if(phraseCursor instanceof SystemPhraseCursor) {
            phraseString = ((SystemPhraseCursor) phraseCursor).joinedPhrase;
        } else if(phraseCursor instanceof UserPhraseCursor) {
            phraseString = ((UserPhraseCursor) phraseCursor).composition;
        } else if(phraseCursor instanceof CachedUserPhraseCursor) {
            phraseString = ((CachedUserPhraseCursor) phraseCursor).joinedPhrases;
        }

        if(phraseString == null) {
            return;
        }

        String inputPhonetics = candidateList.inChar;
        if(candidateList.forecasting) {
            final String TONE_MARKS = " ˊˇˋ˙";
            if((inputPhonetics != null && TONE_MARKS.contains(String.valueOf(inputPhonetics.charAt(inputPhonetics.length() - 1)))) ||
                    !TONE_MARKS.contains(String.valueOf(phraseString.charAt(phraseString.length() - 1)))) {
                if(!candidate.forecasting) {
                    candidateListGroup.extraFlag = true;
                }
                candidate.setInputPhonetics(inputPhonetics);
                candidate.forecasting = true;
                return;
            }

            if(candidate.forecasting) {
                candidateListGroup.extraFlag = true;
            }
            candidate.setInputPhonetics(inputPhonetics.subSequence(0, inputPhonetics.length() - 1));
            candidate.forecasting = false;
            return;
        }

        candidate.setInputPhonetics(inputPhonetics);
        candidate.forecasting = false;
    }

    public static boolean addCandidate(List list, String candidate, String phonetic, float logProb) {
        Candidate entry = Candidate.create(candidate);
        entry.phoneticSets = new char[][]{
                WordComposer.splitSyllable(phonetic)
        };
        entry.logProb = logProb;
        return addUniqueCandidate(list, entry);
    }

    public static boolean addUniqueCandidate(List list, Candidate candidate) {
        if(list instanceof CandidateList) {
            CandidateList candidateList = (CandidateList) list;
            if(candidateList.group != null) {
                CandidateListGroup candidateListGroup = candidateList.group;
                Candidate c = candidateListGroup.findCandidate(candidate);
                if(c != null) {
                    candidate = c;
                } else {
                    final String PICK_ONE_CHAR = "嗎";
                    if(PICK_ONE_CHAR.contentEquals(candidate.candidate)) {
                        Candidate pickOne = CandidateFactory.copy(candidate);
                        pickOne.unsure = true;
                        pickOne.setInputPhonetics(candidateList.inChar);
                        pickOne.forecasting = candidateList.forecasting;
                        list.add(pickOne);
                    }
                    list.add(candidate);
                }

                candidate.setInputPhonetics(candidateList.inChar);
                candidate.forecasting = candidateList.forecasting;

                return c == null;
            }

            candidate.setInputPhonetics(candidateList.inChar);
            candidate.forecasting = candidateList.forecasting;
        }

        if(list.contains(candidate)) {
            return false;
        } else {
            final String PICK_ONE_CHAR = "嗎";
            if(PICK_ONE_CHAR.contentEquals(candidate.candidate)) {
                Candidate pickOne = CandidateFactory.copy(candidate);
                pickOne.unsure = true;
                list.add(pickOne);
            }

            list.add(candidate);
            return true;
        }
    }

    public final synchronized void checkpoint() {
        try {
            openDatabase();
            if (database != null) {
                // The pragma answers with a row, which only a query may read.
                try (android.database.Cursor result = database.db.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null)) {
                    result.moveToFirst();
                }
            }
        } catch (Exception e) {
            log.e("Dictionary", "wal_checkpoint failed", e);
        }
    }

    public final void querySingleWord(List list, String phonetic, int maxCount) {
        try {
            int syllableTableSize = (wordsIdx.getShort(148) & 0xffff) * 4;
            int su = wordsIdx.getShort(syllableTableSize + 150) & 0xffff;
            int userWordsSUP = su * 2 + (syllableTableSize + 152);
            char firstPhoneme = phonetic.charAt(0);
            int firstIndex = firstPhoneme - 12549;
            int firstSPW = wordsIdx.getShort(firstIndex * 4) & 0xffff;
            if(firstIndex < 36) {
                su = wordsIdx.getShort((firstPhoneme - 12548) * 4) & 0xffff;
            }
            String tone;
            if(phonetic.length() > 1) {
                tone = phonetic.substring(phonetic.length() - 1);
                if(!" ˊˇˋ˙".contains(tone)) {
                    tone = null;
                }
            } else {
                tone = null;
            }
            int wordsEntryStart = firstSPW * 2 + userWordsSUP;
            int wordsEntryEnd = su * 2 + userWordsSUP;
            if(maxCount == 1) {
                for(int wordsEntry = wordsEntryStart; wordsEntry < wordsEntryEnd; wordsEntry += 2) {
                    int entryOffset = (wordsIdx.getShort(wordsEntry) & 0xffff) * 8;
                    String word = String.valueOf(wordsTab.getChar(entryOffset + 2));
                    String syllable = decodePhonetic((short)(wordsTab.getShort(entryOffset + 4) & 0xffff)).toString();
                    float logProb = wordsTab.getFloat(entryOffset + 6);
                    if(tone == null) {
                        addCandidate(list, word, syllable, logProb);
                        if(list.size() >= maxCount) {
                            return;
                        }
                    } else {
                        String tonedSyllable = syllable.substring(syllable.length() - 1);
                        if((tone.equals(" ") && !"ˊˇˋ˙".contains(tonedSyllable)) || tone.equals(tonedSyllable)) {
                            addCandidate(list, word, syllable, logProb);
                            if(list.size() >= maxCount) {
                                return;
                            }
                        }
                    }
                }
            } else {
                CandidateList candidateList = (CandidateList)list;
                SystemWordCursor cursor = new SystemWordCursor(maxCount, wordsEntryStart, wordsEntryEnd, phonetic, tone);
                candidateList.cursors.add(cursor);

                int systemCount = candidateList.systemCount;
                if(systemCount < 0) {
                    systemCount = 0;
                    candidateList.systemCount = 0;
                }

                candidateList.systemCount +=
                        Math.min(cursor.maxCount, (cursor.end - cursor.offset) / 2);

                if(candidateList.get(0) == null) {
                    candidateList.systemCount = 0;
                }
            }
        } catch(Exception e) {
            log.e("Dictionary", "queryWordWithSinglePhonetic", e);
        }
    }

    public final Candidate querySystemPhrase(List syllables) {
        try {
            int[] position = locatePhraseTabPosition(syllables);
            if(position[0] == -1) {
                return null;
            }

            int phraseStart = position[2];
            int phraseEnd = position[3];
            if(phraseStart == -1) {
                return null;
            }

            int size = syllables.size();
            short[] phonetics = new short[size];
            for(int i = 0; i < size; i++) {
                phonetics[i] = encodePhonetic((CharSequence)syllables.get(i));
            }

            int step = size * 2 * 2 + 4;
            phraseLoop:
            for(int phraseOffset = phraseStart; phraseOffset <= phraseEnd; phraseOffset += step) {
                for(int syllableOffset = 0; syllableOffset < size; syllableOffset++) {
                    short syllable1 = phonetics[syllableOffset];
                    short syllable2 = (short)(phrasesTab.getShort(syllableOffset * 2 + (phraseOffset + size * 2)) & 0xffff);

                    int s1m = syllable1 & 7;
                    int s1l = syllable1 & 384;
                    int s1f = syllable1 & 120;

                    int s2l = syllable2 & 384;
                    int s2f = syllable2 & 120;

                    boolean mismatch = (s1m == 0)
                            ? (s1l != s2l || s1f != s2f)
                            : ((((String)syllables.get(syllableOffset)).charAt(0) > 'ㄒ' || s1l != 0 || s1f != 0)
                                    && (s1l != s2l || s1f != s2f)) || s1m != (syllable2 & 7);
                    if(mismatch) {
                        continue phraseLoop;
                    }
                }

                return readSystemCandidate(phraseOffset, size);
            }
        } catch(Exception e) {
            log.e("Dictionary", "querySingleSystemPhrase() failed: " + e);
        }

        return null;
    }

    public final void close() {
        try {
            phrasesTab = null;
            phrasesIdx = null;
            phrasesSugTab = null;
            phrasesSugIdx = null;
            wordsTab = null;
            wordsIdx = null;
            closeStatements();
            log.i("Dictionary", "Dictionary.close() finished.");
        } catch(Exception e) {
            // Ignore exceptions during close
        }
    }

    public final void closeStatements() {
        Statement statement;
        if((statement = insertPhraseStatement) != null) {
            statement.statement.close();
            insertPhraseStatement = null;
        }

        if((statement = insertStatement2) != null) {
            statement.statement.close();
            insertStatement2 = null;
        }

        if((statement = insertStatement3) != null) {
            statement.statement.close();
            insertStatement3 = null;
        }

        if((statement = insertStatement4) != null) {
            statement.statement.close();
            insertStatement4 = null;
        }

        if((statement = insertStatement5) != null) {
            statement.statement.close();
            insertStatement5 = null;
        }

        if((statement = insertStatement6) != null) {
            statement.statement.close();
            insertStatement6 = null;
        }

        if((statement = insertStatement7) != null) {
            statement.statement.close();
            insertStatement7 = null;
        }

        if((statement = insertStatement8) != null) {
            statement.statement.close();
            insertStatement8 = null;
        }

        if((statement = updateUserPhraseStatement) != null) {
            statement.statement.close();
            updateUserPhraseStatement = null;
        }

        if((statement = updateStatement2) != null) {
            statement.statement.close();
            updateStatement2 = null;
        }

        if((statement = updateStatement3) != null) {
            statement.statement.close();
            updateStatement3 = null;
        }

        if((statement = updateStatement4) != null) {
            statement.statement.close();
            updateStatement4 = null;
        }

        if((statement = updateStatement5) != null) {
            statement.statement.close();
            updateStatement5 = null;
        }

        if((statement = updateStatement6) != null) {
            statement.statement.close();
            updateStatement6 = null;
        }

        if((statement = updateStatement7) != null) {
            statement.statement.close();
            updateStatement7 = null;
        }

        if((statement = updateStatement8) != null) {
            statement.statement.close();
            updateStatement8 = null;
        }

        if(database != null) {
            DictionaryInfo dictionaryInfo = this.info;
            Database wordsDatabase = dictionaryInfo.wordsDatabase;
            if(wordsDatabase != null) {
                wordsDatabase.db.close();
                dictionaryInfo.wordsDatabase = null;
            }

            SQLiteOpenHelper sqLiteOpenHelper = dictionaryInfo.wordsHelper;
            if(sqLiteOpenHelper != null) {
                sqLiteOpenHelper.close();
                dictionaryInfo.wordsHelper = null;
            }
            database = null;
        }
    }

    /** @noinspection ALL*/
    public final void snapTimeGrid(String phrase) {
        log.d("Dictionary", "snapTimeGrid(" + phrase + ")");
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(" SET time_grid=time_grid/");
            sql.append(10);
            sql.append("*");
            sql.append(10);
            sql.append(" WHERE time_grid<");
            sql.append(phrase);
            sql.append("/");
            sql.append(10);
            sql.append("*");
            sql.append(8);

            StringBuilder updateSQL = new StringBuilder();
            updateSQL.append("UPDATE user_word");
            updateSQL.append(sql);
            database.execSql(updateSQL.toString());

            for(int i = 2; i <= 8; i++) {
                updateSQL.setLength(0);
                updateSQL.append("UPDATE user_phrase_");
                updateSQL.append(i);
                updateSQL.append(sql);
                database.execSql(updateSQL.toString());
            }
        } catch(Exception e) {
            log.e("Dictionary", "snapTimeGridTask() failed" , e);
        }
    }

    public final void loadCachedPhrases() {
        if(!settings.proximityCorrection) {
            cachedPhrases = null;
            return;
        }

        openDatabase();
        if(database == null) {
            return;
        }

        if(this.cachedPhrases == null) {
            this.cachedPhrases = new HashMap();
        } else {
            this.cachedPhrases.clear();
        }

        Cursor cachedPhraseCursor = new tw.torrevex.sqlite.Cursor(database.db.query(
                true, "user_phrase_5", cacheColumns,
                "type='U' OR type='C'", null, null, null,
                "time_grid DESC, usage_cnt DESC", null)).cursor;

        if(cachedPhraseCursor.moveToFirst()) {
            while(!cachedPhraseCursor.isAfterLast()) {
                String phrase = cachedPhraseCursor.getString(0);
                char[][] phones = new char[5][4];
                StringBuilder encoded = new StringBuilder(8);
                int k = 1;
                for(int i = 0; i < 5; i++) {
                    char initial = firstChar(cachedPhraseCursor.getString(k));
                    char medial = firstChar(cachedPhraseCursor.getString(k + 1));
                    char finalSound = firstChar(cachedPhraseCursor.getString(k + 2));
                    char tone = firstChar(cachedPhraseCursor.getString(k + 3));

                    if(initial != 0) {
                        encoded.append(initial);
                    } else if(medial != 0) {
                        encoded.append(medial);
                    } else if(finalSound != 0) {
                        encoded.append(finalSound);
                    }

                    char[] syllablePhones = phones[i];
                    syllablePhones[0] = initial;
                    syllablePhones[1] = medial;
                    syllablePhones[2] = finalSound;
                    syllablePhones[3] = tone;
                    k += 4;
                }

                char type = firstChar(cachedPhraseCursor.getString(k));
                PhraseAndPhonesAndType cachedPhrase = new PhraseAndPhonesAndType(phrase, phones, type);
                String key = encoded.toString();

                List phraseList = (List) this.cachedPhrases.get(key);
                if(phraseList == null) {
                    phraseList = new ArrayList();
                    this.cachedPhrases.put(key, phraseList);
                }

                phraseList.add(cachedPhrase);
                cachedPhraseCursor.moveToNext();
            }
        }

        cachedPhraseCursor.close();
    }

    public final String readString(int offset) {
        StringBuilder resultBuilder = new StringBuilder();
        int ch;
        while((ch = phrasesSugTab.getChar(offset)) != 0) {
            ch ^= 12321;
            resultBuilder.append((char)(ch + 9876));
            offset += 2;
        }
        return resultBuilder.toString();
    }

    public final String readPhrase(int offset, int length) {
        StringBuilder phraseStrBuilder = new StringBuilder(length);
        String storedText;

        for(int i = 0; i < length; i++) {
            phraseStrBuilder.append(phrasesTab.getChar(i * 2 + offset));
        }

        storedText = phraseStrBuilder.toString();
        StringBuilder normalizedBuilder = new StringBuilder(storedText.length());
        for(int i = 0; i < storedText.length(); i++) {
            char storedChar = storedText.charAt(i);
            char decoded = (char)(storedChar ^ 0x3021);
            decoded = (char)(decoded + 9876);
            normalizedBuilder.append(decoded);
        }

        return normalizedBuilder.toString();
    }

    public final void openDatabase() {
        if(wordsIdx != null && database != null) {
            return;
        }

        String phrasesFilesDirPath = ZhuYinIMESettings.instance.phrasesFilesDir;
        File phrasesDir = phrasesFilesDirPath == null || phrasesFilesDirPath.trim().length() == 0 ?
                DictionaryHelper.instance.context.getFilesDir():
                new File(phrasesFilesDirPath.trim());
        synchronized(this) {
            try {
                File phrasesTabFile = new File(phrasesDir, "phrases.tab");
                phrasesTab = mapFile(phrasesTabFile);
                File phrasesIdxFile = new File(phrasesDir, "phrases.idx");
                phrasesIdx = mapFile(phrasesIdxFile);

                File phrasesSugTabFile = new File(phrasesDir, "phrases_sug.tab");
                phrasesSugTab = mapFile(phrasesSugTabFile);
                File phrasesSugIdxFile = new File(phrasesDir, "phrases_sug.idx");
                phrasesSugIdx= mapFile(phrasesSugIdxFile);

                File wordsTabFile = new File(phrasesDir, "words.tab");
                wordsTab = mapFile(wordsTabFile);
                File wordsIdxFile = new File(phrasesDir, "words.idx");
                wordsIdx = mapFile(wordsIdxFile);

                info.initWordsDatabase();
                database = info.getWordsDatabase();
            } catch(Exception e) {
                log.e("Dictionary", "Open database failed.", e);
            } finally {
                insertPhraseStatement = null;
                insertStatement2 = null;
                insertStatement3 = null;
                insertStatement4 = null;
                insertStatement5 = null;
                insertStatement6 = null;
                insertStatement7 = null;
                insertStatement8 = null;
                updateUserPhraseStatement = null;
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

    public final synchronized void queryUserPhrases(int phraseLength, CandidateList list) {
        if(phraseLength <= 8) {
            UserPhraseCursor wordCursor;
            openDatabase();
            if(database != null) {
                String[] columns;
                lookupBuilder.setLength(0);
                lookupBuilder.append(composer.whereClause);

                switch(phraseLength) {
                    case 2:
                        columns = columns2;
                        break;
                    case 3:
                        columns = columns3;
                        break;
                    case 4:
                        columns = columns4;
                        break;
                    case 5:
                        columns = columns5;
                        break;
                    case 6:
                        columns = columns6;
                        break;
                    case 7:
                        columns = columns7;
                        break;
                    default:
                        columns = columns8;
                }

                wordCursor = new UserPhraseCursor(
                        composer.leadingSymbols,
                        composer.cursorPos < composer.composed.length() ?
                                composer.composed.substring(composer.cursorPos) : null,
                        database,
                        true,
                        "user_phrase_" + phraseLength,
                        columns,
                        lookupBuilder.toString(),
                        null,
                        null,
                        null,
                        "time_grid DESC, usage_cnt DESC",
                        999 - list.size());
                list.cursors.add(wordCursor);

            }
        }
    }

    public final void queryWord(String keychars, CandidateList list) {
        if(keychars.length() == 1) {
            querySingleWord(list, keychars, 3);
            return;
        }

        char firstChar = keychars.charAt(0);
        if(keychars.length() == 2 && keychars.charAt(1) == '˙') {
            if("ㄈㄎㄏㄑㄓㄔㄖㄘㄝㄧㄨㄩㄜㄟㄠㄡㄢㄣㄤㄥㄦ".contains(String.valueOf(firstChar))) {
                return;
            }

            if(firstChar == 'ㄐ') {
                Candidate addition = Candidate.create("姊");
                addition.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄐㄧㄝ˙")};
                addition.setInputPhonetics("ㄐㄧㄝ˙");
                list.add(addition);
                return;
            }

            if(firstChar == 'ㄒ') {
                Candidate addition = Candidate.create("西");
                addition.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄒㄧ˙")};
                addition.setInputPhonetics("ㄒㄧ˙");
                list.add(addition);
                return;
            }

            if(firstChar == 'ㄙ') {
                Candidate addition = Candidate.create("思");
                addition.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄙ˙")};
                addition.setInputPhonetics("ㄙ˙");
                list.add(addition);
                return;
            }
        }

        if(keychars.length() == 2 && firstChar >= 'ㄅ' && firstChar <= 'ㄒ' && " ˊˇˋ˙".contains(keychars.substring(1))) {
            querySingleWord(list, keychars, 3);
        } else {
            querySystemWord(list, keychars, 3);
        }
    }

    public final void insertUserWord(String word, char[] phones) {
        if(word == null || word.length() == 0) {
            return;
        }

        openDatabase();
        if(database == null) {
            return;
        }
        if(WordComposer.isValidKey(word)) {
            return;
        }

        StringBuilder builder = new StringBuilder(5);
        for(char syllable : phones) {
            if(syllable == 42 || syllable == 0) {
                continue;
            }

            builder.append(syllable);
        }

        boolean transactionStarted = false;
        boolean transactionSucceeded = false;
        Cursor cursor = null;

        try {
            database.execSql("BEGIN IMMEDIATE");
            transactionStarted = true;
            cursor = new tw.torrevex.sqlite.Cursor(database.db.query(
                    "user_word", new String[]{"word"},
                    "word=? AND icmcvwsn=?",
                    new String[]{
                            word.toString(),
                            builder.toString().trim()
                    },
                    null, null, null)).cursor;

            if(cursor.moveToFirst() && !cursor.isAfterLast()) {
                database.execSqlWithArgs("UPDATE user_word SET usage_cnt=usage_cnt+1,time_grid=? WHERE word=?",
                        new Object[]{composer.loadMaxTimeGrid(), word});
            } else {
                database.execSqlWithArgs("INSERT INTO user_word VALUES (?,?,?,?)",
                        new Object[]{word, builder.toString().trim(), composer.loadMaxTimeGrid(), 1});
            }

            transactionSucceeded = true;
        } catch(Exception e) {
            transactionSucceeded = false;
            log.e("Dictionary", "addUserWord() failed", e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }

            if(transactionStarted) {
                try {
                    database.execSql(transactionSucceeded ? "COMMIT" : "ROLLBACK");
                } catch(Exception e) {
                    // Ignore commit/rollback exceptions
                }
            }
        }
    }

    public final void insertUserPhrase(String phrase, char[][] phones, String phraseType) {
        boolean inTransaction = false;
        boolean transactionSuccess = false;

        {
            Cursor cursor = null;
            try {
                openDatabase();
                if(database == null) {
                    return;
                }

                int length = phrase.length();
                if(length > 8) {
                    return;
                }

                // Begin transaction
                database.execSql("BEGIN IMMEDIATE");
                inTransaction = true;

                // Check if phrase exists in user_phrase_N table
                String phraseTable = "user_phrase_" + length;
                cursor = new tw.torrevex.sqlite.Cursor(database.db.query(
                        phraseTable, new String[]{"phrase"},
                        composer.buildWhereClause(phones),
                        new String[]{phrase.toString()},
                        null, null, null)).cursor;

                boolean phraseInLengthTable;
                if(cursor.moveToFirst()) {
                    phraseInLengthTable = !cursor.isAfterLast();
                } else {
                    phraseInLengthTable = false;
                }

                cursor.close();
                cursor = null;

                // Check if phrase exists in user_phrase table
                Cursor userPhraseCursor = null;
                boolean phraseInUserTable = false;
                try {
                    userPhraseCursor = new tw.torrevex.sqlite.Cursor(database.db.query(
                            "user_phrase", new String[]{"phrase"}, "phrase=?",
                            new String[]{phrase.toString()},
                            null, null, null)).cursor;

                    if(userPhraseCursor.moveToFirst()) {
                        phraseInUserTable = !userPhraseCursor.isAfterLast();
                    }
                } finally {
                    if(userPhraseCursor != null) {
                        userPhraseCursor.close();
                    }
                }

                if(!phraseInLengthTable) {
                    if(cachedPhrases != null && length >= 5 && length <= 5 &&
                            (phraseType.equals("U") || phraseType.equals("C"))) {
                        StringBuilder keyBuilder = new StringBuilder(phrase.length());
                        for(int i = 0; i < phrase.length(); i++) {
                            char[] ph = phones[i];
                            char initial = ph[0];
                            char medial = ph[1];
                            char finalSound = ph[2];

                            if(initial != '*' && initial != 0) {
                                keyBuilder.append(initial);
                            } else if(medial != '*' && medial != 0) {
                                keyBuilder.append(medial);
                            } else if(finalSound != '*' && finalSound != 0) {
                                keyBuilder.append(finalSound);
                            }
                        }

                        String keyString = keyBuilder.toString();
                        List phrases = (List) cachedPhrases.get(keyString);
                        if(phrases == null) {
                            phrases = new ArrayList();
                            cachedPhrases.put(keyString, phrases);
                        }
                        PhraseAndPhonesAndType newPhrase = new PhraseAndPhonesAndType(
                                phrase.toString(), phones, phraseType.charAt(0));
                        phrases.add(newPhrase);
                    }

                    Statement statement = null;

                    // If phrase doesn't exist in user_phrase_N table, add it
                    switch(length) {
                        case 2:
                            if(insertStatement2 == null) {
                                insertStatement2 = insertStatement(database, phraseTable, 2);
                            }
                            statement = insertStatement2;
                            break;
                        case 3:
                            if(insertStatement3 == null) {
                                insertStatement3 = insertStatement(database, phraseTable, 3);
                            }
                            statement = insertStatement3;
                            break;
                        case 4:
                            if(insertStatement4 == null) {
                                insertStatement4 = insertStatement(database, phraseTable, 4);
                            }
                            statement = insertStatement4;
                            break;
                        case 5:
                            if(insertStatement5 == null) {
                                insertStatement5 = insertStatement(database, phraseTable, 5);
                            }
                            statement = insertStatement5;
                            break;
                        case 6:
                            if(insertStatement6 == null) {
                                insertStatement6 = insertStatement(database, phraseTable, 6);
                            }
                            statement = insertStatement6;
                            break;
                        case 7:
                            if(insertStatement7 == null) {
                                insertStatement7 = insertStatement(database, phraseTable, 7);
                            }
                            statement = insertStatement7;
                            break;
                        case 8:
                            if(insertStatement8 == null) {
                                insertStatement8 = insertStatement(database, phraseTable, 8);
                            }
                            statement = insertStatement8;
                            break;
                    }

                    if(statement != null) {
                        SQLiteStatement sqliteStatement = statement.statement;
                        int paramIndex = 1;
                        sqliteStatement.bindString(paramIndex++, phrase.toString());
                        sqliteStatement.bindLong(paramIndex++, composer.loadMaxTimeGrid());
                        sqliteStatement.bindLong(paramIndex++, 1L);

                        for(int i = 0; i < length; i++) {
                            char[] ph = phones[i];
                            int j = paramIndex;
                            for(char ch : ph) {
                                if(ch != 0 && ch != 42 && ch != 32) {
                                    sqliteStatement.bindString(j++, String.valueOf(ch));
                                } else {
                                    sqliteStatement.bindNull(j++);
                                }
                            }
                            paramIndex = j;
                        }

                        sqliteStatement.bindString(paramIndex, phraseType);
                        sqliteStatement.execute();
                    }
                } else {
                    // Phrase exists, update its statistics
                    Statement statement = null;

                    switch (length) {
                        case 2:
                            if(updateStatement2 == null) {
                                updateStatement2 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement2;
                            break;
                        case 3:
                            if(updateStatement3 == null) {
                                updateStatement3 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement3;
                            break;
                        case 4:
                            if(updateStatement4 == null) {
                                updateStatement4 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement4;
                            break;
                        case 5:
                            if(updateStatement5 == null) {
                                updateStatement5 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement5;
                            break;
                        case 6:
                            if(updateStatement6 == null) {
                                updateStatement6 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement6;
                            break;
                        case 7:
                            if(updateStatement7 == null) {
                                updateStatement7 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement7;
                            break;
                        case 8:
                            if(updateStatement8 == null) {
                                updateStatement8 = updateUsageStatement(database, phraseTable);
                            }
                            statement = updateStatement8;
                            break;
                    }

                    if(statement != null) {
                        SQLiteStatement sqliteStatement = statement.statement;
                        sqliteStatement.bindLong(1, composer.loadMaxTimeGrid());
                        sqliteStatement.bindString(2, phraseType);
                        sqliteStatement.bindString(3, phrase.toString());
                        sqliteStatement.execute();
                    }
                }

                if(phraseInUserTable) {
                    // Phrase exists, update its statistics
                    if(updateUserPhraseStatement == null) {
                        updateUserPhraseStatement = updateUsageStatement(database, "user_phrase");
                    }
                    long timeGrid = composer.loadMaxTimeGrid();
                    updateUserPhraseStatement.statement.bindLong(1, timeGrid);
                    updateUserPhraseStatement.statement.bindString(2, phraseType);
                    updateUserPhraseStatement.statement.bindString(3, phrase.toString());
                    updateUserPhraseStatement.statement.execute();
                } else {
                    // Insert new phrase into user_phrase table
                    if(insertPhraseStatement == null) {
                        insertPhraseStatement = database.compileStatement("INSERT INTO user_phrase VALUES (?,?,?,?)");
                    }

                    insertPhraseStatement.statement.bindString(1, phrase.toString());

                    insertPhraseStatement.statement.bindLong(2, composer.loadMaxTimeGrid());
                    insertPhraseStatement.statement.bindLong(3, 1L);

                    insertPhraseStatement.statement.bindString(4, phraseType);
                    insertPhraseStatement.statement.execute();
                }

                transactionSuccess = true;
            } finally {
                if(cursor != null) {
                    cursor.close();
                }

                if(inTransaction) {
                    try {
                        database.execSql(transactionSuccess ? "COMMIT" : "ROLLBACK");
                    } catch(Exception e) {
                        // Ignore commit/rollback exceptions
                    }
                }
            }
        }
    }

    public final void querySystemWord(List list, String phoneticSyllablesIn, int maxCount) {
        try {
            String phoneticSyllables = phoneticSyllablesIn;
            String tone = phoneticSyllablesIn.substring(phoneticSyllablesIn.length() - 1);
            if(" ˊˇˋ˙".contains(tone)) {
                phoneticSyllables = phoneticSyllablesIn.substring(0, phoneticSyllablesIn.length() - 1);
            } else {
                tone = null;
            }

            int userWordsSUS = wordsIdx.getShort(148) & 0xffff;
            int syllableTableSize = userWordsSUS * 4;
            int userWordsTree = syllableTableSize + 150;
            int afterTargetSSS = wordsIdx.getShort(userWordsTree) & 0xffff;
            int userWordsSUP = syllableTableSize + 152;

            char firstPhone = phoneticSyllablesIn.charAt(0);
            int phoneIndex = firstPhone - 12549;
            int targetSSS = wordsIdx.getShort(phoneIndex * 4 + 2) & 0xffff;
            if(phoneIndex < 36) {
                userWordsSUS = wordsIdx.getShort(CharIndexer.scaledOffset(firstPhone, 12548, 4, 2)) & 0xffff;
            }

            int maxExposition = userWordsSUS * 4 + 150;
            for(int expositionOffset = targetSSS * 4 + 150; expositionOffset <= maxExposition; expositionOffset += 4) {
                if(decodePhonetic((short)(wordsIdx.getShort(expositionOffset) & 0xffff)).toString().equals(phoneticSyllables)) {
                    int targetSUP = wordsIdx.getShort(expositionOffset + 2) & 0xffff;
                    // the next syllable's first entry marks the end of this syllable's entries
                    if(expositionOffset + 4 < userWordsTree) {
                        afterTargetSSS = wordsIdx.getShort(expositionOffset + 6) & 0xffff;
                    }

                    int wordsEntryStart = targetSUP * 2 + userWordsSUP;
                    int wordsEntryEnd = afterTargetSSS * 2 + userWordsSUP;

                    if(maxCount > 1) {
                        CandidateList candidateList = (CandidateList)list;
                        SystemWordCursor wordCursor = new SystemWordCursor(
                                maxCount, wordsEntryStart, wordsEntryEnd, phoneticSyllablesIn, tone);

                        candidateList.cursors.add(wordCursor);

                        int systemCount = candidateList.systemCount;
                        if(systemCount < 0) {
                            systemCount = 0;
                            candidateList.systemCount = 0;
                        }

                        candidateList.systemCount += Math.min(wordCursor.maxCount,
                                (wordCursor.end - wordCursor.offset) / 2);

                        if(candidateList.get(0) == null) {
                            candidateList.systemCount = 0;
                        }
                        return;
                    }

                    for(int wordsEntry = wordsEntryStart; wordsEntry < wordsEntryEnd; wordsEntry += 2) {
                        int entryOffset = (wordsIdx.getShort(wordsEntry) & 0xffff) * 8;
                        String syllable = decodePhonetic((short)(wordsTab.getShort(entryOffset + 4) & 0xffff)).toString();
                        float logProb = wordsTab.getFloat(entryOffset + 6);

                        if(tone == null) {
                            addCandidate(list, String.valueOf(wordsTab.getChar(entryOffset + 2)), syllable, logProb);
                        } else {
                            String tonedSyllable = syllable.substring(syllable.length() - 1);
                            if((tone.equals(" ") && !"ˊˇˋ˙".contains(tonedSyllable)) || tone.equals(tonedSyllable)) {
                                addCandidate(list, String.valueOf(wordsTab.getChar(entryOffset + 2)), syllable, logProb);
                            }
                        }

                        if(list.size() >= maxCount) {
                            return;
                        }
                    }
                    return;
                }
            }
        } catch(Exception e) {
            log.e("Dictionary", "queryWordWithMultiplePhonetics", e);
        }
    }

    public final void queryPhrase(List syllables, CandidateList list) {
        if(syllables.size() <= 1) {
            return;
        }

        openDatabase();
        StringBuilder normalizedBuilder = new StringBuilder();
        for(String syllable : (List<String>)syllables) {
            normalizedBuilder.append(syllable.charAt(0));
        }
        String normalizedPhrase = normalizedBuilder.toString();

        SystemPhraseCursor systemPhraseCursor = new SystemPhraseCursor(
                syllables, normalizedPhrase, 3);
        ArrayList cursors = list.cursors;
        cursors.add(0, systemPhraseCursor);

        if(cachedPhrases == null || syllables.size() < 5 || syllables.size() > 5) {
            char[][] incompletePhones = new char[12][3];
            for(char[] arr : incompletePhones) {
                Arrays.fill(arr, '*');
            }

            for(int i = 0; i < syllables.size(); i++) {
                char[] syllableChar = ((String) syllables.get(i)).toCharArray();
                for(int j = 1; j < syllableChar.length; j++) {
                    char ch = syllableChar[j];
                    if(ch >= 12583 && ch <= 12585) {
                        incompletePhones[i][0] = ch;
                    } else if(ch >= 12570 && ch <= 12582) {
                        incompletePhones[i][1] = ch;
                    } else if(ch < 12549 || ch > 12569) {
                        incompletePhones[i][2] = ch;
                    }
                }
            }

            StringBuilder sb = new StringBuilder();
            try {
                for(int i = 1; i <= normalizedPhrase.length(); i++) {
                    char syllable = normalizedPhrase.charAt(i - 1);
                    char medial = incompletePhones[i - 1][0];
                    char finalPhone = incompletePhones[i - 1][1];
                    char tone = incompletePhones[i - 1][2];

                    if(sb.length() > 0) {
                        sb.append(" AND ");
                    }

                    PhoneticType type = WordComposer.phoneticTypeOf(syllable);
                    switch(type.ordinal()) {
                        case 0:
                            sb.append("i");
                            break;
                        case 1:
                            sb.append("i");
                            sb.append(i);
                            sb.append(" IS NULL AND m");
                            break;
                        case 2:
                            sb.append("i");
                            sb.append(i);
                            sb.append(" IS NULL AND m");
                            sb.append(i);
                            sb.append(" IS NULL AND v");
                            break;
                        default:
                            break;
                    }

                    sb.append(i);
                    sb.append("='");
                    sb.append(syllable);
                    sb.append("'");
                    if(tone == '*') {
                        if(medial != '*' && type != PhoneticType.MEDIAL) {
                            sb.append(" AND m");
                            sb.append(i);
                            sb.append("='");
                            sb.append(medial);
                            sb.append("'");
                        }

                        if(finalPhone != '*' && type != PhoneticType.FINAL) {
                            sb.append(" AND v");
                            sb.append(i);
                            sb.append("='");
                            sb.append(finalPhone);
                            sb.append("'");
                        }
                        continue;
                    }

                    if(syllable < 'ㄅ' || syllable > 'ㄒ' || medial != '*' || finalPhone != '*') {
                        if(medial != '*') {
                            if(type != PhoneticType.MEDIAL) {
                                sb.append(" AND m");
                                sb.append(i);
                                sb.append("='");
                                sb.append(medial);
                                sb.append("'");
                            }
                        } else if(type != PhoneticType.MEDIAL) {
                            sb.append(" AND m");
                            sb.append(i);
                            sb.append(" is null ");
                        }

                        if(finalPhone != '*') {
                            if(type != PhoneticType.FINAL) {
                                sb.append(" AND v");
                                sb.append(i);
                                sb.append("='");
                                sb.append(finalPhone);
                                sb.append("'");
                            }
                        } else if(type != PhoneticType.FINAL) {
                            sb.append(" AND v");
                            sb.append(i);
                            sb.append(" is null ");
                        }
                    }

                    sb.append(" AND s");
                    sb.append(i);
                    if(tone == ' ') {
                        sb.append(" is null");
                    } else {
                        sb.append("='");
                        sb.append(tone);
                        sb.append("'");
                    }
                }
            } catch(Exception e) {
                composer.logger.e("torrevex_WordComposer", "generatePhraseLookupWhereClause() failed", e);
                sb = null;
            }

            String lookupKey = Util.join("", syllables);
            if(database == null) {
                return;
            }

            int phraseLength = normalizedPhrase.length();
            String[] columns;
            switch(phraseLength) {
                case 2:  columns = columns2; break;
                case 3:  columns = columns3; break;
                case 4:  columns = columns4; break;
                case 5:  columns = columns5; break;
                case 6:  columns = columns6; break;
                case 7:  columns = columns7; break;
                default: columns = columns8;
            }

            UserPhraseCursor userPhraseCursor = new UserPhraseCursor(
                    normalizedPhrase,
                    lookupKey,
                    database,
                    true,
                    StringConcat.prefixWithLength(phraseLength, "user_phrase_"),
                    columns,
                    sb.toString(),
                    null,
                    null,
                    null,
                    "time_grid DESC, usage_cnt DESC",
                    3);

            cursors.add(0, userPhraseCursor);
        } else {
            CachedUserPhraseCursor cachedPhraseCursor = new CachedUserPhraseCursor(
                    syllables, normalizedPhrase, 3);

            cursors.add(0, cachedPhraseCursor);
        }
    }

    @SuppressWarnings({"InfiniteLoopStatement", "LoopStatementThatDoesntLoop"})
    @Override
    public final void run() {
        PhraseAndPhonesAndType phrase;
        char[][] phones;
        String lookupKey;

        while(true) {
            try {
                while(true) {
                    phrase = (PhraseAndPhonesAndType) pendingEntries.take();
                    if(phrase.phones != null) {
                        Thread.sleep(168L);
                        break;
                    }

                    lookupKey = phrase.phrase;
                    synchronized(this.lock) {
                        snapTimeGrid(lookupKey);
                    }
                }

                lookupKey = phrase.phrase;
                phones = phrase.phones;

                if(lookupKey.length() != 1) {
                    addUserPhrase(lookupKey, phones, "" + phrase.typeOfSelectedCandidate);
                    continue;
                }

                char[] characterPhones = phones[0];
                synchronized(this.lock) {
                    insertUserWord(lookupKey, characterPhones);
                }
            } catch(Exception e) {
                log.e("Dictionary", e.getMessage(), e);
                continue;
            }
        }
    }

    public final boolean readSystemPhrase(SystemPhraseCursor cursor, CandidateList candidateList) {
        try {
            List syllables = cursor.phrases;
            int syllablesSize = syllables.size();
            int phraseOffset = cursor.startOffset;
            int endOffset = cursor.endOffset;
            short[] currentPhonetics = cursor.keyCodes;
            int dataEnd = cursor.dataEnd;

            currentPhraseOffsetLoop:
            for(; phraseOffset <= endOffset; phraseOffset += dataEnd) {
                boolean exactMatch = true;

                for(int syllableIndex = 0; syllableIndex < syllablesSize; syllableIndex++) {
                    short currentPhonetic = currentPhonetics[syllableIndex];
                    short targetPhonetic = (short)(phrasesTab.getShort(syllableIndex * 2 + (syllablesSize * 2 + phraseOffset)) & 0xffff);
                    int currentS1M = currentPhonetic & 0x7;
                    int currentS1IUV = currentPhonetic & 0x180;
                    int currentS1UV = currentPhonetic & 0x78;

                    int targetS1IUV = targetPhonetic & 0x180;
                    int targetS1UV = targetPhonetic & 0x78;

                    if(currentS1M == 0) {
                        // without a tone, only the parts that were typed have to match
                        if((currentS1IUV != 0 && currentS1IUV != targetS1IUV) || (currentS1UV != 0 && currentS1UV != targetS1UV)) {
                            continue currentPhraseOffsetLoop;
                        }
                    } else if(((((String)syllables.get(syllableIndex)).charAt(0) > 'ㄒ' || currentS1IUV != 0 || currentS1UV != 0)
                            && (currentS1IUV != targetS1IUV || currentS1UV != targetS1UV)) || currentS1M != (targetPhonetic & 0x7)) {
                        continue currentPhraseOffsetLoop;
                    }

                    if(currentS1IUV != targetS1IUV || currentS1UV != targetS1UV) {
                        exactMatch = false;
                    }
                }

                String targetPhrase = readPhrase(phraseOffset, syllablesSize);
                Candidate c = Candidate.create(targetPhrase);
                CandidateListGroup candidateListGroup = candidateList.group;
                ArrayList items = candidateList.candidates;
                if(candidateListGroup != null) {
                    Candidate searchedCandidate = candidateListGroup.findCandidate(c);
                    if(searchedCandidate != null) {
                        fillCandidate(cursor, candidateList, candidateListGroup, searchedCandidate);
                        continue;
                    }
                } else if(items.contains(c)) {
                    continue;
                }

                int phoneticOffset = phraseOffset + (syllablesSize * 2);
                char[][] phoneticPairs = new char[targetPhrase.length()][4];

                for(int phonetic = 0; phonetic < syllablesSize; phonetic++) {
                    short currentPhonetic = (short)(phrasesTab.getShort(phoneticOffset) & 0xffff);
                    phoneticPairs[phonetic] = WordComposer.splitSyllable(decodePhonetic(currentPhonetic).toString());
                    phoneticOffset += 2;
                }

                c.logProb = phrasesTab.getFloat(phoneticOffset);
                c.phoneticSets = phoneticPairs;
                c.type = 'S';
                c.ranked = exactMatch;

                fillCandidate(cursor, candidateList, candidateListGroup, c);
                items.add(c);
                cursor.readCount++;
                cursor.startOffset = phraseOffset + dataEnd;
                return true;
            }

            cursor.startOffset = phraseOffset;
            return false;
        } catch(Exception e) {
            log.e("Dictionary", "readSystemPhraseFromCursor() failed: " + e);
            return false;
        }
    }

    public final int[] locatePhraseTabPosition(List syllables) {
        int[] position = new int[]{-1, -1, -1, -1};

        try {
            int size = syllables.size();
            int indexStart = (WordComposer.symbolToIndex(((String)syllables.get(0)).charAt(0)) - 1) * 8;
            int indexEnd = phrasesIdx.getInt(indexStart + 6);
            int uShortMatchMarked = phrasesIdx.getInt(indexStart + 10);
            int uShortMatch = 0;
            int i = 1;

            syllableLoop:
            while(i < size) {
                if(indexEnd == -1) {
                    return position;
                }

                int index = WordComposer.symbolToIndex(((String)syllables.get(i)).charAt(0));
                // binary search over 17-byte records
                do {
                    uShortMatch = (uShortMatchMarked - indexEnd) / 17 / 2 * 17 + indexEnd;
                    byte uShortCode = phrasesIdx.get(uShortMatch);
                    if(index == uShortCode) {
                        if(i >= size - 1) {
                            break syllableLoop;
                        }

                        indexEnd = phrasesIdx.getInt(uShortMatch + 1);
                        uShortMatchMarked = phrasesIdx.getInt(uShortMatch + 5);
                        i++;
                        continue syllableLoop;
                    }

                    if(index > uShortCode) {
                        uShortMatch += 17;
                        indexEnd = uShortMatch;
                    } else {
                        uShortMatch -= 17;
                        uShortMatchMarked = uShortMatch;
                    }
                } while(indexEnd <= uShortMatchMarked);
                return position;
            }

            position[0] = 1;
            position[1] = uShortMatch;
            position[2] = phrasesIdx.getInt(uShortMatch + 9);
            position[3] = phrasesIdx.getInt(uShortMatch + 13);
            return position;
        } catch(Exception e) {
            log.e("Dictionary", "locatePhraseTabPositionFromSyllables() failed: " + e);
        }

        return position;
    }

    public final void addUserPhrase(String phrase, char[][] phones, String typeString) {
        synchronized(this.lock) {
            insertUserPhrase(phrase, phones, typeString);
        }
    }

    public final String toSimplified(CharSequence str) {
        String joinedString = str.toString();

        if(converter == null) {
            converter = info.getSimplifiedMap();
        }

        if(replacements == null) {
            replacements = new String[][]{
                    {"慰藉", "慰藉"},
                    {"瞭解", "了解"},
                    {"宫商角徵", "宫商角徵"},
                    {"餘年無多", "馀年无多"},
                    {"徵狀", "症状"},
                    {"瀋陽", "沈阳"},
                    {"著名", "著名"},
                    {"著稱", "著称"},
                    {"顯著", "显著"},
                    {"昭著", "昭著"},
                    {"卓著", "卓著"},
                    {"名著", "名著"},
                    {"巨著", "巨著"},
                    {"遺著", "遗著"},
                    {"譯著", "译著"},
                    {"著作", "著作"},
                    {"土著", "土著"},
                    {"帳號", "账号"},
                    {"帳本", "账本"},
                    {"結帳", "结账"},
                    {"一本帳", "一本账"},
                    {"帳單", "账单"},
                    {"帳冊", "账册"},
                    {"算帳", "算账"},
                    {"入帳", "入账"},
                    {"帳房", "账房"},
                    {"帳面", "账面"},
                    {"現金帳", "现金账"},
                    {"銷帳", "销账"},
                    {"舊帳", "旧账"},
                    {"倒帳", "倒账"},
                    {"進帳", "进账"},
                    {"查帳", "查账"},
                    {"報帳", "报账"},
                    {"過帳", "过账"},
                    {"轉帳", "转账"},
                    {"賒帳", "赊账"},
                    {"付帳", "付账"},
                    {"假帳", "假账"},
                    {"賴帳", "赖账"},
                    {"糊塗帳", "糊涂账"},
                    {"拆帳", "拆账"},
                    {"記帳", "记账"},
                    {"掛帳", "挂账"},
                    {"總帳", "总账"},
                    {"帳戶", "账户"},
                    {"做帳", "做账"},
                    {"公帳", "公账"},
                    {"翻老帳", "翻老账"},
                    {"翻舊帳", "翻旧账"},
                    {"分帳", "分账"}
            };
        }

        replacedIndices.clear();

        int i = 0;
        String search = null;

        for(i = 0; i < replacements.length; i++) {
            search = replacements[i][0];
            if(joinedString.contains(search)) {
                joinedString = joinedString.replaceAll(search, "`@" + i + "@~");
                replacedIndices.add(i);
            }
        }

        i = 0;
        outputBuilder.setLength(0);
        while(i < joinedString.length()) {
            char ch = joinedString.charAt(i);
            boolean nextPositionExists = ++i < joinedString.length();

            if(ch == '乾' && nextPositionExists) {
                switch(joinedString.charAt(i)) {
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
                        outputBuilder.append(ch);
                        continue;
                }
            }

            char out = converter.convert(ch);
            if(out == 0) {
                out = ch;
            }

            outputBuilder.append(out);
        }

        String result = outputBuilder.toString();
        if(!replacedIndices.isEmpty()) {
            Iterator iterator = replacedIndices.iterator();

            while(iterator.hasNext()) {
                int phraseIndex = ((Integer)iterator.next()).intValue();
                String replacement = replacements[phraseIndex][1];
                result = result.replaceAll("`@" + phraseIndex + "@~", replacement);
            }

            replacedIndices.clear();
        }

        return result;
    }

    public final Candidate readSystemCandidate(int offset, int length) {
        String targetPhrase = readPhrase(offset, length);
        int phoneticOffset = offset + length * 2;
        Candidate c = Candidate.create(targetPhrase);
        char[][] phonetics = new char[targetPhrase.length()][4];
        for(int phonetic = 0; phonetic < length; phonetic++) {
            short currentPhonetic = (short)(phrasesTab.getShort(phoneticOffset) & 0xffff);
            phoneticOffset += 2;
            phonetics[phonetic] = WordComposer.splitSyllable(decodePhonetic(currentPhonetic).toString());
        }

        c.logProb = phrasesTab.getFloat(phoneticOffset);
        c.phoneticSets = phonetics;
        c.type = 'S';
        return c;
    }

    public final Candidate lookupBest(String phonetic) {
        ArrayList list = new ArrayList(1);
        if(phonetic.length() == 1) {
            querySingleWord(list, phonetic, 1);
        } else {
            char firstChar = phonetic.charAt(0);
            if(phonetic.length() == 2 && phonetic.charAt(1) == '˙') {
                if("ㄈㄎㄏㄑㄓㄔㄖㄘㄝㄧㄨㄩㄜㄟㄠㄡㄢㄣㄤㄥㄦ".contains(String.valueOf(firstChar))) {
                    return null;
                }

                if(firstChar == 'ㄐ') {
                    Candidate c = Candidate.create("姊");
                    c.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄐㄧㄝ˙")};
                    c.setInputPhonetics("ㄐㄧㄝ˙");
                    c.logProb = -11.44899F;
                    return c;
                }

                if(firstChar == 'ㄒ') {
                    Candidate c = Candidate.create("西");
                    c.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄒㄧ˙")};
                    c.setInputPhonetics("ㄒㄧ˙");
                    c.logProb = -9.607477F;
                    return c;
                }

                if(firstChar == 'ㄙ') {
                    Candidate c = Candidate.create("思");
                    c.phoneticSets = new char[][]{WordComposer.splitSyllable("ㄙ˙")};
                    c.setInputPhonetics("ㄙ˙");
                    c.logProb = -10.201897F;
                    return c;
                }
            }

            if(phonetic.length() == 2 && firstChar >= 'ㄅ' && firstChar <= 'ㄒ' && " ˊˇˋ˙".contains(phonetic.substring(1))) {
                querySingleWord(list, phonetic, 1);
            } else {
                querySystemWord(list, phonetic, 1);
            }
        }

        return list.isEmpty() ? null : (Candidate)list.get(0);
    }

    public final Candidate lookupPhrase(List syllables) {
        int syllableCount = syllables.size();
        String composition;
        if(syllableCount == 1) {
            composition = (String)syllables.get(0);
        } else {
            StringBuilder compositionBuilder = new StringBuilder();
            for(String syllable : (List<String>)syllables) {
                compositionBuilder.append(syllable);
            }
            composition = compositionBuilder.toString();
        }

        if(syllableCount > 1) {
            CandidateList cachedCandidateList = (CandidateList)this.composer.candidateCache.get(composition);
            if(cachedCandidateList != null) {
                Candidate first = cachedCandidateList.get(0);
                if(first != null) {
                    Candidate copy = CandidateFactory.copy(first);
                    copy.setInputPhonetics(composition);
                    return copy;
                }
            }
        }

        Candidate cached = (Candidate)composer.phraseCache.get(composition);
        if(cached != null) {
            cached.setInputPhonetics(composition);

            if(cached.candidate == null) {
                return null;
            }

            return cached;
        }

        Candidate resultCandidate = null;
        if(syllableCount == 1) {
            resultCandidate = lookupBest((String)syllables.get(0));
            if(resultCandidate != null) {
                composer.phraseCache.put(composition, resultCandidate);
                return resultCandidate;
            }

            composer.phraseCache.put(composition, Candidate.EMPTY);
            return resultCandidate;
        }

        if(syllableCount != 2) {
            resultCandidate = querySystemPhrase(syllables);
            if(resultCandidate == null) {
                float maxLogProb = Float.NEGATIVE_INFINITY;

                for(int splitIndex = syllableCount - 1; splitIndex >= 0x1; splitIndex--) {
                    List firstPart = syllables.subList(0, splitIndex);
                    List secondPart = syllables.subList(splitIndex, syllableCount);
                    Candidate firstPhrase = lookupPhrase(firstPart);
                    if(firstPhrase != null) {
                        Candidate secondPhrase = lookupPhrase(secondPart);
                        if(secondPhrase != null) {
                            float currentSplitLogProb = firstPhrase.logProb + secondPhrase.logProb;
                            if(currentSplitLogProb > maxLogProb) {
                                maxLogProb = currentSplitLogProb;
                                resultCandidate = firstPhrase.merge(secondPhrase);
                            }
                        }
                    }
                }

                if(resultCandidate != null) {
                    resultCandidate.setInputPhonetics(composition);
                    composer.phraseCache.put(composition, resultCandidate);
                    resultCandidate.pinned = true;
                    return resultCandidate;
                }

                composer.phraseCache.put(composition, Candidate.EMPTY);
                return resultCandidate;
            }

            composer.phraseCache.put(composition, resultCandidate);
            resultCandidate.setInputPhonetics(composition);
            return resultCandidate;
        }

        resultCandidate = querySystemPhrase(syllables);
        if(resultCandidate == null) {
            Candidate firstCandidate = lookupBest((String)syllables.get(0));
            if(firstCandidate == null) {
                this.composer.phraseCache.put(composition, Candidate.EMPTY);
                return resultCandidate;
            }

            Candidate secondCandidate = lookupBest((String)syllables.get(0x1));
            if(secondCandidate == null) {
                this.composer.phraseCache.put(composition, Candidate.EMPTY);
                return resultCandidate;
            }

            resultCandidate = firstCandidate.merge(secondCandidate);
            this.composer.phraseCache.put(composition, resultCandidate);
            resultCandidate.setInputPhonetics(composition);
            resultCandidate.pinned = true;
            return resultCandidate;
        }

        this.composer.phraseCache.put(composition, resultCandidate);
        resultCandidate.setInputPhonetics(composition);
        return resultCandidate;
    }

    /**
     * Blocks until the dictionary files and the user database are open.
     */
    public final void waitUntilReady() throws InterruptedException {
        openDatabase();
    }

    /**
     * A candidate that covers fewer syllables than are composed may take in the one or two keys
     * typed after its syllables when they spell the rest of its own reading (the keys' proximity
     * alternatives count); its input phonetics then grow by those keys and it is shown as a
     * forecast. A candidate that covers every syllable gets back the plain spelling. Pinned
     * candidates are never changed.
     */
    public final void tryMorphToForecastingCandidate(Candidate candidate, CandidateListGroup group) {
        if (candidate.pinned) {
            return;
        }
        try {
            WordComposer composer = this.composer;
            ArrayList pending = composer == null ? null : composer.syllables;
            if (pending == null || pending.isEmpty() || candidate.phoneticSets == null) {
                return;
            }
            int syllables = candidate.candidate.length();
            if (pending.size() > syllables) {
                String remaining = composer.cursorPos < composer.composed.length()
                        ? composer.composed.substring(composer.cursorPos) : null;
                String shown = candidate.inputPhonetics == null ? null : candidate.inputPhonetics.toString();
                // Already grown to the text still being typed.
                if (candidate.forecasting && remaining != null && shown != null
                        && shown.length() >= remaining.length() && remaining.startsWith(shown)) {
                    return;
                }
                StringBuilder[] segments = composer.phraseBuffers;
                StringBuilder composed = composer.composed;
                int position = composer.cursorPos;
                for (int i = 0; i < syllables; i++) {
                    position += ((String) pending.get(i)).length();
                }
                StringBuilder[] builders = null;
                // Only one or two keys left after the candidate's syllables can be taken in.
                if (position == composed.length() - 1) {
                    builders = new StringBuilder[]{segments[position]};
                } else if (position == composed.length() - 2) {
                    builders = new StringBuilder[]{segments[position], segments[position + 1]};
                }
                if (builders == null) {
                    return;
                }
                StringBuilder buffer = composer.bopomofoBuffer;
                buffer.setLength(0);
                for (int i = syllables; i < pending.size(); i++) {
                    buffer.append((String) pending.get(i));
                }
                String typed = buffer.toString();
                int last = syllables - 1;
                String base = (String) pending.get(last);
                if (base.length() > 0 && WordComposer.symbolToIndex(base.charAt(base.length() - 1)) >= 38) {
                    base = base.substring(0, base.length() - 1);
                }
                // The expected spelling is initial, medial and final of the last syllable.
                StringBuilder expected = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    char symbol = candidate.phoneticSets[last][i];
                    if (symbol != '*' && symbol != 0) {
                        expected.append(symbol);
                    }
                }
                String prefix = composer.composedPrefix(syllables);
                int used = 0;
                for (int pos = base.length(); pos < expected.length() && used < builders.length; pos++, used++) {
                    if (builders[used].indexOf(String.valueOf(expected.charAt(pos))) == -1) {
                        break;
                    }
                    prefix = prefix + typed.charAt(used);
                    boolean wasMorphed = candidate.forecasting;
                    candidate.forecasting = true;
                    candidate.setInputPhonetics(prefix);
                    // The group is flagged on the first change only, so the bar refreshes once.
                    if (!wasMorphed && group != null) {
                        group.extraFlag = true;
                    }
                }
                return;
            }
            String prefix = composer.composedPrefix(syllables);
            CharSequence shown = candidate.inputPhonetics;
            // The candidate covers every syllable: undo an earlier growth past the spelling.
            if (shown != null && shown.length() > prefix.length()) {
                candidate.forecasting = false;
                candidate.setInputPhonetics(prefix);
            }
        } catch (Exception e) {
            log.e("Dictionary", "tryMorphToForecastingCandidate() failed: " + e);
        }
    }
}
