package tw.torrevex.core.engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import tw.torrevex.DictionaryInfo;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.core.db.SystemPhraseCursor;
import tw.torrevex.core.db.UnloadedUserAndSystemPhraseCursor;
import tw.torrevex.core.db.UserWordCursor;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.sqlite.Cursor;
import tw.torrevex.sqlite.Database;

/**
 * WordComposer handles the logic of building chinese characters within the IME.
 * This includes buffering multiple keystrokes as well as handling chinese phonetics.
 *
 * Keystroke to bopomofo composition engine. It also builds the candidate lists for the syllables
 * being composed and caches them per spelling; the last composer that produced candidates becomes
 * both the static instance and the dictionary's composer.
 *
 * Two static lookup tables (loadTables) turn a short key sequence (lowercase letters a to z) into a
 * Zhuyin string. Both tables are filled together by loadTables and never cleared. The key grammar
 * is positional: an optional initial letter, then an optional medial (e for ㄧ, x for ㄨ, u for ㄩ),
 * then an optional final, and in the second table an optional tone letter at the end.
 */
public class WordComposer {
    public static final Dictionary dictionary;
    public static final PhNode[] rootNodes;
    /**
     * Maps key sequences, with an optional trailing tone letter, to Zhuyin that carries the tone
     * mark. It is declared as a raw HashMap with String keys and values. It is assigned only after
     * charToIndex is filled, so while charToIndex is set, this field can still be null until
     * loadTables returns.
     */
    public static HashMap indexMap;
    public static HashMap bopomofoMap;
    public static HashMap auxiliaryMap;
    public static HashSet initialSet;
    public static HashSet finalSet;
    public static HashSet medialSet;
    public static HashSet blockedSyllables;
    public static HashSet blockedLongSyllables;
    public static HashMap candidateMap;
    /**
     * Maps toneless key sequences to Zhuyin. It is declared as a raw HashMap but holds only String
     * keys and String values. It stays null until loadTables runs, and loadTables treats a
     * non-null value as "both tables are already filled".
     */
    public static HashMap charToIndex;
    public static int timeGrid;
    public static HashSet allowedSyllables;
    public static WordComposer instance;
    public final char[][] codeChars = new char[14][4];// [字長][聲符數]
    public final char[] currentSyllable;
    public final StringBuilder symbolBuffer;
    public final ArrayList candidateKeys;
    public final int[] selectionPositions;
    public final char[][] syllableParts;
    public final StringBuilder displayBuffer;
    public final ArrayList committedText;
    public final HashMap roughCache;
    public final HashMap phraseCache;
    public final HashMap forecastCache;
    public final StringBuffer whereClause;
    public final SuggestedWordList suggestions;
    public final StringBuilder coveredPhraseBuilder = new StringBuilder(12);
    public final AndroidLog logger;
    public final StringBuilder bopomofoBuffer = new StringBuilder();
    public final StringBuilder composed = new StringBuilder(40);
    public final StringBuilder[] phraseBuffers = new StringBuilder[56];
    public final StringBuilder committedBuilder = new StringBuilder(32);
    public final HashMap candidateCache;
    public ZhuYinIME ime;
    public boolean timeGridLoaded;
    public ZhuYinIMESettings settings;
    public ArrayList history;
    public int cursorPos;
    public int selectionCount;
    public ArrayList syllables;
    public String leadingSymbols;
    public char phraseType;

    private WordComposer(ZhuYinIME ime, ZhuYinIMESettings settings, DictionaryInfo dictionaryInfo) {
        this.currentSyllable = new char[4];
        this.symbolBuffer = new StringBuilder(5);
        this.candidateKeys = new ArrayList();
        this.selectionPositions = new int[64];
        this.syllableParts = new char[16][3];
        this.whereClause = new StringBuffer(86);
        this.committedText = new ArrayList();
        this.candidateCache = new HashMap();
        this.phraseCache = new HashMap();
        this.roughCache = new HashMap();
        this.forecastCache = new HashMap();
        this.suggestions = new SuggestedWordList();
        this.displayBuffer = new StringBuilder(40);
        this.settings = settings;
        this.ime = ime;

        for (int index = 0; index < this.phraseBuffers.length; ++index) {
            this.phraseBuffers[index] = new StringBuilder();
        }

        // reset() runs before the shared dictionary is pointed at this composer, so the dictionary
        // only ever sees a composer whose state has already been reset.
        this.reset();
        dictionary.composer = this;
        this.logger = AndroidLog.INSTANCE;
        // The syllable sets are loaded only when proximity correction is active when the composer
        // is built; enabling it later does not load them through this path.
        if (settings.isProximityCorrectionActive()) {
            loadSyllableSets();
        }

    }

    // Maps a Bopomofo letter to 1..37, a tone mark to 38..41 and a space to 42; anything else gives -1.
    public static int symbolToIndex(char symbol) {
        int index;
        if (symbol != 32) {
            switch (symbol) {
                case 711:
                    index = 39;
                    break;
                case 714:
                    index = 38;
                    break;
                case 715:
                    index = 40;
                    break;
                case 729:
                    index = 41;
                    break;
                default:
                    // Letters follow U+3105 in order, so U+3105 gives 12549 - 12548 = 1 and U+3129
                    // gives 37. The range check rejects everything outside that block.
                    index = symbol - 12548;
                    if (index < 1 || index > 37) {
                        return -1;
                    }
            }
        } else {
            index = 42;
        }
        return index;
    }

    // Each group lists the symbols allowed at one position; a trailing '?' makes the group optional.
    public static ArrayList buildNodes(List groups) {
        ArrayList nodes = new ArrayList();
        String group = (String) groups.get(0);
        char[] symbols = group.toCharArray();
        ArrayList childNodes;
        int length;
        // In the last group, each symbol becomes a leaf node with no children.
        if (groups.size() == 1) {
            length = symbols.length;

            for (int position = 0; position < length; ++position) {
                char symbol = symbols[position];
                if (symbol != '?') {
                    nodes.add(new PhNode(symbol));
                }
            }

            return nodes;
        } else {
            // The child list is built once and reused. Every node made in this group therefore
            // points to the same child objects, so the subtrees are shared, not copied.
            childNodes = buildNodes(groups.subList(1, groups.size()));
            // An optional group can be skipped. Its children are also returned at this level, so
            // the next position can follow directly. Only a trailing '?' counts, but a '?'
            // anywhere is never made into a node.
            if (group.endsWith("?")) {
                nodes.addAll(childNodes);
            }

            length = symbols.length;

            for (int position = 0; position < length; ++position) {
                char symbol = symbols[position];
                if (symbol != '?') {
                    PhNode node = new PhNode(symbol);

                    for (Object child : childNodes) {
                        PhNode childNode = (PhNode) child;
                        HashMap children = node.children;
                        if (children == null) {
                            children = new HashMap();
                            node.children = children;
                        }
                        // Children are keyed by symbol. If a symbol appears twice, the later node
                        // replaces the earlier one.
                        children.put(childNode.symbol, childNode);
                    }

                    nodes.add(node);
                }
            }

            return nodes;
        }
    }

    /**
     * Only the first call builds the composer. Later calls replace settings and ime but ignore the
     * dictionary info. The method is synchronized so two first calls cannot build two instances.
     */
    public static synchronized WordComposer getInstance(ZhuYinIME ime, ZhuYinIMESettings settings, DictionaryInfo info) {
        WordComposer composer;
        if (instance == null) {
            composer = new WordComposer(ime, settings, info);
            instance = composer;
        } else {
            composer = instance;
            composer.settings = settings;
            composer.ime = ime;
        }

        return composer;
    }

    public static boolean isMedialLetter(char letter) {
        // A single character is checked against the string. A letter in any position of the string
        // counts.
        return "exu".indexOf(letter) != -1;
    }

    public static boolean isFinalLetter(char letter) {
        return "aorwiqzpmntlh".indexOf(letter) != -1;
    }

    public static boolean isInitialLetter(char letter) {
        return "bpmfdtnlvkhgvcgycjqws".indexOf(letter) != -1;
    }

    public static boolean isOnsetLetter(char letter) {
        return "bpmfdtnlgkhjvcjvcrzas".indexOf(letter) != -1;
    }

    public static boolean isCodaLetter(char letter) {
        return "yhgeiawomnkll".indexOf(letter) != -1;
    }

    public static boolean isValidKey(CharSequence sequence) {
        // Only one-character sequences are keys. Any result other than -1 is already in 1..42, so
        // this accepts Bopomofo letters, the four tone marks and a space.
        if (sequence.length() == 1) {
            int index = symbolToIndex(sequence.charAt(0));
            return index >= 1 && index <= 42;
        } else {
            return false;
        }
    }

    // Splits a syllable into initial, medial, final and tone; missing parts are '*'.
    public static char[] splitSyllable(String syllable) {
        // Starting with '*' marks every part that no symbol fills.
        char[] parts = new char[]{'*', '*', '*', '*'};
        char[] symbols = syllable.toCharArray();
        int length = symbols.length;

        for (int position = 0; position < length; ++position) {
            char symbol = symbols[position];
            // If two symbols have the same type, the later one overwrites the earlier. A symbol
            // whose type is not one of these four is ignored.
            switch (phoneticTypeOf(symbol)) {
                case INITIAL:
                    parts[0] = symbol;
                    break;
                case MEDIAL:
                    parts[1] = symbol;
                    break;
                case FINAL:
                    parts[2] = symbol;
                    break;
                case TONE:
                    parts[3] = symbol;
            }
        }

        return parts;
    }

    static {
        // The tone groups also contain a space, which symbolToIndex maps to 42. This lets a space
        // end a syllable in place of a tone mark.
        dictionary = Dictionary.instance;
        // One pattern per Bopomofo letter: '|' separates alternatives, ',' separates positions.
        String[] patterns = new String[]{"\u3128\u311a\u311b\u311e\u311f\u3120\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311d\u3120\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u3128\u311a\u311b\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311d\u3120\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u3128,\u02ca\u02c7\u02cb\u02d9 ?|\u311a\u311b\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311d\u3120\u3121\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311b\u311f\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u3120,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311a\u311d\u3120\u3121\u3122\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311d\u3120\u3122\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311d\u3120\u3121\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u3122\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3129,\u311d?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3127,\u311a\u311d\u3120\u3121\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3129,\u311d\u3122?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u3127,\u311a\u311d\u3120\u3121\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3129,\u311d\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u3127,\u311a\u311d\u3120\u3121\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3129,\u311d\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u3127,\u311a\u311d\u3120\u3121\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u3129,\u311d\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311a\u311b\u311e\u311f\u3122\u3123\u3124?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311c\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u311f\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311c\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u3128,\u311b\u311f\u3122\u3123\u3125?,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ",
                "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ",
                "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ",
                "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ", "?\u02ca\u02c7\u02cb\u02d9 ",
                "?\u02ca\u02c7\u02cb\u02d9 ",
                "\u311a\u311b\u311d\u311e\u3120\u3121\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311a\u311b\u311e\u311f\u3122\u3123\u3124\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?",
                "\u311d\u3122\u3123\u3125,\u02ca\u02c7\u02cb\u02d9 ?|\u02ca\u02c7\u02cb\u02d9 ?"};
        // There is one root per Bopomofo letter. Slot i holds the letter at U+3105 + i, so a
        // letter's slot is symbolToIndex(letter) - 1. The array needs at least 37 patterns.
        PhNode[] nodes = new PhNode[37];
        int nodeIndex = 0;

        for (int row = 0; row < 37; ++row) {
            String pattern = patterns[row];
            // nodeIndex always equals row. It is used both as the slot and as the offset from
            // U+3105.
            PhNode root = new PhNode((char) (12549 + nodeIndex));
            // Each alternative is a separate path under the same root. The root's children from
            // all alternatives are merged into one map.
            String[] alternatives = pattern.split("\\|");
            int alternativeCount = alternatives.length;

            for (int alternativeIndex = 0; alternativeIndex < alternativeCount; ++alternativeIndex) {
                String alternative = alternatives[alternativeIndex];

                // Each ',' group becomes one level of the tree below the root. Its trailing '?'
                // makes that level optional, as in buildNodes.
                for (Object child : buildNodes(Arrays.asList(alternative.split(",")))) {
                    PhNode childNode = (PhNode) child;
                    HashMap children = root.children;
                    if (children == null) {
                        children = new HashMap();
                        root.children = children;
                    }
                    // If two alternatives start with the same symbol, the later alternative's
                    // subtree replaces the earlier one under this root.
                    children.put(childNode.symbol, childNode);
                }
            }

            nodes[nodeIndex] = root;
            ++nodeIndex;
        }

        rootNodes = nodes;
        // -1 means no time grid has been loaded yet.
        timeGrid = -1;
    }

