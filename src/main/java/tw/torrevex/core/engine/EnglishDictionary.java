/*
 * Suggests English words for a typed query from three files on disk plus a table of user-added
 * words. lookupCandidates walks the lowercased query's first four characters through a prefix tree
 * in engdict2.idx to a run of 2-byte word ids, caches that run per prefix length, and prefetches
 * up to eight sorted matches. Later getNextCandidate calls hand out user words, the prefetched
 * words, the remaining dictionary words and then the typed text, one per call. Each word id
 * locates a byte range of engdict.tab through engdict1.idx, where characters are packed six bits
 * apiece. All per-query progress lives in shared instance fields, which each lookupCandidates
 * resets for the following getNextCandidate calls.
 */
package tw.torrevex.core.engine;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import tw.torrevex.DictionaryHelper;
import tw.torrevex.DictionaryInfo;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.core.Util;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Cursor;
import tw.torrevex.sqlite.Database;

public class EnglishDictionary {

    /**
     * Set by the first initialize call; later calls keep that instance and ignore their argument.
     */
    public static EnglishDictionary instance;

    // Cached index lookup for a prefix, one slot per prefix length 2..4
    public static class WordIdxInfo {
        /**
         * Last prefix resolved for this slot; null until the first lookup, so the first lookup of
         * each length always walks the tree.
         */
        public String prefix;
        /**
         * Position in engdict2.idx of the first 2-byte word id under the prefix; count is how many
         * such ids follow.
         */
        public int offset;
        public int count;

        private WordIdxInfo() {}
    }

