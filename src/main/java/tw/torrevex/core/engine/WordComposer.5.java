package tw.torrevex.core.engine;

import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Cursor;
import tw.torrevex.sqlite.Database;

import unnamed.ImeHost;
import unnamed.ImeSettings;

public class WordComposer {

    public static WordComposer instance;
    public static HashSet initialSet;
    public static HashSet medialSet;
    public static HashSet finalSet;
    public static HashMap bopomofoMap;
    public static HashMap candidateMap;
    public static HashMap indexMap;
    public static final Dictionary dictionary = Dictionary.instance;
    public static final PhNode[] rootNodes;
    public static int currentIndex;
    public boolean modified;
    public int cursorPos;
    public ArrayList syllables;
    public char lastChar;
    public final StringBuilder bopomofoBuffer = new StringBuilder();
    public final StringBuilder composed = new StringBuilder(40);
    public final StringBuilder committedBuilder = new StringBuilder(32);
    public final char[] currentSyllable;
    public final StringBuilder candidateBuffer;
    public final StringBuffer outputBuffer;
    public final HashMap phraseCache;
    public final HashMap forecastCache;
    public final StringBuilder displayBuffer;
    public final StringBuilder clauseBuilder;
    public ImeSettings settings;
    public ImeHost ime;
    public final AndroidLog logger;