    /**
     * Fills the key-sequence to Zhuyin tables once: the first without tone marks,
     * the second with them.
     */
    public static void loadTables() {
        // Only charToIndex is checked. A call that arrives while another call is still filling the
        // tables returns at once, even though indexMap may be null or partly filled. Setting
        // charToIndex back to null makes the next call build both tables again from scratch.
        if (charToIndex != null) {
            return;
        }

        // With the default 0.75 load factor, a capacity hint of 445 rounds up to 512 slots, which
        // allows 384 entries before the table grows. The puts below add 421 entries, so the table
        // resizes once while it is being filled. Keys must stay unique, because a repeated put
        // silently replaces the earlier value.
        charToIndex = new HashMap<String, String>(445);
        // In this table a single letter stands for an initial where the letter has one, and a
        // following letter stands for a final. So "a" is ㄘ, and "ag" is ㄘ followed by the final
        // that g encodes. The same letter can stand for an initial or a final depending on where
        // it sits in the key; for example, in "ll" the first l is ㄌ and the second is ㄥ.
        charToIndex.put("a", "ㄘ");
        charToIndex.put("ag", "ㄘㄜ");
        charToIndex.put("ai", "ㄘㄞ");
        charToIndex.put("ak", "ㄘㄤ");
        charToIndex.put("al", "ㄘㄥ");
        charToIndex.put("am", "ㄘㄢ");
        charToIndex.put("an", "ㄘㄣ");
        charToIndex.put("ao", "ㄘㄡ");
        charToIndex.put("aw", "ㄘㄠ");
        // x in the second position is the medial ㄨ. A third letter after it is a final, so "axa"
        // gives ㄘㄨㄟ.
        charToIndex.put("ax", "ㄘㄨ");
        charToIndex.put("axa", "ㄘㄨㄟ");
        charToIndex.put("axh", "ㄘㄨㄛ");
        charToIndex.put("axl", "ㄘㄨㄥ");
        charToIndex.put("axm", "ㄘㄨㄢ");
        charToIndex.put("axn", "ㄘㄨㄣ");
        charToIndex.put("ay", "ㄘㄚ");
        // Every key ordering here is initial, medial, final. The key "bee" shows that e is the
        // medial ㄧ in second position but the final ㄝ in third position.
        charToIndex.put("b", "ㄅ");
        charToIndex.put("ba", "ㄅㄟ");
        charToIndex.put("be", "ㄅㄧ");
        charToIndex.put("bee", "ㄅㄧㄝ");
        charToIndex.put("bel", "ㄅㄧㄥ");
        charToIndex.put("bem", "ㄅㄧㄢ");
        charToIndex.put("ben", "ㄅㄧㄣ");
        charToIndex.put("bew", "ㄅㄧㄠ");
        charToIndex.put("bh", "ㄅㄛ");
        charToIndex.put("bi", "ㄅㄞ");
        charToIndex.put("bk", "ㄅㄤ");
        charToIndex.put("bl", "ㄅㄥ");
        charToIndex.put("bm", "ㄅㄢ");
        charToIndex.put("bn", "ㄅㄣ");
        charToIndex.put("bw", "ㄅㄠ");
        charToIndex.put("bx", "ㄅㄨ");
        charToIndex.put("bxn", "ㄅㄨㄣ");
        charToIndex.put("by", "ㄅㄚ");
        // c gives ㄕ before a final or x, but ㄒ before the medials e and u. Compare "ca" (ㄕㄟ) with
        // "ce" (ㄒㄧ). The same split applies to j (ㄓ/ㄐ) and v (ㄔ/ㄑ), so those three letters depend
        // on the letter that follows them.
        charToIndex.put("c", "ㄕ");
        charToIndex.put("ca", "ㄕㄟ");
        charToIndex.put("ce", "ㄒㄧ");
        charToIndex.put("cee", "ㄒㄧㄝ");
        charToIndex.put("cek", "ㄒㄧㄤ");
        charToIndex.put("cel", "ㄒㄧㄥ");
        charToIndex.put("cem", "ㄒㄧㄢ");
        charToIndex.put("cen", "ㄒㄧㄣ");
        charToIndex.put("ceo", "ㄒㄧㄡ");
        charToIndex.put("cew", "ㄒㄧㄠ");
        charToIndex.put("cey", "ㄒㄧㄚ");
        charToIndex.put("cg", "ㄕㄜ");
        charToIndex.put("ci", "ㄕㄞ");
        charToIndex.put("ck", "ㄕㄤ");
        charToIndex.put("cl", "ㄕㄥ");
        charToIndex.put("cm", "ㄕㄢ");
        charToIndex.put("cn", "ㄕㄣ");
        charToIndex.put("co", "ㄕㄡ");
        charToIndex.put("cu", "ㄒㄩ");
        charToIndex.put("cue", "ㄒㄩㄝ");
        charToIndex.put("cul", "ㄒㄩㄥ");
        charToIndex.put("cum", "ㄒㄩㄢ");
        charToIndex.put("cun", "ㄒㄩㄣ");
        charToIndex.put("cw", "ㄕㄠ");
        charToIndex.put("cx", "ㄕㄨ");
        charToIndex.put("cxa", "ㄕㄨㄟ");
        charToIndex.put("cxh", "ㄕㄨㄛ");
        charToIndex.put("cxi", "ㄕㄨㄞ");
        charToIndex.put("cxk", "ㄕㄨㄤ");
        charToIndex.put("cxm", "ㄕㄨㄢ");
        charToIndex.put("cxn", "ㄕㄨㄣ");
        charToIndex.put("cxy", "ㄕㄨㄚ");
        charToIndex.put("cy", "ㄕㄚ");
        charToIndex.put("d", "ㄉ");
        charToIndex.put("da", "ㄉㄟ");
        charToIndex.put("de", "ㄉㄧ");
        charToIndex.put("dee", "ㄉㄧㄝ");
        charToIndex.put("del", "ㄉㄧㄥ");
        charToIndex.put("dem", "ㄉㄧㄢ");
        charToIndex.put("deo", "ㄉㄧㄡ");
        charToIndex.put("dew", "ㄉㄧㄠ");
        charToIndex.put("dey", "ㄉㄧㄚ");
        charToIndex.put("dg", "ㄉㄜ");
        charToIndex.put("di", "ㄉㄞ");
        charToIndex.put("dk", "ㄉㄤ");
        charToIndex.put("dl", "ㄉㄥ");
        charToIndex.put("dm", "ㄉㄢ");
        charToIndex.put("dn", "ㄉㄣ");
        charToIndex.put("do", "ㄉㄡ");
        charToIndex.put("dw", "ㄉㄠ");
        charToIndex.put("dx", "ㄉㄨ");
        charToIndex.put("dxa", "ㄉㄨㄟ");
        charToIndex.put("dxh", "ㄉㄨㄛ");
        charToIndex.put("dxl", "ㄉㄨㄥ");
        charToIndex.put("dxm", "ㄉㄨㄢ");
        charToIndex.put("dxn", "ㄉㄨㄣ");
        charToIndex.put("dy", "ㄉㄚ");
        // Keys with no initial begin directly with the medial letter, so "e" alone is ㄧ and "ee"
        // is ㄧㄝ.
        charToIndex.put("e", "ㄧ");
        charToIndex.put("ee", "ㄧㄝ");
        charToIndex.put("eh", "ㄧㄛ");
        charToIndex.put("ei", "ㄧㄞ");
        charToIndex.put("ek", "ㄧㄤ");
        charToIndex.put("el", "ㄧㄥ");
        charToIndex.put("em", "ㄧㄢ");
        charToIndex.put("en", "ㄧㄣ");
        charToIndex.put("eo", "ㄧㄡ");
        charToIndex.put("ew", "ㄧㄠ");
        charToIndex.put("ey", "ㄧㄚ");
        charToIndex.put("f", "ㄈ");
        charToIndex.put("fa", "ㄈㄟ");
        charToIndex.put("few", "ㄈㄧㄠ");
        charToIndex.put("fh", "ㄈㄛ");
        charToIndex.put("fk", "ㄈㄤ");
        charToIndex.put("fl", "ㄈㄥ");
        charToIndex.put("fm", "ㄈㄢ");
        charToIndex.put("fn", "ㄈㄣ");
        charToIndex.put("fo", "ㄈㄡ");
        charToIndex.put("fx", "ㄈㄨ");
        charToIndex.put("fxl", "ㄈㄨㄥ");
        charToIndex.put("fy", "ㄈㄚ");
        charToIndex.put("g", "ㄍ");
        charToIndex.put("ga", "ㄍㄟ");
        charToIndex.put("gg", "ㄍㄜ");
        charToIndex.put("gi", "ㄍㄞ");
        charToIndex.put("gk", "ㄍㄤ");
        charToIndex.put("gl", "ㄍㄥ");
        charToIndex.put("gm", "ㄍㄢ");
        charToIndex.put("gn", "ㄍㄣ");
        charToIndex.put("go", "ㄍㄡ");
        charToIndex.put("gw", "ㄍㄠ");
        charToIndex.put("gx", "ㄍㄨ");
        charToIndex.put("gxa", "ㄍㄨㄟ");
        charToIndex.put("gxh", "ㄍㄨㄛ");
        charToIndex.put("gxi", "ㄍㄨㄞ");
        charToIndex.put("gxk", "ㄍㄨㄤ");
        charToIndex.put("gxl", "ㄍㄨㄥ");
        charToIndex.put("gxm", "ㄍㄨㄢ");
        charToIndex.put("gxn", "ㄍㄨㄣ");
        charToIndex.put("gxy", "ㄍㄨㄚ");
        charToIndex.put("gy", "ㄍㄚ");
        charToIndex.put("h", "ㄏ");
        charToIndex.put("ha", "ㄏㄟ");
        charToIndex.put("hg", "ㄏㄜ");
        charToIndex.put("hi", "ㄏㄞ");
        charToIndex.put("hk", "ㄏㄤ");
        charToIndex.put("hl", "ㄏㄥ");
        charToIndex.put("hm", "ㄏㄢ");
        charToIndex.put("hn", "ㄏㄣ");
        charToIndex.put("ho", "ㄏㄡ");
        charToIndex.put("hw", "ㄏㄠ");
        charToIndex.put("hx", "ㄏㄨ");
        charToIndex.put("hxa", "ㄏㄨㄟ");
        charToIndex.put("hxh", "ㄏㄨㄛ");
        charToIndex.put("hxi", "ㄏㄨㄞ");
        charToIndex.put("hxk", "ㄏㄨㄤ");
        charToIndex.put("hxl", "ㄏㄨㄥ");
        charToIndex.put("hxm", "ㄏㄨㄢ");
        charToIndex.put("hxn", "ㄏㄨㄣ");
        charToIndex.put("hxy", "ㄏㄨㄚ");
        charToIndex.put("hy", "ㄏㄚ");
        // Some single letters (i, o, u, w, x, y, e) have no initial reading and map to a final or
        // medial on their own.
        charToIndex.put("i", "ㄞ");
        // In this table "j" alone is the initial ㄐ. In indexMap the same key gives ㄓ, so the two
        // tables do not agree on every single-letter key.
        charToIndex.put("j", "ㄐ");
        // Here j followed by a final reads as ㄓ, while "je" and "ju" read as ㄐ.
        charToIndex.put("ja", "ㄓㄟ");
        charToIndex.put("je", "ㄐㄧ");
        charToIndex.put("jee", "ㄐㄧㄝ");
        charToIndex.put("jek", "ㄐㄧㄤ");
        charToIndex.put("jel", "ㄐㄧㄥ");
        charToIndex.put("jem", "ㄐㄧㄢ");
        charToIndex.put("jen", "ㄐㄧㄣ");
        charToIndex.put("jeo", "ㄐㄧㄡ");
        charToIndex.put("jew", "ㄐㄧㄠ");
        charToIndex.put("jey", "ㄐㄧㄚ");
        charToIndex.put("jg", "ㄓㄜ");
        charToIndex.put("ji", "ㄓㄞ");
        charToIndex.put("jk", "ㄓㄤ");
        charToIndex.put("jl", "ㄓㄥ");
        charToIndex.put("jm", "ㄓㄢ");
        charToIndex.put("jn", "ㄓㄣ");
        charToIndex.put("jo", "ㄓㄡ");
        charToIndex.put("ju", "ㄐㄩ");
        charToIndex.put("jue", "ㄐㄩㄝ");
        charToIndex.put("jul", "ㄐㄩㄥ");
        charToIndex.put("jum", "ㄐㄩㄢ");
        charToIndex.put("jun", "ㄐㄩㄣ");
        charToIndex.put("jw", "ㄓㄠ");
        charToIndex.put("jx", "ㄓㄨ");
        charToIndex.put("jxa", "ㄓㄨㄟ");
        charToIndex.put("jxh", "ㄓㄨㄛ");
        charToIndex.put("jxi", "ㄓㄨㄞ");
        charToIndex.put("jxk", "ㄓㄨㄤ");
        charToIndex.put("jxl", "ㄓㄨㄥ");
        charToIndex.put("jxm", "ㄓㄨㄢ");
        charToIndex.put("jxn", "ㄓㄨㄣ");
        charToIndex.put("jxy", "ㄓㄨㄚ");
        charToIndex.put("jy", "ㄓㄚ");
        charToIndex.put("k", "ㄎ");
        charToIndex.put("kg", "ㄎㄜ");
        charToIndex.put("ki", "ㄎㄞ");
        charToIndex.put("kk", "ㄎㄤ");
        charToIndex.put("kl", "ㄎㄥ");
        charToIndex.put("km", "ㄎㄢ");
        charToIndex.put("kn", "ㄎㄣ");
        charToIndex.put("ko", "ㄎㄡ");
        charToIndex.put("kw", "ㄎㄠ");
        charToIndex.put("kx", "ㄎㄨ");
        charToIndex.put("kxa", "ㄎㄨㄟ");
        charToIndex.put("kxh", "ㄎㄨㄛ");
        charToIndex.put("kxi", "ㄎㄨㄞ");
        charToIndex.put("kxk", "ㄎㄨㄤ");
        charToIndex.put("kxl", "ㄎㄨㄥ");
        charToIndex.put("kxm", "ㄎㄨㄢ");
        charToIndex.put("kxn", "ㄎㄨㄣ");
        charToIndex.put("kxy", "ㄎㄨㄚ");
        charToIndex.put("ky", "ㄎㄚ");
        charToIndex.put("l", "ㄌ");
        charToIndex.put("la", "ㄌㄟ");
        charToIndex.put("le", "ㄌㄧ");
        charToIndex.put("lee", "ㄌㄧㄝ");
        charToIndex.put("lek", "ㄌㄧㄤ");
        charToIndex.put("lel", "ㄌㄧㄥ");
        charToIndex.put("lem", "ㄌㄧㄢ");
        charToIndex.put("len", "ㄌㄧㄣ");
        charToIndex.put("leo", "ㄌㄧㄡ");
        charToIndex.put("lew", "ㄌㄧㄠ");
        charToIndex.put("ley", "ㄌㄧㄚ");
        charToIndex.put("lg", "ㄌㄜ");
        charToIndex.put("lh", "ㄌㄛ");
        charToIndex.put("li", "ㄌㄞ");
        charToIndex.put("lk", "ㄌㄤ");
        charToIndex.put("ll", "ㄌㄥ");
        charToIndex.put("lm", "ㄌㄢ");
        charToIndex.put("lo", "ㄌㄡ");
        charToIndex.put("lu", "ㄌㄩ");
        charToIndex.put("lue", "ㄌㄩㄝ");
        charToIndex.put("lum", "ㄌㄩㄢ");
        charToIndex.put("lw", "ㄌㄠ");
        charToIndex.put("lx", "ㄌㄨ");
        charToIndex.put("lxh", "ㄌㄨㄛ");
        charToIndex.put("lxl", "ㄌㄨㄥ");
        charToIndex.put("lxm", "ㄌㄨㄢ");
        charToIndex.put("lxn", "ㄌㄨㄣ");
        charToIndex.put("ly", "ㄌㄚ");
        charToIndex.put("m", "ㄇ");
        charToIndex.put("ma", "ㄇㄟ");
        charToIndex.put("me", "ㄇㄧ");
        charToIndex.put("mee", "ㄇㄧㄝ");
        charToIndex.put("mel", "ㄇㄧㄥ");
        charToIndex.put("mem", "ㄇㄧㄢ");
        charToIndex.put("men", "ㄇㄧㄣ");
        charToIndex.put("meo", "ㄇㄧㄡ");
        charToIndex.put("mew", "ㄇㄧㄠ");
        charToIndex.put("mg", "ㄇㄜ");
        charToIndex.put("mh", "ㄇㄛ");
        charToIndex.put("mi", "ㄇㄞ");
        charToIndex.put("mk", "ㄇㄤ");
        charToIndex.put("ml", "ㄇㄥ");
        charToIndex.put("mm", "ㄇㄢ");
        charToIndex.put("mn", "ㄇㄣ");
        charToIndex.put("mo", "ㄇㄡ");
        charToIndex.put("mw", "ㄇㄠ");
        charToIndex.put("mx", "ㄇㄨ");
        charToIndex.put("my", "ㄇㄚ");
        charToIndex.put("n", "ㄋ");
        charToIndex.put("na", "ㄋㄟ");
        charToIndex.put("ne", "ㄋㄧ");
        charToIndex.put("nee", "ㄋㄧㄝ");
        charToIndex.put("nek", "ㄋㄧㄤ");
        charToIndex.put("nel", "ㄋㄧㄥ");
        charToIndex.put("nem", "ㄋㄧㄢ");
        charToIndex.put("nen", "ㄋㄧㄣ");
        charToIndex.put("neo", "ㄋㄧㄡ");
        charToIndex.put("new", "ㄋㄧㄠ");
        charToIndex.put("ng", "ㄋㄜ");
        charToIndex.put("ni", "ㄋㄞ");
        charToIndex.put("nk", "ㄋㄤ");
        charToIndex.put("nl", "ㄋㄥ");
        charToIndex.put("nm", "ㄋㄢ");
        charToIndex.put("nn", "ㄋㄣ");
        charToIndex.put("no", "ㄋㄡ");
        charToIndex.put("nu", "ㄋㄩ");
        charToIndex.put("nue", "ㄋㄩㄝ");
        charToIndex.put("nw", "ㄋㄠ");
        charToIndex.put("nx", "ㄋㄨ");
        charToIndex.put("nxh", "ㄋㄨㄛ");
        charToIndex.put("nxl", "ㄋㄨㄥ");
        charToIndex.put("nxm", "ㄋㄨㄢ");
        charToIndex.put("nxn", "ㄋㄨㄣ");
        charToIndex.put("ny", "ㄋㄚ");
        charToIndex.put("o", "ㄡ");
        charToIndex.put("p", "ㄆ");
        charToIndex.put("pa", "ㄆㄟ");
        charToIndex.put("pe", "ㄆㄧ");
        charToIndex.put("pee", "ㄆㄧㄝ");
        charToIndex.put("pel", "ㄆㄧㄥ");
        charToIndex.put("pem", "ㄆㄧㄢ");
        charToIndex.put("pen", "ㄆㄧㄣ");
        charToIndex.put("pew", "ㄆㄧㄠ");
        charToIndex.put("pey", "ㄆㄧㄚ");
        charToIndex.put("ph", "ㄆㄛ");
        charToIndex.put("pi", "ㄆㄞ");
        charToIndex.put("pk", "ㄆㄤ");
        charToIndex.put("pl", "ㄆㄥ");
        charToIndex.put("pm", "ㄆㄢ");
        charToIndex.put("pn", "ㄆㄣ");
        charToIndex.put("po", "ㄆㄡ");
        charToIndex.put("pw", "ㄆㄠ");
        charToIndex.put("px", "ㄆㄨ");
        charToIndex.put("py", "ㄆㄚ");
        charToIndex.put("r", "ㄖ");
        charToIndex.put("rg", "ㄖㄜ");
        charToIndex.put("rk", "ㄖㄤ");
        charToIndex.put("rl", "ㄖㄥ");
        charToIndex.put("rm", "ㄖㄢ");
        charToIndex.put("rn", "ㄖㄣ");
        charToIndex.put("ro", "ㄖㄡ");
        charToIndex.put("rw", "ㄖㄠ");
        charToIndex.put("rx", "ㄖㄨ");
        charToIndex.put("rxa", "ㄖㄨㄟ");
        charToIndex.put("rxh", "ㄖㄨㄛ");
        charToIndex.put("rxl", "ㄖㄨㄥ");
        charToIndex.put("rxm", "ㄖㄨㄢ");
        charToIndex.put("rxn", "ㄖㄨㄣ");
        charToIndex.put("ry", "ㄖㄚ");
        charToIndex.put("s", "ㄙ");
        charToIndex.put("sa", "ㄙㄟ");
        charToIndex.put("sg", "ㄙㄜ");
        charToIndex.put("si", "ㄙㄞ");
        charToIndex.put("sk", "ㄙㄤ");
        charToIndex.put("sl", "ㄙㄥ");
        charToIndex.put("sm", "ㄙㄢ");
        charToIndex.put("sn", "ㄙㄣ");
        charToIndex.put("so", "ㄙㄡ");
        charToIndex.put("sw", "ㄙㄠ");
        charToIndex.put("sx", "ㄙㄨ");
        charToIndex.put("sxa", "ㄙㄨㄟ");
        charToIndex.put("sxh", "ㄙㄨㄛ");
        charToIndex.put("sxl", "ㄙㄨㄥ");
        charToIndex.put("sxm", "ㄙㄨㄢ");
        charToIndex.put("sxn", "ㄙㄨㄣ");
        charToIndex.put("sy", "ㄙㄚ");
        charToIndex.put("t", "ㄊ");
        charToIndex.put("te", "ㄊㄧ");
        charToIndex.put("tee", "ㄊㄧㄝ");
        charToIndex.put("tel", "ㄊㄧㄥ");
        charToIndex.put("tem", "ㄊㄧㄢ");
        charToIndex.put("ten", "ㄊㄧㄣ");
        charToIndex.put("tew", "ㄊㄧㄠ");
        charToIndex.put("tg", "ㄊㄜ");
        charToIndex.put("ti", "ㄊㄞ");
        charToIndex.put("tk", "ㄊㄤ");
        charToIndex.put("tl", "ㄊㄥ");
        charToIndex.put("tm", "ㄊㄢ");
        charToIndex.put("to", "ㄊㄡ");
        charToIndex.put("tw", "ㄊㄠ");
        charToIndex.put("tx", "ㄊㄨ");
        charToIndex.put("txa", "ㄊㄨㄟ");
        charToIndex.put("txh", "ㄊㄨㄛ");
        charToIndex.put("txl", "ㄊㄨㄥ");
        charToIndex.put("txm", "ㄊㄨㄢ");
        charToIndex.put("txn", "ㄊㄨㄣ");
        charToIndex.put("ty", "ㄊㄚ");
        charToIndex.put("u", "ㄩ");
        charToIndex.put("ue", "ㄩㄝ");
        charToIndex.put("ul", "ㄩㄥ");
        charToIndex.put("um", "ㄩㄢ");
        charToIndex.put("un", "ㄩㄣ");
        // "v" alone is ㄑ in this table but ㄔ in indexMap. v followed by e or u reads as ㄑ, and v
        // followed by anything else reads as ㄔ.
        charToIndex.put("v", "ㄑ");
        charToIndex.put("ve", "ㄑㄧ");
        charToIndex.put("vee", "ㄑㄧㄝ");
        charToIndex.put("vek", "ㄑㄧㄤ");
        charToIndex.put("vel", "ㄑㄧㄥ");
        charToIndex.put("vem", "ㄑㄧㄢ");
        charToIndex.put("ven", "ㄑㄧㄣ");
        charToIndex.put("veo", "ㄑㄧㄡ");
        charToIndex.put("vew", "ㄑㄧㄠ");
        charToIndex.put("vey", "ㄑㄧㄚ");
        charToIndex.put("vg", "ㄔㄜ");
        charToIndex.put("vi", "ㄔㄞ");
        charToIndex.put("vk", "ㄔㄤ");
        charToIndex.put("vl", "ㄔㄥ");
        charToIndex.put("vm", "ㄔㄢ");
        charToIndex.put("vn", "ㄔㄣ");
        charToIndex.put("vo", "ㄔㄡ");
        charToIndex.put("vu", "ㄑㄩ");
        charToIndex.put("vue", "ㄑㄩㄝ");
        charToIndex.put("vul", "ㄑㄩㄥ");
        charToIndex.put("vum", "ㄑㄩㄢ");
        charToIndex.put("vun", "ㄑㄩㄣ");
        charToIndex.put("vw", "ㄔㄠ");
        charToIndex.put("vx", "ㄔㄨ");
        charToIndex.put("vxa", "ㄔㄨㄟ");
        charToIndex.put("vxh", "ㄔㄨㄛ");
        charToIndex.put("vxi", "ㄔㄨㄞ");
        charToIndex.put("vxk", "ㄔㄨㄤ");
        charToIndex.put("vxl", "ㄔㄨㄥ");
        charToIndex.put("vxm", "ㄔㄨㄢ");
        charToIndex.put("vxn", "ㄔㄨㄣ");
        charToIndex.put("vxy", "ㄔㄨㄚ");
        charToIndex.put("vy", "ㄔㄚ");
        charToIndex.put("w", "ㄠ");
        // x on its own is the medial ㄨ. With no initial in front, the next letter is a final, as
        // in "xa" giving ㄨㄟ.
        charToIndex.put("x", "ㄨ");
        charToIndex.put("xa", "ㄨㄟ");
        charToIndex.put("xh", "ㄨㄛ");
        charToIndex.put("xi", "ㄨㄞ");
        charToIndex.put("xk", "ㄨㄤ");
        charToIndex.put("xl", "ㄨㄥ");
        charToIndex.put("xm", "ㄨㄢ");
        charToIndex.put("xn", "ㄨㄣ");
        charToIndex.put("xy", "ㄨㄚ");
        charToIndex.put("y", "ㄚ");
        charToIndex.put("z", "ㄗ");
        charToIndex.put("za", "ㄗㄟ");
        charToIndex.put("zg", "ㄗㄜ");
        charToIndex.put("zi", "ㄗㄞ");
        charToIndex.put("zk", "ㄗㄤ");
        charToIndex.put("zl", "ㄗㄥ");
        charToIndex.put("zm", "ㄗㄢ");
        charToIndex.put("zn", "ㄗㄣ");
        charToIndex.put("zo", "ㄗㄡ");
        charToIndex.put("zw", "ㄗㄠ");
        charToIndex.put("zx", "ㄗㄨ");
        charToIndex.put("zxa", "ㄗㄨㄟ");
        charToIndex.put("zxh", "ㄗㄨㄛ");
        charToIndex.put("zxl", "ㄗㄨㄥ");
        charToIndex.put("zxm", "ㄗㄨㄢ");
        charToIndex.put("zxn", "ㄗㄨㄣ");
        charToIndex.put("zy", "ㄗㄚ");

        // With the default 0.75 load factor, a capacity hint of 1444 rounds up to 2048 slots,
        // which allows 1536 entries before growing. The puts below add 1421 entries, so this table
        // never resizes while it is filled.
        indexMap = new HashMap<String, String>(1444);
        // The tone is the last key letter: d adds ˊ, f adds ˇ, j adds ˋ, and s adds ˙. A key with
        // no tone letter is the first tone and carries no mark; for example "ad" is ㄘˊ and "a" is
        // ㄘ. Because j is also an initial, it counts as a tone only when it ends a key that
        // already has a syllable before it, as in "aj" giving ㄘˋ.
        indexMap.put("a", "ㄘ");
        // Only readings that are listed here exist. A toneless key from charToIndex such as "ag"
        // has no entry of its own (only "agj" is present), so a get on this map can return null,
        // and callers must handle that.
        indexMap.put("ad", "ㄘˊ");
        indexMap.put("af", "ㄘˇ");
        indexMap.put("agj", "ㄘㄜˋ");
        indexMap.put("ai", "ㄘㄞ");
        indexMap.put("aid", "ㄘㄞˊ");
        indexMap.put("aif", "ㄘㄞˇ");
        indexMap.put("aij", "ㄘㄞˋ");
        indexMap.put("aj", "ㄘˋ");
        indexMap.put("ak", "ㄘㄤ");
        indexMap.put("akd", "ㄘㄤˊ");
        indexMap.put("akj", "ㄘㄤˋ");
        indexMap.put("al", "ㄘㄥ");
        indexMap.put("ald", "ㄘㄥˊ");
        indexMap.put("alj", "ㄘㄥˋ");
        indexMap.put("am", "ㄘㄢ");
        indexMap.put("amd", "ㄘㄢˊ");
        indexMap.put("amf", "ㄘㄢˇ");
        indexMap.put("amj", "ㄘㄢˋ");
        indexMap.put("an", "ㄘㄣ");
        indexMap.put("and", "ㄘㄣˊ");
        // Some syllables appear only with a tone. For example, "ao" exists in charToIndex but only
        // "aoj" exists here, so the toneless form is not always present.
        indexMap.put("aoj", "ㄘㄡˋ");
        indexMap.put("aw", "ㄘㄠ");
        indexMap.put("awd", "ㄘㄠˊ");
        indexMap.put("awf", "ㄘㄠˇ");
        indexMap.put("awj", "ㄘㄠˋ");
        indexMap.put("ax", "ㄘㄨ");
        indexMap.put("axa", "ㄘㄨㄟ");
        indexMap.put("axad", "ㄘㄨㄟˊ");
        indexMap.put("axaf", "ㄘㄨㄟˇ");
        indexMap.put("axaj", "ㄘㄨㄟˋ");
        indexMap.put("axd", "ㄘㄨˊ");
        indexMap.put("axh", "ㄘㄨㄛ");
        indexMap.put("axhd", "ㄘㄨㄛˊ");
        indexMap.put("axhf", "ㄘㄨㄛˇ");
        indexMap.put("axhj", "ㄘㄨㄛˋ");
        indexMap.put("axj", "ㄘㄨˋ");
        indexMap.put("axl", "ㄘㄨㄥ");
        indexMap.put("axld", "ㄘㄨㄥˊ");
        indexMap.put("axlf", "ㄘㄨㄥˇ");
        indexMap.put("axlj", "ㄘㄨㄥˋ");
        indexMap.put("axm", "ㄘㄨㄢ");
        indexMap.put("axmd", "ㄘㄨㄢˊ");
        indexMap.put("axmj", "ㄘㄨㄢˋ");
        indexMap.put("axn", "ㄘㄨㄣ");
        indexMap.put("axnd", "ㄘㄨㄣˊ");
        indexMap.put("axnf", "ㄘㄨㄣˇ");
        indexMap.put("axnj", "ㄘㄨㄣˋ");
        indexMap.put("ay", "ㄘㄚ");
        indexMap.put("ayf", "ㄘㄚˇ");
        indexMap.put("ayj", "ㄘㄚˋ");
        indexMap.put("ba", "ㄅㄟ");
        indexMap.put("baf", "ㄅㄟˇ");
        indexMap.put("baj", "ㄅㄟˋ");
        // The neutral-tone mark ˙ is placed after the syllable, in the same position as the other
        // tone marks.
        indexMap.put("bas", "ㄅㄟ˙");
        indexMap.put("be", "ㄅㄧ");
        indexMap.put("bed", "ㄅㄧˊ");
        indexMap.put("bee", "ㄅㄧㄝ");
        indexMap.put("beed", "ㄅㄧㄝˊ");
        indexMap.put("beef", "ㄅㄧㄝˇ");
        indexMap.put("beej", "ㄅㄧㄝˋ");
        indexMap.put("bef", "ㄅㄧˇ");
        indexMap.put("bej", "ㄅㄧˋ");
        indexMap.put("bel", "ㄅㄧㄥ");
        indexMap.put("belf", "ㄅㄧㄥˇ");
        indexMap.put("belj", "ㄅㄧㄥˋ");
        indexMap.put("bem", "ㄅㄧㄢ");
        indexMap.put("bemf", "ㄅㄧㄢˇ");
        indexMap.put("bemj", "ㄅㄧㄢˋ");
        indexMap.put("ben", "ㄅㄧㄣ");
        indexMap.put("benf", "ㄅㄧㄣˇ");
        indexMap.put("benj", "ㄅㄧㄣˋ");
        indexMap.put("bew", "ㄅㄧㄠ");
        indexMap.put("bewd", "ㄅㄧㄠˊ");
        indexMap.put("bewf", "ㄅㄧㄠˇ");
        indexMap.put("bewj", "ㄅㄧㄠˋ");
        indexMap.put("bh", "ㄅㄛ");
        indexMap.put("bhd", "ㄅㄛˊ");
        indexMap.put("bhf", "ㄅㄛˇ");
        indexMap.put("bhj", "ㄅㄛˋ");
        indexMap.put("bhs", "ㄅㄛ˙");
        indexMap.put("bi", "ㄅㄞ");
        indexMap.put("bid", "ㄅㄞˊ");
        indexMap.put("bif", "ㄅㄞˇ");
        indexMap.put("bij", "ㄅㄞˋ");
        indexMap.put("bk", "ㄅㄤ");
        indexMap.put("bkf", "ㄅㄤˇ");
        indexMap.put("bkj", "ㄅㄤˋ");
        indexMap.put("bl", "ㄅㄥ");
        indexMap.put("bld", "ㄅㄥˊ");
        indexMap.put("blf", "ㄅㄥˇ");
        indexMap.put("blj", "ㄅㄥˋ");
        indexMap.put("bm", "ㄅㄢ");
        indexMap.put("bmf", "ㄅㄢˇ");
        indexMap.put("bmj", "ㄅㄢˋ");
        indexMap.put("bn", "ㄅㄣ");
        indexMap.put("bnf", "ㄅㄣˇ");
        indexMap.put("bnj", "ㄅㄣˋ");
        indexMap.put("bw", "ㄅㄠ");
        indexMap.put("bwd", "ㄅㄠˊ");
        indexMap.put("bwf", "ㄅㄠˇ");
        indexMap.put("bwj", "ㄅㄠˋ");
        indexMap.put("bx", "ㄅㄨ");
        indexMap.put("bxd", "ㄅㄨˊ");
        indexMap.put("bxf", "ㄅㄨˇ");
        indexMap.put("bxj", "ㄅㄨˋ");
        indexMap.put("bxn", "ㄅㄨㄣ");
        indexMap.put("by", "ㄅㄚ");
        indexMap.put("byd", "ㄅㄚˊ");
        indexMap.put("byf", "ㄅㄚˇ");
        indexMap.put("byj", "ㄅㄚˋ");
        indexMap.put("bys", "ㄅㄚ˙");
        indexMap.put("c", "ㄕ");
        indexMap.put("cad", "ㄕㄟˊ");
        indexMap.put("cd", "ㄕˊ");
        indexMap.put("ce", "ㄒㄧ");
        indexMap.put("ced", "ㄒㄧˊ");
        indexMap.put("cee", "ㄒㄧㄝ");
        indexMap.put("ceed", "ㄒㄧㄝˊ");
        indexMap.put("ceef", "ㄒㄧㄝˇ");
        indexMap.put("ceej", "ㄒㄧㄝˋ");
        indexMap.put("cef", "ㄒㄧˇ");
        indexMap.put("cej", "ㄒㄧˋ");
        indexMap.put("cek", "ㄒㄧㄤ");
        indexMap.put("cekd", "ㄒㄧㄤˊ");
        indexMap.put("cekf", "ㄒㄧㄤˇ");
        indexMap.put("cekj", "ㄒㄧㄤˋ");
        indexMap.put("cel", "ㄒㄧㄥ");
        indexMap.put("celd", "ㄒㄧㄥˊ");
        indexMap.put("celf", "ㄒㄧㄥˇ");
        indexMap.put("celj", "ㄒㄧㄥˋ");
        indexMap.put("cem", "ㄒㄧㄢ");
        indexMap.put("cemd", "ㄒㄧㄢˊ");
        indexMap.put("cemf", "ㄒㄧㄢˇ");
        indexMap.put("cemj", "ㄒㄧㄢˋ");
        indexMap.put("cen", "ㄒㄧㄣ");
        indexMap.put("cend", "ㄒㄧㄣˊ");
        indexMap.put("cenf", "ㄒㄧㄣˇ");
        indexMap.put("cenj", "ㄒㄧㄣˋ");
        indexMap.put("ceo", "ㄒㄧㄡ");
        indexMap.put("ceod", "ㄒㄧㄡˊ");
        indexMap.put("ceof", "ㄒㄧㄡˇ");
        indexMap.put("ceoj", "ㄒㄧㄡˋ");
        indexMap.put("ces", "ㄒㄧ˙");
        indexMap.put("cew", "ㄒㄧㄠ");
        indexMap.put("cewd", "ㄒㄧㄠˊ");
        indexMap.put("cewf", "ㄒㄧㄠˇ");
        indexMap.put("cewj", "ㄒㄧㄠˋ");
        indexMap.put("cey", "ㄒㄧㄚ");
        indexMap.put("ceyd", "ㄒㄧㄚˊ");
        indexMap.put("ceyf", "ㄒㄧㄚˇ");
        indexMap.put("ceyj", "ㄒㄧㄚˋ");
        indexMap.put("cf", "ㄕˇ");
        indexMap.put("cg", "ㄕㄜ");
        indexMap.put("cgd", "ㄕㄜˊ");
        indexMap.put("cgf", "ㄕㄜˇ");
        indexMap.put("cgj", "ㄕㄜˋ");
        indexMap.put("ci", "ㄕㄞ");
        indexMap.put("cif", "ㄕㄞˇ");
        indexMap.put("cij", "ㄕㄞˋ");
        indexMap.put("cj", "ㄕˋ");
        indexMap.put("ck", "ㄕㄤ");
        indexMap.put("ckf", "ㄕㄤˇ");
        indexMap.put("ckj", "ㄕㄤˋ");
        indexMap.put("cks", "ㄕㄤ˙");
        indexMap.put("cl", "ㄕㄥ");
        indexMap.put("cld", "ㄕㄥˊ");
        indexMap.put("clf", "ㄕㄥˇ");
        indexMap.put("clj", "ㄕㄥˋ");
        indexMap.put("cm", "ㄕㄢ");
        indexMap.put("cmf", "ㄕㄢˇ");
        indexMap.put("cmj", "ㄕㄢˋ");
        indexMap.put("cn", "ㄕㄣ");
        indexMap.put("cnd", "ㄕㄣˊ");
        indexMap.put("cnf", "ㄕㄣˇ");
        indexMap.put("cnj", "ㄕㄣˋ");
        indexMap.put("co", "ㄕㄡ");
        indexMap.put("cod", "ㄕㄡˊ");
        indexMap.put("cof", "ㄕㄡˇ");
        indexMap.put("coj", "ㄕㄡˋ");
        indexMap.put("cs", "ㄕ˙");
        indexMap.put("cu", "ㄒㄩ");
        indexMap.put("cud", "ㄒㄩˊ");
        indexMap.put("cue", "ㄒㄩㄝ");
        indexMap.put("cued", "ㄒㄩㄝˊ");
        indexMap.put("cuef", "ㄒㄩㄝˇ");
        indexMap.put("cuej", "ㄒㄩㄝˋ");
        indexMap.put("cuf", "ㄒㄩˇ");
        indexMap.put("cuj", "ㄒㄩˋ");
        indexMap.put("cul", "ㄒㄩㄥ");
        indexMap.put("culd", "ㄒㄩㄥˊ");
        indexMap.put("culf", "ㄒㄩㄥˇ");
        indexMap.put("culj", "ㄒㄩㄥˋ");
        indexMap.put("cum", "ㄒㄩㄢ");
        indexMap.put("cumd", "ㄒㄩㄢˊ");
        indexMap.put("cumf", "ㄒㄩㄢˇ");
        indexMap.put("cumj", "ㄒㄩㄢˋ");
        indexMap.put("cun", "ㄒㄩㄣ");
        indexMap.put("cund", "ㄒㄩㄣˊ");
        indexMap.put("cunj", "ㄒㄩㄣˋ");
        indexMap.put("cw", "ㄕㄠ");
        indexMap.put("cwd", "ㄕㄠˊ");
        indexMap.put("cwf", "ㄕㄠˇ");
        indexMap.put("cwj", "ㄕㄠˋ");
        indexMap.put("cx", "ㄕㄨ");
        indexMap.put("cxad", "ㄕㄨㄟˊ");
        indexMap.put("cxaf", "ㄕㄨㄟˇ");
        indexMap.put("cxaj", "ㄕㄨㄟˋ");
        indexMap.put("cxd", "ㄕㄨˊ");
        indexMap.put("cxf", "ㄕㄨˇ");
        indexMap.put("cxh", "ㄕㄨㄛ");
        indexMap.put("cxhj", "ㄕㄨㄛˋ");
        indexMap.put("cxi", "ㄕㄨㄞ");
        indexMap.put("cxif", "ㄕㄨㄞˇ");
        indexMap.put("cxij", "ㄕㄨㄞˋ");
        indexMap.put("cxj", "ㄕㄨˋ");
        indexMap.put("cxk", "ㄕㄨㄤ");
        indexMap.put("cxkf", "ㄕㄨㄤˇ");
        indexMap.put("cxkj", "ㄕㄨㄤˋ");
        indexMap.put("cxm", "ㄕㄨㄢ");
        indexMap.put("cxmj", "ㄕㄨㄢˋ");
        indexMap.put("cxnf", "ㄕㄨㄣˇ");
        indexMap.put("cxnj", "ㄕㄨㄣˋ");
        indexMap.put("cxy", "ㄕㄨㄚ");
        indexMap.put("cxyf", "ㄕㄨㄚˇ");
        indexMap.put("cxyj", "ㄕㄨㄚˋ");
        indexMap.put("cy", "ㄕㄚ");
        indexMap.put("cyd", "ㄕㄚˊ");
        indexMap.put("cyf", "ㄕㄚˇ");
        indexMap.put("cyj", "ㄕㄚˋ");
        indexMap.put("da", "ㄉㄟ");
        indexMap.put("daf", "ㄉㄟˇ");
        indexMap.put("de", "ㄉㄧ");
        indexMap.put("ded", "ㄉㄧˊ");
        indexMap.put("dee", "ㄉㄧㄝ");
        indexMap.put("deed", "ㄉㄧㄝˊ");
        indexMap.put("deef", "ㄉㄧㄝˇ");
        indexMap.put("deej", "ㄉㄧㄝˋ");
        indexMap.put("def", "ㄉㄧˇ");
        indexMap.put("dej", "ㄉㄧˋ");
        indexMap.put("del", "ㄉㄧㄥ");
        indexMap.put("delf", "ㄉㄧㄥˇ");
        indexMap.put("delj", "ㄉㄧㄥˋ");
        indexMap.put("dem", "ㄉㄧㄢ");
        indexMap.put("demd", "ㄉㄧㄢˊ");
        indexMap.put("demf", "ㄉㄧㄢˇ");
        indexMap.put("demj", "ㄉㄧㄢˋ");
        indexMap.put("deo", "ㄉㄧㄡ");
        indexMap.put("des", "ㄉㄧ˙");
        indexMap.put("dew", "ㄉㄧㄠ");
        indexMap.put("dewf", "ㄉㄧㄠˇ");
        indexMap.put("dewj", "ㄉㄧㄠˋ");
        indexMap.put("dey", "ㄉㄧㄚ");
        indexMap.put("deyf", "ㄉㄧㄚˇ");
        indexMap.put("dg", "ㄉㄜ");
        indexMap.put("dgd", "ㄉㄜˊ");
        indexMap.put("dgs", "ㄉㄜ˙");
        indexMap.put("di", "ㄉㄞ");
        indexMap.put("dif", "ㄉㄞˇ");
        indexMap.put("dij", "ㄉㄞˋ");
        indexMap.put("dk", "ㄉㄤ");
        indexMap.put("dkf", "ㄉㄤˇ");
        indexMap.put("dkj", "ㄉㄤˋ");
        indexMap.put("dl", "ㄉㄥ");
        indexMap.put("dlf", "ㄉㄥˇ");
        indexMap.put("dlj", "ㄉㄥˋ");
        indexMap.put("dm", "ㄉㄢ");
        indexMap.put("dmf", "ㄉㄢˇ");
        indexMap.put("dmj", "ㄉㄢˋ");
        indexMap.put("dnj", "ㄉㄣˋ");
        indexMap.put("do", "ㄉㄡ");
        indexMap.put("dod", "ㄉㄡˊ");
        indexMap.put("dof", "ㄉㄡˇ");
        indexMap.put("doj", "ㄉㄡˋ");
        indexMap.put("dw", "ㄉㄠ");
        indexMap.put("dwf", "ㄉㄠˇ");
        indexMap.put("dwj", "ㄉㄠˋ");
        indexMap.put("dx", "ㄉㄨ");
        indexMap.put("dxa", "ㄉㄨㄟ");
        indexMap.put("dxaf", "ㄉㄨㄟˇ");
        indexMap.put("dxaj", "ㄉㄨㄟˋ");
        indexMap.put("dxd", "ㄉㄨˊ");
        indexMap.put("dxf", "ㄉㄨˇ");
        indexMap.put("dxh", "ㄉㄨㄛ");
        indexMap.put("dxhd", "ㄉㄨㄛˊ");
        indexMap.put("dxhf", "ㄉㄨㄛˇ");
        indexMap.put("dxhj", "ㄉㄨㄛˋ");
        indexMap.put("dxj", "ㄉㄨˋ");
        indexMap.put("dxl", "ㄉㄨㄥ");
        indexMap.put("dxlf", "ㄉㄨㄥˇ");
        indexMap.put("dxlj", "ㄉㄨㄥˋ");
        indexMap.put("dxm", "ㄉㄨㄢ");
        indexMap.put("dxmf", "ㄉㄨㄢˇ");
        indexMap.put("dxmj", "ㄉㄨㄢˋ");
        indexMap.put("dxn", "ㄉㄨㄣ");
        indexMap.put("dxnf", "ㄉㄨㄣˇ");
        indexMap.put("dxnj", "ㄉㄨㄣˋ");
        indexMap.put("dy", "ㄉㄚ");
        indexMap.put("dyd", "ㄉㄚˊ");
        indexMap.put("dyf", "ㄉㄚˇ");
        indexMap.put("dyj", "ㄉㄚˋ");
        indexMap.put("dys", "ㄉㄚ˙");
        indexMap.put("e", "ㄧ");
        indexMap.put("ed", "ㄧˊ");
        indexMap.put("ee", "ㄧㄝ");
        indexMap.put("eed", "ㄧㄝˊ");
        indexMap.put("eef", "ㄧㄝˇ");
        indexMap.put("eej", "ㄧㄝˋ");
        indexMap.put("ees", "ㄧㄝ˙");
        indexMap.put("ef", "ㄧˇ");
        indexMap.put("eh", "ㄧㄛ");
        indexMap.put("ehs", "ㄧㄛ˙");
        indexMap.put("eid", "ㄧㄞˊ");
        indexMap.put("ej", "ㄧˋ");
        indexMap.put("ek", "ㄧㄤ");
        indexMap.put("ekd", "ㄧㄤˊ");
        indexMap.put("ekf", "ㄧㄤˇ");
        indexMap.put("ekj", "ㄧㄤˋ");
        indexMap.put("el", "ㄧㄥ");
        indexMap.put("eld", "ㄧㄥˊ");
        indexMap.put("elf", "ㄧㄥˇ");
        indexMap.put("elj", "ㄧㄥˋ");
        indexMap.put("em", "ㄧㄢ");
        indexMap.put("emd", "ㄧㄢˊ");
        indexMap.put("emf", "ㄧㄢˇ");
        indexMap.put("emj", "ㄧㄢˋ");
        indexMap.put("en", "ㄧㄣ");
        indexMap.put("end", "ㄧㄣˊ");
        indexMap.put("enf", "ㄧㄣˇ");
        indexMap.put("enj", "ㄧㄣˋ");
        indexMap.put("eo", "ㄧㄡ");
        indexMap.put("eod", "ㄧㄡˊ");
        indexMap.put("eof", "ㄧㄡˇ");
        indexMap.put("eoj", "ㄧㄡˋ");
        indexMap.put("ew", "ㄧㄠ");
        indexMap.put("ewd", "ㄧㄠˊ");
        indexMap.put("ewf", "ㄧㄠˇ");
        indexMap.put("ewj", "ㄧㄠˋ");
        indexMap.put("ey", "ㄧㄚ");
        indexMap.put("eyd", "ㄧㄚˊ");
        indexMap.put("eyf", "ㄧㄚˇ");
        indexMap.put("eyj", "ㄧㄚˋ");
        indexMap.put("eys", "ㄧㄚ˙");
        indexMap.put("fa", "ㄈㄟ");
        indexMap.put("fad", "ㄈㄟˊ");
        indexMap.put("faf", "ㄈㄟˇ");
        indexMap.put("faj", "ㄈㄟˋ");
        indexMap.put("fewj", "ㄈㄧㄠˋ");
        indexMap.put("fhd", "ㄈㄛˊ");
        indexMap.put("fk", "ㄈㄤ");
        indexMap.put("fkd", "ㄈㄤˊ");
        indexMap.put("fkf", "ㄈㄤˇ");
        indexMap.put("fkj", "ㄈㄤˋ");
        indexMap.put("fl", "ㄈㄥ");
        indexMap.put("fld", "ㄈㄥˊ");
        indexMap.put("flf", "ㄈㄥˇ");
        indexMap.put("flj", "ㄈㄥˋ");
        indexMap.put("fm", "ㄈㄢ");
        indexMap.put("fmd", "ㄈㄢˊ");
        indexMap.put("fmf", "ㄈㄢˇ");
        indexMap.put("fmj", "ㄈㄢˋ");
        indexMap.put("fn", "ㄈㄣ");
        indexMap.put("fnd", "ㄈㄣˊ");
        indexMap.put("fnf", "ㄈㄣˇ");
        indexMap.put("fnj", "ㄈㄣˋ");
        indexMap.put("fo", "ㄈㄡ");
        indexMap.put("fod", "ㄈㄡˊ");
        indexMap.put("fof", "ㄈㄡˇ");
        indexMap.put("fx", "ㄈㄨ");
        indexMap.put("fxd", "ㄈㄨˊ");
        indexMap.put("fxf", "ㄈㄨˇ");
        indexMap.put("fxj", "ㄈㄨˋ");
        indexMap.put("fxlj", "ㄈㄨㄥˋ");
        indexMap.put("fy", "ㄈㄚ");
        indexMap.put("fyd", "ㄈㄚˊ");
        indexMap.put("fyf", "ㄈㄚˇ");
        indexMap.put("fyj", "ㄈㄚˋ");
        // This table reads several single letters differently from charToIndex. Here "g", "h",
        // "k", "l", "m" and "n" alone give the finals ㄜ, ㄛ, ㄤ, ㄦ, ㄢ and ㄣ rather than initials.
        // Any code that looks up one key in both tables has to expect different results for these
        // letters.
        indexMap.put("g", "ㄜ");
        indexMap.put("gaf", "ㄍㄟˇ");
        indexMap.put("gd", "ㄜˊ");
        indexMap.put("gf", "ㄜˇ");
        indexMap.put("gg", "ㄍㄜ");
        indexMap.put("ggd", "ㄍㄜˊ");
        indexMap.put("ggf", "ㄍㄜˇ");
        indexMap.put("ggj", "ㄍㄜˋ");
        indexMap.put("ggs", "ㄍㄜ˙");
        indexMap.put("gi", "ㄍㄞ");
        indexMap.put("gif", "ㄍㄞˇ");
        indexMap.put("gij", "ㄍㄞˋ");
        indexMap.put("gj", "ㄜˋ");
        indexMap.put("gk", "ㄍㄤ");
        indexMap.put("gkf", "ㄍㄤˇ");
        indexMap.put("gkj", "ㄍㄤˋ");
        indexMap.put("gl", "ㄍㄥ");
        indexMap.put("glf", "ㄍㄥˇ");
        indexMap.put("glj", "ㄍㄥˋ");
        indexMap.put("gm", "ㄍㄢ");
        indexMap.put("gmf", "ㄍㄢˇ");
        indexMap.put("gmj", "ㄍㄢˋ");
        indexMap.put("gn", "ㄍㄣ");
        indexMap.put("gnd", "ㄍㄣˊ");
        indexMap.put("gnf", "ㄍㄣˇ");
        indexMap.put("gnj", "ㄍㄣˋ");
        indexMap.put("go", "ㄍㄡ");
        indexMap.put("gof", "ㄍㄡˇ");
        indexMap.put("goj", "ㄍㄡˋ");
        indexMap.put("gw", "ㄍㄠ");
        indexMap.put("gwf", "ㄍㄠˇ");
        indexMap.put("gwj", "ㄍㄠˋ");
        indexMap.put("gx", "ㄍㄨ");
        indexMap.put("gxa", "ㄍㄨㄟ");
        indexMap.put("gxaf", "ㄍㄨㄟˇ");
        indexMap.put("gxaj", "ㄍㄨㄟˋ");
        indexMap.put("gxd", "ㄍㄨˊ");
        indexMap.put("gxf", "ㄍㄨˇ");
        indexMap.put("gxh", "ㄍㄨㄛ");
        indexMap.put("gxhd", "ㄍㄨㄛˊ");
        indexMap.put("gxhf", "ㄍㄨㄛˇ");
        indexMap.put("gxhj", "ㄍㄨㄛˋ");
        indexMap.put("gxhs", "ㄍㄨㄛ˙");
        indexMap.put("gxi", "ㄍㄨㄞ");
        indexMap.put("gxif", "ㄍㄨㄞˇ");
        indexMap.put("gxij", "ㄍㄨㄞˋ");
        indexMap.put("gxj", "ㄍㄨˋ");
        indexMap.put("gxk", "ㄍㄨㄤ");
        indexMap.put("gxkf", "ㄍㄨㄤˇ");
        indexMap.put("gxkj", "ㄍㄨㄤˋ");
        indexMap.put("gxl", "ㄍㄨㄥ");
        indexMap.put("gxlf", "ㄍㄨㄥˇ");
        indexMap.put("gxlj", "ㄍㄨㄥˋ");
        indexMap.put("gxm", "ㄍㄨㄢ");
        indexMap.put("gxmf", "ㄍㄨㄢˇ");
        indexMap.put("gxmj", "ㄍㄨㄢˋ");
        indexMap.put("gxnf", "ㄍㄨㄣˇ");
        indexMap.put("gxnj", "ㄍㄨㄣˋ");
        indexMap.put("gxy", "ㄍㄨㄚ");
        indexMap.put("gxyf", "ㄍㄨㄚˇ");
        indexMap.put("gxyj", "ㄍㄨㄚˋ");
        indexMap.put("gy", "ㄍㄚ");
        indexMap.put("gyd", "ㄍㄚˊ");
        indexMap.put("gyf", "ㄍㄚˇ");
        indexMap.put("gyj", "ㄍㄚˋ");
        indexMap.put("gys", "ㄍㄚ˙");
        // "h" alone is the final ㄛ here, so "hd" is ㄛˊ. A multi-letter key starting with h still
        // uses h as the initial ㄏ, as in "ha" giving ㄏㄟ.
        indexMap.put("h", "ㄛ");
        indexMap.put("ha", "ㄏㄟ");
        indexMap.put("haf", "ㄏㄟˇ");
        indexMap.put("hd", "ㄛˊ");
        indexMap.put("hf", "ㄛˇ");
        indexMap.put("hg", "ㄏㄜ");
        indexMap.put("hgd", "ㄏㄜˊ");
        indexMap.put("hgf", "ㄏㄜˇ");
        indexMap.put("hgj", "ㄏㄜˋ");
        indexMap.put("hi", "ㄏㄞ");
        indexMap.put("hid", "ㄏㄞˊ");
        indexMap.put("hif", "ㄏㄞˇ");
        indexMap.put("hij", "ㄏㄞˋ");
        indexMap.put("hk", "ㄏㄤ");
        indexMap.put("hkd", "ㄏㄤˊ");
        indexMap.put("hkf", "ㄏㄤˇ");
        indexMap.put("hkj", "ㄏㄤˋ");
        indexMap.put("hl", "ㄏㄥ");
        indexMap.put("hld", "ㄏㄥˊ");
        indexMap.put("hlj", "ㄏㄥˋ");
        indexMap.put("hls", "ㄏㄥ˙");
        indexMap.put("hm", "ㄏㄢ");
        indexMap.put("hmd", "ㄏㄢˊ");
        indexMap.put("hmf", "ㄏㄢˇ");
        indexMap.put("hmj", "ㄏㄢˋ");
        indexMap.put("hms", "ㄏㄢ˙");
        indexMap.put("hnd", "ㄏㄣˊ");
        indexMap.put("hnf", "ㄏㄣˇ");
        indexMap.put("hnj", "ㄏㄣˋ");
        indexMap.put("ho", "ㄏㄡ");
        indexMap.put("hod", "ㄏㄡˊ");
        indexMap.put("hof", "ㄏㄡˇ");
        indexMap.put("hoj", "ㄏㄡˋ");
        indexMap.put("hs", "ㄛ˙");
        indexMap.put("hw", "ㄏㄠ");
        indexMap.put("hwd", "ㄏㄠˊ");
        indexMap.put("hwf", "ㄏㄠˇ");
        indexMap.put("hwj", "ㄏㄠˋ");
        indexMap.put("hx", "ㄏㄨ");
        indexMap.put("hxa", "ㄏㄨㄟ");
        indexMap.put("hxad", "ㄏㄨㄟˊ");
        indexMap.put("hxaf", "ㄏㄨㄟˇ");
        indexMap.put("hxaj", "ㄏㄨㄟˋ");
        indexMap.put("hxd", "ㄏㄨˊ");
        indexMap.put("hxf", "ㄏㄨˇ");
        indexMap.put("hxh", "ㄏㄨㄛ");
        indexMap.put("hxhd", "ㄏㄨㄛˊ");
        indexMap.put("hxhf", "ㄏㄨㄛˇ");
        indexMap.put("hxhj", "ㄏㄨㄛˋ");
        indexMap.put("hxhs", "ㄏㄨㄛ˙");
        indexMap.put("hxid", "ㄏㄨㄞˊ");
        indexMap.put("hxij", "ㄏㄨㄞˋ");
        indexMap.put("hxj", "ㄏㄨˋ");
        indexMap.put("hxk", "ㄏㄨㄤ");
        indexMap.put("hxkd", "ㄏㄨㄤˊ");
        indexMap.put("hxkf", "ㄏㄨㄤˇ");
        indexMap.put("hxkj", "ㄏㄨㄤˋ");
        indexMap.put("hxks", "ㄏㄨㄤ˙");
        indexMap.put("hxl", "ㄏㄨㄥ");
        indexMap.put("hxld", "ㄏㄨㄥˊ");
        indexMap.put("hxlf", "ㄏㄨㄥˇ");
        indexMap.put("hxlj", "ㄏㄨㄥˋ");
        indexMap.put("hxm", "ㄏㄨㄢ");
        indexMap.put("hxmd", "ㄏㄨㄢˊ");
        indexMap.put("hxmf", "ㄏㄨㄢˇ");
        indexMap.put("hxmj", "ㄏㄨㄢˋ");
        indexMap.put("hxn", "ㄏㄨㄣ");
        indexMap.put("hxnd", "ㄏㄨㄣˊ");
        indexMap.put("hxnf", "ㄏㄨㄣˇ");
        indexMap.put("hxnj", "ㄏㄨㄣˋ");
        indexMap.put("hxy", "ㄏㄨㄚ");
        indexMap.put("hxyd", "ㄏㄨㄚˊ");
        indexMap.put("hxyj", "ㄏㄨㄚˋ");
        indexMap.put("hy", "ㄏㄚ");
        indexMap.put("hyd", "ㄏㄚˊ");
        indexMap.put("hyf", "ㄏㄚˇ");
        indexMap.put("i", "ㄞ");
        indexMap.put("id", "ㄞˊ");
        indexMap.put("if", "ㄞˇ");
        indexMap.put("ij", "ㄞˋ");
        indexMap.put("is", "ㄞ˙");
        // In this table "j" alone is ㄓ, while charToIndex maps the same key to ㄐ. "jd", "jf" and
        // "jj" are the toned forms of ㄓ. In "jj" the second j is the tone letter ˋ.
        indexMap.put("j", "ㄓ");
        indexMap.put("jaj", "ㄓㄟˋ");
        indexMap.put("jd", "ㄓˊ");
        indexMap.put("je", "ㄐㄧ");
        indexMap.put("jed", "ㄐㄧˊ");
        indexMap.put("jee", "ㄐㄧㄝ");
        indexMap.put("jeed", "ㄐㄧㄝˊ");
        indexMap.put("jeef", "ㄐㄧㄝˇ");
        indexMap.put("jeej", "ㄐㄧㄝˋ");
        indexMap.put("jees", "ㄐㄧㄝ˙");
        indexMap.put("jef", "ㄐㄧˇ");
        indexMap.put("jej", "ㄐㄧˋ");
        indexMap.put("jek", "ㄐㄧㄤ");
        indexMap.put("jekf", "ㄐㄧㄤˇ");
        indexMap.put("jekj", "ㄐㄧㄤˋ");
        indexMap.put("jel", "ㄐㄧㄥ");
        indexMap.put("jelf", "ㄐㄧㄥˇ");
        indexMap.put("jelj", "ㄐㄧㄥˋ");
        indexMap.put("jem", "ㄐㄧㄢ");
        indexMap.put("jemf", "ㄐㄧㄢˇ");
        indexMap.put("jemj", "ㄐㄧㄢˋ");
        indexMap.put("jen", "ㄐㄧㄣ");
        indexMap.put("jenf", "ㄐㄧㄣˇ");
        indexMap.put("jenj", "ㄐㄧㄣˋ");
        indexMap.put("jeo", "ㄐㄧㄡ");
        indexMap.put("jeof", "ㄐㄧㄡˇ");
        indexMap.put("jeoj", "ㄐㄧㄡˋ");
        indexMap.put("jew", "ㄐㄧㄠ");
        indexMap.put("jewd", "ㄐㄧㄠˊ");
        indexMap.put("jewf", "ㄐㄧㄠˇ");
        indexMap.put("jewj", "ㄐㄧㄠˋ");
        indexMap.put("jey", "ㄐㄧㄚ");
        indexMap.put("jeyd", "ㄐㄧㄚˊ");
        indexMap.put("jeyf", "ㄐㄧㄚˇ");
        indexMap.put("jeyj", "ㄐㄧㄚˋ");
        indexMap.put("jf", "ㄓˇ");
        indexMap.put("jg", "ㄓㄜ");
        indexMap.put("jgd", "ㄓㄜˊ");
        indexMap.put("jgf", "ㄓㄜˇ");
        indexMap.put("jgj", "ㄓㄜˋ");
        indexMap.put("jgs", "ㄓㄜ˙");
        indexMap.put("ji", "ㄓㄞ");
        indexMap.put("jid", "ㄓㄞˊ");
        indexMap.put("jif", "ㄓㄞˇ");
        indexMap.put("jij", "ㄓㄞˋ");
        indexMap.put("jj", "ㄓˋ");
        indexMap.put("jk", "ㄓㄤ");
        indexMap.put("jkf", "ㄓㄤˇ");
        indexMap.put("jkj", "ㄓㄤˋ");
        indexMap.put("jl", "ㄓㄥ");
        indexMap.put("jlf", "ㄓㄥˇ");
        indexMap.put("jlj", "ㄓㄥˋ");
        indexMap.put("jm", "ㄓㄢ");
        indexMap.put("jmf", "ㄓㄢˇ");
        indexMap.put("jmj", "ㄓㄢˋ");
        indexMap.put("jn", "ㄓㄣ");
        indexMap.put("jnf", "ㄓㄣˇ");
        indexMap.put("jnj", "ㄓㄣˋ");
        indexMap.put("jo", "ㄓㄡ");
        indexMap.put("jod", "ㄓㄡˊ");
        indexMap.put("jof", "ㄓㄡˇ");
        indexMap.put("joj", "ㄓㄡˋ");
        indexMap.put("ju", "ㄐㄩ");
        indexMap.put("jud", "ㄐㄩˊ");
        indexMap.put("jue", "ㄐㄩㄝ");
        indexMap.put("jued", "ㄐㄩㄝˊ");
        indexMap.put("juef", "ㄐㄩㄝˇ");
        indexMap.put("juej", "ㄐㄩㄝˋ");
        indexMap.put("juf", "ㄐㄩˇ");
        indexMap.put("juj", "ㄐㄩˋ");
        indexMap.put("jul", "ㄐㄩㄥ");
        indexMap.put("julf", "ㄐㄩㄥˇ");
        indexMap.put("julj", "ㄐㄩㄥˋ");
        indexMap.put("jum", "ㄐㄩㄢ");
        indexMap.put("jumf", "ㄐㄩㄢˇ");
        indexMap.put("jumj", "ㄐㄩㄢˋ");
        indexMap.put("jun", "ㄐㄩㄣ");
        indexMap.put("junf", "ㄐㄩㄣˇ");
        indexMap.put("junj", "ㄐㄩㄣˋ");
        indexMap.put("jw", "ㄓㄠ");
        indexMap.put("jwd", "ㄓㄠˊ");
        indexMap.put("jwf", "ㄓㄠˇ");
        indexMap.put("jwj", "ㄓㄠˋ");
        indexMap.put("jx", "ㄓㄨ");
        indexMap.put("jxa", "ㄓㄨㄟ");
        indexMap.put("jxaf", "ㄓㄨㄟˇ");
        indexMap.put("jxaj", "ㄓㄨㄟˋ");
        indexMap.put("jxd", "ㄓㄨˊ");
        indexMap.put("jxf", "ㄓㄨˇ");
        indexMap.put("jxh", "ㄓㄨㄛ");
        indexMap.put("jxhd", "ㄓㄨㄛˊ");
        indexMap.put("jxhj", "ㄓㄨㄛˋ");
        indexMap.put("jxi", "ㄓㄨㄞ");
        indexMap.put("jxif", "ㄓㄨㄞˇ");
        indexMap.put("jxij", "ㄓㄨㄞˋ");
        indexMap.put("jxj", "ㄓㄨˋ");
        indexMap.put("jxk", "ㄓㄨㄤ");
        indexMap.put("jxkf", "ㄓㄨㄤˇ");
        indexMap.put("jxkj", "ㄓㄨㄤˋ");
        indexMap.put("jxl", "ㄓㄨㄥ");
        indexMap.put("jxlf", "ㄓㄨㄥˇ");
        indexMap.put("jxlj", "ㄓㄨㄥˋ");
        indexMap.put("jxm", "ㄓㄨㄢ");
        indexMap.put("jxmf", "ㄓㄨㄢˇ");
        indexMap.put("jxmj", "ㄓㄨㄢˋ");
        indexMap.put("jxn", "ㄓㄨㄣ");
        indexMap.put("jxnf", "ㄓㄨㄣˇ");
        indexMap.put("jxnj", "ㄓㄨㄣˋ");
        indexMap.put("jxy", "ㄓㄨㄚ");
        indexMap.put("jxyf", "ㄓㄨㄚˇ");
        indexMap.put("jy", "ㄓㄚ");
        indexMap.put("jyd", "ㄓㄚˊ");
        indexMap.put("jyf", "ㄓㄚˇ");
        indexMap.put("jyj", "ㄓㄚˋ");
        // "k" alone is the final ㄤ here. "kk" is ㄎ followed by the final ㄤ, so the first k is an
        // initial and the second is a final.
        indexMap.put("k", "ㄤ");
        indexMap.put("kd", "ㄤˊ");
        indexMap.put("kf", "ㄤˇ");
        indexMap.put("kg", "ㄎㄜ");
        indexMap.put("kgd", "ㄎㄜˊ");
        indexMap.put("kgf", "ㄎㄜˇ");
        indexMap.put("kgj", "ㄎㄜˋ");
        indexMap.put("ki", "ㄎㄞ");
        indexMap.put("kif", "ㄎㄞˇ");
        indexMap.put("kij", "ㄎㄞˋ");
        indexMap.put("kj", "ㄤˋ");
        indexMap.put("kk", "ㄎㄤ");
        indexMap.put("kkd", "ㄎㄤˊ");
        indexMap.put("kkf", "ㄎㄤˇ");
        indexMap.put("kkj", "ㄎㄤˋ");
        indexMap.put("kl", "ㄎㄥ");
        indexMap.put("klf", "ㄎㄥˇ");
        indexMap.put("km", "ㄎㄢ");
        indexMap.put("kmf", "ㄎㄢˇ");
        indexMap.put("kmj", "ㄎㄢˋ");
        indexMap.put("knf", "ㄎㄣˇ");
        indexMap.put("knj", "ㄎㄣˋ");
        indexMap.put("ko", "ㄎㄡ");
        indexMap.put("kof", "ㄎㄡˇ");
        indexMap.put("koj", "ㄎㄡˋ");
        indexMap.put("kw", "ㄎㄠ");
        indexMap.put("kwf", "ㄎㄠˇ");
        indexMap.put("kwj", "ㄎㄠˋ");
        indexMap.put("kx", "ㄎㄨ");
        indexMap.put("kxa", "ㄎㄨㄟ");
        indexMap.put("kxad", "ㄎㄨㄟˊ");
        indexMap.put("kxaf", "ㄎㄨㄟˇ");
        indexMap.put("kxaj", "ㄎㄨㄟˋ");
        indexMap.put("kxf", "ㄎㄨˇ");
        indexMap.put("kxhf", "ㄎㄨㄛˇ");
        indexMap.put("kxhj", "ㄎㄨㄛˋ");
        indexMap.put("kxi", "ㄎㄨㄞ");
        indexMap.put("kxif", "ㄎㄨㄞˇ");
        indexMap.put("kxij", "ㄎㄨㄞˋ");
        indexMap.put("kxj", "ㄎㄨˋ");
        indexMap.put("kxk", "ㄎㄨㄤ");
        indexMap.put("kxkd", "ㄎㄨㄤˊ");
        indexMap.put("kxkf", "ㄎㄨㄤˇ");
        indexMap.put("kxkj", "ㄎㄨㄤˋ");
        indexMap.put("kxl", "ㄎㄨㄥ");
        indexMap.put("kxlf", "ㄎㄨㄥˇ");
        indexMap.put("kxlj", "ㄎㄨㄥˋ");
        indexMap.put("kxm", "ㄎㄨㄢ");
        indexMap.put("kxmf", "ㄎㄨㄢˇ");
        indexMap.put("kxn", "ㄎㄨㄣ");
        indexMap.put("kxnf", "ㄎㄨㄣˇ");
        indexMap.put("kxnj", "ㄎㄨㄣˋ");
        indexMap.put("kxy", "ㄎㄨㄚ");
        indexMap.put("kxyf", "ㄎㄨㄚˇ");
        indexMap.put("kxyj", "ㄎㄨㄚˋ");
        indexMap.put("ky", "ㄎㄚ");
        indexMap.put("kyf", "ㄎㄚˇ");
        indexMap.put("kyj", "ㄎㄚˋ");
        // "l" alone is ㄦ here, which has no counterpart among the single-letter keys in
        // charToIndex, where "l" is ㄌ.
        indexMap.put("l", "ㄦ");
        indexMap.put("la", "ㄌㄟ");
        indexMap.put("lad", "ㄌㄟˊ");
        indexMap.put("laf", "ㄌㄟˇ");
        indexMap.put("laj", "ㄌㄟˋ");
        indexMap.put("las", "ㄌㄟ˙");
        indexMap.put("ld", "ㄦˊ");
        indexMap.put("le", "ㄌㄧ");
        indexMap.put("led", "ㄌㄧˊ");
        indexMap.put("lee", "ㄌㄧㄝ");
        indexMap.put("leef", "ㄌㄧㄝˇ");
        indexMap.put("leej", "ㄌㄧㄝˋ");
        indexMap.put("lef", "ㄌㄧˇ");
        indexMap.put("lej", "ㄌㄧˋ");
        indexMap.put("lekd", "ㄌㄧㄤˊ");
        indexMap.put("lekf", "ㄌㄧㄤˇ");
        indexMap.put("lekj", "ㄌㄧㄤˋ");
        indexMap.put("lel", "ㄌㄧㄥ");
        indexMap.put("leld", "ㄌㄧㄥˊ");
        indexMap.put("lelf", "ㄌㄧㄥˇ");
        indexMap.put("lelj", "ㄌㄧㄥˋ");
        indexMap.put("lemd", "ㄌㄧㄢˊ");
        indexMap.put("lemf", "ㄌㄧㄢˇ");
        indexMap.put("lemj", "ㄌㄧㄢˋ");
        indexMap.put("len", "ㄌㄧㄣ");
        indexMap.put("lend", "ㄌㄧㄣˊ");
        indexMap.put("lenf", "ㄌㄧㄣˇ");
        indexMap.put("lenj", "ㄌㄧㄣˋ");
        indexMap.put("leo", "ㄌㄧㄡ");
        indexMap.put("leod", "ㄌㄧㄡˊ");
        indexMap.put("leof", "ㄌㄧㄡˇ");
        indexMap.put("leoj", "ㄌㄧㄡˋ");
        indexMap.put("leos", "ㄌㄧㄡ˙");
        indexMap.put("les", "ㄌㄧ˙");
        indexMap.put("lew", "ㄌㄧㄠ");
        indexMap.put("lewd", "ㄌㄧㄠˊ");
        indexMap.put("lewf", "ㄌㄧㄠˇ");
        indexMap.put("lewj", "ㄌㄧㄠˋ");
        indexMap.put("leyf", "ㄌㄧㄚˇ");
        indexMap.put("lf", "ㄦˇ");
        indexMap.put("lg", "ㄌㄜ");
        indexMap.put("lgj", "ㄌㄜˋ");
        indexMap.put("lgs", "ㄌㄜ˙");
        indexMap.put("lh", "ㄌㄛ");
        indexMap.put("lhs", "ㄌㄛ˙");
        indexMap.put("lid", "ㄌㄞˊ");
        indexMap.put("lif", "ㄌㄞˇ");
        indexMap.put("lij", "ㄌㄞˋ");
        indexMap.put("lj", "ㄦˋ");
        indexMap.put("lk", "ㄌㄤ");
        indexMap.put("lkd", "ㄌㄤˊ");
        indexMap.put("lkf", "ㄌㄤˇ");
        indexMap.put("lkj", "ㄌㄤˋ");
        indexMap.put("ll", "ㄌㄥ");
        indexMap.put("lld", "ㄌㄥˊ");
        indexMap.put("llf", "ㄌㄥˇ");
        indexMap.put("llj", "ㄌㄥˋ");
        indexMap.put("lmd", "ㄌㄢˊ");
        indexMap.put("lmf", "ㄌㄢˇ");
        indexMap.put("lmj", "ㄌㄢˋ");
        indexMap.put("lo", "ㄌㄡ");
        indexMap.put("lod", "ㄌㄡˊ");
        indexMap.put("lof", "ㄌㄡˇ");
        indexMap.put("loj", "ㄌㄡˋ");
        indexMap.put("lu", "ㄌㄩ");
        indexMap.put("lud", "ㄌㄩˊ");
        indexMap.put("luej", "ㄌㄩㄝˋ");
        indexMap.put("luf", "ㄌㄩˇ");
        indexMap.put("luj", "ㄌㄩˋ");
        indexMap.put("lumd", "ㄌㄩㄢˊ");
        indexMap.put("lumf", "ㄌㄩㄢˇ");
        indexMap.put("lw", "ㄌㄠ");
        indexMap.put("lwd", "ㄌㄠˊ");
        indexMap.put("lwf", "ㄌㄠˇ");
        indexMap.put("lwj", "ㄌㄠˋ");
        indexMap.put("lx", "ㄌㄨ");
        indexMap.put("lxd", "ㄌㄨˊ");
        indexMap.put("lxf", "ㄌㄨˇ");
        indexMap.put("lxh", "ㄌㄨㄛ");
        indexMap.put("lxhd", "ㄌㄨㄛˊ");
        indexMap.put("lxhf", "ㄌㄨㄛˇ");
        indexMap.put("lxhj", "ㄌㄨㄛˋ");
        indexMap.put("lxj", "ㄌㄨˋ");
        indexMap.put("lxld", "ㄌㄨㄥˊ");
        indexMap.put("lxlf", "ㄌㄨㄥˇ");
        indexMap.put("lxlj", "ㄌㄨㄥˋ");
        indexMap.put("lxmd", "ㄌㄨㄢˊ");
        indexMap.put("lxmf", "ㄌㄨㄢˇ");
        indexMap.put("lxmj", "ㄌㄨㄢˋ");
        indexMap.put("lxn", "ㄌㄨㄣ");
        indexMap.put("lxnd", "ㄌㄨㄣˊ");
        indexMap.put("lxnf", "ㄌㄨㄣˇ");
        indexMap.put("lxnj", "ㄌㄨㄣˋ");
        indexMap.put("ly", "ㄌㄚ");
        indexMap.put("lyd", "ㄌㄚˊ");
        indexMap.put("lyf", "ㄌㄚˇ");
        indexMap.put("lyj", "ㄌㄚˋ");
        indexMap.put("lys", "ㄌㄚ˙");
        // "m" alone is the final ㄢ here, while "m" followed by another letter starts with the
        // initial ㄇ.
        indexMap.put("m", "ㄢ");
        indexMap.put("mad", "ㄇㄟˊ");
        indexMap.put("maf", "ㄇㄟˇ");
        indexMap.put("maj", "ㄇㄟˋ");
        indexMap.put("mas", "ㄇㄟ˙");
        indexMap.put("md", "ㄢˊ");
        indexMap.put("me", "ㄇㄧ");
        indexMap.put("med", "ㄇㄧˊ");
        indexMap.put("mee", "ㄇㄧㄝ");
        indexMap.put("meed", "ㄇㄧㄝˊ");
        indexMap.put("meej", "ㄇㄧㄝˋ");
        indexMap.put("mef", "ㄇㄧˇ");
        indexMap.put("mej", "ㄇㄧˋ");
        indexMap.put("meld", "ㄇㄧㄥˊ");
        indexMap.put("melf", "ㄇㄧㄥˇ");
        indexMap.put("melj", "ㄇㄧㄥˋ");
        indexMap.put("memd", "ㄇㄧㄢˊ");
        indexMap.put("memf", "ㄇㄧㄢˇ");
        indexMap.put("memj", "ㄇㄧㄢˋ");
        indexMap.put("mend", "ㄇㄧㄣˊ");
        indexMap.put("menf", "ㄇㄧㄣˇ");
        indexMap.put("meo", "ㄇㄧㄡ");
        indexMap.put("meoj", "ㄇㄧㄡˋ");
        indexMap.put("mew", "ㄇㄧㄠ");
        indexMap.put("mewd", "ㄇㄧㄠˊ");
        indexMap.put("mewf", "ㄇㄧㄠˇ");
        indexMap.put("mewj", "ㄇㄧㄠˋ");
        indexMap.put("mf", "ㄢˇ");
        indexMap.put("mg", "ㄇㄜ");
        indexMap.put("mgj", "ㄇㄜˋ");
        indexMap.put("mgs", "ㄇㄜ˙");
        indexMap.put("mh", "ㄇㄛ");
        indexMap.put("mhd", "ㄇㄛˊ");
        indexMap.put("mhf", "ㄇㄛˇ");
        indexMap.put("mhj", "ㄇㄛˋ");
        indexMap.put("mhs", "ㄇㄛ˙");
        indexMap.put("mid", "ㄇㄞˊ");
        indexMap.put("mif", "ㄇㄞˇ");
        indexMap.put("mij", "ㄇㄞˋ");
        indexMap.put("mj", "ㄢˋ");
        indexMap.put("mk", "ㄇㄤ");
        indexMap.put("mkd", "ㄇㄤˊ");
        indexMap.put("mkf", "ㄇㄤˇ");
        indexMap.put("mkj", "ㄇㄤˋ");
        indexMap.put("ml", "ㄇㄥ");
        indexMap.put("mld", "ㄇㄥˊ");
        indexMap.put("mlf", "ㄇㄥˇ");
        indexMap.put("mlj", "ㄇㄥˋ");
        indexMap.put("mmd", "ㄇㄢˊ");
        indexMap.put("mmf", "ㄇㄢˇ");
        indexMap.put("mmj", "ㄇㄢˋ");
        indexMap.put("mn", "ㄇㄣ");
        indexMap.put("mnd", "ㄇㄣˊ");
        indexMap.put("mnf", "ㄇㄣˇ");
        indexMap.put("mnj", "ㄇㄣˋ");
        indexMap.put("mns", "ㄇㄣ˙");
        indexMap.put("mod", "ㄇㄡˊ");
        indexMap.put("mof", "ㄇㄡˇ");
        indexMap.put("moj", "ㄇㄡˋ");
        indexMap.put("mw", "ㄇㄠ");
        indexMap.put("mwd", "ㄇㄠˊ");
        indexMap.put("mwf", "ㄇㄠˇ");
        indexMap.put("mwj", "ㄇㄠˋ");
        indexMap.put("mxd", "ㄇㄨˊ");
        indexMap.put("mxf", "ㄇㄨˇ");
        indexMap.put("mxj", "ㄇㄨˋ");
        indexMap.put("my", "ㄇㄚ");
        indexMap.put("myd", "ㄇㄚˊ");
        indexMap.put("myf", "ㄇㄚˇ");
        indexMap.put("myj", "ㄇㄚˋ");
        indexMap.put("mys", "ㄇㄚ˙");
        // "n" alone is the final ㄣ here, while "n" followed by another letter starts with the
        // initial ㄋ.
        indexMap.put("n", "ㄣ");
        indexMap.put("nad", "ㄋㄟˊ");
        indexMap.put("naf", "ㄋㄟˇ");
        indexMap.put("naj", "ㄋㄟˋ");
        indexMap.put("ned", "ㄋㄧˊ");
        indexMap.put("nee", "ㄋㄧㄝ");
        indexMap.put("need", "ㄋㄧㄝˊ");
        indexMap.put("neej", "ㄋㄧㄝˋ");
        indexMap.put("nef", "ㄋㄧˇ");
        indexMap.put("nej", "ㄋㄧˋ");
        indexMap.put("nekd", "ㄋㄧㄤˊ");
        indexMap.put("nekj", "ㄋㄧㄤˋ");
        indexMap.put("neld", "ㄋㄧㄥˊ");
        indexMap.put("nelf", "ㄋㄧㄥˇ");
        indexMap.put("nelj", "ㄋㄧㄥˋ");
        indexMap.put("nem", "ㄋㄧㄢ");
        indexMap.put("nemd", "ㄋㄧㄢˊ");
        indexMap.put("nemf", "ㄋㄧㄢˇ");
        indexMap.put("nemj", "ㄋㄧㄢˋ");
        indexMap.put("nend", "ㄋㄧㄣˊ");
        indexMap.put("nenf", "ㄋㄧㄣˇ");
        indexMap.put("neo", "ㄋㄧㄡ");
        indexMap.put("neod", "ㄋㄧㄡˊ");
        indexMap.put("neof", "ㄋㄧㄡˇ");
        indexMap.put("neoj", "ㄋㄧㄡˋ");
        indexMap.put("newf", "ㄋㄧㄠˇ");
        indexMap.put("newj", "ㄋㄧㄠˋ");
        indexMap.put("nf", "ㄣˇ");
        indexMap.put("ng", "ㄋㄜ");
        indexMap.put("ngd", "ㄋㄜˊ");
        indexMap.put("ngj", "ㄋㄜˋ");
        indexMap.put("ngs", "ㄋㄜ˙");
        indexMap.put("nid", "ㄋㄞˊ");
        indexMap.put("nif", "ㄋㄞˇ");
        indexMap.put("nij", "ㄋㄞˋ");
        indexMap.put("nj", "ㄣˋ");
        indexMap.put("nk", "ㄋㄤ");
        indexMap.put("nkd", "ㄋㄤˊ");
        indexMap.put("nkf", "ㄋㄤˇ");
        indexMap.put("nkj", "ㄋㄤˋ");
        indexMap.put("nks", "ㄋㄤ˙");
        indexMap.put("nld", "ㄋㄥˊ");
        indexMap.put("nlf", "ㄋㄥˇ");
        indexMap.put("nlj", "ㄋㄥˋ");
        indexMap.put("nm", "ㄋㄢ");
        indexMap.put("nmd", "ㄋㄢˊ");
        indexMap.put("nmf", "ㄋㄢˇ");
        indexMap.put("nmj", "ㄋㄢˋ");
        indexMap.put("nnf", "ㄋㄣˇ");
        indexMap.put("nnj", "ㄋㄣˋ");
        indexMap.put("nod", "ㄋㄡˊ");
        indexMap.put("nof", "ㄋㄡˇ");
        indexMap.put("noj", "ㄋㄡˋ");
        indexMap.put("nud", "ㄋㄩˊ");
        indexMap.put("nuej", "ㄋㄩㄝˋ");
        indexMap.put("nuf", "ㄋㄩˇ");
        indexMap.put("nuj", "ㄋㄩˋ");
        indexMap.put("nw", "ㄋㄠ");
        indexMap.put("nwd", "ㄋㄠˊ");
        indexMap.put("nwf", "ㄋㄠˇ");
        indexMap.put("nwj", "ㄋㄠˋ");
        indexMap.put("nxd", "ㄋㄨˊ");
        indexMap.put("nxf", "ㄋㄨˇ");
        indexMap.put("nxhd", "ㄋㄨㄛˊ");
        indexMap.put("nxhf", "ㄋㄨㄛˇ");
        indexMap.put("nxhj", "ㄋㄨㄛˋ");
        indexMap.put("nxj", "ㄋㄨˋ");
        indexMap.put("nxld", "ㄋㄨㄥˊ");
        indexMap.put("nxlf", "ㄋㄨㄥˇ");
        indexMap.put("nxlj", "ㄋㄨㄥˋ");
        indexMap.put("nxmd", "ㄋㄨㄢˊ");
        indexMap.put("nxmf", "ㄋㄨㄢˇ");
        indexMap.put("nxnd", "ㄋㄨㄣˊ");
        indexMap.put("ny", "ㄋㄚ");
        indexMap.put("nyd", "ㄋㄚˊ");
        indexMap.put("nyf", "ㄋㄚˇ");
        indexMap.put("nyj", "ㄋㄚˋ");
        indexMap.put("nys", "ㄋㄚ˙");
        indexMap.put("o", "ㄡ");
        indexMap.put("od", "ㄡˊ");
        indexMap.put("of", "ㄡˇ");
        indexMap.put("oj", "ㄡˋ");
        indexMap.put("pa", "ㄆㄟ");
        indexMap.put("pad", "ㄆㄟˊ");
        indexMap.put("paf", "ㄆㄟˇ");
        indexMap.put("paj", "ㄆㄟˋ");
        indexMap.put("pe", "ㄆㄧ");
        indexMap.put("ped", "ㄆㄧˊ");
        indexMap.put("pee", "ㄆㄧㄝ");
        indexMap.put("peef", "ㄆㄧㄝˇ");
        indexMap.put("peej", "ㄆㄧㄝˋ");
        indexMap.put("pef", "ㄆㄧˇ");
        indexMap.put("pej", "ㄆㄧˋ");
        indexMap.put("pel", "ㄆㄧㄥ");
        indexMap.put("peld", "ㄆㄧㄥˊ");
        indexMap.put("pelf", "ㄆㄧㄥˇ");
        indexMap.put("pelj", "ㄆㄧㄥˋ");
        indexMap.put("pem", "ㄆㄧㄢ");
        indexMap.put("pemd", "ㄆㄧㄢˊ");
        indexMap.put("pemf", "ㄆㄧㄢˇ");
        indexMap.put("pemj", "ㄆㄧㄢˋ");
        indexMap.put("pen", "ㄆㄧㄣ");
        indexMap.put("pend", "ㄆㄧㄣˊ");
        indexMap.put("penf", "ㄆㄧㄣˇ");
        indexMap.put("penj", "ㄆㄧㄣˋ");
        indexMap.put("pew", "ㄆㄧㄠ");
        indexMap.put("pewd", "ㄆㄧㄠˊ");
        indexMap.put("pewf", "ㄆㄧㄠˇ");
        indexMap.put("pewj", "ㄆㄧㄠˋ");
        indexMap.put("pey", "ㄆㄧㄚ");
        indexMap.put("ph", "ㄆㄛ");
        indexMap.put("phd", "ㄆㄛˊ");
        indexMap.put("phf", "ㄆㄛˇ");
        indexMap.put("phj", "ㄆㄛˋ");
        indexMap.put("pi", "ㄆㄞ");
        indexMap.put("pid", "ㄆㄞˊ");
        indexMap.put("pif", "ㄆㄞˇ");
        indexMap.put("pij", "ㄆㄞˋ");
        indexMap.put("pk", "ㄆㄤ");
        indexMap.put("pkd", "ㄆㄤˊ");
        indexMap.put("pkf", "ㄆㄤˇ");
        indexMap.put("pkj", "ㄆㄤˋ");
        indexMap.put("pl", "ㄆㄥ");
        indexMap.put("pld", "ㄆㄥˊ");
        indexMap.put("plf", "ㄆㄥˇ");
        indexMap.put("plj", "ㄆㄥˋ");
        indexMap.put("pm", "ㄆㄢ");
        indexMap.put("pmd", "ㄆㄢˊ");
        indexMap.put("pmf", "ㄆㄢˇ");
        indexMap.put("pmj", "ㄆㄢˋ");
        indexMap.put("pn", "ㄆㄣ");
        indexMap.put("pnd", "ㄆㄣˊ");
        indexMap.put("pnf", "ㄆㄣˇ");
        indexMap.put("pnj", "ㄆㄣˋ");
        indexMap.put("po", "ㄆㄡ");
        indexMap.put("pod", "ㄆㄡˊ");
        indexMap.put("pof", "ㄆㄡˇ");
        indexMap.put("poj", "ㄆㄡˋ");
        indexMap.put("pw", "ㄆㄠ");
        indexMap.put("pwd", "ㄆㄠˊ");
        indexMap.put("pwf", "ㄆㄠˇ");
        indexMap.put("pwj", "ㄆㄠˋ");
        indexMap.put("px", "ㄆㄨ");
        indexMap.put("pxd", "ㄆㄨˊ");
        indexMap.put("pxf", "ㄆㄨˇ");
        indexMap.put("pxj", "ㄆㄨˋ");
        indexMap.put("py", "ㄆㄚ");
        indexMap.put("pyd", "ㄆㄚˊ");
        indexMap.put("pyj", "ㄆㄚˋ");
        indexMap.put("pys", "ㄆㄚ˙");
        // No toneless "r" key is listed in this table, so looking up "r" or "rg" without a tone
        // letter returns null, even though charToIndex has both keys.
        indexMap.put("rgd", "ㄖㄜˊ");
        indexMap.put("rgf", "ㄖㄜˇ");
        indexMap.put("rgj", "ㄖㄜˋ");
        indexMap.put("rj", "ㄖˋ");
        indexMap.put("rk", "ㄖㄤ");
        indexMap.put("rkd", "ㄖㄤˊ");
        indexMap.put("rkf", "ㄖㄤˇ");
        indexMap.put("rkj", "ㄖㄤˋ");
        indexMap.put("rl", "ㄖㄥ");
        indexMap.put("rld", "ㄖㄥˊ");
        indexMap.put("rlf", "ㄖㄥˇ");
        indexMap.put("rlj", "ㄖㄥˋ");
        indexMap.put("rmd", "ㄖㄢˊ");
        indexMap.put("rmf", "ㄖㄢˇ");
        indexMap.put("rnd", "ㄖㄣˊ");
        indexMap.put("rnf", "ㄖㄣˇ");
        indexMap.put("rnj", "ㄖㄣˋ");
        indexMap.put("rod", "ㄖㄡˊ");
        indexMap.put("rof", "ㄖㄡˇ");
        indexMap.put("roj", "ㄖㄡˋ");
        indexMap.put("rwd", "ㄖㄠˊ");
        indexMap.put("rwf", "ㄖㄠˇ");
        indexMap.put("rwj", "ㄖㄠˋ");
        indexMap.put("rx", "ㄖㄨ");
        indexMap.put("rxad", "ㄖㄨㄟˊ");
        indexMap.put("rxaf", "ㄖㄨㄟˇ");
        indexMap.put("rxaj", "ㄖㄨㄟˋ");
        indexMap.put("rxd", "ㄖㄨˊ");
        indexMap.put("rxf", "ㄖㄨˇ");
        indexMap.put("rxhd", "ㄖㄨㄛˊ");
        indexMap.put("rxhj", "ㄖㄨㄛˋ");
        indexMap.put("rxj", "ㄖㄨˋ");
        indexMap.put("rxld", "ㄖㄨㄥˊ");
        indexMap.put("rxlf", "ㄖㄨㄥˇ");
        indexMap.put("rxlj", "ㄖㄨㄥˋ");
        indexMap.put("rxmd", "ㄖㄨㄢˊ");
        indexMap.put("rxmf", "ㄖㄨㄢˇ");
        indexMap.put("rxn", "ㄖㄨㄣ");
        indexMap.put("rxnd", "ㄖㄨㄣˊ");
        indexMap.put("rxnj", "ㄖㄨㄣˋ");
        indexMap.put("ry", "ㄖㄚ");
        indexMap.put("s", "ㄙ");
        indexMap.put("sa", "ㄙㄟ");
        indexMap.put("sf", "ㄙˇ");
        indexMap.put("sg", "ㄙㄜ");
        indexMap.put("sgj", "ㄙㄜˋ");
        indexMap.put("si", "ㄙㄞ");
        indexMap.put("sif", "ㄙㄞˇ");
        indexMap.put("sij", "ㄙㄞˋ");
        indexMap.put("sj", "ㄙˋ");
        indexMap.put("sk", "ㄙㄤ");
        indexMap.put("skf", "ㄙㄤˇ");
        indexMap.put("skj", "ㄙㄤˋ");
        indexMap.put("sl", "ㄙㄥ");
        indexMap.put("sm", "ㄙㄢ");
        indexMap.put("smf", "ㄙㄢˇ");
        indexMap.put("smj", "ㄙㄢˋ");
        indexMap.put("sms", "ㄙㄢ˙");
        indexMap.put("sn", "ㄙㄣ");
        indexMap.put("so", "ㄙㄡ");
        indexMap.put("sof", "ㄙㄡˇ");
        indexMap.put("soj", "ㄙㄡˋ");
        indexMap.put("ss", "ㄙ˙");
        indexMap.put("sw", "ㄙㄠ");
        indexMap.put("swf", "ㄙㄠˇ");
        indexMap.put("swj", "ㄙㄠˋ");
        indexMap.put("sx", "ㄙㄨ");
        indexMap.put("sxa", "ㄙㄨㄟ");
        indexMap.put("sxad", "ㄙㄨㄟˊ");
        indexMap.put("sxaf", "ㄙㄨㄟˇ");
        indexMap.put("sxaj", "ㄙㄨㄟˋ");
        indexMap.put("sxd", "ㄙㄨˊ");
        indexMap.put("sxh", "ㄙㄨㄛ");
        indexMap.put("sxhd", "ㄙㄨㄛˊ");
        indexMap.put("sxhf", "ㄙㄨㄛˇ");
        indexMap.put("sxhj", "ㄙㄨㄛˋ");
        indexMap.put("sxj", "ㄙㄨˋ");
        indexMap.put("sxl", "ㄙㄨㄥ");
        indexMap.put("sxld", "ㄙㄨㄥˊ");
        indexMap.put("sxlf", "ㄙㄨㄥˇ");
        indexMap.put("sxlj", "ㄙㄨㄥˋ");
        indexMap.put("sxm", "ㄙㄨㄢ");
        indexMap.put("sxmf", "ㄙㄨㄢˇ");
        indexMap.put("sxmj", "ㄙㄨㄢˋ");
        indexMap.put("sxn", "ㄙㄨㄣ");
        indexMap.put("sxnf", "ㄙㄨㄣˇ");
        indexMap.put("sxnj", "ㄙㄨㄣˋ");
        indexMap.put("sy", "ㄙㄚ");
        indexMap.put("syf", "ㄙㄚˇ");
        indexMap.put("syj", "ㄙㄚˋ");
        indexMap.put("sys", "ㄙㄚ˙");
        // No bare "t" key is listed in this table, unlike charToIndex, so every lookup that starts
        // with t needs at least one more letter.
        indexMap.put("te", "ㄊㄧ");
        indexMap.put("ted", "ㄊㄧˊ");
        indexMap.put("tee", "ㄊㄧㄝ");
        indexMap.put("teef", "ㄊㄧㄝˇ");
        indexMap.put("teej", "ㄊㄧㄝˋ");
        indexMap.put("tef", "ㄊㄧˇ");
        indexMap.put("tej", "ㄊㄧˋ");
        indexMap.put("tel", "ㄊㄧㄥ");
        indexMap.put("teld", "ㄊㄧㄥˊ");
        indexMap.put("telf", "ㄊㄧㄥˇ");
        indexMap.put("telj", "ㄊㄧㄥˋ");
        indexMap.put("tem", "ㄊㄧㄢ");
        indexMap.put("temd", "ㄊㄧㄢˊ");
        indexMap.put("temf", "ㄊㄧㄢˇ");
        indexMap.put("temj", "ㄊㄧㄢˋ");
        indexMap.put("ten", "ㄊㄧㄣ");
        indexMap.put("tew", "ㄊㄧㄠ");
        indexMap.put("tewd", "ㄊㄧㄠˊ");
        indexMap.put("tewf", "ㄊㄧㄠˇ");
        indexMap.put("tewj", "ㄊㄧㄠˋ");
        indexMap.put("tgj", "ㄊㄜˋ");
        indexMap.put("ti", "ㄊㄞ");
        indexMap.put("tid", "ㄊㄞˊ");
        indexMap.put("tif", "ㄊㄞˇ");
        indexMap.put("tij", "ㄊㄞˋ");
        indexMap.put("tk", "ㄊㄤ");
        indexMap.put("tkd", "ㄊㄤˊ");
        indexMap.put("tkf", "ㄊㄤˇ");
        indexMap.put("tkj", "ㄊㄤˋ");
        indexMap.put("tl", "ㄊㄥ");
        indexMap.put("tld", "ㄊㄥˊ");
        indexMap.put("tlj", "ㄊㄥˋ");
        indexMap.put("tm", "ㄊㄢ");
        indexMap.put("tmd", "ㄊㄢˊ");
        indexMap.put("tmf", "ㄊㄢˇ");
        indexMap.put("tmj", "ㄊㄢˋ");
        indexMap.put("to", "ㄊㄡ");
        indexMap.put("tod", "ㄊㄡˊ");
        indexMap.put("tof", "ㄊㄡˇ");
        indexMap.put("toj", "ㄊㄡˋ");
        indexMap.put("tos", "ㄊㄡ˙");
        indexMap.put("tw", "ㄊㄠ");
        indexMap.put("twd", "ㄊㄠˊ");
        indexMap.put("twf", "ㄊㄠˇ");
        indexMap.put("twj", "ㄊㄠˋ");
        indexMap.put("tws", "ㄊㄠ˙");
        indexMap.put("tx", "ㄊㄨ");
        indexMap.put("txa", "ㄊㄨㄟ");
        indexMap.put("txad", "ㄊㄨㄟˊ");
        indexMap.put("txaf", "ㄊㄨㄟˇ");
        indexMap.put("txaj", "ㄊㄨㄟˋ");
        indexMap.put("txd", "ㄊㄨˊ");
        indexMap.put("txf", "ㄊㄨˇ");
        indexMap.put("txh", "ㄊㄨㄛ");
        indexMap.put("txhd", "ㄊㄨㄛˊ");
        indexMap.put("txhf", "ㄊㄨㄛˇ");
        indexMap.put("txhj", "ㄊㄨㄛˋ");
        indexMap.put("txj", "ㄊㄨˋ");
        indexMap.put("txl", "ㄊㄨㄥ");
        indexMap.put("txld", "ㄊㄨㄥˊ");
        indexMap.put("txlf", "ㄊㄨㄥˇ");
        indexMap.put("txlj", "ㄊㄨㄥˋ");
        indexMap.put("txm", "ㄊㄨㄢ");
        indexMap.put("txmd", "ㄊㄨㄢˊ");
        indexMap.put("txmf", "ㄊㄨㄢˇ");
        indexMap.put("txmj", "ㄊㄨㄢˋ");
        indexMap.put("txn", "ㄊㄨㄣ");
        indexMap.put("txnd", "ㄊㄨㄣˊ");
        indexMap.put("txnf", "ㄊㄨㄣˇ");
        indexMap.put("txnj", "ㄊㄨㄣˋ");
        indexMap.put("ty", "ㄊㄚ");
        indexMap.put("tyf", "ㄊㄚˇ");
        indexMap.put("tyj", "ㄊㄚˋ");
        indexMap.put("tys", "ㄊㄚ˙");
        indexMap.put("u", "ㄩ");
        indexMap.put("ud", "ㄩˊ");
        indexMap.put("ue", "ㄩㄝ");
        indexMap.put("uej", "ㄩㄝˋ");
        indexMap.put("uf", "ㄩˇ");
        indexMap.put("uj", "ㄩˋ");
        indexMap.put("ul", "ㄩㄥ");
        indexMap.put("uld", "ㄩㄥˊ");
        indexMap.put("ulf", "ㄩㄥˇ");
        indexMap.put("ulj", "ㄩㄥˋ");
        indexMap.put("um", "ㄩㄢ");
        indexMap.put("umd", "ㄩㄢˊ");
        indexMap.put("umf", "ㄩㄢˇ");
        indexMap.put("umj", "ㄩㄢˋ");
        indexMap.put("un", "ㄩㄣ");
        indexMap.put("und", "ㄩㄣˊ");
        indexMap.put("unf", "ㄩㄣˇ");
        indexMap.put("unj", "ㄩㄣˋ");
        // "v" alone is ㄔ here, but ㄑ in charToIndex.
        indexMap.put("v", "ㄔ");
        indexMap.put("vd", "ㄔˊ");
        indexMap.put("ve", "ㄑㄧ");
        indexMap.put("ved", "ㄑㄧˊ");
        indexMap.put("vee", "ㄑㄧㄝ");
        indexMap.put("veed", "ㄑㄧㄝˊ");
        indexMap.put("veef", "ㄑㄧㄝˇ");
        indexMap.put("veej", "ㄑㄧㄝˋ");
        indexMap.put("vef", "ㄑㄧˇ");
        indexMap.put("vej", "ㄑㄧˋ");
        indexMap.put("vek", "ㄑㄧㄤ");
        indexMap.put("vekd", "ㄑㄧㄤˊ");
        indexMap.put("vekf", "ㄑㄧㄤˇ");
        indexMap.put("vekj", "ㄑㄧㄤˋ");
        indexMap.put("vel", "ㄑㄧㄥ");
        indexMap.put("veld", "ㄑㄧㄥˊ");
        indexMap.put("velf", "ㄑㄧㄥˇ");
        indexMap.put("velj", "ㄑㄧㄥˋ");
        indexMap.put("vem", "ㄑㄧㄢ");
        indexMap.put("vemd", "ㄑㄧㄢˊ");
        indexMap.put("vemf", "ㄑㄧㄢˇ");
        indexMap.put("vemj", "ㄑㄧㄢˋ");
        indexMap.put("ven", "ㄑㄧㄣ");
        indexMap.put("vend", "ㄑㄧㄣˊ");
        indexMap.put("venf", "ㄑㄧㄣˇ");
        indexMap.put("venj", "ㄑㄧㄣˋ");
        indexMap.put("veo", "ㄑㄧㄡ");
        indexMap.put("veod", "ㄑㄧㄡˊ");
        indexMap.put("veof", "ㄑㄧㄡˇ");
        indexMap.put("veoj", "ㄑㄧㄡˋ");
        indexMap.put("vew", "ㄑㄧㄠ");
        indexMap.put("vewd", "ㄑㄧㄠˊ");
        indexMap.put("vewf", "ㄑㄧㄠˇ");
        indexMap.put("vewj", "ㄑㄧㄠˋ");
        indexMap.put("vey", "ㄑㄧㄚ");
        indexMap.put("veyd", "ㄑㄧㄚˊ");
        indexMap.put("veyf", "ㄑㄧㄚˇ");
        indexMap.put("veyj", "ㄑㄧㄚˋ");
        indexMap.put("vf", "ㄔˇ");
        indexMap.put("vg", "ㄔㄜ");
        indexMap.put("vgd", "ㄔㄜˊ");
        indexMap.put("vgf", "ㄔㄜˇ");
        indexMap.put("vgj", "ㄔㄜˋ");
        indexMap.put("vi", "ㄔㄞ");
        indexMap.put("vid", "ㄔㄞˊ");
        indexMap.put("vif", "ㄔㄞˇ");
        indexMap.put("vij", "ㄔㄞˋ");
        indexMap.put("vj", "ㄔˋ");
        indexMap.put("vk", "ㄔㄤ");
        indexMap.put("vkd", "ㄔㄤˊ");
        indexMap.put("vkf", "ㄔㄤˇ");
        indexMap.put("vkj", "ㄔㄤˋ");
        indexMap.put("vl", "ㄔㄥ");
        indexMap.put("vld", "ㄔㄥˊ");
        indexMap.put("vlf", "ㄔㄥˇ");
        indexMap.put("vlj", "ㄔㄥˋ");
        indexMap.put("vm", "ㄔㄢ");
        indexMap.put("vmd", "ㄔㄢˊ");
        indexMap.put("vmf", "ㄔㄢˇ");
        indexMap.put("vmj", "ㄔㄢˋ");
        indexMap.put("vn", "ㄔㄣ");
        indexMap.put("vnd", "ㄔㄣˊ");
        indexMap.put("vnf", "ㄔㄣˇ");
        indexMap.put("vnj", "ㄔㄣˋ");
        indexMap.put("vns", "ㄔㄣ˙");
        indexMap.put("vo", "ㄔㄡ");
        indexMap.put("vod", "ㄔㄡˊ");
        indexMap.put("vof", "ㄔㄡˇ");
        indexMap.put("voj", "ㄔㄡˋ");
        indexMap.put("vu", "ㄑㄩ");
        indexMap.put("vud", "ㄑㄩˊ");
        indexMap.put("vue", "ㄑㄩㄝ");
        indexMap.put("vued", "ㄑㄩㄝˊ");
        indexMap.put("vuej", "ㄑㄩㄝˋ");
        indexMap.put("vuf", "ㄑㄩˇ");
        indexMap.put("vuj", "ㄑㄩˋ");
        indexMap.put("vul", "ㄑㄩㄥ");
        indexMap.put("vuld", "ㄑㄩㄥˊ");
        indexMap.put("vulj", "ㄑㄩㄥˋ");
        indexMap.put("vum", "ㄑㄩㄢ");
        indexMap.put("vumd", "ㄑㄩㄢˊ");
        indexMap.put("vumf", "ㄑㄩㄢˇ");
        indexMap.put("vumj", "ㄑㄩㄢˋ");
        indexMap.put("vun", "ㄑㄩㄣ");
        indexMap.put("vund", "ㄑㄩㄣˊ");
        indexMap.put("vw", "ㄔㄠ");
        indexMap.put("vwd", "ㄔㄠˊ");
        indexMap.put("vwf", "ㄔㄠˇ");
        indexMap.put("vwj", "ㄔㄠˋ");
        indexMap.put("vx", "ㄔㄨ");
        indexMap.put("vxa", "ㄔㄨㄟ");
        indexMap.put("vxad", "ㄔㄨㄟˊ");
        indexMap.put("vxaf", "ㄔㄨㄟˇ");
        indexMap.put("vxaj", "ㄔㄨㄟˋ");
        indexMap.put("vxd", "ㄔㄨˊ");
        indexMap.put("vxf", "ㄔㄨˇ");
        indexMap.put("vxh", "ㄔㄨㄛ");
        indexMap.put("vxhj", "ㄔㄨㄛˋ");
        indexMap.put("vxi", "ㄔㄨㄞ");
        indexMap.put("vxid", "ㄔㄨㄞˊ");
        indexMap.put("vxif", "ㄔㄨㄞˇ");
        indexMap.put("vxij", "ㄔㄨㄞˋ");
        indexMap.put("vxj", "ㄔㄨˋ");
        indexMap.put("vxk", "ㄔㄨㄤ");
        indexMap.put("vxkd", "ㄔㄨㄤˊ");
        indexMap.put("vxkf", "ㄔㄨㄤˇ");
        indexMap.put("vxkj", "ㄔㄨㄤˋ");
        indexMap.put("vxl", "ㄔㄨㄥ");
        indexMap.put("vxld", "ㄔㄨㄥˊ");
        indexMap.put("vxlf", "ㄔㄨㄥˇ");
        indexMap.put("vxlj", "ㄔㄨㄥˋ");
        indexMap.put("vxm", "ㄔㄨㄢ");
        indexMap.put("vxmd", "ㄔㄨㄢˊ");
        indexMap.put("vxmf", "ㄔㄨㄢˇ");
        indexMap.put("vxmj", "ㄔㄨㄢˋ");
        indexMap.put("vxn", "ㄔㄨㄣ");
        indexMap.put("vxnd", "ㄔㄨㄣˊ");
        indexMap.put("vxnf", "ㄔㄨㄣˇ");
        indexMap.put("vxy", "ㄔㄨㄚ");
        indexMap.put("vxyf", "ㄔㄨㄚˇ");
        indexMap.put("vxyj", "ㄔㄨㄚˋ");
        indexMap.put("vy", "ㄔㄚ");
        indexMap.put("vyd", "ㄔㄚˊ");
        indexMap.put("vyf", "ㄔㄚˇ");
        indexMap.put("vyj", "ㄔㄚˋ");
        indexMap.put("w", "ㄠ");
        indexMap.put("wd", "ㄠˊ");
        indexMap.put("wf", "ㄠˇ");
        indexMap.put("wj", "ㄠˋ");
        indexMap.put("x", "ㄨ");
        indexMap.put("xa", "ㄨㄟ");
        indexMap.put("xad", "ㄨㄟˊ");
        indexMap.put("xaf", "ㄨㄟˇ");
        indexMap.put("xaj", "ㄨㄟˋ");
        indexMap.put("xd", "ㄨˊ");
        indexMap.put("xf", "ㄨˇ");
        indexMap.put("xh", "ㄨㄛ");
        indexMap.put("xhf", "ㄨㄛˇ");
        indexMap.put("xhj", "ㄨㄛˋ");
        indexMap.put("xi", "ㄨㄞ");
        indexMap.put("xif", "ㄨㄞˇ");
        indexMap.put("xij", "ㄨㄞˋ");
        indexMap.put("xj", "ㄨˋ");
        indexMap.put("xk", "ㄨㄤ");
        indexMap.put("xkd", "ㄨㄤˊ");
        indexMap.put("xkf", "ㄨㄤˇ");
        indexMap.put("xkj", "ㄨㄤˋ");
        indexMap.put("xl", "ㄨㄥ");
        indexMap.put("xlf", "ㄨㄥˇ");
        indexMap.put("xlj", "ㄨㄥˋ");
        indexMap.put("xm", "ㄨㄢ");
        indexMap.put("xmd", "ㄨㄢˊ");
        indexMap.put("xmf", "ㄨㄢˇ");
        indexMap.put("xmj", "ㄨㄢˋ");
        indexMap.put("xn", "ㄨㄣ");
        indexMap.put("xnd", "ㄨㄣˊ");
        indexMap.put("xnf", "ㄨㄣˇ");
        indexMap.put("xnj", "ㄨㄣˋ");
        indexMap.put("xy", "ㄨㄚ");
        indexMap.put("xyd", "ㄨㄚˊ");
        indexMap.put("xyf", "ㄨㄚˇ");
        indexMap.put("xyj", "ㄨㄚˋ");
        indexMap.put("xys", "ㄨㄚ˙");
        indexMap.put("y", "ㄚ");
        indexMap.put("yd", "ㄚˊ");
        indexMap.put("yj", "ㄚˋ");
        indexMap.put("ys", "ㄚ˙");
        indexMap.put("z", "ㄗ");
        indexMap.put("zad", "ㄗㄟˊ");
        indexMap.put("zd", "ㄗˊ");
        indexMap.put("zf", "ㄗˇ");
        indexMap.put("zgd", "ㄗㄜˊ");
        indexMap.put("zgf", "ㄗㄜˇ");
        indexMap.put("zgj", "ㄗㄜˋ");
        indexMap.put("zi", "ㄗㄞ");
        indexMap.put("zif", "ㄗㄞˇ");
        indexMap.put("zij", "ㄗㄞˋ");
        indexMap.put("zj", "ㄗˋ");
        indexMap.put("zk", "ㄗㄤ");
        indexMap.put("zkf", "ㄗㄤˇ");
        indexMap.put("zkj", "ㄗㄤˋ");
        indexMap.put("zl", "ㄗㄥ");
        indexMap.put("zlf", "ㄗㄥˇ");
        indexMap.put("zlj", "ㄗㄥˋ");
        indexMap.put("zm", "ㄗㄢ");
        indexMap.put("zmd", "ㄗㄢˊ");
        indexMap.put("zmf", "ㄗㄢˇ");
        indexMap.put("zmj", "ㄗㄢˋ");
        indexMap.put("zn", "ㄗㄣ");
        indexMap.put("znf", "ㄗㄣˇ");
        indexMap.put("znj", "ㄗㄣˋ");
        indexMap.put("zo", "ㄗㄡ");
        indexMap.put("zof", "ㄗㄡˇ");
        indexMap.put("zoj", "ㄗㄡˋ");
        indexMap.put("zs", "ㄗ˙");
        indexMap.put("zw", "ㄗㄠ");
        indexMap.put("zwd", "ㄗㄠˊ");
        indexMap.put("zwf", "ㄗㄠˇ");
        indexMap.put("zwj", "ㄗㄠˋ");
        indexMap.put("zx", "ㄗㄨ");
        indexMap.put("zxa", "ㄗㄨㄟ");
        indexMap.put("zxaf", "ㄗㄨㄟˇ");
        indexMap.put("zxaj", "ㄗㄨㄟˋ");
        indexMap.put("zxd", "ㄗㄨˊ");
        indexMap.put("zxf", "ㄗㄨˇ");
        indexMap.put("zxh", "ㄗㄨㄛ");
        indexMap.put("zxhd", "ㄗㄨㄛˊ");
        indexMap.put("zxhf", "ㄗㄨㄛˇ");
        indexMap.put("zxhj", "ㄗㄨㄛˋ");
        indexMap.put("zxhs", "ㄗㄨㄛ˙");
        indexMap.put("zxj", "ㄗㄨˋ");
        indexMap.put("zxl", "ㄗㄨㄥ");
        indexMap.put("zxlf", "ㄗㄨㄥˇ");
        indexMap.put("zxlj", "ㄗㄨㄥˋ");
        indexMap.put("zxm", "ㄗㄨㄢ");
        indexMap.put("zxmf", "ㄗㄨㄢˇ");
        indexMap.put("zxmj", "ㄗㄨㄢˋ");
        indexMap.put("zxn", "ㄗㄨㄣ");
        indexMap.put("zxnf", "ㄗㄨㄣˇ");
        indexMap.put("zxnj", "ㄗㄨㄣˋ");
        indexMap.put("zy", "ㄗㄚ");
        indexMap.put("zyd", "ㄗㄚˊ");
        indexMap.put("zyf", "ㄗㄚˇ");
    }

