package tw.torrevex.core.engine;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.core.db.DictCursorFactory;
import tw.torrevex.core.db.SystemPhraseCursor;
import tw.torrevex.core.db.UnloadedUserAndSystemPhraseCursor;
import tw.torrevex.core.db.UserWordCursor;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Cursor;
import tw.torrevex.sqlite.Database;

import unnamed.ImeHost;
import unnamed.ImeSettings;

/**
 * Builds the candidate lists for the syllables being composed and caches them per spelling; the
 * last composer that produced candidates becomes both the static instance and the dictionary's
 * composer.
 */
public class WordComposer {
    public static WordComposer instance;
    public static HashSet blockedSyllables;
    public static HashSet blockedLongSyllables;
    public static HashMap charToIndex;
    public static final Dictionary dictionary = Dictionary.instance;
    public boolean modified;
    public ArrayList history;
    public int cursorPos;
    public ArrayList syllables;
    public String currentText;
    public final StringBuilder bopomofoBuffer = new StringBuilder();
    public final StringBuilder composed = new StringBuilder(40);
    public final StringBuilder[] phraseBuffers = new StringBuilder[56];
    public final StringBuilder committedBuilder = new StringBuilder(32);
    public final char[][] codeChars;
    public final char[] currentSyllable;
    public final StringBuilder candidateBuffer;
    public final ArrayList candidateKeys;
    public final StringBuffer outputBuffer;
    public final ArrayList committedText;
    public final HashMap candidateCache;
    public final HashMap phraseCache;
    public final HashMap roughCache;
    public final HashMap forecastCache;
    public final SuggestedWordList suggestions;
    public ImeSettings properties;
    public ImeHost ime;
    public final AndroidLog logger;