    public final DictionaryInfo dictionaryInfo;
    // Keys next to each letter/digit on a QWERTY keyboard, used to tolerate typos
    public final char[][] neighborKeys = {{'q', 's', 'w'}, {'h', 'n', 'v'}, {'f', 'v', 'x'}, {'e', 'f', 'r', 's', 'x'}, {'d', 'r', 's', 'w', '3'}, {'c', 'd', 'g', 'r', 't'}, {'h', 'f', 't', 'v', 'y'}, {'b', 'j', 'g', 'u', 'y'}, {'j', 'k', 'o', 'u', '8'}, {'h', 'i', 'k', 'n', 'u'}, {'i', 'j', 'l', 'o', 'm'}, {'k', 'o', 'p'}, {'k', 'n'}, {'b', 'j', 'm'}, {'i', 'k', 'l', 'p', '9'}, {'l', 'o', '0'}, {'a', 'w', '1'}, {'d', 'e', 'f', 't', '4'}, {'a', 'd', 'e', 'w', 'z'}, {'f', 'g', 'r', 'y', '5'}, {'h', 'i', 'j', 'y', '7'}, {'c', 'b', 'g'}, {'a', 'e', 'q', 's', '2'}, {'c', 'd', 'z'}, {'g', 'h', 't', 'u', '6'}, {'s', 'x'}, {'p'}, {'q'}, {'w'}, {'e'}, {'r'}, {'t'}, {'y'}, {'u'}, {'i'}, {'o'}};
    /**
     * One mutable list per letter, filled from commonWords in the constructor; lookupCandidates
     * overwrites entry 0 and returns the list itself, so every single-letter lookup for that
     * letter shares it.
     */
    public final List[] candidatesByInitial = new List[26];
    /**
     * Rows run from 'a' to 'z'; each row starts with the bare letter, a placeholder that
     * lookupCandidates replaces.
     */
    public final String[][] commonWords = {{"a", "an", "am", "and", "are", "at"}, {"b", "bye", "but", "be", "been", "because"}, {"c", "can", "could", "can't", "couldn't", "come"}, {"d", "do", "does", "did", "don't", "didn't", "day"}, {"e", "even", "every", "each", "ever", "eyes"}, {"f", "for", "from", "first", "few", "family"}, {"g", "good", "get", "going", "go", "great"}, {"h", "he", "his", "had", "have", "has"}, {"i", "in", "it", "is", "if", "into"}, {"j", "just", "John", "job", "James", "Jim"}, {"k", "know", "kind", "knew", "kids", "keep"}, {"l", "like", "let's", "last", "life", "lot"}, {"m", "my", "me", "more", "many", "may"}, {"n", "now", "new", "no", "never", "next"}, {"o", "on", "or", "one", "out", "our"}, {"p", "people", "percent", "part", "place", "president"}, {"q", "question", "quite", "quickly", "quality", "quiet"}, {"r", "are", "really", "right", "room", "real"}, {"s", "she", "said", "some", "says", "so"}, {"t", "to", "that", "this", "they", "their"}, {"u", "you", "up", "us", "under", "until"}, {"v", "very", "voice", "view", "value", "various"}, {"w", "was", "with", "we", "what", "were"}, {"x", "X-ray", "XP", "Xerox", "XML", "Xbox"}, {"y", "you", "your", "years", "yes", "yet"}, {"z", "zone", "zero", "zoo", "zoom", "zip"}};
    /**
     * Little-endian scratch buffers of 1, 2 and 4 bytes for single index fields; each read rewinds
     * first so the value sits at index 0.
     */
    public final ByteBuffer byteBuffer = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN);
    public final ByteBuffer shortBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
    public final ByteBuffer intBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Slot i caches the tree result for prefixes of length i + 2; one-character queries never
     * reach it.
     */
    public final WordIdxInfo[] idxCache = new WordIdxInfo[3];
    /**
     * Words from the user_english_word table, refilled by loadUserWords each time the files are
     * opened.
     */
    public final HashSet userWordSet = new HashSet<>();
    /**
     * Number of word ids under the current prefix; 0 makes getNextCandidate skip the dictionary
     * entirely.
     */
    public int wordCount;
    /**
     * Position in engdict2.idx of the first 2-byte word id for the current prefix.
     */
    public int dataOffset;
    /**
     * Next word id to read; it only grows within one query, across both collectCandidates and
     * getNextCandidate.
     */
    public int wordIndex;
    /**
     * Set once the typed query has been returned or suppressed; getNextCandidate then yields null
     * until the next lookup.
     */
    public boolean exhausted;
    public FileChannel idx1Channel;
    /**
     * Byte size of engdict.tab, used as the end of the last word's range.
     */
    public int tabSize;
    public FileChannel idx2Channel;
    /**
     * Byte size of engdict1.idx; a word whose following offset would lie at or past it runs to
     * tabSize.
     */
    public int idx1Size;
    public FileChannel tabChannel;
    /**
     * Reused for every decoded word and cleared before each one.
     */
    public final StringBuilder wordBuilder = new StringBuilder();
    public String query;
    /**
     * The first up to eight dictionary matches, sorted by collectCandidates and handed out before
     * any further file reads.
     */
    public final String[] candidatesToShow = new String[8];
    public int candidateCount;
    /**
     * Starts at -1 and is pre-incremented, so the first served slot is 0.
     */
    public int candidateIndex;
    /**
     * User words matching the query, or null when none match or once getNextCandidate has given
     * them all.
     */
    public ArrayList userMatches;
    public int userMatchIndex;
    /**
     * Set when the query equals a dictionary word or a user match; it suppresses the final '+'
     * entry.
     */
    public boolean exactMatchFound;
    /**
     * Accepts 1 to 16 digits with an optional point and at most two digits after it, e.g. "12",
     * "3.5" and "7." match but "1.234" does not.
     */
    public final Pattern numberPattern = Pattern.compile("\\d{1,16}(\\.\\d?\\d?)?");
    /**
     * True only after all three channels opened without an IOException.
     */
    public boolean dbOpened;
    public final AndroidLog log;

    /**
     * Private, so the only instance comes from initialize; builds each initial's list from
     * commonWords in row order and allocates the three cache slots.
     */
    private EnglishDictionary(DictionaryInfo dictionaryInfo) {
        this.dictionaryInfo = dictionaryInfo;
        // Throws NullPointerException when dictionaryInfo is null.
        dictionaryInfo.getClass();
        this.log = AndroidLog.INSTANCE;

        for (int initial = 0; initial < 26; ++initial) {
            ArrayList list = new ArrayList<>();
            this.candidatesByInitial[initial] = list;

            for (int index = 0; index < this.commonWords[initial].length; ++index) {
                list.add(Candidate.create(this.commonWords[initial][index]));
            }
        }

        for (int index = 0; index < this.idxCache.length; ++index) {
            this.idxCache[index] = new WordIdxInfo();
        }
    }

    /**
     * Maps 'a'-'z' to 0-25 and '0'-'9' to 26-35, anything else (uppercase included) to -1; e.g.
     * 'c' gives 2 and '3' gives 29.
     */
    public static int charToIndex(char c) {
        return c >= 'a' && c <= 'z' ? c - 97 : (c >= '0' && c <= '9' ? c - 48 + 26 : -1);
    }

    public static void initialize(DictionaryInfo info) {
        if (instance == null) {
            instance = new EnglishDictionary(info);
        }
    }

    /**
     * Returns the next word to offer for the query: the matching user words (marked '-'), the
     * sorted first matches of collectCandidates, the rest of the dictionary's matches, then the
     * typed word itself (marked '+') unless it matched exactly; null once all are given.
     */
    public final String getNextCandidate() {
        // After the final entry every call returns null until lookupCandidates clears the flag.
        if (this.exhausted) {
            return null;
        }
        try {
            // User matches come first, each prefixed with '-'.
            if (this.userMatches != null) {
                if (this.userMatchIndex < this.userMatches.size()) {
                    return "-" + ((Candidate) this.userMatches.get(this.userMatchIndex++)).candidate;
                }
                // Once the user list is used up, a user match equal to a candidate made from the
                // query counts as an exact match, so the typed query is not offered again at the
                // end.
                if (this.userMatches.contains(Candidate.create(this.query))) {
                    this.exactMatchFound = true;
                }
                // Clearing the list makes this phase run only once per query.
                this.userMatches = null;
            }
            String word = null;
            // wordCount is 0 when the prefix had no usable dictionary words, so the query comes
            // straight away.
            if (this.wordCount != 0) {
                if (this.candidateCount != 0) {
                    // Serves the prefetched, sorted words; starting from -1, the first pass
                    // returns slot 0.
                    if (++this.candidateIndex < this.candidateCount) {
                        return this.candidatesToShow[this.candidateIndex];
                    }
                    // Zeroing the count sends later calls to the file; wordIndex already points
                    // past the prefetched words, so none repeat.
                    this.candidateCount = 0;
                }
                word = this.getNextCandidateFromDictionary();
            }
            // Dictionary used up: return the typed query marked '+', unless an exact match was
            // seen, and end this query.
            if (word == null) {
                this.exhausted = true;
                return this.exactMatchFound ? null : "+" + this.query;
            }
            return word;
        } catch (IOException e) {
            Log.e("torrevex_EnglishDictionary", "getNextCandidate() failed", e);
            return null;
        }
    }

    /**
     * Returns the next word under the current prefix that also fits the rest of the query,
     * advancing wordIndex past every word it examines, or null when the run is used up; opens the
     * files and loads user words first if any channel is missing.
     */
    public final String getNextCandidateFromDictionary() throws IOException {
        if (this.tabChannel == null || this.idx1Channel == null || this.idx2Channel == null) {
            this.openFiles();
            this.loadUserWords();
        }

        nextWord:
        while (this.wordIndex < this.wordCount) {
            // Each id is a 2-byte unsigned value; e.g. with dataOffset 1016 and wordIndex 3 it is
            // read at 1022.
            int entryPos = this.wordIndex * 2 + this.dataOffset;
            ByteBuffer shortBuffer = this.shortBuffer;
            ((Buffer) shortBuffer).rewind();
            this.idx2Channel.read(shortBuffer, entryPos);
            int wordId = shortBuffer.getShort(0) & 0xffff;
            // The word starts at the int stored at wordId*4+6 of engdict1.idx and ends at the next
            // int, at wordId*4+10, or at the end of engdict.tab when that position is past the
            // index.
            int nextPos = wordId * 4 + 10;
            ByteBuffer intBuffer = this.intBuffer;
            ((Buffer) intBuffer).rewind();
            this.idx1Channel.read(intBuffer, wordId * 4 + 6);
            int start = intBuffer.getInt(0);
            int end;
            if (nextPos < this.idx1Size) {
                ((Buffer) intBuffer).rewind();
                this.idx1Channel.read(intBuffer, nextPos);
                end = intBuffer.getInt(0);
            } else {
                end = this.tabSize;
            }

            // Reads all of the word's packed bytes in one call.
            ByteBuffer wordBuffer = ByteBuffer.allocate(end - start);
            this.tabChannel.read(wordBuffer, start);
            byte[] bytes = wordBuffer.array();
            StringBuilder builder = this.wordBuilder;
            builder.setLength(0);
            // Only whole 6-bit groups are decoded: 3 bytes hold 24 bits and four characters, while
            // 5 bytes hold six characters with 4 bits left over.
            int bitCount = bytes.length * 8;

            // Each character is stored as a 6-bit code, possibly spanning two bytes
            for (int bit = 0; bit + 6 <= bitCount; bit += 6) {
                // Splits a code across the current and next byte; e.g. bit 0 takes the top 6 bits
                // of byte 0, bit 6 takes the low 2 bits of byte 0 as the high part plus the top 4
                // bits of byte 1, and bit 18 takes the low 6 bits of byte 2.
                int offsetInByte = bit % 8;
                int bitsInFirst = 8 - offsetInByte;
                if (bitsInFirst > 6) {
                    bitsInFirst = 6;
                }

                int bitsInSecond = 6 - bitsInFirst;
                char ch = '?';
                int code;
                if (bitsInSecond == 0) {
                    if (offsetInByte == 0) {
                        code = (bytes[bit / 8] & 0xff) >> 2;
                    } else {
                        code = bytes[bit / 8] & 0x3f;
                    }
                } else {
                    int byteIndex = bit / 8;
                    int high = (bytes[byteIndex] & (1 << bitsInFirst) - 1) << bitsInSecond;
                    code = ((bytes[byteIndex + 1] & 0xff) >> 8 - bitsInSecond) + high;
                }

                // Code 0 adds nothing, so zero bits act as padding; 1-26 become 'A'-'Z' through
                // code + 64, 27-52 become 'a'-'z' through code + 70, and 53-63 map to the
                // punctuation below.
                if (code != 0) {
                    if (code >= 1 && code <= 26) {
                        ch = (char) (code + 64);
                    } else if (code < 27 || code > 52) {
                        switch (code) {
                        case 53:
                            ch = ' ';
                            break;
                        case 54:
                            ch = '-';
                            break;
                        case 55:
                            ch = '\'';
                            break;
                        case 56:
                            ch = '/';
                            break;
                        case 57:
                            ch = '_';
                            break;
                        case 58:
                            ch = '"';
                            break;
                        case 59:
                            ch = '(';
                            break;
                        case 60:
                            ch = ')';
                            break;
                        case 61:
                            ch = '*';
                            break;
                        case 62:
                            ch = '.';
                            break;
                        case 63:
                            ch = '#';
                            break;
                        default:
                            break;
                        }
                    } else {
                        ch = (char) (code + 70);
                    }

                    builder.append(ch);
                }
            }

            String word = builder.toString();
            // A word equal to the query (case-sensitive) is skipped but remembered, which
            // suppresses the trailing '+' entry.
            if (word.equals(this.query)) {
                this.exactMatchFound = true;
                this.wordIndex++;
                continue;
            }

            // With four or fewer characters the tree walk matched the whole query, so every word
            // under the prefix qualifies.
            if (this.query.length() <= 4) {
                this.wordIndex++;
                return word;
            }

            // The class ['-\\.@] is the range from apostrophe to period plus '@', so those marks
            // are dropped from both sides before comparing.
            String strippedWord = word.replaceAll("['-\\.@]", "");
            String strippedQuery = this.query.replaceAll("['-\\.@]", "");
            // Dropping shorter words keeps the charAt calls below in range.
            if (strippedWord.length() < strippedQuery.length()) {
                this.wordIndex++;
                continue;
            }

            // The first four characters were matched through the index; the rest may be neighbor keys
            for (int pos = 4; pos < strippedQuery.length(); ++pos) {
                // Case is ignored; a mismatch survives only when the word's character is a
                // neighbor of the query's, e.g. query "helli" accepts "hello" because row 'i'
                // lists 'o'.
                char expected = Character.toLowerCase(strippedQuery.charAt(pos));
                char actual = Character.toLowerCase(strippedWord.charAt(pos));
                if (expected != actual) {
                    int keyIndex = charToIndex(expected);
                    // Characters other than letters and digits have no neighbor row, so a mismatch
                    // there rejects the word.
                    if (keyIndex < 0 || keyIndex >= this.neighborKeys.length) {
                        this.wordIndex++;
                        continue nextWord;
                    }

                    char[] neighbors = this.neighborKeys[keyIndex];
                    int neighbor;
                    for (neighbor = 0; neighbor < neighbors.length && neighbors[neighbor] != actual; ++neighbor) {
                    }

                    if (neighbor >= neighbors.length) {
                        this.wordIndex++;
                        continue nextWord;
                    }
                }
            }

            this.wordIndex++;
            return word;
        }

        return null;
    }

    /**
     * Starts a query. One letter returns the shared common-word list headed by that letter in the
     * opposite case, a lone digit returns its Util.toChineseAmount text, and any other single
     * character gives null. Longer queries resolve the prefix, reset the per-query fields and
     * return a CandidateList over this instance, or a plain list holding the query (plus user
     * words, and an amount for numbers) when the prefix is absent; an IOException yields an empty
     * list.
     */
    public final List lookupCandidates(String query) {
        ByteBuffer shortBuffer = this.shortBuffer;
        ByteBuffer intBuffer = this.intBuffer;
        ByteBuffer byteBuffer = this.byteBuffer;
        try {
            // Files are opened before the length check, so even single-character queries trigger
            // the open and user word load.
            if (this.tabChannel == null || this.idx1Channel == null || this.idx2Channel == null) {
                this.openFiles();
                this.loadUserWords();
            }

            int length = query.length();
            if (length == 1) {
                int initial = charToIndex(query.toLowerCase().charAt(0));
                if (initial <= 25 && initial >= 0) {
                    String toggled;
                    if (Character.isUpperCase(query.charAt(0))) {
                        toggled = query.toLowerCase();
                    } else {
                        toggled = query.toUpperCase();
                    }

                    List list = this.candidatesByInitial[initial];
                    // e.g. query "a" yields ["A", "an", "am", "and", "are", "at"], and query "A"
                    // puts "a" first.
                    list.set(0, Candidate.create(toggled));
                    return list;
                }

                if (this.numberPattern.matcher(query).matches()) {
                    ArrayList list = new ArrayList<>();
                    this.dictionaryInfo.getClass();
                    // The amount text uses the simplified form only when the traditionalSimplified
                    // setting is 1.
                    boolean simplified = ZhuYinIMESettings.instance.traditionalSimplified == 1;
                    list.add(Candidate.create(Util.toChineseAmount(query, simplified)));
                    return list;
                }

                return null;
            }

            // Reached when openFiles failed; the catch below turns this into an empty list with
            // wordCount 0.
            if (this.tabChannel == null || this.idx1Channel == null || this.idx2Channel == null) {
                throw new IOException("English dictionary files are not open");
            }

            // Per-query state is reset before the tree walk because both getNextCandidate methods
            // read it; findUserWords gets the query in its original case.
            this.userMatches = this.findUserWords(query);
            this.exhausted = false;
            this.exactMatchFound = false;
            this.wordIndex = 0;
            this.query = query;
            String lowerQuery = query.toLowerCase();
            String prefix;
            // Only the first four characters walk the index; the remaining characters are filtered
            // in getNextCandidateFromDictionary.
            if (length <= 4) {
                prefix = lowerQuery;
            } else {
                prefix = lowerQuery.substring(0, 4);
            }

            // The slot is prefix length minus 2; a hit reuses the stored count and offset and
            // skips all index reads, e.g. "hello" after "hellos" both use prefix "hell" in slot 2.
            WordIdxInfo info = this.idxCache[prefix.length() - 2];
            int count;
            if (prefix.equals(info.prefix)) {
                count = info.count;
                this.wordCount = count;
                this.dataOffset = info.offset;
            } else {
                ((Buffer) intBuffer).rewind();
                // The root node position for the first character is the int at
                // charToIndex(first)*4+6 of engdict2.idx.
                this.idx2Channel.read(intBuffer, charToIndex(lowerQuery.charAt(0)) * 4 + 6);
                int node = intBuffer.getInt(0);

                // Walk the prefix tree one character at a time
                for (int depth = 1; depth < Math.min(4, length); ++depth) {
                    int key = charToIndex(lowerQuery.charAt(depth)) + 1;
                    ((Buffer) byteBuffer).rewind();
                    this.idx2Channel.read(byteBuffer, node + 1);
                    byte childCount = byteBuffer.get(0);
                    int child;
                    for (child = 0; child < childCount; ++child) {
                        ((Buffer) intBuffer).rewind();
                        this.idx2Channel.read(intBuffer, child * 4 + (node + 2));
                        int childPos = intBuffer.getInt(0);
                        ((Buffer) byteBuffer).rewind();
                        this.idx2Channel.read(byteBuffer, childPos);
                        if (key == byteBuffer.get(0)) {
                            node = childPos;
                            break;
                        }
                    }

                    // No child matched, so no dictionary word has this prefix; wordCount 0 keeps
                    // getNextCandidate out of the files.
                    if (child >= childCount) {
                        this.wordCount = 0;
                        // The query itself, typed '+', joins the user matches only if not already
                        // there, and a numeric query also gets its amount text.
                        Candidate candidate = Candidate.create(this.query);
                        candidate.type = '+';
                        List matches = this.userMatches;
                        if (matches != null) {
                            if (!matches.contains(candidate)) {
                                this.userMatches.add(candidate);
                            }

                            matches = this.userMatches;
                            if (this.numberPattern.matcher(this.query).matches()) {
                                this.dictionaryInfo.getClass();
                                boolean simplified = ZhuYinIMESettings.instance.traditionalSimplified == 1;
                                matches.add(Candidate.create(Util.toChineseAmount(this.query, simplified)));
                            }

                            // Returned as is, not wrapped in a CandidateList.
                            return this.userMatches;
                        }

                        ArrayList list = new ArrayList<>();
                        list.add(candidate);
                        if (this.numberPattern.matcher(this.query).matches()) {
                            this.dictionaryInfo.getClass();
                            boolean simplified = ZhuYinIMESettings.instance.traditionalSimplified == 1;
                            list.add(Candidate.create(Util.toChineseAmount(this.query, simplified)));
                        }

                        return list;
                    }
                }

                ((Buffer) byteBuffer).rewind();
                this.idx2Channel.read(byteBuffer, node + 1);
                // The 2-byte count follows the child table and the word ids follow the count; e.g.
                // a node at 1000 with 3 children has its count at 1014 and ids from 1016.
                int countPos = byteBuffer.get(0) * 4 + (node + 2);
                ((Buffer) shortBuffer).rewind();
                this.idx2Channel.read(shortBuffer, countPos);
                count = shortBuffer.getShort(0) & 0xffff;
                this.wordCount = count;
                int offset = this.dataOffset = countPos + 2;
                info.prefix = prefix;
                info.count = count;
                info.offset = offset;
            }

            // Prefetches and sorts the first matches; if none passed the filter and no user word
            // matched, wordCount 0 sends getNextCandidate straight to the '+' query.
            if (count > 0) {
                this.collectCandidates(lowerQuery);
                if (this.candidateCount == 0 && this.userMatches == null) {
                    this.wordCount = 0;
                }
            }

            // getNextCandidate works from the fields set above.
            return new CandidateList(this);
        } catch (IOException e) {
            AndroidLog log = this.log;
            log.getClass();
            Log.e("torrevex_EnglishDictionary", "lookupCandidatesFromDictionary() failed", e);
            this.wordCount = 0;
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Returns user words that match the whole query from position 0, with the same
     * case-insensitive neighbor-key tolerance as the dictionary filter, each typed 'U'; null when
     * nothing matches. Their order is the HashSet's iteration order, which is unspecified.
     */
    public final ArrayList findUserWords(String query) {
        ArrayList list = null;

        nextWord:
        for (String word : (HashSet<String>) this.userWordSet) {
            String strippedWord = word.replaceAll("['-\\.@]", "");
            String strippedQuery = query.replaceAll("['-\\.@]", "");
            if (strippedWord.length() < strippedQuery.length()) {
                continue;
            }

            for (int pos = 0; pos < strippedQuery.length(); ++pos) {
                char expected = Character.toLowerCase(strippedQuery.charAt(pos));
                char actual = Character.toLowerCase(strippedWord.charAt(pos));
                if (expected != actual) {
                    int keyIndex = charToIndex(expected);
                    // Unlike getNextCandidateFromDictionary, keyIndex here is only checked for -1,
                    // so 0-35 index straight into neighborKeys.
                    if (keyIndex == -1) {
                        continue nextWord;
                    }

                    char[] neighbors = this.neighborKeys[keyIndex];
                    int neighbor;
                    for (neighbor = 0; neighbor < neighbors.length && neighbors[neighbor] != actual; ++neighbor) {
                    }

                    if (neighbor >= neighbors.length) {
                        continue nextWord;
                    }
                }
            }

            // The index is reset only when a match exists; with none, userMatches is null and the
            // index is never read.
            if (list == null) {
                list = new ArrayList<>();
                this.userMatchIndex = 0;
            }

            Candidate candidate = Candidate.create(word);
            candidate.type = 'U';
            list.add(candidate);
        }

        return list;
    }

    /**
     * Reloads userWordSet from the distinct word column of user_english_word after making sure
     * Dictionary's database is open; the set is cleared first, so a failing query leaves it empty.
     */
    public final void loadUserWords() {
        Dictionary dictionary = Dictionary.instance;
        HashSet userWordSet = this.userWordSet;
        dictionary.openDatabase();
        Cursor cursor = null;
        try {
            userWordSet.clear();
            Database database = dictionary.database;
            String[] columns = {"word"};
            cursor = new Cursor(database.db.query(true, "user_english_word", columns, null, null, null, null, null, null));
            android.database.Cursor rows = cursor.cursor;
            if (rows.moveToFirst()) {
                while (!rows.isAfterLast()) {
                    userWordSet.add(rows.getString(0));
                    rows.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                // The cursor is closed even when reading throws.
                cursor.cursor.close();
            }
        }
    }

    /**
     * Opens engdict.tab, engdict1.idx and engdict2.idx from the phrasesFilesDir setting when it is
     * non-blank, else from the app's files directory. An IOException is logged and clears
     * dbOpened; channels assigned before the failure keep their values, and callers call this
     * again on the next lookup while any channel is null.
     */
    public final void openFiles() {
        AndroidLog log = this.log;
        try {
            File dir;
            this.dictionaryInfo.getClass();
            String path = ZhuYinIMESettings.instance.phrasesFilesDir;
            if (path != null && path.trim().length() != 0) {
                dir = new File(path.trim());
            } else {
                dir = DictionaryHelper.instance.context.getFilesDir();
            }

            String msg = "English dictionary directory:" + dir.getAbsolutePath();
            log.getClass();
            Log.d("torrevex_EnglishDictionary", msg);

            File tabFile = new File(dir, "engdict.tab");
            File idx1File = new File(dir, "engdict1.idx");
            File idx2File = new File(dir, "engdict2.idx");
            this.tabChannel = new FileInputStream(tabFile).getChannel();
            // Sizes are cast to int, matching the int offsets used for every read.
            this.tabSize = (int) this.tabChannel.size();
            this.idx1Channel = new FileInputStream(idx1File).getChannel();
            this.idx1Size = (int) this.idx1Channel.size();
            this.idx2Channel = new FileInputStream(idx2File).getChannel();
            this.dbOpened = true;
        } catch (IOException e) {
            log.getClass();
            Log.i("torrevex_EnglishDictionary", "Open database failed.", e);
            this.dbOpened = false;
        }
    }

    /**
     * Pulls up to eight words from getNextCandidateFromDictionary, stopping early on null or a
     * read error, and sorts them; wordIndex stays past the last word pulled, so getNextCandidate
     * resumes after them.
     */
    public final void collectCandidates(final String query) {
        String[] candidatesToShow = this.candidatesToShow;
        Arrays.fill(candidatesToShow, null);
        this.candidateIndex = -1;
        this.candidateCount = 0;

        while (this.candidateCount < 8) {
            String word;
            try {
                word = this.getNextCandidateFromDictionary();
            } catch (IOException e) {
                AndroidLog log = this.log;
                log.getClass();
                Log.e("torrevex_EnglishDictionary", "getNextCandidateFromDictionary() failed", e);
                break;
            }

            if (word == null) {
                break;
            }

            int count = this.candidateCount;
            candidatesToShow[count] = word;
            this.candidateCount = count + 1;
        }

        if (this.candidateCount > 1) {
            // More characters matching the query come first, then fewer extra characters
            Arrays.sort(candidatesToShow, 0, this.candidateCount, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    String firstWord = ((String) first).toLowerCase();
                    String secondWord = ((String) second).toLowerCase();
                    int firstLength = firstWord.length();
                    int secondLength = secondWord.length();
                    int queryLength = query.length();
                    int firstExtra = firstLength - queryLength;
                    int secondExtra = secondLength - queryLength;
                    int firstMatches = 0;
                    int secondMatches = 0;

                    // Matches count identical positions only, not neighbor keys; e.g. for query
                    // "helli", "hellion" matches 5 positions and precedes "hello" with 4, although
                    // "hello" has 0 extra characters against 2.
                    for (int pos = 0; pos < queryLength; ++pos) {
                        char ch = query.charAt(pos);
                        if (pos < firstLength && ch == firstWord.charAt(pos)) {
                            ++firstMatches;
                        }

                        if (pos < secondLength && ch == secondWord.charAt(pos)) {
                            ++secondMatches;
                        }
                    }

                    // Ties on both leave the pair as is, since Arrays.sort on objects is stable.
                    if (firstMatches > secondMatches) {
                        return -1;
                    }
                    if (firstMatches < secondMatches) {
                        return 1;
                    }
                    if (firstExtra < secondExtra) {
                        return -1;
                    }
                    if (firstExtra > secondExtra) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }
}