    // Symbol index ranges: initials, finals, medials, then tones.
    public static PhoneticType phoneticTypeOf(char ch) {
        // Index ranges: 0..21 is INITIAL, 22..34 is FINAL, 35..37 is MEDIAL, and anything above 37
        // is TONE. Any index not above 21, including a negative one, is reported as INITIAL.
        int idx = symbolToIndex(ch);
        if (idx <= 21) return PhoneticType.INITIAL;
        if (idx <= 34) return PhoneticType.FINAL;
        if (idx <= 37) return PhoneticType.MEDIAL;
        return PhoneticType.TONE;
    }

    public static boolean isMedialKey(char ch) {
        // These are the three keys that the tables map to the medials: "e" to ㄧ, "x" to ㄨ, "u" to
        // ㄩ.
        return "exu".indexOf(ch) != -1;
    }

    /**
     * Builds the key sequence to bopomofo tables: one without tones and one with tone marks.
     */
    public static void initSyllableMaps() {
        // Only the candidateMap null check decides whether to build, and it gates both tables.
        // Both tables must therefore be built together in this one method.
        if (candidateMap != null) return;

        // candidateMap maps toneless key prefixes to bopomofo, including bare initials such as
        // "b", so partial input already has a reading. Before the medial keys "e" and "u", the
        // initial keys "c", "g" and "v" map to ㄒ, ㄐ and ㄑ instead of ㄕ, ㄓ and ㄍ. For example, "c"
        // gives ㄕ but "ce" gives ㄒㄧ.
        candidateMap = new HashMap<>(446);
        candidateMap.put("a", "\u311a");
        candidateMap.put("b", "\u3105");
        candidateMap.put("ba", "\u3105\u311a");
        candidateMap.put("be", "\u3105\u3127");
        candidateMap.put("bel", "\u3105\u3127\u3125");
        candidateMap.put("bem", "\u3105\u3127\u3122");
        candidateMap.put("ben", "\u3105\u3127\u3123");
        candidateMap.put("bew", "\u3105\u3127\u311d");
        candidateMap.put("bez", "\u3105\u3127\u3120");
        candidateMap.put("bi", "\u3105\u311e");
        candidateMap.put("bl", "\u3105\u3125");
        candidateMap.put("bm", "\u3105\u3122");
        candidateMap.put("bn", "\u3105\u3123");
        candidateMap.put("bo", "\u3105\u311b");
        candidateMap.put("bq", "\u3105\u311f");
        candidateMap.put("bt", "\u3105\u3124");
        candidateMap.put("bx", "\u3105\u3128");
        candidateMap.put("bxn", "\u3105\u3128\u3123");
        candidateMap.put("bz", "\u3105\u3120");
        candidateMap.put("c", "\u3115");
        candidateMap.put("ca", "\u3115\u311a");
        candidateMap.put("ce", "\u3112\u3127");
        candidateMap.put("cea", "\u3112\u3127\u311a");
        candidateMap.put("cel", "\u3112\u3127\u3125");
        candidateMap.put("cem", "\u3112\u3127\u3122");
        candidateMap.put("cen", "\u3112\u3127\u3123");
        candidateMap.put("cep", "\u3112\u3127\u3121");
        candidateMap.put("cet", "\u3112\u3127\u3124");
        candidateMap.put("cew", "\u3112\u3127\u311d");
        candidateMap.put("cez", "\u3112\u3127\u3120");
        candidateMap.put("ci", "\u3115\u311e");
        candidateMap.put("cl", "\u3115\u3125");
        candidateMap.put("cm", "\u3115\u3122");
        candidateMap.put("cn", "\u3115\u3123");
        candidateMap.put("cp", "\u3115\u3121");
        candidateMap.put("cq", "\u3115\u311f");
        candidateMap.put("cr", "\u3115\u311c");
        candidateMap.put("ct", "\u3115\u3124");
        candidateMap.put("cu", "\u3112\u3129");
        candidateMap.put("cul", "\u3112\u3129\u3125");
        candidateMap.put("cum", "\u3112\u3129\u3122");
        candidateMap.put("cun", "\u3112\u3129\u3123");
        candidateMap.put("cuw", "\u3112\u3129\u311d");
        candidateMap.put("cx", "\u3115\u3128");
        candidateMap.put("cxa", "\u3115\u3128\u311a");
        candidateMap.put("cxi", "\u3115\u3128\u311e");
        candidateMap.put("cxm", "\u3115\u3128\u3122");
        candidateMap.put("cxn", "\u3115\u3128\u3123");
        candidateMap.put("cxo", "\u3115\u3128\u311b");
        candidateMap.put("cxq", "\u3115\u3128\u311f");
        candidateMap.put("cxt", "\u3115\u3128\u3124");
        candidateMap.put("cz", "\u3115\u3120");
        candidateMap.put("d", "\u3109");
        candidateMap.put("da", "\u3109\u311a");
        candidateMap.put("de", "\u3109\u3127");
        candidateMap.put("dea", "\u3109\u3127\u311a");
        candidateMap.put("del", "\u3109\u3127\u3125");
        candidateMap.put("dem", "\u3109\u3127\u3122");
        candidateMap.put("dep", "\u3109\u3127\u3121");
        candidateMap.put("dew", "\u3109\u3127\u311d");
        candidateMap.put("dez", "\u3109\u3127\u3120");
        candidateMap.put("di", "\u3109\u311e");
        candidateMap.put("dl", "\u3109\u3125");
        candidateMap.put("dm", "\u3109\u3122");
        candidateMap.put("dn", "\u3109\u3123");
        candidateMap.put("dp", "\u3109\u3121");
        candidateMap.put("dq", "\u3109\u311f");
        candidateMap.put("dr", "\u3109\u311c");
        candidateMap.put("dt", "\u3109\u3124");
        candidateMap.put("dx", "\u3109\u3128");
        candidateMap.put("dxl", "\u3109\u3128\u3125");
        candidateMap.put("dxm", "\u3109\u3128\u3122");
        candidateMap.put("dxn", "\u3109\u3128\u3123");
        candidateMap.put("dxo", "\u3109\u3128\u311b");
        candidateMap.put("dxq", "\u3109\u3128\u311f");
        candidateMap.put("dz", "\u3109\u3120");
        candidateMap.put("e", "\u3127");
        candidateMap.put("ea", "\u3127\u311a");
        candidateMap.put("ei", "\u3127\u311e");
        candidateMap.put("el", "\u3127\u3125");
        candidateMap.put("em", "\u3127\u3122");
        candidateMap.put("en", "\u3127\u3123");
        candidateMap.put("eo", "\u3127\u311b");
        candidateMap.put("ep", "\u3127\u3121");
        candidateMap.put("et", "\u3127\u3124");
        candidateMap.put("ew", "\u3127\u311d");
        candidateMap.put("ez", "\u3127\u3120");
        candidateMap.put("f", "\u3108");
        candidateMap.put("fa", "\u3108\u311a");
        candidateMap.put("fez", "\u3108\u3127\u3120");
        candidateMap.put("fl", "\u3108\u3125");
        candidateMap.put("fm", "\u3108\u3122");
        candidateMap.put("fn", "\u3108\u3123");
        candidateMap.put("fo", "\u3108\u311b");
        candidateMap.put("fp", "\u3108\u3121");
        candidateMap.put("fq", "\u3108\u311f");
        candidateMap.put("ft", "\u3108\u3124");
        candidateMap.put("fx", "\u3108\u3128");
        candidateMap.put("fxl", "\u3108\u3128\u3125");
        candidateMap.put("g", "\u3113");
        candidateMap.put("ga", "\u3113\u311a");
        candidateMap.put("ge", "\u3110\u3127");
        candidateMap.put("gea", "\u3110\u3127\u311a");
        candidateMap.put("gel", "\u3110\u3127\u3125");
        candidateMap.put("gem", "\u3110\u3127\u3122");
        candidateMap.put("gen", "\u3110\u3127\u3123");
        candidateMap.put("gep", "\u3110\u3127\u3121");
        candidateMap.put("get", "\u3110\u3127\u3124");
        candidateMap.put("gew", "\u3110\u3127\u311d");
        candidateMap.put("gez", "\u3110\u3127\u3120");
        candidateMap.put("gi", "\u3113\u311e");
        candidateMap.put("gl", "\u3113\u3125");
        candidateMap.put("gm", "\u3113\u3122");
        candidateMap.put("gn", "\u3113\u3123");
        candidateMap.put("gp", "\u3113\u3121");
        candidateMap.put("gq", "\u3113\u311f");
        candidateMap.put("gr", "\u3113\u311c");
        candidateMap.put("gt", "\u3113\u3124");
        candidateMap.put("gu", "\u3110\u3129");
        candidateMap.put("gul", "\u3110\u3129\u3125");
        candidateMap.put("gum", "\u3110\u3129\u3122");
        candidateMap.put("gun", "\u3110\u3129\u3123");
        candidateMap.put("guw", "\u3110\u3129\u311d");
        candidateMap.put("gx", "\u3113\u3128");
        candidateMap.put("gxa", "\u3113\u3128\u311a");
        candidateMap.put("gxi", "\u3113\u3128\u311e");
        candidateMap.put("gxl", "\u3113\u3128\u3125");
        candidateMap.put("gxm", "\u3113\u3128\u3122");
        candidateMap.put("gxn", "\u3113\u3128\u3123");
        candidateMap.put("gxo", "\u3113\u3128\u311b");
        candidateMap.put("gxq", "\u3113\u3128\u311f");
        candidateMap.put("gxt", "\u3113\u3128\u3124");
        candidateMap.put("gz", "\u3113\u3120");
        candidateMap.put("h", "\u310f");
        candidateMap.put("ha", "\u310f\u311a");
        candidateMap.put("hi", "\u310f\u311e");
        candidateMap.put("hl", "\u310f\u3125");
        candidateMap.put("hm", "\u310f\u3122");
        candidateMap.put("hn", "\u310f\u3123");
        candidateMap.put("hp", "\u310f\u3121");
        candidateMap.put("hq", "\u310f\u311f");
        candidateMap.put("hr", "\u310f\u311c");
        candidateMap.put("ht", "\u310f\u3124");
        candidateMap.put("hx", "\u310f\u3128");
        candidateMap.put("hxa", "\u310f\u3128\u311a");
        candidateMap.put("hxi", "\u310f\u3128\u311e");
        candidateMap.put("hxl", "\u310f\u3128\u3125");
        candidateMap.put("hxm", "\u310f\u3128\u3122");
        candidateMap.put("hxn", "\u310f\u3128\u3123");
        candidateMap.put("hxo", "\u310f\u3128\u311b");
        candidateMap.put("hxq", "\u310f\u3128\u311f");
        candidateMap.put("hxt", "\u310f\u3128\u3124");
        candidateMap.put("hz", "\u310f\u3120");
        candidateMap.put("i", "\u311e");
        candidateMap.put("j", "\u3116");
        candidateMap.put("ja", "\u3116\u311a");
        candidateMap.put("jl", "\u3116\u3125");
        candidateMap.put("jm", "\u3116\u3122");
        candidateMap.put("jn", "\u3116\u3123");
        candidateMap.put("jp", "\u3116\u3121");
        candidateMap.put("jr", "\u3116\u311c");
        candidateMap.put("jt", "\u3116\u3124");
        candidateMap.put("jx", "\u3116\u3128");
        candidateMap.put("jxl", "\u3116\u3128\u3125");
        candidateMap.put("jxm", "\u3116\u3128\u3122");
        candidateMap.put("jxn", "\u3116\u3128\u3123");
        candidateMap.put("jxo", "\u3116\u3128\u311b");
        candidateMap.put("jxq", "\u3116\u3128\u311f");
        candidateMap.put("jz", "\u3116\u3120");
        candidateMap.put("k", "\u310e");
        candidateMap.put("ka", "\u310e\u311a");
        candidateMap.put("ki", "\u310e\u311e");
        candidateMap.put("kl", "\u310e\u3125");
        candidateMap.put("km", "\u310e\u3122");
        candidateMap.put("kn", "\u310e\u3123");
        candidateMap.put("kp", "\u310e\u3121");
        candidateMap.put("kr", "\u310e\u311c");
        candidateMap.put("kt", "\u310e\u3124");
        candidateMap.put("kx", "\u310e\u3128");
        candidateMap.put("kxa", "\u310e\u3128\u311a");
        candidateMap.put("kxi", "\u310e\u3128\u311e");
        candidateMap.put("kxl", "\u310e\u3128\u3125");
        candidateMap.put("kxm", "\u310e\u3128\u3122");
        candidateMap.put("kxn", "\u310e\u3128\u3123");
        candidateMap.put("kxo", "\u310e\u3128\u311b");
        candidateMap.put("kxq", "\u310e\u3128\u311f");
        candidateMap.put("kxt", "\u310e\u3128\u3124");
        candidateMap.put("kz", "\u310e\u3120");
        candidateMap.put("l", "\u310c");
        candidateMap.put("la", "\u310c\u311a");
        candidateMap.put("le", "\u310c\u3127");
        candidateMap.put("lea", "\u310c\u3127\u311a");
        candidateMap.put("lel", "\u310c\u3127\u3125");
        candidateMap.put("lem", "\u310c\u3127\u3122");
        candidateMap.put("len", "\u310c\u3127\u3123");
        candidateMap.put("lep", "\u310c\u3127\u3121");
        candidateMap.put("let", "\u310c\u3127\u3124");
        candidateMap.put("lew", "\u310c\u3127\u311d");
        candidateMap.put("lez", "\u310c\u3127\u3120");
        candidateMap.put("li", "\u310c\u311e");
        candidateMap.put("ll", "\u310c\u3125");
        candidateMap.put("lm", "\u310c\u3122");
        candidateMap.put("lo", "\u310c\u311b");
        candidateMap.put("lp", "\u310c\u3121");
        candidateMap.put("lq", "\u310c\u311f");
        candidateMap.put("lr", "\u310c\u311c");
        candidateMap.put("lt", "\u310c\u3124");
        candidateMap.put("lu", "\u310c\u3129");
        candidateMap.put("lum", "\u310c\u3129\u3122");
        candidateMap.put("luw", "\u310c\u3129\u311d");
        candidateMap.put("lx", "\u310c\u3128");
        candidateMap.put("lxl", "\u310c\u3128\u3125");
        candidateMap.put("lxm", "\u310c\u3128\u3122");
        candidateMap.put("lxn", "\u310c\u3128\u3123");
        candidateMap.put("lxo", "\u310c\u3128\u311b");
        candidateMap.put("lz", "\u310c\u3120");
        candidateMap.put("m", "\u3107");
        candidateMap.put("ma", "\u3107\u311a");
        candidateMap.put("me", "\u3107\u3127");
        candidateMap.put("mel", "\u3107\u3127\u3125");
        candidateMap.put("mem", "\u3107\u3127\u3122");
        candidateMap.put("men", "\u3107\u3127\u3123");
        candidateMap.put("mep", "\u3107\u3127\u3121");
        candidateMap.put("mew", "\u3107\u3127\u311d");
        candidateMap.put("mez", "\u3107\u3127\u3120");
        candidateMap.put("mi", "\u3107\u311e");
        candidateMap.put("ml", "\u3107\u3125");
        candidateMap.put("mm", "\u3107\u3122");
        candidateMap.put("mn", "\u3107\u3123");
        candidateMap.put("mo", "\u3107\u311b");
        candidateMap.put("mp", "\u3107\u3121");
        candidateMap.put("mq", "\u3107\u311f");
        candidateMap.put("mr", "\u3107\u311c");
        candidateMap.put("mt", "\u3107\u3124");
        candidateMap.put("mx", "\u3107\u3128");
        candidateMap.put("mz", "\u3107\u3120");
        candidateMap.put("n", "\u310b");
        candidateMap.put("na", "\u310b\u311a");
        candidateMap.put("ne", "\u310b\u3127");
        candidateMap.put("nel", "\u310b\u3127\u3125");
        candidateMap.put("nem", "\u310b\u3127\u3122");
        candidateMap.put("nen", "\u310b\u3127\u3123");
        candidateMap.put("nep", "\u310b\u3127\u3121");
        candidateMap.put("net", "\u310b\u3127\u3124");
        candidateMap.put("new", "\u310b\u3127\u311d");
        candidateMap.put("nez", "\u310b\u3127\u3120");
        candidateMap.put("ni", "\u310b\u311e");
        candidateMap.put("nl", "\u310b\u3125");
        candidateMap.put("nm", "\u310b\u3122");
        candidateMap.put("nn", "\u310b\u3123");
        candidateMap.put("np", "\u310b\u3121");
        candidateMap.put("nq", "\u310b\u311f");
        candidateMap.put("nr", "\u310b\u311c");
        candidateMap.put("nt", "\u310b\u3124");
        candidateMap.put("nu", "\u310b\u3129");
        candidateMap.put("nuw", "\u310b\u3129\u311d");
        candidateMap.put("nx", "\u310b\u3128");
        candidateMap.put("nxl", "\u310b\u3128\u3125");
        candidateMap.put("nxm", "\u310b\u3128\u3122");
        candidateMap.put("nxn", "\u310b\u3128\u3123");
        candidateMap.put("nxo", "\u310b\u3128\u311b");
        candidateMap.put("nz", "\u310b\u3120");
        candidateMap.put("o", "\u311b");
        candidateMap.put("p", "\u3106");
        candidateMap.put("pa", "\u3106\u311a");
        candidateMap.put("pe", "\u3106\u3127");
        candidateMap.put("pea", "\u3106\u3127\u311a");
        candidateMap.put("pel", "\u3106\u3127\u3125");
        candidateMap.put("pem", "\u3106\u3127\u3122");
        candidateMap.put("pen", "\u3106\u3127\u3123");
        candidateMap.put("pew", "\u3106\u3127\u311d");
        candidateMap.put("pez", "\u3106\u3127\u3120");
        candidateMap.put("pi", "\u3106\u311e");
        candidateMap.put("pl", "\u3106\u3125");
        candidateMap.put("pm", "\u3106\u3122");
        candidateMap.put("pn", "\u3106\u3123");
        candidateMap.put("po", "\u3106\u311b");
        candidateMap.put("pp", "\u3106\u3121");
        candidateMap.put("pq", "\u3106\u311f");
        candidateMap.put("pt", "\u3106\u3124");
        candidateMap.put("px", "\u3106\u3128");
        candidateMap.put("pz", "\u3106\u3120");
        candidateMap.put("q", "\u3117");
        candidateMap.put("qa", "\u3117\u311a");
        candidateMap.put("qi", "\u3117\u311e");
        candidateMap.put("ql", "\u3117\u3125");
        candidateMap.put("qm", "\u3117\u3122");
        candidateMap.put("qn", "\u3117\u3123");
        candidateMap.put("qp", "\u3117\u3121");
        candidateMap.put("qq", "\u3117\u311f");
        candidateMap.put("qr", "\u3117\u311c");
        candidateMap.put("qt", "\u3117\u3124");
        candidateMap.put("qx", "\u3117\u3128");
        candidateMap.put("qxl", "\u3117\u3128\u3125");
        candidateMap.put("qxm", "\u3117\u3128\u3122");
        candidateMap.put("qxn", "\u3117\u3128\u3123");
        candidateMap.put("qxo", "\u3117\u3128\u311b");
        candidateMap.put("qxq", "\u3117\u3128\u311f");
        candidateMap.put("qz", "\u3117\u3120");
        candidateMap.put("r", "\u311c");
        candidateMap.put("s", "\u3119");
        candidateMap.put("sa", "\u3119\u311a");
        candidateMap.put("si", "\u3119\u311e");
        candidateMap.put("sl", "\u3119\u3125");
        candidateMap.put("sm", "\u3119\u3122");
        candidateMap.put("sn", "\u3119\u3123");
        candidateMap.put("sp", "\u3119\u3121");
        candidateMap.put("sq", "\u3119\u311f");
        candidateMap.put("sr", "\u3119\u311c");
        candidateMap.put("st", "\u3119\u3124");
        candidateMap.put("sx", "\u3119\u3128");
        candidateMap.put("sxl", "\u3119\u3128\u3125");
        candidateMap.put("sxm", "\u3119\u3128\u3122");
        candidateMap.put("sxn", "\u3119\u3128\u3123");
        candidateMap.put("sxo", "\u3119\u3128\u311b");
        candidateMap.put("sxq", "\u3119\u3128\u311f");
        candidateMap.put("sz", "\u3119\u3120");
        candidateMap.put("t", "\u310a");
        candidateMap.put("ta", "\u310a\u311a");
        candidateMap.put("te", "\u310a\u3127");
        candidateMap.put("tel", "\u310a\u3127\u3125");
        candidateMap.put("tem", "\u310a\u3127\u3122");
        candidateMap.put("ten", "\u310a\u3127\u3123");
        candidateMap.put("tew", "\u310a\u3127\u311d");
        candidateMap.put("tez", "\u310a\u3127\u3120");
        candidateMap.put("ti", "\u310a\u311e");
        candidateMap.put("tl", "\u310a\u3125");
        candidateMap.put("tm", "\u310a\u3122");
        candidateMap.put("tp", "\u310a\u3121");
        candidateMap.put("tr", "\u310a\u311c");
        candidateMap.put("tt", "\u310a\u3124");
        candidateMap.put("tx", "\u310a\u3128");
        candidateMap.put("txl", "\u310a\u3128\u3125");
        candidateMap.put("txm", "\u310a\u3128\u3122");
        candidateMap.put("txn", "\u310a\u3128\u3123");
        candidateMap.put("txo", "\u310a\u3128\u311b");
        candidateMap.put("txq", "\u310a\u3128\u311f");
        candidateMap.put("tz", "\u310a\u3120");
        candidateMap.put("u", "\u3129");
        candidateMap.put("ul", "\u3129\u3125");
        candidateMap.put("um", "\u3129\u3122");
        candidateMap.put("un", "\u3129\u3123");
        candidateMap.put("uw", "\u3129\u311d");
        candidateMap.put("v", "\u310d");
        candidateMap.put("va", "\u310d\u311a");
        candidateMap.put("ve", "\u3111\u3127");
        candidateMap.put("vea", "\u3111\u3127\u311a");
        candidateMap.put("vel", "\u3111\u3127\u3125");
        candidateMap.put("vem", "\u3111\u3127\u3122");
        candidateMap.put("ven", "\u3111\u3127\u3123");
        candidateMap.put("vep", "\u3111\u3127\u3121");
        candidateMap.put("vet", "\u3111\u3127\u3124");
        candidateMap.put("vew", "\u3111\u3127\u311d");
        candidateMap.put("vez", "\u3111\u3127\u3120");
        candidateMap.put("vi", "\u310d\u311e");
        candidateMap.put("vl", "\u310d\u3125");
        candidateMap.put("vm", "\u310d\u3122");
        candidateMap.put("vn", "\u310d\u3123");
        candidateMap.put("vp", "\u310d\u3121");
        candidateMap.put("vq", "\u310d\u311f");
        candidateMap.put("vr", "\u310d\u311c");
        candidateMap.put("vt", "\u310d\u3124");
        candidateMap.put("vu", "\u3111\u3129");
        candidateMap.put("vul", "\u3111\u3129\u3125");
        candidateMap.put("vum", "\u3111\u3129\u3122");
        candidateMap.put("vun", "\u3111\u3129\u3123");
        candidateMap.put("vuw", "\u3111\u3129\u311d");
        candidateMap.put("vx", "\u310d\u3128");
        candidateMap.put("vxa", "\u310d\u3128\u311a");
        candidateMap.put("vxi", "\u310d\u3128\u311e");
        candidateMap.put("vxl", "\u310d\u3128\u3125");
        candidateMap.put("vxm", "\u310d\u3128\u3122");
        candidateMap.put("vxn", "\u310d\u3128\u3123");
        candidateMap.put("vxo", "\u310d\u3128\u311b");
        candidateMap.put("vxq", "\u310d\u3128\u311f");
        candidateMap.put("vxt", "\u310d\u3128\u3124");
        candidateMap.put("vz", "\u310d\u3120");
        candidateMap.put("w", "\u3118");
        candidateMap.put("wa", "\u3118\u311a");
        candidateMap.put("wi", "\u3118\u311e");
        candidateMap.put("wl", "\u3118\u3125");
        candidateMap.put("wm", "\u3118\u3122");
        candidateMap.put("wn", "\u3118\u3123");
        candidateMap.put("wp", "\u3118\u3121");
        candidateMap.put("wr", "\u3118\u311c");
        candidateMap.put("wt", "\u3118\u3124");
        candidateMap.put("wx", "\u3118\u3128");
        candidateMap.put("wxl", "\u3118\u3128\u3125");
        candidateMap.put("wxm", "\u3118\u3128\u3122");
        candidateMap.put("wxn", "\u3118\u3128\u3123");
        candidateMap.put("wxo", "\u3118\u3128\u311b");
        candidateMap.put("wxq", "\u3118\u3128\u311f");
        candidateMap.put("wz", "\u3118\u3120");
        candidateMap.put("x", "\u3128");
        candidateMap.put("xa", "\u3128\u311a");
        candidateMap.put("xi", "\u3128\u311e");
        candidateMap.put("xl", "\u3128\u3125");
        candidateMap.put("xm", "\u3128\u3122");
        candidateMap.put("xn", "\u3128\u3123");
        candidateMap.put("xo", "\u3128\u311b");
        candidateMap.put("xq", "\u3128\u311f");
        candidateMap.put("xt", "\u3128\u3124");
        candidateMap.put("y", "\u3114");
        candidateMap.put("ya", "\u3114\u311a");
        candidateMap.put("yi", "\u3114\u311e");
        candidateMap.put("yl", "\u3114\u3125");
        candidateMap.put("ym", "\u3114\u3122");
        candidateMap.put("yn", "\u3114\u3123");
        candidateMap.put("yp", "\u3114\u3121");
        candidateMap.put("yr", "\u3114\u311c");
        candidateMap.put("yt", "\u3114\u3124");
        candidateMap.put("yx", "\u3114\u3128");
        candidateMap.put("yxa", "\u3114\u3128\u311a");
        candidateMap.put("yxi", "\u3114\u3128\u311e");
        candidateMap.put("yxl", "\u3114\u3128\u3125");
        candidateMap.put("yxm", "\u3114\u3128\u3122");
        candidateMap.put("yxn", "\u3114\u3128\u3123");
        candidateMap.put("yxo", "\u3114\u3128\u311b");
        candidateMap.put("yxq", "\u3114\u3128\u311f");
        candidateMap.put("yxt", "\u3114\u3128\u3124");
        candidateMap.put("yz", "\u3114\u3120");
        candidateMap.put("z", "\u3120");

        // bopomofoMap maps full key sequences to bopomofo with tone marks. A trailing "d", "f",
        // "j" or "k" appends ˙, ˊ, ˇ or ˋ, and a sequence with no tone key has no mark. For
        // example, "baj" gives ㄅㄚˇ.
        bopomofoMap = new HashMap<>(1445);
        bopomofoMap.put("a", "\u311a");
        bopomofoMap.put("ad", "\u311a\u02d9");
        bopomofoMap.put("af", "\u311a\u02ca");
        bopomofoMap.put("ak", "\u311a\u02cb");
        bopomofoMap.put("ba", "\u3105\u311a");
        bopomofoMap.put("bad", "\u3105\u311a\u02d9");
        bopomofoMap.put("baf", "\u3105\u311a\u02ca");
        bopomofoMap.put("baj", "\u3105\u311a\u02c7");
        bopomofoMap.put("bak", "\u3105\u311a\u02cb");
        bopomofoMap.put("be", "\u3105\u3127");
        bopomofoMap.put("bef", "\u3105\u3127\u02ca");
        bopomofoMap.put("bej", "\u3105\u3127\u02c7");
        bopomofoMap.put("bek", "\u3105\u3127\u02cb");
        bopomofoMap.put("bel", "\u3105\u3127\u3125");
        bopomofoMap.put("belj", "\u3105\u3127\u3125\u02c7");
        bopomofoMap.put("belk", "\u3105\u3127\u3125\u02cb");
        bopomofoMap.put("bem", "\u3105\u3127\u3122");
        bopomofoMap.put("bemj", "\u3105\u3127\u3122\u02c7");
        bopomofoMap.put("bemk", "\u3105\u3127\u3122\u02cb");
        bopomofoMap.put("ben", "\u3105\u3127\u3123");
        bopomofoMap.put("benj", "\u3105\u3127\u3123\u02c7");
        bopomofoMap.put("benk", "\u3105\u3127\u3123\u02cb");
        bopomofoMap.put("bew", "\u3105\u3127\u311d");
        bopomofoMap.put("bewf", "\u3105\u3127\u311d\u02ca");
        bopomofoMap.put("bewj", "\u3105\u3127\u311d\u02c7");
        bopomofoMap.put("bewk", "\u3105\u3127\u311d\u02cb");
        bopomofoMap.put("bez", "\u3105\u3127\u3120");
        bopomofoMap.put("bezf", "\u3105\u3127\u3120\u02ca");
        bopomofoMap.put("bezj", "\u3105\u3127\u3120\u02c7");
        bopomofoMap.put("bezk", "\u3105\u3127\u3120\u02cb");
        bopomofoMap.put("bi", "\u3105\u311e");
        bopomofoMap.put("bif", "\u3105\u311e\u02ca");
        bopomofoMap.put("bij", "\u3105\u311e\u02c7");
        bopomofoMap.put("bik", "\u3105\u311e\u02cb");
        bopomofoMap.put("bl", "\u3105\u3125");
        bopomofoMap.put("blf", "\u3105\u3125\u02ca");
        bopomofoMap.put("blj", "\u3105\u3125\u02c7");
        bopomofoMap.put("blk", "\u3105\u3125\u02cb");
        bopomofoMap.put("bm", "\u3105\u3122");
        bopomofoMap.put("bmj", "\u3105\u3122\u02c7");
        bopomofoMap.put("bmk", "\u3105\u3122\u02cb");
        bopomofoMap.put("bn", "\u3105\u3123");
        bopomofoMap.put("bnj", "\u3105\u3123\u02c7");
        bopomofoMap.put("bnk", "\u3105\u3123\u02cb");
        bopomofoMap.put("bo", "\u3105\u311b");
        bopomofoMap.put("bod", "\u3105\u311b\u02d9");
        bopomofoMap.put("bof", "\u3105\u311b\u02ca");
        bopomofoMap.put("boj", "\u3105\u311b\u02c7");
        bopomofoMap.put("bok", "\u3105\u311b\u02cb");
        bopomofoMap.put("bq", "\u3105\u311f");
        bopomofoMap.put("bqd", "\u3105\u311f\u02d9");
        bopomofoMap.put("bqj", "\u3105\u311f\u02c7");
        bopomofoMap.put("bqk", "\u3105\u311f\u02cb");
        bopomofoMap.put("bt", "\u3105\u3124");
        bopomofoMap.put("btj", "\u3105\u3124\u02c7");
        bopomofoMap.put("btk", "\u3105\u3124\u02cb");
        bopomofoMap.put("bx", "\u3105\u3128");
        bopomofoMap.put("bxf", "\u3105\u3128\u02ca");
        bopomofoMap.put("bxj", "\u3105\u3128\u02c7");
        bopomofoMap.put("bxk", "\u3105\u3128\u02cb");
        bopomofoMap.put("bxn", "\u3105\u3128\u3123");
        bopomofoMap.put("bz", "\u3105\u3120");
        bopomofoMap.put("bzf", "\u3105\u3120\u02ca");
        bopomofoMap.put("bzj", "\u3105\u3120\u02c7");
        bopomofoMap.put("bzk", "\u3105\u3120\u02cb");
        bopomofoMap.put("c", "\u3115");
        bopomofoMap.put("ca", "\u3115\u311a");
        bopomofoMap.put("caf", "\u3115\u311a\u02ca");
        bopomofoMap.put("caj", "\u3115\u311a\u02c7");
        bopomofoMap.put("cak", "\u3115\u311a\u02cb");
        bopomofoMap.put("cd", "\u3115\u02d9");
        bopomofoMap.put("ce", "\u3112\u3127");
        bopomofoMap.put("cea", "\u3112\u3127\u311a");
        bopomofoMap.put("ceaf", "\u3112\u3127\u311a\u02ca");
        bopomofoMap.put("ceaj", "\u3112\u3127\u311a\u02c7");
        bopomofoMap.put("ceak", "\u3112\u3127\u311a\u02cb");
        bopomofoMap.put("ced", "\u3112\u3127\u02d9");
        bopomofoMap.put("cef", "\u3112\u3127\u02ca");
        bopomofoMap.put("cej", "\u3112\u3127\u02c7");
        bopomofoMap.put("cek", "\u3112\u3127\u02cb");
        bopomofoMap.put("cel", "\u3112\u3127\u3125");
        bopomofoMap.put("celf", "\u3112\u3127\u3125\u02ca");
        bopomofoMap.put("celj", "\u3112\u3127\u3125\u02c7");
        bopomofoMap.put("celk", "\u3112\u3127\u3125\u02cb");
        bopomofoMap.put("cem", "\u3112\u3127\u3122");
        bopomofoMap.put("cemf", "\u3112\u3127\u3122\u02ca");
        bopomofoMap.put("cemj", "\u3112\u3127\u3122\u02c7");
        bopomofoMap.put("cemk", "\u3112\u3127\u3122\u02cb");
        bopomofoMap.put("cen", "\u3112\u3127\u3123");
        bopomofoMap.put("cenf", "\u3112\u3127\u3123\u02ca");
        bopomofoMap.put("cenj", "\u3112\u3127\u3123\u02c7");
        bopomofoMap.put("cenk", "\u3112\u3127\u3123\u02cb");
        bopomofoMap.put("cep", "\u3112\u3127\u3121");
        bopomofoMap.put("cepf", "\u3112\u3127\u3121\u02ca");
        bopomofoMap.put("cepj", "\u3112\u3127\u3121\u02c7");
        bopomofoMap.put("cepk", "\u3112\u3127\u3121\u02cb");
        bopomofoMap.put("cet", "\u3112\u3127\u3124");
        bopomofoMap.put("cetf", "\u3112\u3127\u3124\u02ca");
        bopomofoMap.put("cetj", "\u3112\u3127\u3124\u02c7");
        bopomofoMap.put("cetk", "\u3112\u3127\u3124\u02cb");
        bopomofoMap.put("cew", "\u3112\u3127\u311d");
        bopomofoMap.put("cewf", "\u3112\u3127\u311d\u02ca");
        bopomofoMap.put("cewj", "\u3112\u3127\u311d\u02c7");
        bopomofoMap.put("cewk", "\u3112\u3127\u311d\u02cb");
        bopomofoMap.put("cez", "\u3112\u3127\u3120");
        bopomofoMap.put("cezf", "\u3112\u3127\u3120\u02ca");
        bopomofoMap.put("cezj", "\u3112\u3127\u3120\u02c7");
        bopomofoMap.put("cezk", "\u3112\u3127\u3120\u02cb");
        bopomofoMap.put("cf", "\u3115\u02ca");
        bopomofoMap.put("ci", "\u3115\u311e");
        bopomofoMap.put("cij", "\u3115\u311e\u02c7");
        bopomofoMap.put("cik", "\u3115\u311e\u02cb");
        bopomofoMap.put("cj", "\u3115\u02c7");
        bopomofoMap.put("ck", "\u3115\u02cb");
        bopomofoMap.put("cl", "\u3115\u3125");
        bopomofoMap.put("clf", "\u3115\u3125\u02ca");
        bopomofoMap.put("clj", "\u3115\u3125\u02c7");
        bopomofoMap.put("clk", "\u3115\u3125\u02cb");
        bopomofoMap.put("cm", "\u3115\u3122");
        bopomofoMap.put("cmj", "\u3115\u3122\u02c7");
        bopomofoMap.put("cmk", "\u3115\u3122\u02cb");
        bopomofoMap.put("cn", "\u3115\u3123");
        bopomofoMap.put("cnf", "\u3115\u3123\u02ca");
        bopomofoMap.put("cnj", "\u3115\u3123\u02c7");
        bopomofoMap.put("cnk", "\u3115\u3123\u02cb");
        bopomofoMap.put("cp", "\u3115\u3121");
        bopomofoMap.put("cpf", "\u3115\u3121\u02ca");
        bopomofoMap.put("cpj", "\u3115\u3121\u02c7");
        bopomofoMap.put("cpk", "\u3115\u3121\u02cb");
        bopomofoMap.put("cqf", "\u3115\u311f\u02ca");
        bopomofoMap.put("cr", "\u3115\u311c");
        bopomofoMap.put("crf", "\u3115\u311c\u02ca");
        bopomofoMap.put("crj", "\u3115\u311c\u02c7");
        bopomofoMap.put("crk", "\u3115\u311c\u02cb");
        bopomofoMap.put("ct", "\u3115\u3124");
        bopomofoMap.put("ctd", "\u3115\u3124\u02d9");
        bopomofoMap.put("ctj", "\u3115\u3124\u02c7");
        bopomofoMap.put("ctk", "\u3115\u3124\u02cb");
        bopomofoMap.put("cu", "\u3112\u3129");
        bopomofoMap.put("cuf", "\u3112\u3129\u02ca");
        bopomofoMap.put("cuj", "\u3112\u3129\u02c7");
        bopomofoMap.put("cuk", "\u3112\u3129\u02cb");
        bopomofoMap.put("cul", "\u3112\u3129\u3125");
        bopomofoMap.put("culf", "\u3112\u3129\u3125\u02ca");
        bopomofoMap.put("culj", "\u3112\u3129\u3125\u02c7");
        bopomofoMap.put("culk", "\u3112\u3129\u3125\u02cb");
        bopomofoMap.put("cum", "\u3112\u3129\u3122");
        bopomofoMap.put("cumf", "\u3112\u3129\u3122\u02ca");
        bopomofoMap.put("cumj", "\u3112\u3129\u3122\u02c7");
        bopomofoMap.put("cumk", "\u3112\u3129\u3122\u02cb");
        bopomofoMap.put("cun", "\u3112\u3129\u3123");
        bopomofoMap.put("cunf", "\u3112\u3129\u3123\u02ca");
        bopomofoMap.put("cunk", "\u3112\u3129\u3123\u02cb");
        bopomofoMap.put("cuw", "\u3112\u3129\u311d");
        bopomofoMap.put("cuwf", "\u3112\u3129\u311d\u02ca");
        bopomofoMap.put("cuwj", "\u3112\u3129\u311d\u02c7");
        bopomofoMap.put("cuwk", "\u3112\u3129\u311d\u02cb");
        bopomofoMap.put("cx", "\u3115\u3128");
        bopomofoMap.put("cxa", "\u3115\u3128\u311a");
        bopomofoMap.put("cxaj", "\u3115\u3128\u311a\u02c7");
        bopomofoMap.put("cxak", "\u3115\u3128\u311a\u02cb");
        bopomofoMap.put("cxf", "\u3115\u3128\u02ca");
        bopomofoMap.put("cxi", "\u3115\u3128\u311e");
        bopomofoMap.put("cxij", "\u3115\u3128\u311e\u02c7");
        bopomofoMap.put("cxik", "\u3115\u3128\u311e\u02cb");
        bopomofoMap.put("cxj", "\u3115\u3128\u02c7");
        bopomofoMap.put("cxk", "\u3115\u3128\u02cb");
        bopomofoMap.put("cxm", "\u3115\u3128\u3122");
        bopomofoMap.put("cxmk", "\u3115\u3128\u3122\u02cb");
        bopomofoMap.put("cxnj", "\u3115\u3128\u3123\u02c7");
        bopomofoMap.put("cxnk", "\u3115\u3128\u3123\u02cb");
        bopomofoMap.put("cxo", "\u3115\u3128\u311b");
        bopomofoMap.put("cxok", "\u3115\u3128\u311b\u02cb");
        bopomofoMap.put("cxqf", "\u3115\u3128\u311f\u02ca");
        bopomofoMap.put("cxqj", "\u3115\u3128\u311f\u02c7");
        bopomofoMap.put("cxqk", "\u3115\u3128\u311f\u02cb");
        bopomofoMap.put("cxt", "\u3115\u3128\u3124");
        bopomofoMap.put("cxtj", "\u3115\u3128\u3124\u02c7");
        bopomofoMap.put("cxtk", "\u3115\u3128\u3124\u02cb");
        bopomofoMap.put("cz", "\u3115\u3120");
        bopomofoMap.put("czf", "\u3115\u3120\u02ca");
        bopomofoMap.put("czj", "\u3115\u3120\u02c7");
        bopomofoMap.put("czk", "\u3115\u3120\u02cb");
        bopomofoMap.put("da", "\u3109\u311a");
        bopomofoMap.put("dad", "\u3109\u311a\u02d9");
        bopomofoMap.put("daf", "\u3109\u311a\u02ca");
        bopomofoMap.put("daj", "\u3109\u311a\u02c7");
        bopomofoMap.put("dak", "\u3109\u311a\u02cb");
        bopomofoMap.put("de", "\u3109\u3127");
        bopomofoMap.put("dea", "\u3109\u3127\u311a");
        bopomofoMap.put("deaj", "\u3109\u3127\u311a\u02c7");
        bopomofoMap.put("ded", "\u3109\u3127\u02d9");
        bopomofoMap.put("def", "\u3109\u3127\u02ca");
        bopomofoMap.put("dej", "\u3109\u3127\u02c7");
        bopomofoMap.put("dek", "\u3109\u3127\u02cb");
        bopomofoMap.put("del", "\u3109\u3127\u3125");
        bopomofoMap.put("delj", "\u3109\u3127\u3125\u02c7");
        bopomofoMap.put("delk", "\u3109\u3127\u3125\u02cb");
        bopomofoMap.put("dem", "\u3109\u3127\u3122");
        bopomofoMap.put("demf", "\u3109\u3127\u3122\u02ca");
        bopomofoMap.put("demj", "\u3109\u3127\u3122\u02c7");
        bopomofoMap.put("demk", "\u3109\u3127\u3122\u02cb");
        bopomofoMap.put("dep", "\u3109\u3127\u3121");
        bopomofoMap.put("dew", "\u3109\u3127\u311d");
        bopomofoMap.put("dewf", "\u3109\u3127\u311d\u02ca");
        bopomofoMap.put("dewj", "\u3109\u3127\u311d\u02c7");
        bopomofoMap.put("dewk", "\u3109\u3127\u311d\u02cb");
        bopomofoMap.put("dez", "\u3109\u3127\u3120");
        bopomofoMap.put("dezj", "\u3109\u3127\u3120\u02c7");
        bopomofoMap.put("dezk", "\u3109\u3127\u3120\u02cb");
        bopomofoMap.put("di", "\u3109\u311e");
        bopomofoMap.put("dij", "\u3109\u311e\u02c7");
        bopomofoMap.put("dik", "\u3109\u311e\u02cb");
        bopomofoMap.put("dl", "\u3109\u3125");
        bopomofoMap.put("dlj", "\u3109\u3125\u02c7");
        bopomofoMap.put("dlk", "\u3109\u3125\u02cb");
        bopomofoMap.put("dm", "\u3109\u3122");
        bopomofoMap.put("dmj", "\u3109\u3122\u02c7");
        bopomofoMap.put("dmk", "\u3109\u3122\u02cb");
        bopomofoMap.put("dnk", "\u3109\u3123\u02cb");
        bopomofoMap.put("dp", "\u3109\u3121");
        bopomofoMap.put("dpf", "\u3109\u3121\u02ca");
        bopomofoMap.put("dpj", "\u3109\u3121\u02c7");
        bopomofoMap.put("dpk", "\u3109\u3121\u02cb");
        bopomofoMap.put("dq", "\u3109\u311f");
        bopomofoMap.put("dqj", "\u3109\u311f\u02c7");
        bopomofoMap.put("dr", "\u3109\u311c");
        bopomofoMap.put("drd", "\u3109\u311c\u02d9");
        bopomofoMap.put("drf", "\u3109\u311c\u02ca");
        bopomofoMap.put("dt", "\u3109\u3124");
        bopomofoMap.put("dtj", "\u3109\u3124\u02c7");
        bopomofoMap.put("dtk", "\u3109\u3124\u02cb");
        bopomofoMap.put("dx", "\u3109\u3128");
        bopomofoMap.put("dxf", "\u3109\u3128\u02ca");
        bopomofoMap.put("dxj", "\u3109\u3128\u02c7");
        bopomofoMap.put("dxk", "\u3109\u3128\u02cb");
        bopomofoMap.put("dxl", "\u3109\u3128\u3125");
        bopomofoMap.put("dxlj", "\u3109\u3128\u3125\u02c7");
        bopomofoMap.put("dxlk", "\u3109\u3128\u3125\u02cb");
        bopomofoMap.put("dxm", "\u3109\u3128\u3122");
        bopomofoMap.put("dxmj", "\u3109\u3128\u3122\u02c7");
        bopomofoMap.put("dxmk", "\u3109\u3128\u3122\u02cb");
        bopomofoMap.put("dxn", "\u3109\u3128\u3123");
        bopomofoMap.put("dxnj", "\u3109\u3128\u3123\u02c7");
        bopomofoMap.put("dxnk", "\u3109\u3128\u3123\u02cb");
        bopomofoMap.put("dxo", "\u3109\u3128\u311b");
        bopomofoMap.put("dxof", "\u3109\u3128\u311b\u02ca");
        bopomofoMap.put("dxoj", "\u3109\u3128\u311b\u02c7");
        bopomofoMap.put("dxok", "\u3109\u3128\u311b\u02cb");
        bopomofoMap.put("dxq", "\u3109\u3128\u311f");
        bopomofoMap.put("dxqj", "\u3109\u3128\u311f\u02c7");
        bopomofoMap.put("dxqk", "\u3109\u3128\u311f\u02cb");
        bopomofoMap.put("dz", "\u3109\u3120");
        bopomofoMap.put("dzj", "\u3109\u3120\u02c7");
        bopomofoMap.put("dzk", "\u3109\u3120\u02cb");
        bopomofoMap.put("e", "\u3127");
        bopomofoMap.put("ea", "\u3127\u311a");
        bopomofoMap.put("ead", "\u3127\u311a\u02d9");
        bopomofoMap.put("eaf", "\u3127\u311a\u02ca");
        bopomofoMap.put("eaj", "\u3127\u311a\u02c7");
        bopomofoMap.put("eak", "\u3127\u311a\u02cb");
        bopomofoMap.put("ef", "\u3127\u02ca");
        bopomofoMap.put("eif", "\u3127\u311e\u02ca");
        bopomofoMap.put("ej", "\u3127\u02c7");
        bopomofoMap.put("ek", "\u3127\u02cb");
        bopomofoMap.put("el", "\u3127\u3125");
        bopomofoMap.put("elf", "\u3127\u3125\u02ca");
        bopomofoMap.put("elj", "\u3127\u3125\u02c7");
        bopomofoMap.put("elk", "\u3127\u3125\u02cb");
        bopomofoMap.put("em", "\u3127\u3122");
        bopomofoMap.put("emf", "\u3127\u3122\u02ca");
        bopomofoMap.put("emj", "\u3127\u3122\u02c7");
        bopomofoMap.put("emk", "\u3127\u3122\u02cb");
        bopomofoMap.put("en", "\u3127\u3123");
        bopomofoMap.put("enf", "\u3127\u3123\u02ca");
        bopomofoMap.put("enj", "\u3127\u3123\u02c7");
        bopomofoMap.put("enk", "\u3127\u3123\u02cb");
        bopomofoMap.put("eo", "\u3127\u311b");
        bopomofoMap.put("eod", "\u3127\u311b\u02d9");
        bopomofoMap.put("ep", "\u3127\u3121");
        bopomofoMap.put("epf", "\u3127\u3121\u02ca");
        bopomofoMap.put("epj", "\u3127\u3121\u02c7");
        bopomofoMap.put("epk", "\u3127\u3121\u02cb");
        bopomofoMap.put("et", "\u3127\u3124");
        bopomofoMap.put("etf", "\u3127\u3124\u02ca");
        bopomofoMap.put("etj", "\u3127\u3124\u02c7");
        bopomofoMap.put("etk", "\u3127\u3124\u02cb");
        bopomofoMap.put("ew", "\u3127\u311d");
        bopomofoMap.put("ewd", "\u3127\u311d\u02d9");
        bopomofoMap.put("ewf", "\u3127\u311d\u02ca");
        bopomofoMap.put("ewj", "\u3127\u311d\u02c7");
        bopomofoMap.put("ewk", "\u3127\u311d\u02cb");
        bopomofoMap.put("ez", "\u3127\u3120");
        bopomofoMap.put("ezf", "\u3127\u3120\u02ca");
        bopomofoMap.put("ezj", "\u3127\u3120\u02c7");
        bopomofoMap.put("ezk", "\u3127\u3120\u02cb");
        bopomofoMap.put("fa", "\u3108\u311a");
        bopomofoMap.put("faf", "\u3108\u311a\u02ca");
        bopomofoMap.put("faj", "\u3108\u311a\u02c7");
        bopomofoMap.put("fak", "\u3108\u311a\u02cb");
        bopomofoMap.put("fezk", "\u3108\u3127\u3120\u02cb");
        bopomofoMap.put("fl", "\u3108\u3125");
        bopomofoMap.put("flf", "\u3108\u3125\u02ca");
        bopomofoMap.put("flj", "\u3108\u3125\u02c7");
        bopomofoMap.put("flk", "\u3108\u3125\u02cb");
        bopomofoMap.put("fm", "\u3108\u3122");
        bopomofoMap.put("fmf", "\u3108\u3122\u02ca");
        bopomofoMap.put("fmj", "\u3108\u3122\u02c7");
        bopomofoMap.put("fmk", "\u3108\u3122\u02cb");
        bopomofoMap.put("fn", "\u3108\u3123");
        bopomofoMap.put("fnf", "\u3108\u3123\u02ca");
        bopomofoMap.put("fnj", "\u3108\u3123\u02c7");
        bopomofoMap.put("fnk", "\u3108\u3123\u02cb");
        bopomofoMap.put("fof", "\u3108\u311b\u02ca");
        bopomofoMap.put("fp", "\u3108\u3121");
        bopomofoMap.put("fpf", "\u3108\u3121\u02ca");
        bopomofoMap.put("fpj", "\u3108\u3121\u02c7");
        bopomofoMap.put("fq", "\u3108\u311f");
        bopomofoMap.put("fqf", "\u3108\u311f\u02ca");
        bopomofoMap.put("fqj", "\u3108\u311f\u02c7");
        bopomofoMap.put("fqk", "\u3108\u311f\u02cb");
        bopomofoMap.put("ft", "\u3108\u3124");
        bopomofoMap.put("ftf", "\u3108\u3124\u02ca");
        bopomofoMap.put("ftj", "\u3108\u3124\u02c7");
        bopomofoMap.put("ftk", "\u3108\u3124\u02cb");
        bopomofoMap.put("fx", "\u3108\u3128");
        bopomofoMap.put("fxf", "\u3108\u3128\u02ca");
        bopomofoMap.put("fxj", "\u3108\u3128\u02c7");
        bopomofoMap.put("fxk", "\u3108\u3128\u02cb");
        bopomofoMap.put("fxlk", "\u3108\u3128\u3125\u02cb");
        bopomofoMap.put("g", "\u3113");
        bopomofoMap.put("ga", "\u3113\u311a");
        bopomofoMap.put("gaf", "\u3113\u311a\u02ca");
        bopomofoMap.put("gaj", "\u3113\u311a\u02c7");
        bopomofoMap.put("gak", "\u3113\u311a\u02cb");
        bopomofoMap.put("ge", "\u3110\u3127");
        bopomofoMap.put("gea", "\u3110\u3127\u311a");
        bopomofoMap.put("geaf", "\u3110\u3127\u311a\u02ca");
        bopomofoMap.put("geaj", "\u3110\u3127\u311a\u02c7");
        bopomofoMap.put("geak", "\u3110\u3127\u311a\u02cb");
        bopomofoMap.put("gef", "\u3110\u3127\u02ca");
        bopomofoMap.put("gej", "\u3110\u3127\u02c7");
        bopomofoMap.put("gek", "\u3110\u3127\u02cb");
        bopomofoMap.put("gel", "\u3110\u3127\u3125");
        bopomofoMap.put("gelj", "\u3110\u3127\u3125\u02c7");
        bopomofoMap.put("gelk", "\u3110\u3127\u3125\u02cb");
        bopomofoMap.put("gem", "\u3110\u3127\u3122");
        bopomofoMap.put("gemj", "\u3110\u3127\u3122\u02c7");
        bopomofoMap.put("gemk", "\u3110\u3127\u3122\u02cb");
        bopomofoMap.put("gen", "\u3110\u3127\u3123");
        bopomofoMap.put("genj", "\u3110\u3127\u3123\u02c7");
        bopomofoMap.put("genk", "\u3110\u3127\u3123\u02cb");
        bopomofoMap.put("gep", "\u3110\u3127\u3121");
        bopomofoMap.put("gepj", "\u3110\u3127\u3121\u02c7");
        bopomofoMap.put("gepk", "\u3110\u3127\u3121\u02cb");
        bopomofoMap.put("get", "\u3110\u3127\u3124");
        bopomofoMap.put("getj", "\u3110\u3127\u3124\u02c7");
        bopomofoMap.put("getk", "\u3110\u3127\u3124\u02cb");
        bopomofoMap.put("gew", "\u3110\u3127\u311d");
        bopomofoMap.put("gewd", "\u3110\u3127\u311d\u02d9");
        bopomofoMap.put("gewf", "\u3110\u3127\u311d\u02ca");
        bopomofoMap.put("gewj", "\u3110\u3127\u311d\u02c7");
        bopomofoMap.put("gewk", "\u3110\u3127\u311d\u02cb");
        bopomofoMap.put("gez", "\u3110\u3127\u3120");
        bopomofoMap.put("gezf", "\u3110\u3127\u3120\u02ca");
        bopomofoMap.put("gezj", "\u3110\u3127\u3120\u02c7");
        bopomofoMap.put("gezk", "\u3110\u3127\u3120\u02cb");
        bopomofoMap.put("gf", "\u3113\u02ca");
        bopomofoMap.put("gi", "\u3113\u311e");
        bopomofoMap.put("gif", "\u3113\u311e\u02ca");
        bopomofoMap.put("gij", "\u3113\u311e\u02c7");
        bopomofoMap.put("gik", "\u3113\u311e\u02cb");
        bopomofoMap.put("gj", "\u3113\u02c7");
        bopomofoMap.put("gk", "\u3113\u02cb");
        bopomofoMap.put("gl", "\u3113\u3125");
        bopomofoMap.put("glj", "\u3113\u3125\u02c7");
        bopomofoMap.put("glk", "\u3113\u3125\u02cb");
        bopomofoMap.put("gm", "\u3113\u3122");
        bopomofoMap.put("gmj", "\u3113\u3122\u02c7");
        bopomofoMap.put("gmk", "\u3113\u3122\u02cb");
        bopomofoMap.put("gn", "\u3113\u3123");
        bopomofoMap.put("gnj", "\u3113\u3123\u02c7");
        bopomofoMap.put("gnk", "\u3113\u3123\u02cb");
        bopomofoMap.put("gp", "\u3113\u3121");
        bopomofoMap.put("gpf", "\u3113\u3121\u02ca");
        bopomofoMap.put("gpj", "\u3113\u3121\u02c7");
        bopomofoMap.put("gpk", "\u3113\u3121\u02cb");
        bopomofoMap.put("gqk", "\u3113\u311f\u02cb");
        bopomofoMap.put("gr", "\u3113\u311c");
        bopomofoMap.put("grd", "\u3113\u311c\u02d9");
        bopomofoMap.put("grf", "\u3113\u311c\u02ca");
        bopomofoMap.put("grj", "\u3113\u311c\u02c7");
        bopomofoMap.put("grk", "\u3113\u311c\u02cb");
        bopomofoMap.put("gt", "\u3113\u3124");
        bopomofoMap.put("gtj", "\u3113\u3124\u02c7");
        bopomofoMap.put("gtk", "\u3113\u3124\u02cb");
        bopomofoMap.put("gu", "\u3110\u3129");
        bopomofoMap.put("guf", "\u3110\u3129\u02ca");
        bopomofoMap.put("guj", "\u3110\u3129\u02c7");
        bopomofoMap.put("guk", "\u3110\u3129\u02cb");
        bopomofoMap.put("gul", "\u3110\u3129\u3125");
        bopomofoMap.put("gulj", "\u3110\u3129\u3125\u02c7");
        bopomofoMap.put("gulk", "\u3110\u3129\u3125\u02cb");
        bopomofoMap.put("gum", "\u3110\u3129\u3122");
        bopomofoMap.put("gumj", "\u3110\u3129\u3122\u02c7");
        bopomofoMap.put("gumk", "\u3110\u3129\u3122\u02cb");
        bopomofoMap.put("gun", "\u3110\u3129\u3123");
        bopomofoMap.put("gunj", "\u3110\u3129\u3123\u02c7");
        bopomofoMap.put("gunk", "\u3110\u3129\u3123\u02cb");
        bopomofoMap.put("guw", "\u3110\u3129\u311d");
        bopomofoMap.put("guwf", "\u3110\u3129\u311d\u02ca");
        bopomofoMap.put("guwj", "\u3110\u3129\u311d\u02c7");
        bopomofoMap.put("guwk", "\u3110\u3129\u311d\u02cb");
        bopomofoMap.put("gx", "\u3113\u3128");
        bopomofoMap.put("gxa", "\u3113\u3128\u311a");
        bopomofoMap.put("gxaj", "\u3113\u3128\u311a\u02c7");
        bopomofoMap.put("gxf", "\u3113\u3128\u02ca");
        bopomofoMap.put("gxi", "\u3113\u3128\u311e");
        bopomofoMap.put("gxij", "\u3113\u3128\u311e\u02c7");
        bopomofoMap.put("gxik", "\u3113\u3128\u311e\u02cb");
        bopomofoMap.put("gxj", "\u3113\u3128\u02c7");
        bopomofoMap.put("gxk", "\u3113\u3128\u02cb");
        bopomofoMap.put("gxl", "\u3113\u3128\u3125");
        bopomofoMap.put("gxlj", "\u3113\u3128\u3125\u02c7");
        bopomofoMap.put("gxlk", "\u3113\u3128\u3125\u02cb");
        bopomofoMap.put("gxm", "\u3113\u3128\u3122");
        bopomofoMap.put("gxmj", "\u3113\u3128\u3122\u02c7");
        bopomofoMap.put("gxmk", "\u3113\u3128\u3122\u02cb");
        bopomofoMap.put("gxn", "\u3113\u3128\u3123");
        bopomofoMap.put("gxnj", "\u3113\u3128\u3123\u02c7");
        bopomofoMap.put("gxnk", "\u3113\u3128\u3123\u02cb");
        bopomofoMap.put("gxo", "\u3113\u3128\u311b");
        bopomofoMap.put("gxof", "\u3113\u3128\u311b\u02ca");
        bopomofoMap.put("gxok", "\u3113\u3128\u311b\u02cb");
        bopomofoMap.put("gxq", "\u3113\u3128\u311f");
        bopomofoMap.put("gxqj", "\u3113\u3128\u311f\u02c7");
        bopomofoMap.put("gxqk", "\u3113\u3128\u311f\u02cb");
        bopomofoMap.put("gxt", "\u3113\u3128\u3124");
        bopomofoMap.put("gxtj", "\u3113\u3128\u3124\u02c7");
        bopomofoMap.put("gxtk", "\u3113\u3128\u3124\u02cb");
        bopomofoMap.put("gz", "\u3113\u3120");
        bopomofoMap.put("gzf", "\u3113\u3120\u02ca");
        bopomofoMap.put("gzj", "\u3113\u3120\u02c7");
        bopomofoMap.put("gzk", "\u3113\u3120\u02cb");
        // Here a lone "h" maps to ㄦ, whereas candidateMap maps it to ㄏ. In this table the single
        // keys "l", "m", "n", "p" and "t" likewise give the finals ㄥ, ㄢ, ㄣ, ㄡ and ㄤ, not the
        // initials.
        bopomofoMap.put("h", "\u3126");
        bopomofoMap.put("ha", "\u310f\u311a");
        bopomofoMap.put("haf", "\u310f\u311a\u02ca");
        bopomofoMap.put("haj", "\u310f\u311a\u02c7");
        bopomofoMap.put("hf", "\u3126\u02ca");
        bopomofoMap.put("hi", "\u310f\u311e");
        bopomofoMap.put("hif", "\u310f\u311e\u02ca");
        bopomofoMap.put("hij", "\u310f\u311e\u02c7");
        bopomofoMap.put("hik", "\u310f\u311e\u02cb");
        bopomofoMap.put("hj", "\u3126\u02c7");
        bopomofoMap.put("hk", "\u3126\u02cb");
        bopomofoMap.put("hl", "\u310f\u3125");
        bopomofoMap.put("hld", "\u310f\u3125\u02d9");
        bopomofoMap.put("hlf", "\u310f\u3125\u02ca");
        bopomofoMap.put("hlk", "\u310f\u3125\u02cb");
        bopomofoMap.put("hm", "\u310f\u3122");
        bopomofoMap.put("hmd", "\u310f\u3122\u02d9");
        bopomofoMap.put("hmf", "\u310f\u3122\u02ca");
        bopomofoMap.put("hmj", "\u310f\u3122\u02c7");
        bopomofoMap.put("hmk", "\u310f\u3122\u02cb");
        bopomofoMap.put("hnf", "\u310f\u3123\u02ca");
        bopomofoMap.put("hnj", "\u310f\u3123\u02c7");
        bopomofoMap.put("hnk", "\u310f\u3123\u02cb");
        bopomofoMap.put("hp", "\u310f\u3121");
        bopomofoMap.put("hpf", "\u310f\u3121\u02ca");
        bopomofoMap.put("hpj", "\u310f\u3121\u02c7");
        bopomofoMap.put("hpk", "\u310f\u3121\u02cb");
        bopomofoMap.put("hq", "\u310f\u311f");
        bopomofoMap.put("hqj", "\u310f\u311f\u02c7");
        bopomofoMap.put("hr", "\u310f\u311c");
        bopomofoMap.put("hrf", "\u310f\u311c\u02ca");
        bopomofoMap.put("hrj", "\u310f\u311c\u02c7");
        bopomofoMap.put("hrk", "\u310f\u311c\u02cb");
        bopomofoMap.put("ht", "\u310f\u3124");
        bopomofoMap.put("htf", "\u310f\u3124\u02ca");
        bopomofoMap.put("htj", "\u310f\u3124\u02c7");
        bopomofoMap.put("htk", "\u310f\u3124\u02cb");
        bopomofoMap.put("hx", "\u310f\u3128");
        bopomofoMap.put("hxa", "\u310f\u3128\u311a");
        bopomofoMap.put("hxaf", "\u310f\u3128\u311a\u02ca");
        bopomofoMap.put("hxak", "\u310f\u3128\u311a\u02cb");
        bopomofoMap.put("hxf", "\u310f\u3128\u02ca");
        bopomofoMap.put("hxif", "\u310f\u3128\u311e\u02ca");
        bopomofoMap.put("hxik", "\u310f\u3128\u311e\u02cb");
        bopomofoMap.put("hxj", "\u310f\u3128\u02c7");
        bopomofoMap.put("hxk", "\u310f\u3128\u02cb");
        bopomofoMap.put("hxl", "\u310f\u3128\u3125");
        bopomofoMap.put("hxlf", "\u310f\u3128\u3125\u02ca");
        bopomofoMap.put("hxlj", "\u310f\u3128\u3125\u02c7");
        bopomofoMap.put("hxlk", "\u310f\u3128\u3125\u02cb");
        bopomofoMap.put("hxm", "\u310f\u3128\u3122");
        bopomofoMap.put("hxmf", "\u310f\u3128\u3122\u02ca");
        bopomofoMap.put("hxmj", "\u310f\u3128\u3122\u02c7");
        bopomofoMap.put("hxmk", "\u310f\u3128\u3122\u02cb");
        bopomofoMap.put("hxn", "\u310f\u3128\u3123");
        bopomofoMap.put("hxnf", "\u310f\u3128\u3123\u02ca");
        bopomofoMap.put("hxnj", "\u310f\u3128\u3123\u02c7");
        bopomofoMap.put("hxnk", "\u310f\u3128\u3123\u02cb");
        bopomofoMap.put("hxo", "\u310f\u3128\u311b");
        bopomofoMap.put("hxod", "\u310f\u3128\u311b\u02d9");
        bopomofoMap.put("hxof", "\u310f\u3128\u311b\u02ca");
        bopomofoMap.put("hxoj", "\u310f\u3128\u311b\u02c7");
        bopomofoMap.put("hxok", "\u310f\u3128\u311b\u02cb");
        bopomofoMap.put("hxq", "\u310f\u3128\u311f");
        bopomofoMap.put("hxqf", "\u310f\u3128\u311f\u02ca");
        bopomofoMap.put("hxqj", "\u310f\u3128\u311f\u02c7");
        bopomofoMap.put("hxqk", "\u310f\u3128\u311f\u02cb");
        bopomofoMap.put("hxt", "\u310f\u3128\u3124");
        bopomofoMap.put("hxtd", "\u310f\u3128\u3124\u02d9");
        bopomofoMap.put("hxtf", "\u310f\u3128\u3124\u02ca");
        bopomofoMap.put("hxtj", "\u310f\u3128\u3124\u02c7");
        bopomofoMap.put("hxtk", "\u310f\u3128\u3124\u02cb");
        bopomofoMap.put("hz", "\u310f\u3120");
        bopomofoMap.put("hzf", "\u310f\u3120\u02ca");
        bopomofoMap.put("hzj", "\u310f\u3120\u02c7");
        bopomofoMap.put("hzk", "\u310f\u3120\u02cb");
        bopomofoMap.put("i", "\u311e");
        bopomofoMap.put("id", "\u311e\u02d9");
        bopomofoMap.put("if", "\u311e\u02ca");
        bopomofoMap.put("ij", "\u311e\u02c7");
        bopomofoMap.put("ik", "\u311e\u02cb");
        bopomofoMap.put("ja", "\u3116\u311a");
        bopomofoMap.put("jk", "\u3116\u02cb");
        bopomofoMap.put("jl", "\u3116\u3125");
        bopomofoMap.put("jlf", "\u3116\u3125\u02ca");
        bopomofoMap.put("jlj", "\u3116\u3125\u02c7");
        bopomofoMap.put("jlk", "\u3116\u3125\u02cb");
        bopomofoMap.put("jmf", "\u3116\u3122\u02ca");
        bopomofoMap.put("jmj", "\u3116\u3122\u02c7");
        bopomofoMap.put("jnf", "\u3116\u3123\u02ca");
        bopomofoMap.put("jnj", "\u3116\u3123\u02c7");
        bopomofoMap.put("jnk", "\u3116\u3123\u02cb");
        bopomofoMap.put("jpf", "\u3116\u3121\u02ca");
        bopomofoMap.put("jpj", "\u3116\u3121\u02c7");
        bopomofoMap.put("jpk", "\u3116\u3121\u02cb");
        bopomofoMap.put("jrf", "\u3116\u311c\u02ca");
        bopomofoMap.put("jrj", "\u3116\u311c\u02c7");
        bopomofoMap.put("jrk", "\u3116\u311c\u02cb");
        bopomofoMap.put("jt", "\u3116\u3124");
        bopomofoMap.put("jtf", "\u3116\u3124\u02ca");
        bopomofoMap.put("jtj", "\u3116\u3124\u02c7");
        bopomofoMap.put("jtk", "\u3116\u3124\u02cb");
        bopomofoMap.put("jx", "\u3116\u3128");
        bopomofoMap.put("jxf", "\u3116\u3128\u02ca");
        bopomofoMap.put("jxj", "\u3116\u3128\u02c7");
        bopomofoMap.put("jxk", "\u3116\u3128\u02cb");
        bopomofoMap.put("jxlf", "\u3116\u3128\u3125\u02ca");
        bopomofoMap.put("jxlj", "\u3116\u3128\u3125\u02c7");
        bopomofoMap.put("jxlk", "\u3116\u3128\u3125\u02cb");
        bopomofoMap.put("jxmf", "\u3116\u3128\u3122\u02ca");
        bopomofoMap.put("jxmj", "\u3116\u3128\u3122\u02c7");
        bopomofoMap.put("jxn", "\u3116\u3128\u3123");
        bopomofoMap.put("jxnf", "\u3116\u3128\u3123\u02ca");
        bopomofoMap.put("jxnk", "\u3116\u3128\u3123\u02cb");
        bopomofoMap.put("jxof", "\u3116\u3128\u311b\u02ca");
        bopomofoMap.put("jxok", "\u3116\u3128\u311b\u02cb");
        bopomofoMap.put("jxqf", "\u3116\u3128\u311f\u02ca");
        bopomofoMap.put("jxqj", "\u3116\u3128\u311f\u02c7");
        bopomofoMap.put("jxqk", "\u3116\u3128\u311f\u02cb");
        bopomofoMap.put("jzf", "\u3116\u3120\u02ca");
        bopomofoMap.put("jzj", "\u3116\u3120\u02c7");
        bopomofoMap.put("jzk", "\u3116\u3120\u02cb");
        bopomofoMap.put("ka", "\u310e\u311a");
        bopomofoMap.put("kaj", "\u310e\u311a\u02c7");
        bopomofoMap.put("kak", "\u310e\u311a\u02cb");
        bopomofoMap.put("ki", "\u310e\u311e");
        bopomofoMap.put("kij", "\u310e\u311e\u02c7");
        bopomofoMap.put("kik", "\u310e\u311e\u02cb");
        bopomofoMap.put("kl", "\u310e\u3125");
        bopomofoMap.put("klj", "\u310e\u3125\u02c7");
        bopomofoMap.put("km", "\u310e\u3122");
        bopomofoMap.put("kmj", "\u310e\u3122\u02c7");
        bopomofoMap.put("kmk", "\u310e\u3122\u02cb");
        bopomofoMap.put("knj", "\u310e\u3123\u02c7");
        bopomofoMap.put("knk", "\u310e\u3123\u02cb");
        bopomofoMap.put("kp", "\u310e\u3121");
        bopomofoMap.put("kpj", "\u310e\u3121\u02c7");
        bopomofoMap.put("kpk", "\u310e\u3121\u02cb");
        bopomofoMap.put("kr", "\u310e\u311c");
        bopomofoMap.put("krf", "\u310e\u311c\u02ca");
        bopomofoMap.put("krj", "\u310e\u311c\u02c7");
        bopomofoMap.put("krk", "\u310e\u311c\u02cb");
        bopomofoMap.put("kt", "\u310e\u3124");
        bopomofoMap.put("ktf", "\u310e\u3124\u02ca");
        bopomofoMap.put("ktj", "\u310e\u3124\u02c7");
        bopomofoMap.put("ktk", "\u310e\u3124\u02cb");
        bopomofoMap.put("kx", "\u310e\u3128");
        bopomofoMap.put("kxa", "\u310e\u3128\u311a");
        bopomofoMap.put("kxaj", "\u310e\u3128\u311a\u02c7");
        bopomofoMap.put("kxak", "\u310e\u3128\u311a\u02cb");
        bopomofoMap.put("kxi", "\u310e\u3128\u311e");
        bopomofoMap.put("kxij", "\u310e\u3128\u311e\u02c7");
        bopomofoMap.put("kxik", "\u310e\u3128\u311e\u02cb");
        bopomofoMap.put("kxj", "\u310e\u3128\u02c7");
        bopomofoMap.put("kxk", "\u310e\u3128\u02cb");
        bopomofoMap.put("kxl", "\u310e\u3128\u3125");
        bopomofoMap.put("kxlj", "\u310e\u3128\u3125\u02c7");
        bopomofoMap.put("kxlk", "\u310e\u3128\u3125\u02cb");
        bopomofoMap.put("kxm", "\u310e\u3128\u3122");
        bopomofoMap.put("kxmj", "\u310e\u3128\u3122\u02c7");
        bopomofoMap.put("kxn", "\u310e\u3128\u3123");
        bopomofoMap.put("kxnj", "\u310e\u3128\u3123\u02c7");
        bopomofoMap.put("kxnk", "\u310e\u3128\u3123\u02cb");
        bopomofoMap.put("kxoj", "\u310e\u3128\u311b\u02c7");
        bopomofoMap.put("kxok", "\u310e\u3128\u311b\u02cb");
        bopomofoMap.put("kxq", "\u310e\u3128\u311f");
        bopomofoMap.put("kxqf", "\u310e\u3128\u311f\u02ca");
        bopomofoMap.put("kxqj", "\u310e\u3128\u311f\u02c7");
        bopomofoMap.put("kxqk", "\u310e\u3128\u311f\u02cb");
        bopomofoMap.put("kxt", "\u310e\u3128\u3124");
        bopomofoMap.put("kxtf", "\u310e\u3128\u3124\u02ca");
        bopomofoMap.put("kxtj", "\u310e\u3128\u3124\u02c7");
        bopomofoMap.put("kxtk", "\u310e\u3128\u3124\u02cb");
        bopomofoMap.put("kz", "\u310e\u3120");
        bopomofoMap.put("kzj", "\u310e\u3120\u02c7");
        bopomofoMap.put("kzk", "\u310e\u3120\u02cb");
        bopomofoMap.put("l", "\u3125");
        bopomofoMap.put("la", "\u310c\u311a");
        bopomofoMap.put("lad", "\u310c\u311a\u02d9");
        bopomofoMap.put("laf", "\u310c\u311a\u02ca");
        bopomofoMap.put("laj", "\u310c\u311a\u02c7");
        bopomofoMap.put("lak", "\u310c\u311a\u02cb");
        bopomofoMap.put("le", "\u310c\u3127");
        bopomofoMap.put("leaj", "\u310c\u3127\u311a\u02c7");
        bopomofoMap.put("led", "\u310c\u3127\u02d9");
        bopomofoMap.put("lef", "\u310c\u3127\u02ca");
        bopomofoMap.put("lej", "\u310c\u3127\u02c7");
        bopomofoMap.put("lek", "\u310c\u3127\u02cb");
        bopomofoMap.put("lel", "\u310c\u3127\u3125");
        bopomofoMap.put("lelf", "\u310c\u3127\u3125\u02ca");
        bopomofoMap.put("lelj", "\u310c\u3127\u3125\u02c7");
        bopomofoMap.put("lelk", "\u310c\u3127\u3125\u02cb");
        bopomofoMap.put("lemf", "\u310c\u3127\u3122\u02ca");
        bopomofoMap.put("lemj", "\u310c\u3127\u3122\u02c7");
        bopomofoMap.put("lemk", "\u310c\u3127\u3122\u02cb");
        bopomofoMap.put("len", "\u310c\u3127\u3123");
        bopomofoMap.put("lenf", "\u310c\u3127\u3123\u02ca");
        bopomofoMap.put("lenj", "\u310c\u3127\u3123\u02c7");
        bopomofoMap.put("lenk", "\u310c\u3127\u3123\u02cb");
        bopomofoMap.put("lep", "\u310c\u3127\u3121");
        bopomofoMap.put("lepd", "\u310c\u3127\u3121\u02d9");
        bopomofoMap.put("lepf", "\u310c\u3127\u3121\u02ca");
        bopomofoMap.put("lepj", "\u310c\u3127\u3121\u02c7");
        bopomofoMap.put("lepk", "\u310c\u3127\u3121\u02cb");
        bopomofoMap.put("letf", "\u310c\u3127\u3124\u02ca");
        bopomofoMap.put("letj", "\u310c\u3127\u3124\u02c7");
        bopomofoMap.put("letk", "\u310c\u3127\u3124\u02cb");
        bopomofoMap.put("lew", "\u310c\u3127\u311d");
        bopomofoMap.put("lewj", "\u310c\u3127\u311d\u02c7");
        bopomofoMap.put("lewk", "\u310c\u3127\u311d\u02cb");
        bopomofoMap.put("lez", "\u310c\u3127\u3120");
        bopomofoMap.put("lezf", "\u310c\u3127\u3120\u02ca");
        bopomofoMap.put("lezj", "\u310c\u3127\u3120\u02c7");
        bopomofoMap.put("lezk", "\u310c\u3127\u3120\u02cb");
        bopomofoMap.put("lif", "\u310c\u311e\u02ca");
        bopomofoMap.put("lij", "\u310c\u311e\u02c7");
        bopomofoMap.put("lik", "\u310c\u311e\u02cb");
        bopomofoMap.put("ll", "\u310c\u3125");
        bopomofoMap.put("llf", "\u310c\u3125\u02ca");
        bopomofoMap.put("llj", "\u310c\u3125\u02c7");
        bopomofoMap.put("llk", "\u310c\u3125\u02cb");
        bopomofoMap.put("lmf", "\u310c\u3122\u02ca");
        bopomofoMap.put("lmj", "\u310c\u3122\u02c7");
        bopomofoMap.put("lmk", "\u310c\u3122\u02cb");
        bopomofoMap.put("lo", "\u310c\u311b");
        bopomofoMap.put("lod", "\u310c\u311b\u02d9");
        bopomofoMap.put("lp", "\u310c\u3121");
        bopomofoMap.put("lpf", "\u310c\u3121\u02ca");
        bopomofoMap.put("lpj", "\u310c\u3121\u02c7");
        bopomofoMap.put("lpk", "\u310c\u3121\u02cb");
        bopomofoMap.put("lq", "\u310c\u311f");
        bopomofoMap.put("lqd", "\u310c\u311f\u02d9");
        bopomofoMap.put("lqf", "\u310c\u311f\u02ca");
        bopomofoMap.put("lqj", "\u310c\u311f\u02c7");
        bopomofoMap.put("lqk", "\u310c\u311f\u02cb");
        bopomofoMap.put("lr", "\u310c\u311c");
        bopomofoMap.put("lrd", "\u310c\u311c\u02d9");
        bopomofoMap.put("lrk", "\u310c\u311c\u02cb");
        bopomofoMap.put("lt", "\u310c\u3124");
        bopomofoMap.put("ltf", "\u310c\u3124\u02ca");
        bopomofoMap.put("ltj", "\u310c\u3124\u02c7");
        bopomofoMap.put("ltk", "\u310c\u3124\u02cb");
        bopomofoMap.put("lu", "\u310c\u3129");
        bopomofoMap.put("luf", "\u310c\u3129\u02ca");
        bopomofoMap.put("luj", "\u310c\u3129\u02c7");
        bopomofoMap.put("luk", "\u310c\u3129\u02cb");
        bopomofoMap.put("lumf", "\u310c\u3129\u3122\u02ca");
        bopomofoMap.put("lumj", "\u310c\u3129\u3122\u02c7");
        bopomofoMap.put("luwk", "\u310c\u3129\u311d\u02cb");
        bopomofoMap.put("lx", "\u310c\u3128");
        bopomofoMap.put("lxf", "\u310c\u3128\u02ca");
        bopomofoMap.put("lxj", "\u310c\u3128\u02c7");
        bopomofoMap.put("lxk", "\u310c\u3128\u02cb");
        bopomofoMap.put("lxlf", "\u310c\u3128\u3125\u02ca");
        bopomofoMap.put("lxlj", "\u310c\u3128\u3125\u02c7");
        bopomofoMap.put("lxlk", "\u310c\u3128\u3125\u02cb");
        bopomofoMap.put("lxmf", "\u310c\u3128\u3122\u02ca");
        bopomofoMap.put("lxmj", "\u310c\u3128\u3122\u02c7");
        bopomofoMap.put("lxmk", "\u310c\u3128\u3122\u02cb");
        bopomofoMap.put("lxn", "\u310c\u3128\u3123");
        bopomofoMap.put("lxnf", "\u310c\u3128\u3123\u02ca");
        bopomofoMap.put("lxnj", "\u310c\u3128\u3123\u02c7");
        bopomofoMap.put("lxnk", "\u310c\u3128\u3123\u02cb");
        bopomofoMap.put("lxo", "\u310c\u3128\u311b");
        bopomofoMap.put("lxof", "\u310c\u3128\u311b\u02ca");
        bopomofoMap.put("lxoj", "\u310c\u3128\u311b\u02c7");
        bopomofoMap.put("lxok", "\u310c\u3128\u311b\u02cb");
        bopomofoMap.put("lz", "\u310c\u3120");
        bopomofoMap.put("lzf", "\u310c\u3120\u02ca");
        bopomofoMap.put("lzj", "\u310c\u3120\u02c7");
        bopomofoMap.put("lzk", "\u310c\u3120\u02cb");
        bopomofoMap.put("m", "\u3122");
        bopomofoMap.put("ma", "\u3107\u311a");
        bopomofoMap.put("mad", "\u3107\u311a\u02d9");
        bopomofoMap.put("maf", "\u3107\u311a\u02ca");
        bopomofoMap.put("maj", "\u3107\u311a\u02c7");
        bopomofoMap.put("mak", "\u3107\u311a\u02cb");
        bopomofoMap.put("me", "\u3107\u3127");
        bopomofoMap.put("mef", "\u3107\u3127\u02ca");
        bopomofoMap.put("mej", "\u3107\u3127\u02c7");
        bopomofoMap.put("mek", "\u3107\u3127\u02cb");
        bopomofoMap.put("melf", "\u3107\u3127\u3125\u02ca");
        bopomofoMap.put("melj", "\u3107\u3127\u3125\u02c7");
        bopomofoMap.put("melk", "\u3107\u3127\u3125\u02cb");
        bopomofoMap.put("memf", "\u3107\u3127\u3122\u02ca");
        bopomofoMap.put("memj", "\u3107\u3127\u3122\u02c7");
        bopomofoMap.put("memk", "\u3107\u3127\u3122\u02cb");
        bopomofoMap.put("menf", "\u3107\u3127\u3123\u02ca");
        bopomofoMap.put("menj", "\u3107\u3127\u3123\u02c7");
        bopomofoMap.put("mep", "\u3107\u3127\u3121");
        bopomofoMap.put("mepk", "\u3107\u3127\u3121\u02cb");
        bopomofoMap.put("mew", "\u3107\u3127\u311d");
        bopomofoMap.put("mewf", "\u3107\u3127\u311d\u02ca");
        bopomofoMap.put("mewk", "\u3107\u3127\u311d\u02cb");
        bopomofoMap.put("mez", "\u3107\u3127\u3120");
        bopomofoMap.put("mezf", "\u3107\u3127\u3120\u02ca");
        bopomofoMap.put("mezj", "\u3107\u3127\u3120\u02c7");
        bopomofoMap.put("mezk", "\u3107\u3127\u3120\u02cb");
        bopomofoMap.put("mf", "\u3122\u02ca");
        bopomofoMap.put("mif", "\u3107\u311e\u02ca");
        bopomofoMap.put("mij", "\u3107\u311e\u02c7");
        bopomofoMap.put("mik", "\u3107\u311e\u02cb");
        bopomofoMap.put("mj", "\u3122\u02c7");
        bopomofoMap.put("mk", "\u3122\u02cb");
        bopomofoMap.put("ml", "\u3107\u3125");
        bopomofoMap.put("mlf", "\u3107\u3125\u02ca");
        bopomofoMap.put("mlj", "\u3107\u3125\u02c7");
        bopomofoMap.put("mlk", "\u3107\u3125\u02cb");
        bopomofoMap.put("mmf", "\u3107\u3122\u02ca");
        bopomofoMap.put("mmj", "\u3107\u3122\u02c7");
        bopomofoMap.put("mmk", "\u3107\u3122\u02cb");
        bopomofoMap.put("mn", "\u3107\u3123");
        bopomofoMap.put("mnd", "\u3107\u3123\u02d9");
        bopomofoMap.put("mnf", "\u3107\u3123\u02ca");
        bopomofoMap.put("mnj", "\u3107\u3123\u02c7");
        bopomofoMap.put("mnk", "\u3107\u3123\u02cb");
        bopomofoMap.put("mo", "\u3107\u311b");
        bopomofoMap.put("mod", "\u3107\u311b\u02d9");
        bopomofoMap.put("mof", "\u3107\u311b\u02ca");
        bopomofoMap.put("moj", "\u3107\u311b\u02c7");
        bopomofoMap.put("mok", "\u3107\u311b\u02cb");
        bopomofoMap.put("mpf", "\u3107\u3121\u02ca");
        bopomofoMap.put("mpj", "\u3107\u3121\u02c7");
        bopomofoMap.put("mpk", "\u3107\u3121\u02cb");
        bopomofoMap.put("mqd", "\u3107\u311f\u02d9");
        bopomofoMap.put("mqf", "\u3107\u311f\u02ca");
        bopomofoMap.put("mqj", "\u3107\u311f\u02c7");
        bopomofoMap.put("mqk", "\u3107\u311f\u02cb");
        bopomofoMap.put("mr", "\u3107\u311c");
        bopomofoMap.put("mrd", "\u3107\u311c\u02d9");
        bopomofoMap.put("mrk", "\u3107\u311c\u02cb");
        bopomofoMap.put("mt", "\u3107\u3124");
        bopomofoMap.put("mtf", "\u3107\u3124\u02ca");
        bopomofoMap.put("mtj", "\u3107\u3124\u02c7");
        bopomofoMap.put("mtk", "\u3107\u3124\u02cb");
        bopomofoMap.put("mxf", "\u3107\u3128\u02ca");
        bopomofoMap.put("mxj", "\u3107\u3128\u02c7");
        bopomofoMap.put("mxk", "\u3107\u3128\u02cb");
        bopomofoMap.put("mz", "\u3107\u3120");
        bopomofoMap.put("mzf", "\u3107\u3120\u02ca");
        bopomofoMap.put("mzj", "\u3107\u3120\u02c7");
        bopomofoMap.put("mzk", "\u3107\u3120\u02cb");
        bopomofoMap.put("n", "\u3123");
        bopomofoMap.put("na", "\u310b\u311a");
        bopomofoMap.put("nad", "\u310b\u311a\u02d9");
        bopomofoMap.put("naf", "\u310b\u311a\u02ca");
        bopomofoMap.put("naj", "\u310b\u311a\u02c7");
        bopomofoMap.put("nak", "\u310b\u311a\u02cb");
        bopomofoMap.put("nef", "\u310b\u3127\u02ca");
        bopomofoMap.put("nej", "\u310b\u3127\u02c7");
        bopomofoMap.put("nek", "\u310b\u3127\u02cb");
        bopomofoMap.put("nelf", "\u310b\u3127\u3125\u02ca");
        bopomofoMap.put("nelj", "\u310b\u3127\u3125\u02c7");
        bopomofoMap.put("nelk", "\u310b\u3127\u3125\u02cb");
        bopomofoMap.put("nem", "\u310b\u3127\u3122");
        bopomofoMap.put("nemf", "\u310b\u3127\u3122\u02ca");
        bopomofoMap.put("nemj", "\u310b\u3127\u3122\u02c7");
        bopomofoMap.put("nemk", "\u310b\u3127\u3122\u02cb");
        bopomofoMap.put("nenf", "\u310b\u3127\u3123\u02ca");
        bopomofoMap.put("nenj", "\u310b\u3127\u3123\u02c7");
        bopomofoMap.put("nep", "\u310b\u3127\u3121");
        bopomofoMap.put("nepf", "\u310b\u3127\u3121\u02ca");
        bopomofoMap.put("nepj", "\u310b\u3127\u3121\u02c7");
        bopomofoMap.put("nepk", "\u310b\u3127\u3121\u02cb");
        bopomofoMap.put("netf", "\u310b\u3127\u3124\u02ca");
        bopomofoMap.put("netk", "\u310b\u3127\u3124\u02cb");
        bopomofoMap.put("new", "\u310b\u3127\u311d");
        bopomofoMap.put("newf", "\u310b\u3127\u311d\u02ca");
        bopomofoMap.put("newk", "\u310b\u3127\u311d\u02cb");
        bopomofoMap.put("nezj", "\u310b\u3127\u3120\u02c7");
        bopomofoMap.put("nezk", "\u310b\u3127\u3120\u02cb");
        bopomofoMap.put("nif", "\u310b\u311e\u02ca");
        bopomofoMap.put("nij", "\u310b\u311e\u02c7");
        bopomofoMap.put("nik", "\u310b\u311e\u02cb");
        bopomofoMap.put("nj", "\u3123\u02c7");
        bopomofoMap.put("nk", "\u3123\u02cb");
        bopomofoMap.put("nlf", "\u310b\u3125\u02ca");
        bopomofoMap.put("nlj", "\u310b\u3125\u02c7");
        bopomofoMap.put("nlk", "\u310b\u3125\u02cb");
        bopomofoMap.put("nm", "\u310b\u3122");
        bopomofoMap.put("nmf", "\u310b\u3122\u02ca");
        bopomofoMap.put("nmj", "\u310b\u3122\u02c7");
        bopomofoMap.put("nmk", "\u310b\u3122\u02cb");
        bopomofoMap.put("nnj", "\u310b\u3123\u02c7");
        bopomofoMap.put("nnk", "\u310b\u3123\u02cb");
        bopomofoMap.put("npf", "\u310b\u3121\u02ca");
        bopomofoMap.put("npj", "\u310b\u3121\u02c7");
        bopomofoMap.put("npk", "\u310b\u3121\u02cb");
        bopomofoMap.put("nqf", "\u310b\u311f\u02ca");
        bopomofoMap.put("nqj", "\u310b\u311f\u02c7");
        bopomofoMap.put("nqk", "\u310b\u311f\u02cb");
        bopomofoMap.put("nr", "\u310b\u311c");
        bopomofoMap.put("nrd", "\u310b\u311c\u02d9");
        bopomofoMap.put("nrf", "\u310b\u311c\u02ca");
        bopomofoMap.put("nrk", "\u310b\u311c\u02cb");
        bopomofoMap.put("nt", "\u310b\u3124");
        bopomofoMap.put("ntd", "\u310b\u3124\u02d9");
        bopomofoMap.put("ntf", "\u310b\u3124\u02ca");
        bopomofoMap.put("ntj", "\u310b\u3124\u02c7");
        bopomofoMap.put("ntk", "\u310b\u3124\u02cb");
        bopomofoMap.put("nuf", "\u310b\u3129\u02ca");
        bopomofoMap.put("nuj", "\u310b\u3129\u02c7");
        bopomofoMap.put("nuk", "\u310b\u3129\u02cb");
        bopomofoMap.put("nuwk", "\u310b\u3129\u311d\u02cb");
        bopomofoMap.put("nxf", "\u310b\u3128\u02ca");
        bopomofoMap.put("nxj", "\u310b\u3128\u02c7");
        bopomofoMap.put("nxk", "\u310b\u3128\u02cb");
        bopomofoMap.put("nxlf", "\u310b\u3128\u3125\u02ca");
        bopomofoMap.put("nxlj", "\u310b\u3128\u3125\u02c7");
        bopomofoMap.put("nxlk", "\u310b\u3128\u3125\u02cb");
        bopomofoMap.put("nxmf", "\u310b\u3128\u3122\u02ca");
        bopomofoMap.put("nxmj", "\u310b\u3128\u3122\u02c7");
        bopomofoMap.put("nxnf", "\u310b\u3128\u3123\u02ca");
        bopomofoMap.put("nxof", "\u310b\u3128\u311b\u02ca");
        bopomofoMap.put("nxoj", "\u310b\u3128\u311b\u02c7");
        bopomofoMap.put("nxok", "\u310b\u3128\u311b\u02cb");
        bopomofoMap.put("nz", "\u310b\u3120");
        bopomofoMap.put("nzf", "\u310b\u3120\u02ca");
        bopomofoMap.put("nzj", "\u310b\u3120\u02c7");
        bopomofoMap.put("nzk", "\u310b\u3120\u02cb");
        bopomofoMap.put("o", "\u311b");
        bopomofoMap.put("od", "\u311b\u02d9");
        bopomofoMap.put("of", "\u311b\u02ca");
        bopomofoMap.put("oj", "\u311b\u02c7");
        bopomofoMap.put("p", "\u3121");
        bopomofoMap.put("pa", "\u3106\u311a");
        bopomofoMap.put("pad", "\u3106\u311a\u02d9");
        bopomofoMap.put("paf", "\u3106\u311a\u02ca");
        bopomofoMap.put("pak", "\u3106\u311a\u02cb");
        bopomofoMap.put("pe", "\u3106\u3127");
        bopomofoMap.put("pea", "\u3106\u3127\u311a");
        bopomofoMap.put("pef", "\u3106\u3127\u02ca");
        bopomofoMap.put("pej", "\u3106\u3127\u02c7");
        bopomofoMap.put("pek", "\u3106\u3127\u02cb");
        bopomofoMap.put("pel", "\u3106\u3127\u3125");
        bopomofoMap.put("pelf", "\u3106\u3127\u3125\u02ca");
        bopomofoMap.put("pelj", "\u3106\u3127\u3125\u02c7");
        bopomofoMap.put("pelk", "\u3106\u3127\u3125\u02cb");
        bopomofoMap.put("pem", "\u3106\u3127\u3122");
        bopomofoMap.put("pemf", "\u3106\u3127\u3122\u02ca");
        bopomofoMap.put("pemj", "\u3106\u3127\u3122\u02c7");
        bopomofoMap.put("pemk", "\u3106\u3127\u3122\u02cb");
        bopomofoMap.put("pen", "\u3106\u3127\u3123");
        bopomofoMap.put("penf", "\u3106\u3127\u3123\u02ca");
        bopomofoMap.put("penj", "\u3106\u3127\u3123\u02c7");
        bopomofoMap.put("penk", "\u3106\u3127\u3123\u02cb");
        bopomofoMap.put("pew", "\u3106\u3127\u311d");
        bopomofoMap.put("pewj", "\u3106\u3127\u311d\u02c7");
        bopomofoMap.put("pewk", "\u3106\u3127\u311d\u02cb");
        bopomofoMap.put("pez", "\u3106\u3127\u3120");
        bopomofoMap.put("pezf", "\u3106\u3127\u3120\u02ca");
        bopomofoMap.put("pezj", "\u3106\u3127\u3120\u02c7");
        bopomofoMap.put("pezk", "\u3106\u3127\u3120\u02cb");
        bopomofoMap.put("pf", "\u3121\u02ca");
        bopomofoMap.put("pi", "\u3106\u311e");
        bopomofoMap.put("pif", "\u3106\u311e\u02ca");
        bopomofoMap.put("pij", "\u3106\u311e\u02c7");
        bopomofoMap.put("pik", "\u3106\u311e\u02cb");
        bopomofoMap.put("pj", "\u3121\u02c7");
        bopomofoMap.put("pk", "\u3121\u02cb");
        bopomofoMap.put("pl", "\u3106\u3125");
        bopomofoMap.put("plf", "\u3106\u3125\u02ca");
        bopomofoMap.put("plj", "\u3106\u3125\u02c7");
        bopomofoMap.put("plk", "\u3106\u3125\u02cb");
        bopomofoMap.put("pm", "\u3106\u3122");
        bopomofoMap.put("pmf", "\u3106\u3122\u02ca");
        bopomofoMap.put("pmj", "\u3106\u3122\u02c7");
        bopomofoMap.put("pmk", "\u3106\u3122\u02cb");
        bopomofoMap.put("pn", "\u3106\u3123");
        bopomofoMap.put("pnf", "\u3106\u3123\u02ca");
        bopomofoMap.put("pnj", "\u3106\u3123\u02c7");
        bopomofoMap.put("pnk", "\u3106\u3123\u02cb");
        bopomofoMap.put("po", "\u3106\u311b");
        bopomofoMap.put("pof", "\u3106\u311b\u02ca");
        bopomofoMap.put("poj", "\u3106\u311b\u02c7");
        bopomofoMap.put("pok", "\u3106\u311b\u02cb");
        bopomofoMap.put("pp", "\u3106\u3121");
        bopomofoMap.put("ppf", "\u3106\u3121\u02ca");
        bopomofoMap.put("ppj", "\u3106\u3121\u02c7");
        bopomofoMap.put("ppk", "\u3106\u3121\u02cb");
        bopomofoMap.put("pq", "\u3106\u311f");
        bopomofoMap.put("pqf", "\u3106\u311f\u02ca");
        bopomofoMap.put("pqj", "\u3106\u311f\u02c7");
        bopomofoMap.put("pqk", "\u3106\u311f\u02cb");
        bopomofoMap.put("pt", "\u3106\u3124");
        bopomofoMap.put("ptf", "\u3106\u3124\u02ca");
        bopomofoMap.put("ptj", "\u3106\u3124\u02c7");
        bopomofoMap.put("ptk", "\u3106\u3124\u02cb");
        bopomofoMap.put("px", "\u3106\u3128");
        bopomofoMap.put("pxf", "\u3106\u3128\u02ca");
        bopomofoMap.put("pxj", "\u3106\u3128\u02c7");
        bopomofoMap.put("pxk", "\u3106\u3128\u02cb");
        bopomofoMap.put("pz", "\u3106\u3120");
        bopomofoMap.put("pzf", "\u3106\u3120\u02ca");
        bopomofoMap.put("pzj", "\u3106\u3120\u02c7");
        bopomofoMap.put("pzk", "\u3106\u3120\u02cb");
        bopomofoMap.put("q", "\u3117");
        bopomofoMap.put("qa", "\u3117\u311a");
        bopomofoMap.put("qaf", "\u3117\u311a\u02ca");
        bopomofoMap.put("qaj", "\u3117\u311a\u02c7");
        bopomofoMap.put("qd", "\u3117\u02d9");
        bopomofoMap.put("qf", "\u3117\u02ca");
        bopomofoMap.put("qi", "\u3117\u311e");
        bopomofoMap.put("qij", "\u3117\u311e\u02c7");
        bopomofoMap.put("qik", "\u3117\u311e\u02cb");
        bopomofoMap.put("qj", "\u3117\u02c7");
        bopomofoMap.put("qk", "\u3117\u02cb");
        bopomofoMap.put("ql", "\u3117\u3125");
        bopomofoMap.put("qlj", "\u3117\u3125\u02c7");
        bopomofoMap.put("qlk", "\u3117\u3125\u02cb");
        bopomofoMap.put("qm", "\u3117\u3122");
        bopomofoMap.put("qmf", "\u3117\u3122\u02ca");
        bopomofoMap.put("qmj", "\u3117\u3122\u02c7");
        bopomofoMap.put("qmk", "\u3117\u3122\u02cb");
        bopomofoMap.put("qn", "\u3117\u3123");
        bopomofoMap.put("qnj", "\u3117\u3123\u02c7");
        bopomofoMap.put("qnk", "\u3117\u3123\u02cb");
        bopomofoMap.put("qp", "\u3117\u3121");
        bopomofoMap.put("qpj", "\u3117\u3121\u02c7");
        bopomofoMap.put("qpk", "\u3117\u3121\u02cb");
        bopomofoMap.put("qqf", "\u3117\u311f\u02ca");
        bopomofoMap.put("qrf", "\u3117\u311c\u02ca");
        bopomofoMap.put("qrj", "\u3117\u311c\u02c7");
        bopomofoMap.put("qrk", "\u3117\u311c\u02cb");
        bopomofoMap.put("qt", "\u3117\u3124");
        bopomofoMap.put("qtj", "\u3117\u3124\u02c7");
        bopomofoMap.put("qtk", "\u3117\u3124\u02cb");
        bopomofoMap.put("qx", "\u3117\u3128");
        bopomofoMap.put("qxf", "\u3117\u3128\u02ca");
        bopomofoMap.put("qxj", "\u3117\u3128\u02c7");
        bopomofoMap.put("qxk", "\u3117\u3128\u02cb");
        bopomofoMap.put("qxl", "\u3117\u3128\u3125");
        bopomofoMap.put("qxlj", "\u3117\u3128\u3125\u02c7");
        bopomofoMap.put("qxlk", "\u3117\u3128\u3125\u02cb");
        bopomofoMap.put("qxm", "\u3117\u3128\u3122");
        bopomofoMap.put("qxmj", "\u3117\u3128\u3122\u02c7");
        bopomofoMap.put("qxmk", "\u3117\u3128\u3122\u02cb");
        bopomofoMap.put("qxn", "\u3117\u3128\u3123");
        bopomofoMap.put("qxnj", "\u3117\u3128\u3123\u02c7");
        bopomofoMap.put("qxnk", "\u3117\u3128\u3123\u02cb");
        bopomofoMap.put("qxo", "\u3117\u3128\u311b");
        bopomofoMap.put("qxod", "\u3117\u3128\u311b\u02d9");
        bopomofoMap.put("qxof", "\u3117\u3128\u311b\u02ca");
        bopomofoMap.put("qxoj", "\u3117\u3128\u311b\u02c7");
        bopomofoMap.put("qxok", "\u3117\u3128\u311b\u02cb");
        bopomofoMap.put("qxq", "\u3117\u3128\u311f");
        bopomofoMap.put("qxqj", "\u3117\u3128\u311f\u02c7");
        bopomofoMap.put("qxqk", "\u3117\u3128\u311f\u02cb");
        bopomofoMap.put("qz", "\u3117\u3120");
        bopomofoMap.put("qzf", "\u3117\u3120\u02ca");
        bopomofoMap.put("qzj", "\u3117\u3120\u02c7");
        bopomofoMap.put("qzk", "\u3117\u3120\u02cb");
        bopomofoMap.put("r", "\u311c");
        bopomofoMap.put("rf", "\u311c\u02ca");
        bopomofoMap.put("rj", "\u311c\u02c7");
        bopomofoMap.put("rk", "\u311c\u02cb");
        bopomofoMap.put("s", "\u3119");
        bopomofoMap.put("sa", "\u3119\u311a");
        bopomofoMap.put("sad", "\u3119\u311a\u02d9");
        bopomofoMap.put("saj", "\u3119\u311a\u02c7");
        bopomofoMap.put("sak", "\u3119\u311a\u02cb");
        bopomofoMap.put("sd", "\u3119\u02d9");
        bopomofoMap.put("si", "\u3119\u311e");
        bopomofoMap.put("sij", "\u3119\u311e\u02c7");
        bopomofoMap.put("sik", "\u3119\u311e\u02cb");
        bopomofoMap.put("sj", "\u3119\u02c7");
        bopomofoMap.put("sk", "\u3119\u02cb");
        bopomofoMap.put("sl", "\u3119\u3125");
        bopomofoMap.put("sm", "\u3119\u3122");
        bopomofoMap.put("smd", "\u3119\u3122\u02d9");
        bopomofoMap.put("smj", "\u3119\u3122\u02c7");
        bopomofoMap.put("smk", "\u3119\u3122\u02cb");
        bopomofoMap.put("sn", "\u3119\u3123");
        bopomofoMap.put("sp", "\u3119\u3121");
        bopomofoMap.put("spj", "\u3119\u3121\u02c7");
        bopomofoMap.put("spk", "\u3119\u3121\u02cb");
        bopomofoMap.put("sq", "\u3119\u311f");
        bopomofoMap.put("sr", "\u3119\u311c");
        bopomofoMap.put("srk", "\u3119\u311c\u02cb");
        bopomofoMap.put("st", "\u3119\u3124");
        bopomofoMap.put("stj", "\u3119\u3124\u02c7");
        bopomofoMap.put("stk", "\u3119\u3124\u02cb");
        bopomofoMap.put("sx", "\u3119\u3128");
        bopomofoMap.put("sxf", "\u3119\u3128\u02ca");
        bopomofoMap.put("sxk", "\u3119\u3128\u02cb");
        bopomofoMap.put("sxl", "\u3119\u3128\u3125");
        bopomofoMap.put("sxlf", "\u3119\u3128\u3125\u02ca");
        bopomofoMap.put("sxlj", "\u3119\u3128\u3125\u02c7");
        bopomofoMap.put("sxlk", "\u3119\u3128\u3125\u02cb");
        bopomofoMap.put("sxm", "\u3119\u3128\u3122");
        bopomofoMap.put("sxmj", "\u3119\u3128\u3122\u02c7");
        bopomofoMap.put("sxmk", "\u3119\u3128\u3122\u02cb");
        bopomofoMap.put("sxn", "\u3119\u3128\u3123");
        bopomofoMap.put("sxnj", "\u3119\u3128\u3123\u02c7");
        bopomofoMap.put("sxnk", "\u3119\u3128\u3123\u02cb");
        bopomofoMap.put("sxo", "\u3119\u3128\u311b");
        bopomofoMap.put("sxof", "\u3119\u3128\u311b\u02ca");
        bopomofoMap.put("sxoj", "\u3119\u3128\u311b\u02c7");
        bopomofoMap.put("sxok", "\u3119\u3128\u311b\u02cb");
        bopomofoMap.put("sxq", "\u3119\u3128\u311f");
        bopomofoMap.put("sxqf", "\u3119\u3128\u311f\u02ca");
        bopomofoMap.put("sxqj", "\u3119\u3128\u311f\u02c7");
        bopomofoMap.put("sxqk", "\u3119\u3128\u311f\u02cb");
        bopomofoMap.put("sz", "\u3119\u3120");
        bopomofoMap.put("szj", "\u3119\u3120\u02c7");
        bopomofoMap.put("szk", "\u3119\u3120\u02cb");
        bopomofoMap.put("t", "\u3124");
        bopomofoMap.put("ta", "\u310a\u311a");
        bopomofoMap.put("tad", "\u310a\u311a\u02d9");
        bopomofoMap.put("taj", "\u310a\u311a\u02c7");
        bopomofoMap.put("tak", "\u310a\u311a\u02cb");
        bopomofoMap.put("te", "\u310a\u3127");
        bopomofoMap.put("tef", "\u310a\u3127\u02ca");
        bopomofoMap.put("tej", "\u310a\u3127\u02c7");
        bopomofoMap.put("tek", "\u310a\u3127\u02cb");
        bopomofoMap.put("tel", "\u310a\u3127\u3125");
        bopomofoMap.put("telf", "\u310a\u3127\u3125\u02ca");
        bopomofoMap.put("telj", "\u310a\u3127\u3125\u02c7");
        bopomofoMap.put("telk", "\u310a\u3127\u3125\u02cb");
        bopomofoMap.put("tem", "\u310a\u3127\u3122");
        bopomofoMap.put("temf", "\u310a\u3127\u3122\u02ca");
        bopomofoMap.put("temj", "\u310a\u3127\u3122\u02c7");
        bopomofoMap.put("temk", "\u310a\u3127\u3122\u02cb");
        bopomofoMap.put("ten", "\u310a\u3127\u3123");
        bopomofoMap.put("tew", "\u310a\u3127\u311d");
        bopomofoMap.put("tewj", "\u310a\u3127\u311d\u02c7");
        bopomofoMap.put("tewk", "\u310a\u3127\u311d\u02cb");
        bopomofoMap.put("tez", "\u310a\u3127\u3120");
        bopomofoMap.put("tezf", "\u310a\u3127\u3120\u02ca");
        bopomofoMap.put("tezj", "\u310a\u3127\u3120\u02c7");
        bopomofoMap.put("tezk", "\u310a\u3127\u3120\u02cb");
        bopomofoMap.put("tf", "\u3124\u02ca");
        bopomofoMap.put("ti", "\u310a\u311e");
        bopomofoMap.put("tif", "\u310a\u311e\u02ca");
        bopomofoMap.put("tij", "\u310a\u311e\u02c7");
        bopomofoMap.put("tik", "\u310a\u311e\u02cb");
        bopomofoMap.put("tj", "\u3124\u02c7");
        bopomofoMap.put("tk", "\u3124\u02cb");
        bopomofoMap.put("tl", "\u310a\u3125");
        bopomofoMap.put("tlf", "\u310a\u3125\u02ca");
        bopomofoMap.put("tlk", "\u310a\u3125\u02cb");
        bopomofoMap.put("tm", "\u310a\u3122");
        bopomofoMap.put("tmf", "\u310a\u3122\u02ca");
        bopomofoMap.put("tmj", "\u310a\u3122\u02c7");
        bopomofoMap.put("tmk", "\u310a\u3122\u02cb");
        bopomofoMap.put("tp", "\u310a\u3121");
        bopomofoMap.put("tpd", "\u310a\u3121\u02d9");
        bopomofoMap.put("tpf", "\u310a\u3121\u02ca");
        bopomofoMap.put("tpj", "\u310a\u3121\u02c7");
        bopomofoMap.put("tpk", "\u310a\u3121\u02cb");
        bopomofoMap.put("trk", "\u310a\u311c\u02cb");
        bopomofoMap.put("tt", "\u310a\u3124");
        bopomofoMap.put("ttf", "\u310a\u3124\u02ca");
        bopomofoMap.put("ttj", "\u310a\u3124\u02c7");
        bopomofoMap.put("ttk", "\u310a\u3124\u02cb");
        bopomofoMap.put("tx", "\u310a\u3128");
        bopomofoMap.put("txf", "\u310a\u3128\u02ca");
        bopomofoMap.put("txj", "\u310a\u3128\u02c7");
        bopomofoMap.put("txk", "\u310a\u3128\u02cb");
        bopomofoMap.put("txl", "\u310a\u3128\u3125");
        bopomofoMap.put("txlf", "\u310a\u3128\u3125\u02ca");
        bopomofoMap.put("txlj", "\u310a\u3128\u3125\u02c7");
        bopomofoMap.put("txlk", "\u310a\u3128\u3125\u02cb");
        bopomofoMap.put("txm", "\u310a\u3128\u3122");
        bopomofoMap.put("txmf", "\u310a\u3128\u3122\u02ca");
        bopomofoMap.put("txmj", "\u310a\u3128\u3122\u02c7");
        bopomofoMap.put("txmk", "\u310a\u3128\u3122\u02cb");
        bopomofoMap.put("txn", "\u310a\u3128\u3123");
        bopomofoMap.put("txnf", "\u310a\u3128\u3123\u02ca");
        bopomofoMap.put("txnj", "\u310a\u3128\u3123\u02c7");
        bopomofoMap.put("txnk", "\u310a\u3128\u3123\u02cb");
        bopomofoMap.put("txo", "\u310a\u3128\u311b");
        bopomofoMap.put("txof", "\u310a\u3128\u311b\u02ca");
        bopomofoMap.put("txoj", "\u310a\u3128\u311b\u02c7");
        bopomofoMap.put("txok", "\u310a\u3128\u311b\u02cb");
        bopomofoMap.put("txq", "\u310a\u3128\u311f");
        bopomofoMap.put("txqf", "\u310a\u3128\u311f\u02ca");
        bopomofoMap.put("txqj", "\u310a\u3128\u311f\u02c7");
        bopomofoMap.put("txqk", "\u310a\u3128\u311f\u02cb");
        bopomofoMap.put("tz", "\u310a\u3120");
        bopomofoMap.put("tzd", "\u310a\u3120\u02d9");
        bopomofoMap.put("tzf", "\u310a\u3120\u02ca");
        bopomofoMap.put("tzj", "\u310a\u3120\u02c7");
        bopomofoMap.put("tzk", "\u310a\u3120\u02cb");
        bopomofoMap.put("u", "\u3129");
        bopomofoMap.put("uf", "\u3129\u02ca");
        bopomofoMap.put("uj", "\u3129\u02c7");
        bopomofoMap.put("uk", "\u3129\u02cb");
        bopomofoMap.put("ul", "\u3129\u3125");
        bopomofoMap.put("ulf", "\u3129\u3125\u02ca");
        bopomofoMap.put("ulj", "\u3129\u3125\u02c7");
        bopomofoMap.put("ulk", "\u3129\u3125\u02cb");
        bopomofoMap.put("um", "\u3129\u3122");
        bopomofoMap.put("umf", "\u3129\u3122\u02ca");
        bopomofoMap.put("umj", "\u3129\u3122\u02c7");
        bopomofoMap.put("umk", "\u3129\u3122\u02cb");
        bopomofoMap.put("un", "\u3129\u3123");
        bopomofoMap.put("unf", "\u3129\u3123\u02ca");
        bopomofoMap.put("unj", "\u3129\u3123\u02c7");
        bopomofoMap.put("unk", "\u3129\u3123\u02cb");
        bopomofoMap.put("uw", "\u3129\u311d");
        bopomofoMap.put("uwk", "\u3129\u311d\u02cb");
        bopomofoMap.put("va", "\u310d\u311a");
        bopomofoMap.put("vad", "\u310d\u311a\u02d9");
        bopomofoMap.put("vaf", "\u310d\u311a\u02ca");
        bopomofoMap.put("vaj", "\u310d\u311a\u02c7");
        bopomofoMap.put("vak", "\u310d\u311a\u02cb");
        bopomofoMap.put("ve", "\u3111\u3127");
        bopomofoMap.put("vea", "\u3111\u3127\u311a");
        bopomofoMap.put("veaf", "\u3111\u3127\u311a\u02ca");
        bopomofoMap.put("veaj", "\u3111\u3127\u311a\u02c7");
        bopomofoMap.put("veak", "\u3111\u3127\u311a\u02cb");
        bopomofoMap.put("vef", "\u3111\u3127\u02ca");
        bopomofoMap.put("vej", "\u3111\u3127\u02c7");
        bopomofoMap.put("vek", "\u3111\u3127\u02cb");
        bopomofoMap.put("vel", "\u3111\u3127\u3125");
        bopomofoMap.put("velf", "\u3111\u3127\u3125\u02ca");
        bopomofoMap.put("velj", "\u3111\u3127\u3125\u02c7");
        bopomofoMap.put("velk", "\u3111\u3127\u3125\u02cb");
        bopomofoMap.put("vem", "\u3111\u3127\u3122");
        bopomofoMap.put("vemf", "\u3111\u3127\u3122\u02ca");
        bopomofoMap.put("vemj", "\u3111\u3127\u3122\u02c7");
        bopomofoMap.put("vemk", "\u3111\u3127\u3122\u02cb");
        bopomofoMap.put("ven", "\u3111\u3127\u3123");
        bopomofoMap.put("venf", "\u3111\u3127\u3123\u02ca");
        bopomofoMap.put("venj", "\u3111\u3127\u3123\u02c7");
        bopomofoMap.put("venk", "\u3111\u3127\u3123\u02cb");
        bopomofoMap.put("vep", "\u3111\u3127\u3121");
        bopomofoMap.put("vepf", "\u3111\u3127\u3121\u02ca");
        bopomofoMap.put("vepj", "\u3111\u3127\u3121\u02c7");
        bopomofoMap.put("vepk", "\u3111\u3127\u3121\u02cb");
        bopomofoMap.put("vet", "\u3111\u3127\u3124");
        bopomofoMap.put("vetf", "\u3111\u3127\u3124\u02ca");
        bopomofoMap.put("vetj", "\u3111\u3127\u3124\u02c7");
        bopomofoMap.put("vetk", "\u3111\u3127\u3124\u02cb");
        bopomofoMap.put("vew", "\u3111\u3127\u311d");
        bopomofoMap.put("vewf", "\u3111\u3127\u311d\u02ca");
        bopomofoMap.put("vewj", "\u3111\u3127\u311d\u02c7");
        bopomofoMap.put("vewk", "\u3111\u3127\u311d\u02cb");
        bopomofoMap.put("vez", "\u3111\u3127\u3120");
        bopomofoMap.put("vezf", "\u3111\u3127\u3120\u02ca");
        bopomofoMap.put("vezj", "\u3111\u3127\u3120\u02c7");
        bopomofoMap.put("vezk", "\u3111\u3127\u3120\u02cb");
        bopomofoMap.put("vi", "\u310d\u311e");
        bopomofoMap.put("vij", "\u310d\u311e\u02c7");
        bopomofoMap.put("vik", "\u310d\u311e\u02cb");
        bopomofoMap.put("vl", "\u310d\u3125");
        bopomofoMap.put("vlj", "\u310d\u3125\u02c7");
        bopomofoMap.put("vlk", "\u310d\u3125\u02cb");
        bopomofoMap.put("vm", "\u310d\u3122");
        bopomofoMap.put("vmj", "\u310d\u3122\u02c7");
        bopomofoMap.put("vmk", "\u310d\u3122\u02cb");
        bopomofoMap.put("vn", "\u310d\u3123");
        bopomofoMap.put("vnf", "\u310d\u3123\u02ca");
        bopomofoMap.put("vnj", "\u310d\u3123\u02c7");
        bopomofoMap.put("vnk", "\u310d\u3123\u02cb");
        bopomofoMap.put("vp", "\u310d\u3121");
        bopomofoMap.put("vpj", "\u310d\u3121\u02c7");
        bopomofoMap.put("vpk", "\u310d\u3121\u02cb");
        bopomofoMap.put("vqj", "\u310d\u311f\u02c7");
        bopomofoMap.put("vr", "\u310d\u311c");
        bopomofoMap.put("vrd", "\u310d\u311c\u02d9");
        bopomofoMap.put("vrf", "\u310d\u311c\u02ca");
        bopomofoMap.put("vrj", "\u310d\u311c\u02c7");
        bopomofoMap.put("vrk", "\u310d\u311c\u02cb");
        bopomofoMap.put("vt", "\u310d\u3124");
        bopomofoMap.put("vtj", "\u310d\u3124\u02c7");
        bopomofoMap.put("vtk", "\u310d\u3124\u02cb");
        bopomofoMap.put("vu", "\u3111\u3129");
        bopomofoMap.put("vuf", "\u3111\u3129\u02ca");
        bopomofoMap.put("vuj", "\u3111\u3129\u02c7");
        bopomofoMap.put("vuk", "\u3111\u3129\u02cb");
        bopomofoMap.put("vul", "\u3111\u3129\u3125");
        bopomofoMap.put("vulf", "\u3111\u3129\u3125\u02ca");
        bopomofoMap.put("vulk", "\u3111\u3129\u3125\u02cb");
        bopomofoMap.put("vum", "\u3111\u3129\u3122");
        bopomofoMap.put("vumf", "\u3111\u3129\u3122\u02ca");
        bopomofoMap.put("vumj", "\u3111\u3129\u3122\u02c7");
        bopomofoMap.put("vumk", "\u3111\u3129\u3122\u02cb");
        bopomofoMap.put("vun", "\u3111\u3129\u3123");
        bopomofoMap.put("vunf", "\u3111\u3129\u3123\u02ca");
        bopomofoMap.put("vuw", "\u3111\u3129\u311d");
        bopomofoMap.put("vuwf", "\u3111\u3129\u311d\u02ca");
        bopomofoMap.put("vuwk", "\u3111\u3129\u311d\u02cb");
        bopomofoMap.put("vx", "\u310d\u3128");
        bopomofoMap.put("vxa", "\u310d\u3128\u311a");
        bopomofoMap.put("vxaj", "\u310d\u3128\u311a\u02c7");
        bopomofoMap.put("vxak", "\u310d\u3128\u311a\u02cb");
        bopomofoMap.put("vxf", "\u310d\u3128\u02ca");
        bopomofoMap.put("vxi", "\u310d\u3128\u311e");
        bopomofoMap.put("vxij", "\u310d\u3128\u311e\u02c7");
        bopomofoMap.put("vxik", "\u310d\u3128\u311e\u02cb");
        bopomofoMap.put("vxj", "\u310d\u3128\u02c7");
        bopomofoMap.put("vxk", "\u310d\u3128\u02cb");
        bopomofoMap.put("vxl", "\u310d\u3128\u3125");
        bopomofoMap.put("vxlj", "\u310d\u3128\u3125\u02c7");
        bopomofoMap.put("vxlk", "\u310d\u3128\u3125\u02cb");
        bopomofoMap.put("vxm", "\u310d\u3128\u3122");
        bopomofoMap.put("vxmj", "\u310d\u3128\u3122\u02c7");
        bopomofoMap.put("vxmk", "\u310d\u3128\u3122\u02cb");
        bopomofoMap.put("vxnj", "\u310d\u3128\u3123\u02c7");
        bopomofoMap.put("vxnk", "\u310d\u3128\u3123\u02cb");
        bopomofoMap.put("vxo", "\u310d\u3128\u311b");
        bopomofoMap.put("vxod", "\u310d\u3128\u311b\u02d9");
        bopomofoMap.put("vxof", "\u310d\u3128\u311b\u02ca");
        bopomofoMap.put("vxoj", "\u310d\u3128\u311b\u02c7");
        bopomofoMap.put("vxok", "\u310d\u3128\u311b\u02cb");
        bopomofoMap.put("vxq", "\u310d\u3128\u311f");
        bopomofoMap.put("vxqj", "\u310d\u3128\u311f\u02c7");
        bopomofoMap.put("vxqk", "\u310d\u3128\u311f\u02cb");
        bopomofoMap.put("vxt", "\u310d\u3128\u3124");
        bopomofoMap.put("vxtj", "\u310d\u3128\u3124\u02c7");
        bopomofoMap.put("vxtk", "\u310d\u3128\u3124\u02cb");
        bopomofoMap.put("vz", "\u310d\u3120");
        bopomofoMap.put("vzj", "\u310d\u3120\u02c7");
        bopomofoMap.put("vzk", "\u310d\u3120\u02cb");
        bopomofoMap.put("w", "\u3118");
        bopomofoMap.put("wa", "\u3118\u311a");
        bopomofoMap.put("waj", "\u3118\u311a\u02c7");
        bopomofoMap.put("wak", "\u3118\u311a\u02cb");
        bopomofoMap.put("wf", "\u3118\u02ca");
        bopomofoMap.put("wi", "\u3118\u311e");
        bopomofoMap.put("wif", "\u3118\u311e\u02ca");
        bopomofoMap.put("wij", "\u3118\u311e\u02c7");
        bopomofoMap.put("wik", "\u3118\u311e\u02cb");
        bopomofoMap.put("wj", "\u3118\u02c7");
        bopomofoMap.put("wk", "\u3118\u02cb");
        bopomofoMap.put("wl", "\u3118\u3125");
        bopomofoMap.put("wlf", "\u3118\u3125\u02ca");
        bopomofoMap.put("wlk", "\u3118\u3125\u02cb");
        bopomofoMap.put("wm", "\u3118\u3122");
        bopomofoMap.put("wmf", "\u3118\u3122\u02ca");
        bopomofoMap.put("wmj", "\u3118\u3122\u02c7");
        bopomofoMap.put("wmk", "\u3118\u3122\u02cb");
        bopomofoMap.put("wn", "\u3118\u3123");
        bopomofoMap.put("wnf", "\u3118\u3123\u02ca");
        bopomofoMap.put("wpk", "\u3118\u3121\u02cb");
        bopomofoMap.put("wrk", "\u3118\u311c\u02cb");
        bopomofoMap.put("wt", "\u3118\u3124");
        bopomofoMap.put("wtf", "\u3118\u3124\u02ca");
        bopomofoMap.put("wtk", "\u3118\u3124\u02cb");
        bopomofoMap.put("wx", "\u3118\u3128");
        bopomofoMap.put("wxf", "\u3118\u3128\u02ca");
        bopomofoMap.put("wxk", "\u3118\u3128\u02cb");
        bopomofoMap.put("wxl", "\u3118\u3128\u3125");
        bopomofoMap.put("wxlf", "\u3118\u3128\u3125\u02ca");
        bopomofoMap.put("wxlj", "\u3118\u3128\u3125\u02c7");
        bopomofoMap.put("wxlk", "\u3118\u3128\u3125\u02cb");
        bopomofoMap.put("wxm", "\u3118\u3128\u3122");
        bopomofoMap.put("wxmf", "\u3118\u3128\u3122\u02ca");
        bopomofoMap.put("wxmk", "\u3118\u3128\u3122\u02cb");
        bopomofoMap.put("wxn", "\u3118\u3128\u3123");
        bopomofoMap.put("wxnf", "\u3118\u3128\u3123\u02ca");
        bopomofoMap.put("wxnj", "\u3118\u3128\u3123\u02c7");
        bopomofoMap.put("wxnk", "\u3118\u3128\u3123\u02cb");
        bopomofoMap.put("wxo", "\u3118\u3128\u311b");
        bopomofoMap.put("wxof", "\u3118\u3128\u311b\u02ca");
        bopomofoMap.put("wxoj", "\u3118\u3128\u311b\u02c7");
        bopomofoMap.put("wxok", "\u3118\u3128\u311b\u02cb");
        bopomofoMap.put("wxq", "\u3118\u3128\u311f");
        bopomofoMap.put("wxqf", "\u3118\u3128\u311f\u02ca");
        bopomofoMap.put("wxqj", "\u3118\u3128\u311f\u02c7");
        bopomofoMap.put("wxqk", "\u3118\u3128\u311f\u02cb");
        bopomofoMap.put("wz", "\u3118\u3120");
        bopomofoMap.put("wzf", "\u3118\u3120\u02ca");
        bopomofoMap.put("wzj", "\u3118\u3120\u02c7");
        bopomofoMap.put("wzk", "\u3118\u3120\u02cb");
        bopomofoMap.put("x", "\u3128");
        bopomofoMap.put("xa", "\u3128\u311a");
        bopomofoMap.put("xad", "\u3128\u311a\u02d9");
        bopomofoMap.put("xaf", "\u3128\u311a\u02ca");
        bopomofoMap.put("xaj", "\u3128\u311a\u02c7");
        bopomofoMap.put("xak", "\u3128\u311a\u02cb");
        bopomofoMap.put("xf", "\u3128\u02ca");
        bopomofoMap.put("xi", "\u3128\u311e");
        bopomofoMap.put("xij", "\u3128\u311e\u02c7");
        bopomofoMap.put("xik", "\u3128\u311e\u02cb");
        bopomofoMap.put("xj", "\u3128\u02c7");
        bopomofoMap.put("xk", "\u3128\u02cb");
        bopomofoMap.put("xl", "\u3128\u3125");
        bopomofoMap.put("xlj", "\u3128\u3125\u02c7");
        bopomofoMap.put("xlk", "\u3128\u3125\u02cb");
        bopomofoMap.put("xm", "\u3128\u3122");
        bopomofoMap.put("xmf", "\u3128\u3122\u02ca");
        bopomofoMap.put("xmj", "\u3128\u3122\u02c7");
        bopomofoMap.put("xmk", "\u3128\u3122\u02cb");
        bopomofoMap.put("xn", "\u3128\u3123");
        bopomofoMap.put("xnf", "\u3128\u3123\u02ca");
        bopomofoMap.put("xnj", "\u3128\u3123\u02c7");
        bopomofoMap.put("xnk", "\u3128\u3123\u02cb");
        bopomofoMap.put("xo", "\u3128\u311b");
        bopomofoMap.put("xoj", "\u3128\u311b\u02c7");
        bopomofoMap.put("xok", "\u3128\u311b\u02cb");
        bopomofoMap.put("xq", "\u3128\u311f");
        bopomofoMap.put("xqf", "\u3128\u311f\u02ca");
        bopomofoMap.put("xqj", "\u3128\u311f\u02c7");
        bopomofoMap.put("xqk", "\u3128\u311f\u02cb");
        bopomofoMap.put("xt", "\u3128\u3124");
        bopomofoMap.put("xtf", "\u3128\u3124\u02ca");
        bopomofoMap.put("xtj", "\u3128\u3124\u02c7");
        bopomofoMap.put("xtk", "\u3128\u3124\u02cb");
        bopomofoMap.put("y", "\u3114");
        bopomofoMap.put("ya", "\u3114\u311a");
        bopomofoMap.put("yaf", "\u3114\u311a\u02ca");
        bopomofoMap.put("yaj", "\u3114\u311a\u02c7");
        bopomofoMap.put("yak", "\u3114\u311a\u02cb");
        bopomofoMap.put("yf", "\u3114\u02ca");
        bopomofoMap.put("yi", "\u3114\u311e");
        bopomofoMap.put("yif", "\u3114\u311e\u02ca");
        bopomofoMap.put("yij", "\u3114\u311e\u02c7");
        bopomofoMap.put("yik", "\u3114\u311e\u02cb");
        bopomofoMap.put("yj", "\u3114\u02c7");
        bopomofoMap.put("yk", "\u3114\u02cb");
        bopomofoMap.put("yl", "\u3114\u3125");
        bopomofoMap.put("ylf", "\u3114\u3125\u02ca");
        bopomofoMap.put("ylj", "\u3114\u3125\u02c7");
        bopomofoMap.put("ylk", "\u3114\u3125\u02cb");
        bopomofoMap.put("ym", "\u3114\u3122");
        bopomofoMap.put("ymf", "\u3114\u3122\u02ca");
        bopomofoMap.put("ymj", "\u3114\u3122\u02c7");
        bopomofoMap.put("ymk", "\u3114\u3122\u02cb");
        bopomofoMap.put("yn", "\u3114\u3123");
        bopomofoMap.put("ynd", "\u3114\u3123\u02d9");
        bopomofoMap.put("ynf", "\u3114\u3123\u02ca");
        bopomofoMap.put("ynj", "\u3114\u3123\u02c7");
        bopomofoMap.put("ynk", "\u3114\u3123\u02cb");
        bopomofoMap.put("yp", "\u3114\u3121");
        bopomofoMap.put("ypf", "\u3114\u3121\u02ca");
        bopomofoMap.put("ypj", "\u3114\u3121\u02c7");
        bopomofoMap.put("ypk", "\u3114\u3121\u02cb");
        bopomofoMap.put("yr", "\u3114\u311c");
        bopomofoMap.put("yrf", "\u3114\u311c\u02ca");
        bopomofoMap.put("yrj", "\u3114\u311c\u02c7");
        bopomofoMap.put("yrk", "\u3114\u311c\u02cb");
        bopomofoMap.put("yt", "\u3114\u3124");
        bopomofoMap.put("ytf", "\u3114\u3124\u02ca");
        bopomofoMap.put("ytj", "\u3114\u3124\u02c7");
        bopomofoMap.put("ytk", "\u3114\u3124\u02cb");
        bopomofoMap.put("yx", "\u3114\u3128");
        bopomofoMap.put("yxa", "\u3114\u3128\u311a");
        bopomofoMap.put("yxaj", "\u3114\u3128\u311a\u02c7");
        bopomofoMap.put("yxak", "\u3114\u3128\u311a\u02cb");
        bopomofoMap.put("yxf", "\u3114\u3128\u02ca");
        bopomofoMap.put("yxi", "\u3114\u3128\u311e");
        bopomofoMap.put("yxif", "\u3114\u3128\u311e\u02ca");
        bopomofoMap.put("yxij", "\u3114\u3128\u311e\u02c7");
        bopomofoMap.put("yxik", "\u3114\u3128\u311e\u02cb");
        bopomofoMap.put("yxj", "\u3114\u3128\u02c7");
        bopomofoMap.put("yxk", "\u3114\u3128\u02cb");
        bopomofoMap.put("yxl", "\u3114\u3128\u3125");
        bopomofoMap.put("yxlf", "\u3114\u3128\u3125\u02ca");
        bopomofoMap.put("yxlj", "\u3114\u3128\u3125\u02c7");
        bopomofoMap.put("yxlk", "\u3114\u3128\u3125\u02cb");
        bopomofoMap.put("yxm", "\u3114\u3128\u3122");
        bopomofoMap.put("yxmf", "\u3114\u3128\u3122\u02ca");
        bopomofoMap.put("yxmj", "\u3114\u3128\u3122\u02c7");
        bopomofoMap.put("yxmk", "\u3114\u3128\u3122\u02cb");
        bopomofoMap.put("yxn", "\u3114\u3128\u3123");
        bopomofoMap.put("yxnf", "\u3114\u3128\u3123\u02ca");
        bopomofoMap.put("yxnj", "\u3114\u3128\u3123\u02c7");
        bopomofoMap.put("yxo", "\u3114\u3128\u311b");
        bopomofoMap.put("yxok", "\u3114\u3128\u311b\u02cb");
        bopomofoMap.put("yxq", "\u3114\u3128\u311f");
        bopomofoMap.put("yxqf", "\u3114\u3128\u311f\u02ca");
        bopomofoMap.put("yxqj", "\u3114\u3128\u311f\u02c7");
        bopomofoMap.put("yxqk", "\u3114\u3128\u311f\u02cb");
        bopomofoMap.put("yxt", "\u3114\u3128\u3124");
        bopomofoMap.put("yxtf", "\u3114\u3128\u3124\u02ca");
        bopomofoMap.put("yxtj", "\u3114\u3128\u3124\u02c7");
        bopomofoMap.put("yxtk", "\u3114\u3128\u3124\u02cb");
        bopomofoMap.put("yz", "\u3114\u3120");
        bopomofoMap.put("yzf", "\u3114\u3120\u02ca");
        bopomofoMap.put("yzj", "\u3114\u3120\u02c7");
        bopomofoMap.put("yzk", "\u3114\u3120\u02cb");
        bopomofoMap.put("z", "\u3120");
        bopomofoMap.put("zf", "\u3120\u02ca");
        bopomofoMap.put("zj", "\u3120\u02c7");
        bopomofoMap.put("zk", "\u3120\u02cb");
    }