    /**
     * Returns null when nothing is composed or no syllables exist; otherwise returns either a
     * single cached list or a group that merges every prefix length, phrase associations and
     * forecasts.
     */
    public final List getCandidates() {
        StringBuilder composing = this.composed;
        if (composing.length() == 0) {
            return null;
        }
        ArrayList syllables = this.syllables;
        int count = syllables == null ? 0 : syllables.size();
        if (count == 0) {
            return null;
        }

        Dictionary dictionary = WordComposer.dictionary;
        HashMap candidateCache = this.candidateCache;
        // Fills the cache for every prefix, longest first; a prefix already cached is skipped, so
        // repeated calls while typing only query the new spellings.
        for (int length = count; length >= 1; length--) {
            String spelling = composedPrefix(length);
            if (candidateCache.get(spelling) != null) {
                continue;
            }
            CandidateList candidates = new CandidateList(dictionary);
            candidates.composition = spelling;
            if (length == 1) {
                dictionary.ensureLoaded();
                if (dictionary.database != null) {
                    try {
                        String syllable = (String) dictionary.composer.syllables.get(0);
                        char initial = syllable.charAt(0);
                        int initialIndex = symbolToIndex(initial);
                        // Symbols indexed at 38 or above are treated as tone marks, so this branch
                        // only runs when the syllable starts with a non-tone symbol.
                        if (initialIndex < 38) {
                            if (syllable.length() == 1) {
                                // the most frequent word for a lone initial goes first
                                String word;
                                String wordSpelling;
                                float score;
                                switch (initial) {
                                    case '\u3105':
                                        word = "\u4e0d";
                                        wordSpelling = "\u3105\u3128\u02cb";
                                        score = -9.323673F;
                                        break;
                                    case '\u310f':
                                        word = "\u548c";
                                        wordSpelling = "\u310f\u3122\u02cb";
                                        score = -7.487231F;
                                        break;
                                    case '\u3115':
                                        word = "\u662f";
                                        wordSpelling = "\u3115\u02cb";
                                        score = -7.871696F;
                                        break;
                                    case '\u3127':
                                        word = "\u4e00";
                                        wordSpelling = "\u3127";
                                        score = -9.526341F;
                                        break;
                                    case '\u3128':
                                        word = "\u6211";
                                        wordSpelling = "\u3128\u311b\u02c7";
                                        score = -7.4620767F;
                                        break;
                                    case '\u3109':
                                        word = "\u7684";
                                        wordSpelling = "\u3109\u311c\u02d9";
                                        score = -6.5221314F;
                                        break;
                                    case '\u310a':
                                        word = "\u4ed6";
                                        wordSpelling = "\u310a\u311a";
                                        score = -5.9539433F;
                                        break;
                                    case '\u310b':
                                        word = "\u4f60";
                                        wordSpelling = "\u310b\u3127\u02c7";
                                        score = -7.8253646F;
                                        break;
                                    case '\u310c':
                                        word = "\u4e86";
                                        wordSpelling = "\u310c\u311c\u02d9";
                                        score = -6.0775504F;
                                        break;
                                    default:
                                        score = -8.650733F;
                                        word = null;
                                        wordSpelling = null;
                                        break;
                                }
                                // The pinned word goes into the user candidates so it ranks with
                                // user words; the contains check keeps a second pass from adding
                                // it twice.
                                if (word != null) {
                                    char[][] phonetics = new char[1][];
                                    phonetics[0] = splitSyllable(wordSpelling);
                                    int factoryState = CandidateFactory.state;
                                    Candidate candidate = Candidate.create(word);
                                    candidate.phonetics = phonetics;
                                    candidate.score = score;
                                    ArrayList userCandidates = candidates.userCandidates;
                                    if (userCandidates == null) {
                                        userCandidates = new ArrayList<>();
                                        candidates.userCandidates = userCandidates;
                                    }
                                    if (!userCandidates.contains(candidate)) {
                                        candidates.userCandidates.add(candidate);
                                        int userCount = candidates.userCandidateCount;
                                        // A negative count is reset to zero before counting this
                                        // word, so the count stays at least one once a word is
                                        // added.
                                        if (userCount < 0) {
                                            candidates.userCandidateCount = 0;
                                            userCount = 0;
                                        }
                                        userCount++;
                                        candidates.userCandidateCount = userCount;
                                    }
                                }
                            }

                            char last = syllable.charAt(syllable.length() - 1);
                            boolean endsWithSpace = last == ' ';
                            // A syllable ending in a tone mark is matched exactly; otherwise the
                            // spelling is a prefix and the query uses LIKE with a trailing
                            // wildcard.
                            boolean exact = symbolToIndex(last) >= 38;
                            String selection;
                            String[] selectionArgs;
                            if (exact) {
                                selection = "icmcvwsn=?";
                                selectionArgs = new String[] {syllable.trim()};
                            } else {
                                selection = "icmcvwsn LIKE ?";
                                selectionArgs = new String[] {syllable.trim() + "%"};
                            }
                            // An initial plus one more symbol is read as an abbreviation: a
                            // trailing space asks for spellings from that initial without a tone
                            // mark, and a trailing tone asks for initial, anything, then that
                            // tone.
                            if (initialIndex <= 14 && syllable.length() == 2) {
                                char second = syllable.charAt(1);
                                if (exact) {
                                    if (endsWithSpace) {
                                        selection = "icmcvwsn LIKE ?"
                                                + " AND substr(icmcvwsn,-1,1) NOT IN ('\u02ca','\u02c7','\u02cb','\u02d9')";
                                        selectionArgs = new String[] {initial + "%"};
                                    } else {
                                        selection = "icmcvwsn LIKE ?";
                                        selectionArgs = new String[] {"" + initial + "%" + second};
                                    }
                                }
                            }
                            Database database = dictionary.database;
                            String[] columns = {"word", "icmcvwsn"};
                            // The row limit is passed to the query as the string "999".
                            String limit = new StringBuilder().append(999).append("").toString();
                            Cursor cursor = new Cursor(database.db.query(true, "user_word", columns, selection,
                                    selectionArgs, null, null, "time_grid DESC, usage_cnt DESC", limit));
                            android.database.Cursor raw = cursor.raw;
                            // The user word cursor is kept only when at least one row exists; an
                            // empty result is closed at once so it does not stay open.
                            if (raw.moveToFirst()) {
                                int cursorFactoryState = DictCursorFactory.state;
                                UserWordCursor userWordCursor = new UserWordCursor(cursor, syllable);
                                candidates.cursors.add(userWordCursor);
                            } else {
                                raw.close();
                            }
                        }
                    } catch (Exception e) {
                        // a failed user word lookup leaves the system words only
                    }
                }

                // The system dictionary query runs whether or not the user word lookup succeeded.
                String syllable = (String) dictionary.composer.syllables.get(0);
                query: {
                    if (syllable.length() == 1) {
                        dictionary.queryAbbreviated(candidates, syllable, 999);
                    } else {
                        char initial = syllable.charAt(0);
                        if (syllable.length() == 2 && syllable.charAt(1) == '\u02d9') {
                            // For these initials a neutral-tone two-symbol spelling adds no system
                            // words at all.
                            if ("\u3108\u310e\u310f\u3111\u3113\u3114\u3116\u3118\u311d\u3127\u3128\u3129\u311c\u311f\u3120\u3121\u3122\u3123\u3124\u3125\u3126"
                                    .contains(String.valueOf(initial))) {
                                break query;
                            }
                            ArrayList fixedCandidates = candidates.fixedCandidates;
                            // These three initials with a neutral tone each get a single fixed
                            // word instead of a dictionary query.
                            if (initial == '\u3110') {
                                int factoryState = CandidateFactory.state;
                                Candidate candidate = Candidate.create("\u59ca");
                                candidate.phonetics = new char[][] {splitSyllable("\u3110\u3127\u311d\u02d9")};
                                candidate.setComposition("\u3110\u3127\u311d\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                            if (initial == '\u3112') {
                                int factoryState = CandidateFactory.state;
                                Candidate candidate = Candidate.create("\u897f");
                                candidate.phonetics = new char[][] {splitSyllable("\u3112\u3127\u02d9")};
                                candidate.setComposition("\u3112\u3127\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                            if (initial == '\u3119') {
                                int factoryState = CandidateFactory.state;
                                Candidate candidate = Candidate.create("\u601d");
                                candidate.phonetics = new char[][] {splitSyllable("\u3119\u02d9")};
                                candidate.setComposition("\u3119\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                        }
                        // An initial in the range up to U+3112 followed by a space or a tone mark
                        // is queried as an abbreviation; anything else is queried as a full
                        // syllable.
                        if (syllable.length() == 2 && initial >= '\u3105' && initial <= '\u3112'
                                && " \u02ca\u02c7\u02cb\u02d9".contains(syllable.substring(1))) {
                            dictionary.queryAbbreviated(candidates, syllable, 999);
                        } else {
                            dictionary.querySyllable(candidates, syllable, 999);
                        }
                    }
                }
                candidateCache.put(spelling, candidates);
            } else {
                // Multi-syllable prefixes get phrase candidates; when fewer than 999 are found, a
                // phrase cursor is added to supply more.
                if (length > 1) {
                    dictionary.ensureLoaded();
                    dictionary.composer.prepareQuery(length);
                    dictionary.queryPhrases(length, candidates);
                    if (candidates.size() < 999) {
                        WordComposer composer = dictionary.composer;
                        ArrayList<String> prefix = new ArrayList<>();
                        for (int n = 0; n < length; n++) {
                            prefix.add((String) composer.syllables.get(n));
                        }
                        String text = dictionary.composer.currentText;
                        int cursorFactoryState = DictCursorFactory.state;
                        SystemPhraseCursor phraseCursor = new SystemPhraseCursor(prefix, text, 999);
                        candidates.cursors.add(phraseCursor);
                    }
                }
                candidateCache.put(spelling, candidates);
            }
        }

        // With one syllable and proximity correction off, the single cached list is returned and
        // no group is built.
        if (count == 1 && !((ZhuYinIMESettings) this.properties).isProximityCorrectionActive()) {
            return (List) candidateCache.get(composedPrefix(1));
        }

        String tail = composing.substring(this.cursorPos);
        // Association is enabled only once the syllable count reaches the configured start length.
        boolean associate = count >= ((ZhuYinIMESettings) this.properties).startAssociationLength;
        HashMap roughCache = this.roughCache;
        if (associate && roughCache.get(tail) == null) {
            CandidateList rough = new CandidateList(dictionary);
            ArrayList fixedCandidates = rough.fixedCandidates;
            rough.composition = tail;
            // Association looks for phrases one to eight syllables long, starting one syllable
            // longer than what has been typed.
            int phraseLength = count + 1;
            // walks the phrase tree for longer phrases that start with the typed syllables
            try {
                search: {
                    ArrayList allSyllables = dictionary.composer.syllables;
                    int syllableCount = allSyllables == null ? 0 : allSyllables.size();
                    dictionary.composer.prepareQuery(syllableCount);
                    for (; phraseLength <= 8; phraseLength++) {
                        dictionary.queryPhrases(phraseLength, rough);
                    }
                    WordComposer composer = dictionary.composer;
                    ArrayList prefix = new ArrayList<>();
                    for (int n = 0; n < syllableCount; n++) {
                        prefix.add((String) composer.syllables.get(n));
                    }

                    // A node value of -1 in the first slot means the typed prefix has no node in
                    // the phrase tree.
                    int[] node = dictionary.findNode(prefix);
                    if (node[0] == -1) {
                        break search;
                    }
                    int nodeStart = node[1];
                    // The field reads here and below imply this layout for a 17-byte node: first
                    // child at +1, last child at +5, first entry at +9, last entry at +13. A child
                    // value of -1 means there are none.
                    int child = dictionary.nodeBuffer.getInt(nodeStart + 1);
                    int lastChild = dictionary.nodeBuffer.getInt(nodeStart + 5);
                    if (child == -1) {
                        break search;
                    }
                    int size = prefix.size();
                    short[] codes = new short[size];
                    for (int n = 0; n < size; n++) {
                        codes[n] = Dictionary.encodeSyllable((CharSequence) prefix.get(n));
                    }
                    int depth = size + 1;
                    // Breadth-first walk: each queued node offset has a matching depth in the
                    // parallel queue, and depth is the phrase length at that level.
                    LinkedList depths = new LinkedList<>();
                    LinkedList nodes = new LinkedList<>();
                    for (; child <= lastChild; child += 17) {
                        nodes.add(Integer.valueOf(child));
                        depths.add(Integer.valueOf(depth));
                    }

                    while (true) {
                        Integer nodeOffset;
                        Integer nodeDepth;
                        do {
                            nodeOffset = (Integer) nodes.poll();
                            if (nodeOffset == null) {
                                break search;
                            }
                            nodeDepth = (Integer) depths.poll();
                        } while (nodeDepth == null);
                        int wordLength = nodeDepth;

                        int entry = dictionary.nodeBuffer.getInt(nodeOffset.intValue() + 9);
                        if (entry != -1) {
                            int lastEntry = dictionary.nodeBuffer.getInt(nodeOffset.intValue() + 13);
                            // Each entry holds 2·len bytes, then len two-byte syllable codes, then
                            // 4 more bytes. For a 3-syllable phrase the codes start at byte 6 and
                            // the stride is 6+6+4 = 16.
                            int codeOffset = wordLength * 2;
                            int stride = codeOffset + codeOffset + 4;
                            for (; entry <= lastEntry; entry += stride) {
                                boolean matches = true;
                                for (int n = 0; n < size; n++) {
                                    short wanted = codes[n];
                                    short stored = (short) (dictionary.phraseBuffer.getShort(n * 2 + (entry + codeOffset))
                                            & 0xffff);
                                    // In the code bits the tone is bits 0–2, the final is bits 3–6
                                    // and the medial is bits 7–8. Without a tone, only the parts
                                    // that were typed have to match.
                                    int tone = wanted & 7;
                                    int wantedMedial = wanted & 0x180;
                                    int wantedFinal = wanted & 0x78;
                                    int storedMedial = stored & 0x180;
                                    int storedFinal = stored & 0x78;
                                    if (tone == 0) {
                                        if (wantedMedial != 0 && wantedMedial != storedMedial
                                                || wantedFinal != 0 && wantedFinal != storedFinal) {
                                            matches = false;
                                            break;
                                        }
                                    } else if ((((String) prefix.get(n)).charAt(0) > '\u3112'
                                            || wantedMedial != 0 || wantedFinal != 0)
                                            && (wantedMedial != storedMedial || wantedFinal != storedFinal)
                                            || tone != (stored & 7)) {
                                        matches = false;
                                        break;
                                    }
                                }
                                if (matches) {
                                    Candidate candidate = dictionary.readCandidate(entry, wordLength);
                                    // A phrase already present is skipped, so the same word found
                                    // under different nodes is listed once.
                                    if (!fixedCandidates.contains(candidate)) {
                                        candidate.setComposition(rough.composition);
                                        fixedCandidates.add(candidate);
                                    }
                                }
                            }
                        }

                        int firstChild = dictionary.nodeBuffer.getInt(nodeOffset.intValue() + 1);
                        int lastChildOfNode = dictionary.nodeBuffer.getInt(nodeOffset.intValue() + 5);
                        if (firstChild != -1) {
                            // Children sit one level deeper, so their phrase length is one more
                            // than this node's.
                            wordLength++;
                            for (; firstChild <= lastChildOfNode; firstChild += 17) {
                                nodes.add(Integer.valueOf(firstChild));
                                depths.add(Integer.valueOf(wordLength));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Dictionary", "queryPhraseRoughly() failed: " + e);
            }
            roughCache.put(tail, rough);
        }

        CandidateListGroup candidateListGroup = new CandidateListGroup();
        // Lists are merged longest prefix first, and the association results go in just before the
        // list that is one syllable shorter.
        for (int length = count; length >= 1; length--) {
            String spelling = composedPrefix(length);
            if (associate && length == count - 1) {
                candidateListGroup.addAll((Collection) roughCache.get(tail));
            }
            CandidateList candidates = (CandidateList) candidateCache.get(spelling);
            candidates.group = candidateListGroup;
            candidateListGroup.addAll(candidates);

            // Forecasting runs only for the full-length list, only when it is not suppressed and
            // proximity correction is on, and only for spellings of 20 symbols or fewer.
            if (length == count
                    && !((ZhuYinIME) this.ime).forecastSuppressed
                    && ((ZhuYinIMESettings) this.properties).isProximityCorrectionActive()
                    && spelling.length() <= 20) {
                int spellingLength = spelling.length();
                int offset = composing.length() - spellingLength;
                StringBuilder[] composedBuffers = this.phraseBuffers;
                // When the spelling is shorter than the composed text, only the last
                // spellingLength per-key buffers are used.
                if (offset != 0) {
                    StringBuilder[] slice = new StringBuilder[spellingLength];
                    System.arraycopy(composedBuffers, offset, slice, 0, spellingLength);
                    composedBuffers = slice;
                }
                ArrayList forecastings = new ArrayList<>();

                int strnum = 0;
                // Counts the leading non-empty buffers; the first empty buffer ends the run.
                for (int n = 0; n < composedBuffers.length && composedBuffers[n].length() != 0; n++) {
                    strnum++;
                }
                if (strnum != 0) {
                    int[] strqty = new int[strnum];
                    StringBuilder term = new StringBuilder();
                    // The number of picks is half the key count, clamped to the range 2 to 4. For
                    // example, 5 keys give 2, 10 keys give 4 and 3 keys give 2.
                    int pick = Math.min(Math.max(strnum <= 8 ? strnum / 2 : (strnum + 1) / 2 - 1, 2), 4);
                    int col = 0;
                    for (int k = 0; k < composedBuffers.length; k++) {
                        StringBuilder buffer = composedBuffers[k];
                        int limit = buffer.length();
                        if (limit == 0) {
                            break;
                        }
                        // the more syllables, the fewer alternatives per key
                        if (strnum >= 11) {
                            limit = Math.min(limit, 2);
                        } else if (strnum >= 8) {
                            limit = Math.min(limit, 3);
                        } else if (strnum >= 6) {
                            limit = Math.min(limit, 4);
                        }
                        strqty[col++] = limit;
                        term.append(buffer);
                    }
                    List combos = combinations(pick, strqty);

                    StringBuilder letters = new StringBuilder();
                    int added = 0;
                    boolean first = true;
                    nextCombo: for (List combo : (List<List>) combos) {
                        // the first combination is the typed text itself
                        if (first) {
                            first = false;
                            continue;
                        }
                        letters.setLength(0);
                        int n = 0;
                        int total = 0;
                        boolean previousTone = false;
                        while (n < combo.size()) {
                            total += ((Integer) combo.get(n)).intValue();
                            char c = composedBuffers[n].charAt((Integer) combo.get(n));
                            // A tone mark or space cannot be the first symbol and cannot follow
                            // another one; such combinations are dropped.
                            boolean tone = '\u02ca' == c || '\u02c7' == c || '\u02cb' == c
                                    || '\u02d9' == c || ' ' == c;
                            if (n == 0 && tone || previousTone && tone) {
                                continue nextCombo;
                            }
                            letters.append(c);
                            n++;
                            previousTone = tone;
                        }
                        ArrayList split = splitPhonetic(letters.toString());
                        int splitSize = split.size();
                        // Candidate spellings of more than five syllables are dropped. Blocked
                        // syllables are dropped always, and long-blocked syllables are dropped
                        // once there are more than four syllables.
                        if (splitSize <= 5) {
                            if (blockedSyllables == null) {
                                loadSyllableSets();
                            }
                            for (Object item : split) {
                                String phonetic = (String) item;
                                if (blockedSyllables.contains(phonetic)
                                        || splitSize > 4 && blockedLongSyllables.contains(phonetic)) {
                                    split = null;
                                    break;
                                }
                            }
                        } else {
                            split = null;
                        }
                        if (split != null) {
                            forecastings.add(new ForecastingSyllables(split, total));
                            added++;
                            // No more than 250 forecasts are kept, and they are sorted by the
                            // total of their alternative indices.
                            if (added >= 250) {
                                break;
                            }
                        }
                    }
                    Collections.sort(forecastings);
                }

                CandidateList forecast = new CandidateList(dictionary, candidateListGroup);
                forecast.forecasting = true;
                forecast.composition = spelling;
                for (Object item : forecastings) {
                    List forecasting = ((ForecastingSyllables) item).syllables;
                    int cursorFactoryState = DictCursorFactory.state;
                    UnloadedUserAndSystemPhraseCursor forecastCursor = new UnloadedUserAndSystemPhraseCursor(forecasting);
                    forecast.cursors.add(forecastCursor);
                }
                // The forecast list becomes the group's base only when at least one forecast
                // exists.
                if (!forecastings.isEmpty()) {
                    candidateListGroup.baseList = forecast;
                }
            }
        }

        Candidate candidate = candidateListGroup.get(0);
        if (candidate == null) {
            return candidateListGroup;
        }
        // When the top candidate is shorter than the syllable count, a whole-phrase lookup is
        // offered as an extra candidate.
        if (candidate.candidate.length() < count) {
            Candidate phrase = dictionary.lookupPhrase(this.syllables);
            if (phrase != null) {
                ArrayList currentSyllables = instance.syllables;
                int size = currentSyllables == null ? 0 : currentSyllables.size();
                // checkEnding is set only when more than one syllable is composed and the phrase
                // is at least that long.
                phrase.checkEnding = size > 1 && size <= phrase.candidate.length();
            }
            if (phrase != null) {
                ArrayList extraCandidates = candidateListGroup.extraCandidates;
                if (extraCandidates == null) {
                    extraCandidates = new ArrayList<>();
                    candidateListGroup.extraCandidates = extraCandidates;
                }
                extraCandidates.add(phrase);
            }
        }

        // This composer is recorded as the active one only when a group is returned; the early
        // returns above leave the previous one in place.
        dictionary.composer = this;
        instance = this;

        return candidateListGroup;
    }
}
