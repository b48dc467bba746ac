/*
 * Supplies input-method candidates as a List that fills itself lazily. Loaded entries live in
 * items, and get(index) loads more on demand. Zhuyin lists drain a queue of cursors and syllable
 * groups, querying the dictionary for groups and reading cursor rows into this list. English lists
 * pull strings from an EnglishPredictor. knownSize tracks the expected total (-1 when unknown),
 * and size() reports it even before entries are loaded. Most List operations that remove, replace
 * or iterate throw notImplemented(). closeSources() releases the cursors once the list is no
 * longer needed.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class CandidateList implements List {
    /**
     * Candidates loaded so far, in display order; get(index) appends to it until index is covered.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Queue consumed from index 0: cursors are read until exhausted, then closed and removed;
     * EmptyCursor groups are removed and turned into dictionary queries.
     */
    public final ArrayList sources = new ArrayList();
    public ZhuyinDictionary dictionary;
    public CandidateCallback session;
    public boolean forecastMode;

    /**
     * Expected total count, or -1 when unknown; the Zhuyin constructors leave it at -1, and size()
     * reports the larger of it and the loaded count.
     */
    public int knownSize = -1;
    /**
     * Per-syllable-count tally of candidates read in forecast mode; index is the syllable count
     * minus one.
     */
    public final int[] morphCounts = new int[8];
    public EnglishPredictor candidateSource;
    /**
     * Caps matched against morphCounts by the same index: for example, once 6 two-syllable
     * candidates are counted, further two-syllable groups are skipped without a query.
     */
    public final int[] morphLimits = new int[]{8, 6, 4, 2, 1, 1, 1, 1};
    public String inputText;
    /**
     * Pending candidates that the next Zhuyin fetch in get() moves into items, giving each one
     * inputText as its display text.
     */
    public ArrayList extraCandidates;
    /**
     * While set, get() returns loaded entries without morphing or calling prepare().
     */
    public boolean locked;

    public void addSource(CandidateCursor cursor) {
        this.sources.add(cursor);
    }

    public boolean add(Object candidate) {
        return this.items.add((ComposeState) candidate);
    }

    /**
     * Throws notImplemented(), as do the other List operations below that do not touch items
     * directly.
     */
    public boolean addAll(int index, Collection collection) {
        throw notImplemented();
    }

    /**
     * Appends another CandidateList's entries, sources and extras, and merges the two known
     * totals; any other collection is cast to List and appended with knownSize left unchanged.
     */
    public boolean addAll(Collection collection) {
        if (collection == null) {
            return false;
        } else {
            ArrayList items = this.items;
            if (collection instanceof CandidateList) {
                CandidateList other = (CandidateList) collection;
                ArrayList otherItems = other.items;
                items.addAll(otherItems);
                // Extras are merged only when this list already has an extras list of its own.
                if (this.extraCandidates != null) {
                    ArrayList otherExtra = other.extraCandidates;
                    if (otherExtra != null) {
                        this.extraCandidates.addAll(otherExtra);
                    }
                }

                this.sources.addAll(other.sources);
                int ownSize = this.knownSize;
                // Own total unknown: the own items, counted before the other's were appended, plus
                // the other's total.
                if (ownSize == -1 && other.knownSize >= 0) {
                    // Example: 3 own items, other has 4 loaded and knownSize 10; items is now 7,
                    // so 7 - 4 + 10 = 13.
                    this.knownSize = items.size() - otherItems.size() + other.knownSize;
                } else if (ownSize >= 0 && other.knownSize == -1) {
                    // Other total unknown: its loaded count stands in for it, so own 5 plus 4
                    // loaded gives 9; if both are unknown, knownSize stays -1.
                    this.knownSize = otherItems.size() + ownSize;
                } else if (ownSize >= 0 && other.knownSize >= 0) {
                    this.knownSize = ownSize + other.knownSize;
                }
            } else {
                items.addAll((List) collection);
            }

            return true;
        }
    }

    /**
     * Inserts a single-character candidate at index 7, or appends it if fewer than 7 items are
     * loaded. Insertion is skipped when the item at index 7 (or the last item, if fewer than 8 are
     * loaded) is already a Bopomofo key, so repeated calls do not stack such entries there. Text
     * that is null or not exactly one character is ignored.
     */
    public void addCharCandidate(String text) {
        if (text != null && text.length() == 1) {
            ArrayList items = this.items;
            boolean shouldAdd;
            if (items.size() < 8) {
                if (items.isEmpty()) {
                    shouldAdd = true;
                } else {
                    shouldAdd = !ZhuYinComposer.isBopomofoKey(((ComposeState) items.get(items.size() - 1)).text);
                }
            } else {
                shouldAdd = !ZhuYinComposer.isBopomofoKey(((ComposeState) items.get(7)).text);
            }
            if (shouldAdd) {
                int mode = CandidateDefaults.mode;
                ComposeState state = ComposeState.fromText(text);
                state.setDisplayText(text);
                char ch = text.charAt(0);
                // One syllable with four slots, each starting at 42; the tone category picks the
                // single slot that receives the character.
                state.phonetics = (new char[][]{{42, 42, 42, 42}});
                switch (StringUtils2.ordinalOf(ZhuYinComposer.toneCategory(ch))) {
                    case 0:
                        state.phonetics[0][0] = ch;
                        break;
                    case 1:
                        state.phonetics[0][1] = ch;
                        break;
                    case 2:
                        state.phonetics[0][2] = ch;
                        break;
                    case 3:
                        state.phonetics[0][3] = ch;
                }

                // Example: with 10 items loaded the new entry goes in at 7 and the old entry at 7
                // moves to 8.
                if (items.size() >= 7) {
                    items.add(7, state);
                } else {
                    items.add(state);
                }

                // Counts the insert in the total; an unknown total of -1 becomes 0.
                ++this.knownSize;
            }
        }
    }

    /**
     * Queues a prefix cursor and raises knownSize by its expected yield: min(maxResults, (end -
     * offset) / 4), so offset 0, end 40, maxResults 5 adds 5. An unknown total counts as 0 first.
     */
    public void addCursor(PrefixCursor cursor) {
        this.sources.add(cursor);
        int size = this.knownSize;
        if (size < 0) {
            this.knownSize = 0;
            size = 0;
        }

        int added = Math.min(cursor.maxResults, (cursor.end - cursor.offset) / 4);
        this.knownSize = added + size;
        // get(0) loads the first entry; if nothing arrives, the estimate is dropped to 0.
        if (this.get(0) == null) {
            this.knownSize = 0;
        }

    }

    public void add(int index, Object candidate) {
        this.items.add(index, (ComposeState) candidate);
    }

    /**
     * Clears loaded entries only; queued sources stay open until closeSources().
     */
    public void clear() {
        this.items.clear();
        this.knownSize = 0;
    }

    public boolean contains(Object candidate) {
        return this.items.contains(candidate);
    }

    public boolean containsAll(Collection collection) {
        throw notImplemented();
    }

    /**
     * Closes every queued cursor and empties the sources and extras. An exception from any close
     * is swallowed, ending the loop before the lists are cleared.
     */
    public void closeSources() {
        ArrayList sources = this.sources;

        try {
            Iterator iterator = sources.iterator();

            while (iterator.hasNext()) {
                ((CandidateCursor) iterator.next()).close();
            }

            sources.clear();
            ArrayList extra = this.extraCandidates;
            if (extra != null) {
                extra.clear();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Returns the entry at index, loading more when needed, or null when no source can supply it
     * or loading fails. Loaded entries may first be morphed to the text still being typed. An
     * English list then pulls from the predictor, and a Zhuyin list drains its source queue.
     */
    public ComposeState get(int index) {
        ZhuyinDictionary dictionary = this.dictionary;
        ArrayList sources = this.sources;
        ArrayList items = this.items;
        if (index < items.size()) {
            ComposeState state = (ComposeState) items.get(index);
            if (state != null && !this.locked) {
                morph:
                if (!this.forecastMode) {
                    ZhuyinDictionary shared = ZhuyinDictionary.instance;
                    CandidateCallback callback = this.session;
                    DebugLog logger = shared.logger;
                    // Morphing applies only to entries that are not pinned and have tier NONE, and
                    // needs a non-null pending syllable list in the composer.
                    if (!state.pinned && state.tier == WordTier.NONE) {
                        try {
                            ArrayList pending = shared.composer.pending;
                            if (pending == null) {
                                break morph;
                            }

                            CharSequence text = state.text;
                            char[][] phonetics = state.phonetics;
                            int syllables = TextLength.count(text);
                            ZhuYinComposer composer = shared.composer;
                            // More syllables are typed than this candidate covers: try to extend
                            // its display text with the extra input.
                            if (pending.size() > syllables) {
                                String remaining = null;
                                if (composer.cursor < composer.composed.length()) {
                                    remaining = composer.composed.substring(composer.cursor);
                                }

                                CharSequence display = state.displayText;
                                String shown;
                                if (display == null) {
                                    shown = null;
                                } else {
                                    shown = display.toString();
                                }

                                // Already morphed to the text still being typed
                                if (state.morphed && remaining != null && shown != null
                                        && shown.length() >= remaining.length() && remaining.startsWith(shown)) {
                                    state.toString();
                                    logger.getClass();
                                    break morph;
                                }

                                StringBuilder[] segments = composer.segmentBuilders;
                                StringBuilder composed = composer.composed;
                                int position = composer.cursor;
                                // Advances past the composed characters of the syllables this
                                // candidate covers, locating the first uncovered one.
                                for (int i = 0; i < syllables; i++) {
                                    position += ((String) composer.pending.get(i)).length();
                                }

                                StringBuilder[] builders = null;
                                // Morphing only proceeds when one or two composed characters
                                // remain after that position; their segment builders supply the
                                // symbols to match.
                                if (position == composed.length() - 1) {
                                    builders = new StringBuilder[]{segments[position]};
                                } else if (position == composed.length() - 2) {
                                    builders = new StringBuilder[]{segments[position], segments[position + 1]};
                                }

                                if (builders != null) {
                                    StringBuilder buffer = composer.bopomofoBuffer;
                                    buffer.setLength(0);
                                    for (int i = syllables; i < composer.pending.size(); i++) {
                                        buffer.append((String) composer.pending.get(i));
                                    }

                                    String typed = buffer.toString();
                                    int last = syllables - 1;
                                    String base = ZhuyinDictionary.stripTone((String) pending.get(last));
                                    String expected = "";

                                    // Collects the first three phonetic slots of the candidate's
                                    // last syllable, skipping 42 and 0.
                                    for (int i = 0; i < 3; i++) {
                                        char symbol = phonetics[last][i];
                                        if (symbol != 42 && symbol != 0) {
                                            expected = expected + symbol;
                                        }
                                    }

                                    String prefix = shared.composer.getPrefix(syllables);
                                    int used = 0;

                                    // Each symbol the candidate has beyond the tone-stripped typed
                                    // syllable is matched against the next segment builder; on a
                                    // match, the next uncovered typed character is appended to the
                                    // display prefix. Matching stops at the first miss or when the
                                    // builders run out.
                                    for (int pos = base.length(); pos < expected.length() && used < builders.length; pos++, used++) {
                                        char symbol = expected.charAt(pos);
                                        if (builders[used].indexOf(String.valueOf(symbol)) == -1) {
                                            break;
                                        }

                                        prefix = prefix + typed.charAt(used);
                                        boolean wasMorphed = state.morphed;
                                        state.morphed = true;
                                        state.setDisplayText(prefix);
                                        // The callback is flagged only on the first morph, so a
                                        // change is reported once per entry.
                                        if (!wasMorphed && callback != null) {
                                            callback.candidatesChanged = true;
                                        }
                                        state.toString();
                                        logger.getClass();
                                    }
                                }

                                break morph;
                            }

                            String prefix = composer.getPrefix(syllables);
                            CharSequence display = state.displayText;
                            String shown = null;
                            if (display != null) {
                                shown = display.toString();
                            }

                            // Not enough typed syllables: a display text longer than the composer
                            // prefix is cut back to the prefix and the morph flag cleared.
                            if (shown != null && shown.length() > prefix.length()) {
                                Objects.toString(state.displayText);
                                state.toString();
                                logger.getClass();
                                state.morphed = false;
                                state.setDisplayText(prefix);
                            }
                        } catch (Exception e) {
                            String message = "tryMorphToForecastingCandidate() failed: " + e;
                            logger.getClass();
                            Log.e("Dictionary", message);
                        }
                    }
                }

                state.prepare();
            }

            return state;
        }

        EnglishPredictor predictor = this.candidateSource;
        if (predictor != null) {
            // Fetches until index is loaded or the predictor yields null; each string becomes a
            // new entry and increments knownSize.
            while (index >= items.size()) {
                String next;
                fetch:
                {
                    try {
                        // User candidates come first, each prefixed "-"; once used up, they are
                        // scanned for an exact match with the input word and then dropped.
                        if (!predictor.pending) {
                            List userCandidates = predictor.userCandidates;
                            if (userCandidates != null) {
                                if (predictor.resultOffset < userCandidates.size()) {
                                    next = "-" + ((ComposeState) predictor.userCandidates.get(predictor.resultOffset++)).text.toString();
                                    break fetch;
                                }

                                Iterator iterator = predictor.userCandidates.iterator();

                                while (iterator.hasNext()) {
                                    if (((ComposeState) iterator.next()).text.equals(predictor.inputWord)) {
                                        predictor.exactMatch = true;
                                        break;
                                    }
                                }

                                predictor.userCandidates = null;
                            }

                            // When the predictor has no more candidates, the raw input word is
                            // offered once, prefixed "+", unless an exact match was seen; pending
                            // then blocks further fetches.
                            if (predictor.entryCount == 0) {
                                if (!predictor.exactMatch) {
                                    predictor.pending = true;
                                    next = "+" + predictor.inputWord;
                                } else {
                                    predictor.pending = true;
                                    next = null;
                                }
                            } else {
                                int count = predictor.candidateCount;
                                if (count != 0) {
                                    // Serves the buffered candidates array before reading the next
                                    // one from the predictor.
                                    int position = predictor.cursor + 1;
                                    predictor.cursor = position;
                                    if (position < count) {
                                        next = predictor.candidates[position];
                                        break fetch;
                                    }

                                    predictor.candidateCount = 0;
                                }

                                next = predictor.readNextCandidate();
                                if (next == null) {
                                    if (!predictor.exactMatch) {
                                        predictor.pending = true;
                                        next = "+" + predictor.inputWord;
                                    } else {
                                        predictor.pending = true;
                                        next = null;
                                    }
                                }
                            }
                        } else {
                            next = null;
                        }
                    } catch (IOException e) {
                        Log.e("torrevex_EnglishDictionary", "getNextCandidate() failed", e);
                        next = null;
                    }
                }

                if (next == null) {
                    break;
                }

                int mode = CandidateDefaults.mode;
                items.add(ComposeState.fromText(next));
                ++this.knownSize;
            }

            if (index < items.size()) {
                return (ComposeState) items.get(index);
            }
            return null;
        }

        Throwable failure;
        try {
            ArrayList extra = this.extraCandidates;
            // Pending extras are moved into items before any source is read.
            if (extra != null && !extra.isEmpty()) {
                for (Object candidate : this.extraCandidates) {
                    ComposeState state = (ComposeState) candidate;
                    if (this.forecastMode) {
                        state.morphed = true;
                    }

                    state.setDisplayText(this.inputText);
                }

                items.addAll(this.extraCandidates);
                this.extraCandidates.clear();
            }
        } catch (Exception e) {
            failure = e;
            failure.getMessage();
            dictionary.getClass();
            return null;
        }

        while (true) {
            CandidateCursor cursor;
            boolean isGroup;
            try {
                // Returns once index is loaded, or null when the queue is empty and index is still
                // past the end.
                if (index < items.size() || sources.isEmpty()) {
                    if (index < items.size()) {
                        ComposeState state = (ComposeState) items.get(index);
                        state.prepare();
                        return state;
                    }
                    return null;
                }

                cursor = (CandidateCursor) sources.get(0);
                isGroup = cursor instanceof EmptyCursor;
            } catch (Exception e) {
                failure = e;
                break;
            }

            int[] counts = this.morphCounts;
            try {
                // A group is removed before querying; this list is passed to the query. One
                // syllable goes to queryWord, longer groups to queryUserPhrases unless their
                // syllable count has reached its cap in morphLimits.
                if (isGroup) {
                    sources.remove(0);
                    ArrayList syllables = ((EmptyCursor) cursor).items;
                    if (syllables.size() == 1) {
                        dictionary.queryWord((String) syllables.get(0), this);
                        continue;
                    }

                    int slot = syllables.size() - 1;
                    if (counts[slot] >= this.morphLimits[slot]) {
                        continue;
                    }

                    dictionary.queryUserPhrases(syllables, this);
                    continue;
                }

                // Invalid cursors are closed and dropped without being read.
                if (!cursor.isValid()) {
                    cursor.close();
                    sources.remove(0);
                    continue;
                }

                // Reads rows until index is covered or the cursor runs out; readInto returning
                // true means an entry was appended, and in forecast mode it is tallied by syllable
                // count.
                while (index >= items.size() && !cursor.isAfterLast()) {
                    if (cursor.readInto(this)) {
                        ComposeState last = (ComposeState) items.get(items.size() - 1);
                        if (this.forecastMode) {
                            counts[TextLength.count(last.text) - 1]++;
                        }
                    }

                    if (cursor instanceof PrefixCursor) {
                        PrefixCursor prefixCursor = (PrefixCursor) cursor;
                        // An exhausted prefix cursor with fewer than 8 items still adds its prefix
                        // as a single-character candidate.
                        if (prefixCursor.offset >= prefixCursor.end && items.size() < 8) {
                            addCharCandidate(prefixCursor.prefix);
                        }
                    }

                    // With 7 or more items the cursor's prefix is offered for slot 7;
                    // addCharCandidate rejects it unless it is one character and slot 7 holds no
                    // Bopomofo key.
                    if (items.size() >= 7) {
                        if (cursor instanceof PrefixCursor) {
                            addCharCandidate(((PrefixCursor) cursor).prefix);
                        } else if (cursor instanceof PhraseCursor) {
                            addCharCandidate(((PhraseCursor) cursor).prefix);
                        }
                    }

                    cursor.moveToNext();
                }

                if (cursor.isAfterLast()) {
                    cursor.close();
                    sources.remove(0);
                }
            } catch (Exception e) {
                failure = e;
                break;
            }
        }

        failure.getMessage();
        dictionary.getClass();
        return null;
    }

    /**
     * Searches loaded entries only with equals, without loading more.
     */
    public int indexOf(Object candidate) {
        ComposeState target = (ComposeState) candidate;
        Iterator iterator = this.items.iterator();

        int position;
        for (position = 0; iterator.hasNext(); ++position) {
            if (((ComposeState) iterator.next()).equals(target)) {
                return position;
            }
        }

        return -1;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public Iterator iterator() {
        throw notImplemented();
    }

    public int lastIndexOf(Object candidate) {
        throw notImplemented();
    }

    public ListIterator listIterator() {
        throw notImplemented();
    }

    public ListIterator listIterator(int index) {
        throw notImplemented();
    }

    public Object remove(int index) {
        throw notImplemented();
    }
    public boolean remove(Object candidate) {
        throw notImplemented();
    }

    public boolean removeAll(Collection collection) {
        throw notImplemented();
    }

    public boolean retainAll(Collection collection) {
        throw notImplemented();
    }

    public Object set(int index, Object candidate) {
        ComposeState state = (ComposeState) candidate;
        throw notImplemented();
    }

    /**
     * For English lists, one extra slot is counted for the "+" input-word entry while no exact
     * match is known; with an exact match, no predictor entries and no user candidates left, the
     * size is 0. Otherwise the size is the loaded count, or the larger of it and knownSize when
     * the total is known.
     */
    public int size() {
        int count;
        if (this.candidateSource != null) {
            boolean exact = this.candidateSource.exactMatch;
            count = this.candidateSource.entryCount;
            if (!exact) {
                return count + 1;
            }

            if (count != 0 || this.candidateSource.userCandidates != null) {
                return count;
            }

            count = 0;
        } else {
            int known = this.knownSize;
            int loaded = this.items.size();
            if (known == -1) {
                count = loaded;
            } else {
                count = Math.max(known, loaded);
            }
        }

        return count;
    }

    public List subList(int fromIndex, int toIndex) {
        throw notImplemented();
    }

    public Object[] toArray() {
        throw notImplemented();
    }

    public Object[] toArray(Object[] array) {
        throw notImplemented();
    }

    /**
     * Shared exception thrown by every unsupported List operation.
     */
    public static IllegalArgumentException notImplemented() {
        return new IllegalArgumentException("" + "Not implement.");
    }

    public CandidateList(ZhuyinDictionary dictionary, CandidateCallback session) {
        this.dictionary = dictionary;
        this.session = session;
    }

    /**
     * English lists start with a known total of 0, and get() increments it for each fetched
     * string.
     */
    public CandidateList(EnglishPredictor candidateSource) {
        this.candidateSource = candidateSource;
        this.knownSize = 0;
    }

    public CandidateList(ZhuyinDictionary dictionary) {
        this.dictionary = dictionary;
    }
}