    public final StringBuilder buildDisplay() {
        StringBuilder sb = this.displayBuffer;
        sb.setLength(0);
        sb.append(this.committedBuilder);
        if (this.cursorPos < this.composed.length()) {
            sb.setLength(0);
            sb.append(this.committedBuilder);
            int size = this.syllables.size();
            for (int index = 0; index < size; ++index) {
                sb.append((String) this.syllables.get(index));
                if (index < size - 1) {
                    sb.append('\u2506'); // ┆
                }
            }
            // Show spaces as macrons
            for (int i = 0; i < sb.length(); ++i) {
                if (sb.charAt(i) == ' ') {
                    sb.replace(i, i + 1, "\u00af"); // ¯
                }
            }
        }
        if (this.isDisplayEnabled()) {
            StringBuilder candidate = this.candidateBuffer;
            candidate.setLength(0);
            char s0 = this.currentSyllable[0];
            if (s0 != '*') candidate.append(s0);
            char s1 = this.currentSyllable[1];
            if (s1 != '*') candidate.append(s1);
            char s2 = this.currentSyllable[2];
            if (s2 != '*') candidate.append(s2);
            char s3 = this.currentSyllable[3];
            if (s3 != '*') candidate.append(s3 == ' ' ? '\u00af' : s3); // ¯ for space
            String symbols = candidate.toString();
            if (!symbols.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('\u2506'); // ┆
                }
                sb.append(symbols);
            }
            return sb;
        }
        return sb;
    }

    public final StringBuilder buildPreview() {
        StringBuilder sb = this.displayBuffer;
        sb.setLength(0);
        sb.append(this.committedBuilder);
        if (this.cursorPos < this.composed.length()) {
            sb.append(this.composed, this.cursorPos, this.composed.length());
        }
        if (isDisplayEnabled()) {
            sb.append(currentSymbols());
            return sb;
        }
        return sb;
    }

    public final char lastPhoneticChar() {
        if (isDisplayEnabled()) {
            char tone = this.currentSyllable[3];
            if (tone != '*') {
                return tone;
            }
            char coda = this.currentSyllable[2];
            if (coda != '*') {
                return coda;
            }
            char medial = this.currentSyllable[1];
            if (medial != '*') {
                return medial;
            }
            char onset = this.currentSyllable[0];
            if (onset != '*') {
                return onset;
            }
        }
        int length = this.composed.length();
        if (length != 0 && this.cursorPos < length) {
            return this.composed.charAt(length - 1);
        }
        return '\u0000';
    }

    public final String currentSymbols() {
        StringBuilder sb = this.candidateBuffer;
        sb.setLength(0);
        char s0 = this.currentSyllable[0];
        if (s0 != '*') sb.append(s0);
        char s1 = this.currentSyllable[1];
        if (s1 != '*') sb.append(s1);
        char s2 = this.currentSyllable[2];
        if (s2 != '*') sb.append(s2);
        char s3 = this.currentSyllable[3];
        if (s3 != '*' && s3 != ' ') sb.append(s3);
        return sb.toString();
    }

    // The key strings map bopomofo initials (from U+3105, 12549), medials (from U+3127, 12583)
    // and finals (from U+311A, 12570) to keyboard letters.
    public final void composeSymbol(char c) {
        String query = null;
        int idx;
        String current = new StringBuilder(this.currentSyllable[0] == '*' ? " " : "x")
            .append(this.currentSyllable[1] == '*' ? " " : "x")
            .append(this.currentSyllable[2] == '*' ? " " : "x")
            .toString();

        if (current.equals("   ")) {
            idx = "bpmfdtnlgkhjvcjvcrzas".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[0] = (char) (idx + 12549);
                return;
            }
            idx = "exu".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[1] = (char) (idx + 12583);
                return;
            }
            idx = "yhgeiawomnkll".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[2] = (char) (idx + 12570);
                return;
            }
        } else if (current.equals("x  ")) {
            query = String.valueOf("bpmfdtnlgkhjvcjvcrzas".charAt(this.currentSyllable[0] - 12549));
            if (isMedialLetter(c)) query = query + c;
            else if (isCodaLetter(c)) query = query + c;
            else if (isOnsetLetter(c)) query = String.valueOf(c);
            tryKeys(query);
        } else if (current.equals(" x ")) {
            query = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            if (isCodaLetter(c)) query = query + c;
            else if (isOnsetLetter(c)) query = c + query;
            else if (isMedialLetter(c)) query = String.valueOf(c);
            tryKeys(query);
        } else if (current.equals("  x")) {
            query = String.valueOf("yhgeiawomnkll".charAt(this.currentSyllable[2] - 12570));
            if (isOnsetLetter(c)) query = c + query;
            else if (isMedialLetter(c)) query = c + query;
            else if (isCodaLetter(c)) query = String.valueOf(c);
            tryKeys(query);
        } else if (current.equals("xx ")) {
            String onset = String.valueOf("bpmfdtnlgkhjvcjvcrzas".charAt(this.currentSyllable[0] - 12549));
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            if (isCodaLetter(c)) {
                query = onset + medialStr + c;
                if (tryKeys(query)) return;
            }
            if (isOnsetLetter(c)) query = c + medialStr;
            else if (isMedialLetter(c)) query = onset + c;
            tryKeys(query);
        } else if (current.equals(" xx")) {
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            String codaStr = String.valueOf("yhgeiawomnkll".charAt(this.currentSyllable[2] - 12570));
            if (isOnsetLetter(c)) {
                query = c + medialStr + codaStr;
                if (tryKeys(query)) return;
            }
            if (isCodaLetter(c)) query = medialStr + c;
            else if (isMedialLetter(c)) query = c + codaStr;
            tryKeys(query);
        } else if (current.equals("x x")) {
            String onset = String.valueOf("bpmfdtnlgkhjvcjvcrzas".charAt(this.currentSyllable[0] - 12549));
            String codaStr = String.valueOf("yhgeiawomnkll".charAt(this.currentSyllable[2] - 12570));
            if (isMedialLetter(c)) query = onset + c + codaStr;
            else if (codaStr.charAt(0) != c && isCodaLetter(c)) query = onset + c;
            else if (isOnsetLetter(c)) query = c + codaStr;
            tryKeys(query);
        } else {
            String onset = String.valueOf("bpmfdtnlgkhjvcjvcrzas".charAt(this.currentSyllable[0] - 12549));
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            String codaStr = String.valueOf("yhgeiawomnkll".charAt(this.currentSyllable[2] - 12570));
            if (!(codaStr.charAt(0) == c || !isCodaLetter(c))) {
                query = onset + medialStr + c;
                if (tryKeys(query)) return;
            }
            if (isOnsetLetter(c)) query = c + medialStr + codaStr;
            else if (isMedialLetter(c)) query = onset + c + codaStr;
            tryKeys(query);
        }
    }

    // Same as composeSymbol, with the alternative key strings.
    public final void composeSymbolAlt(char c) {
        String query = null;
        int idx;
        String current = new StringBuilder(this.currentSyllable[0] == '*' ? " " : "x")
            .append(this.currentSyllable[1] == '*' ? " " : "x")
            .append(this.currentSyllable[2] == '*' ? " " : "x")
            .toString();

        if (current.equals("   ")) {
            idx = "bpmfdtnlvkhgvcgycjqws".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[0] = (char) (idx + 12549);
                return;
            }
            idx = "exu".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[1] = (char) (idx + 12583);
                return;
            }
            idx = "aorwiqzpmntlh".indexOf(c);
            if (idx != -1) {
                this.currentSyllable[2] = (char) (idx + 12570);
                return;
            }
        } else if (current.equals("x  ")) {
            query = String.valueOf("bpmfdtnlvkhgvcgycjqws".charAt(this.currentSyllable[0] - 12549));
            if (isMedialKey(c)) query = query + c;
            else if (isFinalLetter(c)) query = query + c;
            else if (isInitialLetter(c)) query = String.valueOf(c);
            tryKeysAlt(query);
        } else if (current.equals(" x ")) {
            query = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            if (isFinalLetter(c)) query = query + c;
            else if (isInitialLetter(c)) query = c + query;
            else if (isMedialKey(c)) query = String.valueOf(c);
            tryKeysAlt(query);
        } else if (current.equals("  x")) {
            query = String.valueOf("aorwiqzpmntlh".charAt(this.currentSyllable[2] - 12570));
            if (isInitialLetter(c)) query = c + query;
            else if (isMedialKey(c)) query = c + query;
            else if (isFinalLetter(c)) query = String.valueOf(c);
            tryKeysAlt(query);
        } else if (current.equals("xx ")) {
            String onset = String.valueOf("bpmfdtnlvkhgvcgycjqws".charAt(this.currentSyllable[0] - 12549));
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            if (isFinalLetter(c)) {
                query = onset + medialStr + c;
                if (tryKeysAlt(query)) return;
            }
            if (isInitialLetter(c)) query = c + medialStr;
            else if (isMedialKey(c)) query = onset + c;
            tryKeysAlt(query);
        } else if (current.equals(" xx")) {
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            String codaStr = String.valueOf("aorwiqzpmntlh".charAt(this.currentSyllable[2] - 12570));
            if (isInitialLetter(c)) {
                query = c + medialStr + codaStr;
                if (tryKeysAlt(query)) return;
            }
            if (isFinalLetter(c)) query = medialStr + c;
            else if (isMedialKey(c)) query = c + codaStr;
            tryKeysAlt(query);
        } else if (current.equals("x x")) {
            String onset = String.valueOf("bpmfdtnlvkhgvcgycjqws".charAt(this.currentSyllable[0] - 12549));
            String codaStr = String.valueOf("aorwiqzpmntlh".charAt(this.currentSyllable[2] - 12570));
            if (isMedialKey(c)) query = onset + c + codaStr;
            else if (codaStr.charAt(0) != c && isFinalLetter(c)) query = onset + c;
            else if (isInitialLetter(c)) query = c + codaStr;
            tryKeysAlt(query);
        } else {
            String onset = String.valueOf("bpmfdtnlvkhgvcgycjqws".charAt(this.currentSyllable[0] - 12549));
            String medialStr = String.valueOf("exu".charAt(this.currentSyllable[1] - 12583));
            String codaStr = String.valueOf("aorwiqzpmntlh".charAt(this.currentSyllable[2] - 12570));
            if (!(codaStr.charAt(0) == c || !isFinalLetter(c))) {
                query = onset + medialStr + c;
                if (tryKeysAlt(query)) return;
            }
            if (isInitialLetter(c)) query = c + medialStr + codaStr;
            else if (isMedialKey(c)) query = onset + c + codaStr;
            tryKeysAlt(query);
        }
    }

    public final boolean isInputEmpty() {
        boolean hasPendingSymbols = this.isDisplayEnabled() && this.currentSymbols().length() > 0;
        return this.composed.length() == 0 && !hasPendingSymbols;
    }

    public final boolean isDisplayEnabled() {
        boolean enabled;
        if (!((ZhuYinIME) this.ime).hardKeyboardInUse) {
            enabled = false;
        } else {
            enabled = ((ZhuYinIMESettings) this.settings).hardKeyboardEnabled;
        }
        return enabled;
    }

    public final boolean isSyllableEmpty() {
        if (this.currentSyllable[0] != '*') {
            return false;
        }
        if (this.currentSyllable[1] != '*') {
            return false;
        }
        if (this.currentSyllable[2] != '*') {
            return false;
        }
        return this.currentSyllable[3] == '*';
    }

    // Loads the newest time_grid of the user tables once; retried while the lookup fails.
    public final int loadMaxTimeGrid() {
        if (!modified) {
            int maxTimeGrid = -1;
            Dictionary dict = dictionary;
            synchronized (dict) {
                Cursor cursor = null;
                try {
                    dict.openDatabase();
                    Database database = dict.database;
                    if (database != null) {
                        cursor = new Cursor(database.db.rawQuery("select max("
                            + "(select ifnull(max(time_grid),0) from user_word),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_2),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_3),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_4),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_5),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_6),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_7),"
                            + "(select ifnull(max(time_grid),0) from user_phrase_8),"
                            + "(select ifnull(max(time_grid),0) from user_phrase))"
                            , null));
                        if (cursor.cursor.moveToFirst() && !cursor.cursor.isAfterLast()) {
                            maxTimeGrid = cursor.cursor.getInt(0);
                        } else {
                            maxTimeGrid = 0;
                        }
                    }
                } catch (Exception ez) {
                    Log.d("Dictionary", "getMaxTimeGrid failed.", ez);
                } finally {
                    if (cursor != null) cursor.cursor.close();
                }
            }
            currentIndex = maxTimeGrid;
            if (maxTimeGrid != -1) {
                modified = true;
            } else {
                currentIndex = 0;
            }
        }
        return currentIndex;
    }

    public final String buildWhereClause(char[][] phones) {
        StringBuilder sb = new StringBuilder("phrase=? ");
        try {
            for (int len = 1; len <= phones.length; len++) {
                char[] p = phones[len - 1];
                char i = p[0];
                char m = p[1];
                char v = p[2];
                char s = p[3];
                sb.append("AND i");
                sb.append(len);
                if (i != 0 && i != '*') {
                    sb.append("='");
                    sb.append(i);
                    sb.append("' ");
                } else {
                    sb.append(" IS NULL ");
                }
                sb.append("AND m");
                sb.append(len);
                if (m != 0 && m != '*') {
                    sb.append("='");
                    sb.append(m);
                    sb.append("' ");
                } else {
                    sb.append(" IS NULL ");
                }
                sb.append("AND v");
                sb.append(len);
                if (v != 0 && v != '*') {
                    sb.append("='");
                    sb.append(v);
                    sb.append("' ");
                } else {
                    sb.append(" IS NULL ");
                }
                sb.append("AND s");
                sb.append(len);
                if (s != 0 && s != '*') {
                    sb.append("='");
                    sb.append(s);
                    sb.append("' ");
                } else {
                    sb.append(" IS NULL ");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("torrevex_WordComposer", "generateUserPhrasePhoneticWhereClause() failed", e);
            return "phrase=?";
        }
    }
}
