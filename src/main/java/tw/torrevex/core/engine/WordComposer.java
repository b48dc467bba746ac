package tw.torrevex.core.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import tw.torrevex.DictionaryInfo;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.AndroidLog;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.DictionarySource;
import unnamed.ImeService;
import unnamed.SettingsSource;

public class WordComposer {
    public static final Dictionary dictionary;
    public static final PhNode[] rootNodes;
    public static HashMap indexMap;
    public static HashMap bopomofoMap;
    public static HashSet finalSet;
    public static HashSet medialSet;
    public static HashMap candidateMap;
    public static HashMap charToIndex;
    public static int currentIndex;
    public static HashSet allowedSyllables;
    public static WordComposer instance;
    public final char[][] codeChars = new char[14][4];
    public final char[] currentSyllable;
    public final StringBuilder candidateBuffer;
    public final ArrayList candidateKeys;
    public final int[] positionScores;
    public final char[][] keyMap;
    public final StringBuilder displayBuffer;
    public final ArrayList committedText;
    public final HashMap roughCache;
    public final HashMap phraseCache;
    public final HashMap forecastCache;
    public final StringBuffer outputBuffer;
    public final SuggestedWordList suggestions;
    public final StringBuilder clauseBuilder = new StringBuilder(12);
    public final AndroidLog logger;
    public final StringBuilder bopomofoBuffer = new StringBuilder();
    public final StringBuilder composed = new StringBuilder(40);
    public final StringBuilder[] phraseBuffers = new StringBuilder[56];
    public final StringBuilder committedBuilder = new StringBuilder(32);
    public final HashMap candidateCache;
    public ImeService ime;
    public boolean modified;
    public SettingsSource settings;
    public ArrayList history;
    public int cursorPos;
    public int count;
    public ArrayList syllables;
    public String currentText;
    public char lastChar;

    private WordComposer(ImeService ime, SettingsSource settings, DictionarySource dictionaryInfo) {
        this.currentSyllable = new char[4];
        this.candidateBuffer = new StringBuilder(5);
        this.candidateKeys = new ArrayList();
        this.positionScores = new int[64];
        this.keyMap = new char[16][3];
        this.outputBuffer = new StringBuffer(86);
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
        // The cast means the settings passed in must be a ZhuYinIMESettings; any other
        // SettingsSource throws ClassCastException here. The syllable sets are loaded only when
        // proximity correction is active when the composer is built; enabling it later does not
        // load them through this path.
        if (((ZhuYinIMESettings) settings).isProximityCorrectionActive()) {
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
        // -1 means no current index has been set yet.
        currentIndex = -1;
    }
}