    /**
     * Removes the last input: a slot of the syllable being composed, else the last typed key,
     * else the last selected candidate.
     */
    public final void backspace() {
        // Syllable slots are cleared from the highest index down, so one press undoes only the
        // most recently filled slot. A '*' marks an empty slot. If all four slots are already '*',
        // control falls through and removes a typed key or a selection instead.
        if (!isSyllableEmpty()) {
            char[] syllable = this.currentSyllable;
            // Clear the rightmost filled slot; '*' marks an empty slot
            if (syllable[3] != '*') {
                syllable[3] = '*';
                return;
            }
            if (syllable[2] != '*') {
                syllable[2] = '*';
                return;
            }
            if (syllable[1] != '*') {
                syllable[1] = '*';
                return;
            }
            if (syllable[0] != '*') {
                syllable[0] = '*';
                return;
            }
        }
        StringBuilder keys = this.composed;
        // With no keys composed there is nothing to undo, and updateCandidates is skipped.
        if (keys.length() > 0) {
            StringBuilder committed = this.committedBuilder;
            int length = committed.length();
            // An empty committedBuilder means no candidate is selected yet. Backspace then drops
            // the last typed key together with the phrase buffer at the same index. This keeps
            // phraseBuffers[i] paired with composed.charAt(i), so composed must stay within the 56
            // buffers.
            if (length == 0) {
                int last = keys.length() - 1;
                phraseBuffers[last].setLength(0);
                keys.deleteCharAt(last);
            } else {
                ArrayList selected = this.history;
                // Trims exactly the removed candidate's text from the end of committedBuilder.
                // This relies on selections being appended in order, so the last list entry owns
                // the tail of the builder. For example, a committed length of 5 with a last
                // candidate of length 2 deletes the range 3..5.
                committed.delete(length - ((Candidate) selected.remove(selected.size() - 1)).candidate.length(), length);
                // Post-decrement, so count holds the old selection count. With an old count of 3,
                // selectionCount becomes 2 and the cursor returns to selectionPositions[1], the
                // stored position of the selection that is now last.
                int count = this.selectionCount--;
                cursorPos = selectionPositions[count - 2];
            }
            // Runs after every change in this branch so the candidate list matches the shortened
            // keys or selections.
            recompute();
        }
    }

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
            candidates.inChar = spelling;
            if (length == 1) {
                dictionary.openDatabase();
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
                                                                        Candidate candidate = Candidate.create(word);
                                    candidate.phoneticSets = phonetics;
                                    candidate.logProb = score;
                                    ArrayList userCandidates = candidates.pendingCandidates;
                                    if (userCandidates == null) {
                                        userCandidates = new ArrayList<>();
                                        candidates.pendingCandidates = userCandidates;
                                    }
                                    if (!userCandidates.contains(candidate)) {
                                        candidates.pendingCandidates.add(candidate);
                                        int userCount = candidates.systemCount;
                                        // A negative count is reset to zero before counting this
                                        // word, so the count stays at least one once a word is
                                        // added.
                                        if (userCount < 0) {
                                            candidates.systemCount = 0;
                                            userCount = 0;
                                        }
                                        userCount++;
                                        candidates.systemCount = userCount;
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
                            android.database.Cursor raw = cursor.cursor;
                            // The user word cursor is kept only when at least one row exists; an
                            // empty result is closed at once so it does not stay open.
                            if (raw.moveToFirst()) {
                                candidates.cursors.add(new UserWordCursor(cursor, syllable));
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
                        dictionary.querySingleWord(candidates, syllable, 999);
                    } else {
                        char initial = syllable.charAt(0);
                        if (syllable.length() == 2 && syllable.charAt(1) == '\u02d9') {
                            // For these initials a neutral-tone two-symbol spelling adds no system
                            // words at all.
                            if ("\u3108\u310e\u310f\u3111\u3113\u3114\u3116\u3118\u311d\u3127\u3128\u3129\u311c\u311f\u3120\u3121\u3122\u3123\u3124\u3125\u3126"
                                    .contains(String.valueOf(initial))) {
                                break query;
                            }
                            ArrayList fixedCandidates = candidates.candidates;
                            // These three initials with a neutral tone each get a single fixed
                            // word instead of a dictionary query.
                            if (initial == '\u3110') {
                                                                Candidate candidate = Candidate.create("\u59ca");
                                candidate.phoneticSets = new char[][] {splitSyllable("\u3110\u3127\u311d\u02d9")};
                                candidate.setInputPhonetics("\u3110\u3127\u311d\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                            if (initial == '\u3112') {
                                                                Candidate candidate = Candidate.create("\u897f");
                                candidate.phoneticSets = new char[][] {splitSyllable("\u3112\u3127\u02d9")};
                                candidate.setInputPhonetics("\u3112\u3127\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                            if (initial == '\u3119') {
                                                                Candidate candidate = Candidate.create("\u601d");
                                candidate.phoneticSets = new char[][] {splitSyllable("\u3119\u02d9")};
                                candidate.setInputPhonetics("\u3119\u02d9");
                                fixedCandidates.add(candidate);
                                break query;
                            }
                        }
                        // An initial in the range up to U+3112 followed by a space or a tone mark
                        // is queried as an abbreviation; anything else is queried as a full
                        // syllable.
                        if (syllable.length() == 2 && initial >= '\u3105' && initial <= '\u3112'
                                && " \u02ca\u02c7\u02cb\u02d9".contains(syllable.substring(1))) {
                            dictionary.querySingleWord(candidates, syllable, 999);
                        } else {
                            dictionary.querySystemWord(candidates, syllable, 999);
                        }
                    }
                }
                candidateCache.put(spelling, candidates);
            } else {
                // Multi-syllable prefixes get phrase candidates; when fewer than 999 are found, a
                // phrase cursor is added to supply more.
                if (length > 1) {
                    dictionary.openDatabase();
                    dictionary.composer.buildWhereClause(length);
                    dictionary.queryUserPhrases(length, candidates);
                    if (candidates.size() < 999) {
                        WordComposer composer = dictionary.composer;
                        ArrayList<String> prefix = new ArrayList<>();
                        for (int n = 0; n < length; n++) {
                            prefix.add((String) composer.syllables.get(n));
                        }
                        String text = dictionary.composer.leadingSymbols;
                        candidates.cursors.add(new SystemPhraseCursor(prefix, text, 999));
                    }
                }
                candidateCache.put(spelling, candidates);
            }
        }

        // With one syllable and proximity correction off, the single cached list is returned and
        // no group is built.
        if (count == 1 && !this.settings.isProximityCorrectionActive()) {
            return (List) candidateCache.get(composedPrefix(1));
        }

        String tail = composing.substring(this.cursorPos);
        // Association is enabled only once the syllable count reaches the configured start length.
        boolean associate = count >= this.settings.startAssociationLength;
        HashMap roughCache = this.roughCache;
        if (associate && roughCache.get(tail) == null) {
            CandidateList rough = new CandidateList(dictionary);
            ArrayList fixedCandidates = rough.candidates;
            rough.inChar = tail;
            // Association looks for phrases one to eight syllables long, starting one syllable
            // longer than what has been typed.
            int phraseLength = count + 1;
            // walks the phrase tree for longer phrases that start with the typed syllables
            try {
                search: {
                    ArrayList allSyllables = dictionary.composer.syllables;
                    int syllableCount = allSyllables == null ? 0 : allSyllables.size();
                    dictionary.composer.buildWhereClause(syllableCount);
                    for (; phraseLength <= 8; phraseLength++) {
                        dictionary.queryUserPhrases(phraseLength, rough);
                    }
                    WordComposer composer = dictionary.composer;
                    ArrayList prefix = new ArrayList<>();
                    for (int n = 0; n < syllableCount; n++) {
                        prefix.add((String) composer.syllables.get(n));
                    }

                    // A node value of -1 in the first slot means the typed prefix has no node in
                    // the phrase tree.
                    int[] node = dictionary.locatePhraseTabPosition(prefix);
                    if (node[0] == -1) {
                        break search;
                    }
                    int nodeStart = node[1];
                    // The field reads here and below imply this layout for a 17-byte node: first
                    // child at +1, last child at +5, first entry at +9, last entry at +13. A child
                    // value of -1 means there are none.
                    int child = dictionary.phrasesIdx.getInt(nodeStart + 1);
                    int lastChild = dictionary.phrasesIdx.getInt(nodeStart + 5);
                    if (child == -1) {
                        break search;
                    }
                    int size = prefix.size();
                    short[] codes = new short[size];
                    for (int n = 0; n < size; n++) {
                        codes[n] = Dictionary.encodePhonetic((CharSequence) prefix.get(n));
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

                        int entry = dictionary.phrasesIdx.getInt(nodeOffset.intValue() + 9);
                        if (entry != -1) {
                            int lastEntry = dictionary.phrasesIdx.getInt(nodeOffset.intValue() + 13);
                            // Each entry holds 2·len bytes, then len two-byte syllable codes, then
                            // 4 more bytes. For a 3-syllable phrase the codes start at byte 6 and
                            // the stride is 6+6+4 = 16.
                            int codeOffset = wordLength * 2;
                            int stride = codeOffset + codeOffset + 4;
                            for (; entry <= lastEntry; entry += stride) {
                                boolean matches = true;
                                for (int n = 0; n < size; n++) {
                                    short wanted = codes[n];
                                    short stored = (short) (dictionary.phrasesTab.getShort(n * 2 + (entry + codeOffset))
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
                                    Candidate candidate = dictionary.readSystemCandidate(entry, wordLength);
                                    // A phrase already present is skipped, so the same word found
                                    // under different nodes is listed once.
                                    if (!fixedCandidates.contains(candidate)) {
                                        candidate.setInputPhonetics(rough.inChar);
                                        fixedCandidates.add(candidate);
                                    }
                                }
                            }
                        }

                        int firstChild = dictionary.phrasesIdx.getInt(nodeOffset.intValue() + 1);
                        int lastChildOfNode = dictionary.phrasesIdx.getInt(nodeOffset.intValue() + 5);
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
                    && !this.ime.forecastSuppressed
                    && this.settings.isProximityCorrectionActive()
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

                int keyCount = 0;
                // Counts the leading non-empty buffers; the first empty buffer ends the run.
                for (int n = 0; n < composedBuffers.length && composedBuffers[n].length() != 0; n++) {
                    keyCount++;
                }
                if (keyCount != 0) {
                    int[] keyLimits = new int[keyCount];
                    StringBuilder term = new StringBuilder();
                    // The number of picks is half the key count, clamped to the range 2 to 4. For
                    // example, 5 keys give 2, 10 keys give 4 and 3 keys give 2.
                    int pick = Math.min(Math.max(keyCount <= 8 ? keyCount / 2 : (keyCount + 1) / 2 - 1, 2), 4);
                    int col = 0;
                    for (int k = 0; k < composedBuffers.length; k++) {
                        StringBuilder buffer = composedBuffers[k];
                        int limit = buffer.length();
                        if (limit == 0) {
                            break;
                        }
                        // the more syllables, the fewer alternatives per key
                        if (keyCount >= 11) {
                            limit = Math.min(limit, 2);
                        } else if (keyCount >= 8) {
                            limit = Math.min(limit, 3);
                        } else if (keyCount >= 6) {
                            limit = Math.min(limit, 4);
                        }
                        keyLimits[col++] = limit;
                        term.append(buffer);
                    }
                    List combos = combinations(pick, keyLimits);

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
                        ArrayList split = splitPhrases(letters.toString());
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
                forecast.inChar = spelling;
                for (Object item : forecastings) {
                    List forecasting = ((ForecastingSyllables) item).syllables;
                    forecast.cursors.add(new UnloadedUserAndSystemPhraseCursor(forecasting));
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
                ArrayList extraCandidates = candidateListGroup.addedCandidates;
                if (extraCandidates == null) {
                    extraCandidates = new ArrayList<>();
                    candidateListGroup.addedCandidates = extraCandidates;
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
            StringBuilder pending = this.symbolBuffer;
            pending.setLength(0);
            char s0 = this.currentSyllable[0];
            if (s0 != '*') pending.append(s0);
            char s1 = this.currentSyllable[1];
            if (s1 != '*') pending.append(s1);
            char s2 = this.currentSyllable[2];
            if (s2 != '*') pending.append(s2);
            char s3 = this.currentSyllable[3];
            if (s3 != '*') pending.append(s3 == ' ' ? '\u00af' : s3); // ¯ for space
            String symbols = pending.toString();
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
        StringBuilder sb = this.symbolBuffer;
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
        if (!this.ime.hardKeyboardActive) {
            enabled = false;
        } else {
            enabled = this.settings.hardKeyboardEnabled;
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
        if (!timeGridLoaded) {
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
                } catch (Exception e) {
                    Log.d("Dictionary", "getMaxTimeGrid failed.", e);
                } finally {
                    if (cursor != null) cursor.cursor.close();
                }
            }
            timeGrid = maxTimeGrid;
            if (maxTimeGrid != -1) {
                timeGridLoaded = true;
            } else {
                timeGrid = 0;
            }
        }
        return timeGrid;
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

	/**
	 * Lists every choice of one index below each of the bounds whose sum stays
	 * within max. Results are cached per bounds array.
	 */
	public final List combinations(int max, final int[] bounds) {
		// Every generated index starts at zero.
		final int N = 0;
		// The cache key is built only from the bounds array, so max is not part of the key. A
		// later call with the same bounds but a different max gets back the list cached for the
		// first max.
		List cached = (List) forecastCache.get(java.util.Arrays.toString(bounds));

		if (cached != null) {
			return cached;
		} else {
			final List result = new ArrayList();
			if (bounds.length == 1) {
				for (int i = N; i <= max; i++) {
					if (i < bounds[0]) {
						final List list = new ArrayList();
						list.add(i);
						result.add(list);
					} else {
						break;
					}
				}
			} else {
				// Each first index below bounds[0] is paired with every tail combination. Tails whose
				// sum with it exceeds max are dropped, so bounds {2,3} with max 1 give [0,0],
				// [0,1] and [1,0].
				for (int element = N; element < bounds[N]; element += 1) {
					final int[] tailBounds = Arrays.copyOfRange(bounds, 1,
							bounds.length);
					// The tail list comes from the cache after its first computation, so it is
					// shared and must not be modified here.
					for (final List subList : (List<List>) combinations(max, tailBounds)) {
						int sum = element;
						for (final Object index : subList) {
							sum += (Integer) index;
						}
						if (sum <= max) {
							final List list = new ArrayList();
							list.add(element);
							list.addAll(subList);
							result.add(list);
						}
					}
				}

			}
			forecastCache.put(java.util.Arrays.toString(bounds), result);
			return result;
		}
	}

	/** Queues the committed phrase with its phonetics to be stored in the dictionary. */
	public final void savePhrase() {
		final CharSequence committed;
		final StringBuilder builder = committedBuilder;
		final int length = builder.length();

		// 65311 is the full-width question mark. It is dropped from the end of the phrase before
		// saving, unless it is the only character.
		if (length > 1 && builder.charAt(length - 1) == 65311) {
			committed = builder.subSequence(0, length - 1);
		} else
			committed = builder;

		final char[][] codeChars = this.codeChars;
		final char phraseType = this.phraseType;

		try {
			// This blocks until the dictionary is loaded. If the wait is interrupted, the phrase
			// is logged and not queued.
			dictionary.waitUntilReady();
			if (dictionary.database != null && committed.length() > 0) {
				// Each character takes four phonetic slots from the matching row of codeChars.
				// Characters past the last row of codeChars get empty '*' slots, as
				// selectCandidate records no reading for them.
				final char[][] phones = new char[committed.length()][4];
				for (int i = 0; i < committed.length(); i++) {
					if (i < codeChars.length) {
						System.arraycopy(codeChars[i], 0, phones[i], 0, 4);
					} else {
						Arrays.fill(phones[i], '*');
					}
				}
				dictionary.pendingEntries.put(new PhraseAndPhonesAndType(
						committed.toString(), phones, phraseType));
				userWordsModified = true;
			}
		} catch (InterruptedException e) {
			Log.e("Dictionary", e.getMessage(), e);
		}
	}

	public final void inputChar(char c) {
		// Input that would split into more than 14 syllables or symbols is ignored.
		if (splitPhrases(composed.toString() + c).size() > 14)
			return;

		// Without a hard keyboard the type is always 1, so the two layout composers below only run
		// for hard keyboards.
		final int kbType = ime.hardKeyboardActive
				? settings.hardKeyboardType : 1;
		if (kbType == 3) {
			composeLayoutTwo(c);
			return;
		} else if (kbType == 4) {
			composeLayoutOne(c);
			return;
		}

		if (isDisplayEnabled()) {
			composeChar(c);
		} else {
			composed.append(c);
			recompute();
		}

	}


	public final void commitCandidate(Candidate chosen) {
		if (chosen.display != null && chosen.display.length() != 0
				&& committedText.size() != 0) {
			final StringBuilder coveredPhrase = coveredPhraseBuilder;
			coveredPhrase.setLength(0);
			int sum = 0;
			// Entries are prepended from newest to oldest until their total length equals the
			// chosen display length. Those entries are then replaced by one merged entry that ends
			// with the candidate.
			for (int i = committedText.size() - 1; i >= 0; i--) {
				final CharSequence element = (CharSequence) committedText.get(i);
				coveredPhrase.insert(0, element);
				sum += element.length();
				if (sum == chosen.display.length()) {
					while (committedText.size() > i) {
						committedText.remove(i);
					}
					coveredPhrase.append(chosen.candidate);
					committedText.add(coveredPhrase.toString());
				}
			}
		} else {
			// A bare full-width exclamation or question mark is not kept as context.
			if (!chosen.candidate.equals("！") && !chosen.candidate.equals("？"))
				committedText.add(chosen.candidate);
		}

		// At most the four newest entries are kept.
		while (committedText.size() > 4)
			committedText.remove(0);

		int cutPos = 0, idx = -1;
		for (int i = committedText.size() - 1; i >= 0; i--) {
			cutPos = cutPos + ((CharSequence) committedText.get(i)).length();
			// Entries are counted from newest backwards. Once the total passes 8 characters, that
			// entry and every older one are dropped.
			if (cutPos > 8) {
				idx = i;
				break;
			}
		}
		if (idx != -1) {
			for (int i = 0; i <= idx; i++) {
				committedText.remove(0);
			}
		}

	}

	/**
	 * The syllables list must be non-empty when len is 1. Larger values of len are clamped to the
	 * list size.
	 */
	public final String composedPrefix(int len) {
		if (len == 1)
			return (String) syllables.get(0);

		final StringBuilder buf = bopomofoBuffer;
		buf.setLength(0);
		for (int i = 0, end = Math.min(len, syllables.size()); i < end; i++)
			buf.append((String) syllables.get(i));

		return buf.toString();
	}

	public final ArrayList split(String phrase) {
		final StringBuilder buf = bopomofoBuffer;
		buf.setLength(0);
		final ArrayList ret = new ArrayList();
		PhNode match = null;

		// Bopomofo letters are greedily extended along the PhNode trie. When no child matches, the
		// buffered syllable is closed and a new one starts at the current letter.
		for (int i = 0; i < phrase.length(); i++) {
			final char c = phrase.charAt(i);

			// A non-bopomofo character reached while a match is open ends the syllable and is
			// emitted on its own.
			if (match != null) {
				match = match.children == null ? null : (PhNode) match.children.get(c);
			} else if (c >= 0x3105 && c <= 0x3129) {
				// rootNodes is indexed from ㄅ (0x3105), covering ㄅ through ㄩ (0x3129).
				match = rootNodes[c - 0x3105];
			} else {
				ret.add(String.valueOf(c));
				continue;
			}

			if (match == null) {
				ret.add(buf.toString());
				buf.setLength(0);

				if (c >= 0x3105 && c <= 0x3129) {
					match = rootNodes[c - 0x3105];
				} else {
					ret.add(String.valueOf(c));
					continue;
				}
			}

			buf.append(c);
		}

		if (buf.length() > 0) {
			ret.add(buf.toString());
			buf.setLength(0);
		}

		return ret;
	}

	public final void composeLayoutOne(char symbol) {
		// This only runs when no symbol is pending and the key is space or one of the tone keys
		// listed here.
		if (!isSyllableEmpty() && " dfjs".indexOf(symbol) != -1) {
			final String INITIAL = "bpmfdtnlgkhjvcjvcrzas";
			final String MEDIAL = "exu";
			final String FINAL = "yhgeiawomnkll";
			final char[] partialSyllable = currentSyllable;

			String syllable = "";

			// '*' marks an empty slot. Slot 0 holds the initial, slot 1 the medial and slot 2 the
			// final, and each is mapped to a key letter by its offset from the first letter of its
			// group.
			if (partialSyllable[0] != '*') {
				syllable = String.valueOf(INITIAL.charAt(partialSyllable[0]
						- 0x3105));
			}

			if (partialSyllable[1] != '*') {
				syllable = syllable
						+ String.valueOf(MEDIAL.charAt(partialSyllable[1]
						- 0x3127));
			}

			if (partialSyllable[2] != '*') {
				syllable = syllable
						+ String.valueOf(FINAL.charAt(partialSyllable[2]
						- 0x311a));
			}

			// Space adds no key. Any other accepted key is appended as the tone.
			if (symbol != ' ')
				syllable = syllable + symbol;

			if (indexMap == null)
				loadTables();

			final String res = (String) indexMap.get(syllable);
			if (res != null) {
				// On a match, the full syllable is appended and the slots are reset to '*'. A
				// space key also appends a space.
				System.arraycopy(splitSyllable(res), 0, partialSyllable, 0, 4);
				composed.append(currentSymbols());
				if (symbol == ' ')
					composed.append(' ');
				Arrays.fill(partialSyllable, '*');
				recompute();
				return;
			}
			// When there is no match, the tone slot is cleared and the key is handled as an
			// ordinary symbol.
			partialSyllable[3] = '*';
			composeSymbol(symbol);

		} else {
			composeSymbol(symbol);
		}

	}

	public final ArrayList splitPhrases(String text) {
		final ArrayList ret = new ArrayList();
		// The pipe character separates phrases, and each part is split into syllables separately.
		for (String part : text.split("\\|")) {
			ret.addAll(split(part));
		}
		return ret;
	}

	public final void composeLayoutTwo(char symbol) {
		// This mirrors composeLayoutOne but uses a different key table and bopomofoMap.
		if (!isSyllableEmpty() && " fjkd".indexOf(symbol) != -1) {
			final String INITIAL = "bpmfdtnlvkhgvcgycjqws";
			final String MEDIAL = "exu";
			final String FINAL = "aorwiqzpmntlh";
			final char[] partialSyllable = currentSyllable;

			String syllable = "";

			if (partialSyllable[0] != '*') {
				syllable = String.valueOf(INITIAL.charAt(partialSyllable[0]
						- 0x3105));
			}

			if (partialSyllable[1] != '*') {
				syllable = syllable
						+ String.valueOf(MEDIAL.charAt(partialSyllable[1]
						- 0x3127));
			}

			if (partialSyllable[2] != '*') {
				syllable = syllable
						+ String.valueOf(FINAL.charAt(partialSyllable[2]
						- 0x311a));
			}

			if (symbol != ' ')
				syllable = syllable + symbol;

			if (bopomofoMap == null)
				initSyllableMaps();

			final String res = (String) bopomofoMap.get(syllable);
			if (res != null) {
				System.arraycopy(splitSyllable(res), 0, partialSyllable, 0, 4);
				composed.append(currentSymbols());
				if (symbol == ' ')
					composed.append(' ');
				Arrays.fill(partialSyllable, '*');
				recompute();
				return;
			}
			partialSyllable[3] = '*';
			composeSymbolAlt(symbol);

		} else {
			composeSymbolAlt(symbol);
		}

	}

	/** Builds the SQL where clause that looks up phrases for the first count syllables. */
	public final void buildWhereClause(int count) {
		leadingSymbols = "";

		// Every syllableParts slot is reset to '*' so that no data is left over from an earlier lookup.
		for (char[] array : syllableParts) {
			java.util.Arrays.fill(array, '*');
		}

		final int limit = syllables.size();
		for (int i = 0; i < count; i++) {
			if (i >= limit)
				break;

			final String syllable = (String) syllables.get(i);

			// The first symbol of each syllable is the one the query matches on. The later symbols
			// fill syllableParts slot 0 for a medial (ㄧㄨㄩ), slot 1 for a final (ㄚ through ㄦ), and slot 2
			// for anything outside ㄅ through ㄩ, which is treated as the tone.
			leadingSymbols += syllable.charAt(0);

			final char[] symbols = syllable.toCharArray();
			for (int j = 1; j < symbols.length; j++) {
				final char symbol = symbols[j];
				if (symbol >= 0x3127 && symbol <= 0x3129) {
					syllableParts[i][0] = symbol;
				} else if (symbol >= 0x311a && symbol <= 0x3126) {
					syllableParts[i][1] = symbol;
				} else if (symbol < 0x3105 || symbol > 0x3119) {
					syllableParts[i][2] = symbol;
				}
			}
		}

		final StringBuffer query = whereClause;
		query.setLength(0);

		try {
			// Column names are numbered from 1. For example, the second syllable starting with ㄧ
			// produces "i2 IS NULL AND m2='ㄧ'".
			for (int i = 1; i <= leadingSymbols.length(); i++) {
				final int offset = i - 1;
				final char currentSymbol = leadingSymbols.charAt(offset); // i-1
				final char[] m = syllableParts[offset];
				final char medial = m[0], v = m[1], s = m[2];

				if (query.length() > 0)
					query.append(" AND ");

				final PhoneticType symType = phoneticTypeOf(currentSymbol);
				switch (symType) {
					case INITIAL:
						query.append("i");
						break;
					case MEDIAL:
						query.append("i");
						query.append(i);
						query.append(" IS NULL AND m");
						break;
					case FINAL:
						query.append("i");
						query.append(i);
						query.append(" IS NULL AND m");
						query.append(i);
						query.append(" IS NULL AND v");
						break;
					default:
						break;
				}
				query.append(i);
				query.append("='");
				query.append(currentSymbol);
				query.append("'");

				// When there is no tone, only the medial and final that were given are
				// constrained.
				if (s == '*') {
					// Medial
					if (medial != '*' && symType != PhoneticType.MEDIAL) {
						query.append(" AND m");
						query.append(i);
						query.append("='");
						query.append(medial);
						query.append("'");
					}
					// Final
					if (v != '*' && symType != PhoneticType.FINAL) {
						query.append(" AND v");
						query.append(i);
						query.append("='");
						query.append(v);
						query.append("'");
					}
				} else {
					// A tone was given
					if (currentSymbol >= 0x3105
							&& currentSymbol <= 0x3112
							&& medial == '*'
							&& v == '*') {
						// a bare initial from ㄅ to ㄒ leaves medial and final open
					} else {
						// Medial
						if (medial != '*') {
							// Don't match the medial if it is the focus.
							if (symType != PhoneticType.MEDIAL) {
								query.append(" AND m");
								query.append(i);
								query.append("='");
								query.append(medial);
								query.append("'");
							}
						} else {
							// Force m(pos) to be null
							if (symType != PhoneticType.MEDIAL) {
								query.append(" AND m");
								query.append(i);
								query.append(" is null ");
							}
						}
						// Final
						if (v != '*') {
							if (symType != PhoneticType.FINAL) {
								query.append(" AND v");
								query.append(i);
								query.append("='");
								query.append(v);
								query.append("'");
							}
						} else {
							// Force v(pos) to be null
							if (symType != PhoneticType.FINAL) {
								query.append(" AND v");
								query.append(i);
								query.append(" is null ");
							}
						}
					}
					// A space tone means the s column must be null. Any other tone must match
					// exactly.
					query.append(" AND s");
					query.append(i);
					if (s == ' ') {
						query.append(" is null");
					} else {
						query.append("='");
						query.append(s);
						query.append("'");
					}
				}
			}
		} catch (Exception e) {
			// Failures are only logged, so the query can be left partially built.
			Log.e("torrevex_WordComposer",
					"generatePhraseLookupWhereClause() failed",
					e);
		}
	}

    /**
     * Clears the composition: typed keys, the pending syllable, picked candidates and their
     * readings. Candidate lists cached per spelling are closed and dropped, so the next lookup
     * sees words learned in the meantime.
     */
    /** Set when a phrase is queued for the user dictionary; a restored dictionary clears it. */
    public boolean userWordsModified;

    /**
     * The user dictionary changed under the composer (restore, contacts import, a forgotten
     * phrase): the candidate lists cached per spelling are dropped, so the next lookup reads it.
     */
    public final void refresh() {
        for (Object list : candidateCache.values()) {
            ((CandidateList) list).closeCursors();
        }
        candidateCache.clear();
        for (Object list : roughCache.values()) {
            ((CandidateList) list).closeCursors();
        }
        roughCache.clear();
        phraseCache.clear();
    }

    public final void reset() {
        composed.setLength(0);
        committedBuilder.setLength(0);
        for (StringBuilder buffer : phraseBuffers) {
            buffer.setLength(0);
        }
        Arrays.fill(currentSyllable, '*');
        for (char[] phones : codeChars) {
            Arrays.fill(phones, '*');
        }
        if (history == null) {
            history = new ArrayList();
        } else {
            history.clear();
        }
        syllables = new ArrayList();
        cursorPos = 0;
        // selectionPositions[selectionCount - 1] is where the keys not yet picked start; backspace() steps
        // back through it, so slot 0 always holds the start of the composition.
        selectionCount = 1;
        selectionPositions[0] = 0;
        leadingSymbols = "";
        phraseType = 0;
        for (Object list : candidateCache.values()) {
            ((CandidateList) list).closeCursors();
        }
        candidateCache.clear();
        for (Object list : roughCache.values()) {
            ((CandidateList) list).closeCursors();
        }
        roughCache.clear();
        phraseCache.clear();
    }

    /**
     * Splits the keys that no pick has consumed yet into syllables.
     */
    public final void recompute() {
        syllables = cursorPos < composed.length() ? splitPhrases(composed.substring(cursorPos)) : new ArrayList();
    }

    /**
     * Places a typed symbol into its slot of the pending syllable. A tone mark or a space closes
     * the syllable: its symbols move to the composed keys, a space is kept as the first tone.
     */
    public final void composeChar(char c) {
        int index = symbolToIndex(c);
        if (index < 1) {
            return;
        }
        if (index < 38) {
            // PhoneticType lists initial, medial, final, tone in the order of the syllable slots.
            currentSyllable[phoneticTypeOf(c).ordinal()] = c;
            return;
        }
        if (isSyllableEmpty()) {
            return;
        }
        currentSyllable[3] = c;
        composed.append(currentSymbols());
        if (c == ' ') {
            composed.append(' ');
        }
        Arrays.fill(currentSyllable, '*');
        recompute();
    }

    /**
     * Looks a key sequence up in the toneless table of the layout in charToIndex; on a hit the
     * initial, medial and final slots take its symbols.
     */
    public final boolean tryKeys(String keys) {
        if (charToIndex == null) {
            loadTables();
        }
        String symbols = (String) charToIndex.get(keys);
        if (symbols == null) {
            return false;
        }
        System.arraycopy(splitSyllable(symbols), 0, currentSyllable, 0, 3);
        return true;
    }

    /**
     * Same as tryKeys, with the toneless table of the layout in candidateMap.
     */
    public final boolean tryKeysAlt(String keys) {
        if (candidateMap == null) {
            initSyllableMaps();
        }
        String symbols = (String) candidateMap.get(keys);
        if (symbols == null) {
            return false;
        }
        System.arraycopy(splitSyllable(symbols), 0, currentSyllable, 0, 3);
        return true;
    }

    /**
     * Takes a picked candidate into the composition: its text joins the committed part, its
     * readings fill codeChars for savePhrase, and the keys of the syllables it covers are
     * consumed. backspace() undoes it.
     */
    public final void selectCandidate(Candidate candidate) {
        CharSequence text = candidate.candidate;
        int length = text.length();
        int start = committedBuilder.length();
        for (int i = 0; i < length && start + i < codeChars.length; i++) {
            if (candidate.phoneticSets != null && i < candidate.phoneticSets.length) {
                System.arraycopy(candidate.phoneticSets[i], 0, codeChars[start + i], 0, 4);
            } else {
                Arrays.fill(codeChars[start + i], '*');
            }
        }
        committedBuilder.append(text);
        history.add(candidate);
        // One character per syllable; a longer (associated) phrase takes every key left.
        int consumed = 0;
        for (int i = 0; i < length && i < syllables.size(); i++) {
            consumed += ((String) syllables.get(i)).length();
        }
        if (length >= syllables.size()) {
            consumed = composed.length() - cursorPos;
        }
        cursorPos += consumed;
        selectionPositions[selectionCount++] = cursorPos;
        // A single pick keeps its source type; a phrase put together from several picks is the
        // user's own.
        phraseType = history.size() == 1 && candidate.type != 0 ? candidate.type : 'U';
        recompute();
    }

    /**
     * Fills the sets forecasting filters with: a spelling the syllable tree allows but that no
     * word of the dictionary is read as is blocked; a bare initial (an abbreviation) is blocked
     * only in spellings of more than four syllables.
     */
    public static void loadSyllableSets() {
        HashSet blocked = new HashSet();
        HashSet blockedLong = new HashSet();
        HashSet attested = new HashSet();
        try {
            dictionary.openDatabase();
            int syllableCount = dictionary.wordsIdx.getShort(148) & 0xffff;
            for (int i = 0; i < syllableCount; i++) {
                attested.add(Dictionary.decodePhonetic(dictionary.wordsIdx.getShort(150 + i * 4)).toString());
            }
        } catch (Exception e) {
            Log.e("torrevex_WordComposer", "loadSyllableSets() failed", e);
        }
        ArrayList paths = new ArrayList();
        for (PhNode root : rootNodes) {
            collectPaths(root, "", paths);
        }
        for (Object item : paths) {
            String path = (String) item;
            String toneless = symbolToIndex(path.charAt(path.length() - 1)) >= 38
                    ? path.substring(0, path.length() - 1) : path;
            if (attested.contains(toneless)) {
                continue;
            }
            if (toneless.length() == 1 && symbolToIndex(toneless.charAt(0)) <= 21) {
                blockedLong.add(path);
            } else {
                blocked.add(path);
            }
        }
        blockedLongSyllables = blockedLong;
        blockedSyllables = blocked;
    }

    private static void collectPaths(PhNode node, String prefix, List paths) {
        String path = prefix + node.symbol;
        paths.add(path);
        if (node.children != null) {
            for (Object child : node.children.values()) {
                collectPaths((PhNode) child, path, paths);
            }
        }
    }
}
