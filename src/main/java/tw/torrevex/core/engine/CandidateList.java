/*
 * A List of Candidate entries that loads lazily: get(location) pulls entries in only until that
 * index exists. The entries come from one of two sources, a queue of cursors or an English
 * dictionary. In the cursor path, pending candidates are added first. Then the cursor at the head
 * of the queue is read, closed and removed, or replaced by dictionary queries that receive this
 * list. systemCount holds an expected total, so size() can report more entries than are loaded.
 * Most List operations that would change or walk the list throw IllegalArgumentException.
 */
package tw.torrevex.core.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import tw.torrevex.core.db.SystemWordCursor;
import tw.torrevex.core.db.UnloadedUserAndSystemPhraseCursor;
import tw.torrevex.core.db.UserWordCursor;

import unnamed.CandidateCursor;
import unnamed.CharIndexer;

public class CandidateList implements List<Candidate> {

    /**
     * Loaded entries in display order; get() appends to this as it reads sources, and
     * addSingleCharCandidate may insert at index 7.
     */
    public final ArrayList<Candidate> candidates = new ArrayList<Candidate>();
    /**
     * Expected total used by size(); -1 means unknown, so size() falls back to the loaded count.
     * The English constructor starts it at 0, and get() adds one per word.
     */
    public int systemCount = -1;

    /**
     * Source queue; get() only ever works on index 0 and removes a cursor once it is exhausted,
     * not ready or expanded.
     */
    public final ArrayList<CandidateCursor> cursors = new ArrayList<CandidateCursor>();
    // forecast hits per phrase length, capped by cursorLimits
    public final int[] userHitCounts = new int[8];
    /**
     * Index i is read for phrases of i+1 parts. Example: a three-part phrase uses index 2, limit
     * 4. queryPhrase is skipped once userHitCounts[2] reaches 4.
     */
    public final int[] cursorLimits;
    {
        cursorLimits = new int[8];
        cursorLimits[0] = 8;
        cursorLimits[1] = 6;
        cursorLimits[2] = 4;
        cursorLimits[3] = 2;
        cursorLimits[4] = 1;
        cursorLimits[5] = 1;
        cursorLimits[6] = 1;
        cursorLimits[7] = 1;
    }
    public EnglishDictionary englishDictionary;

    /**
     * When true, get() returns loaded entries without morphing them or refreshing checkEnding.
     */
    public boolean locked;
    /**
     * Appended ahead of any cursor reading on the next get() that misses, after being tagged with
     * inChar and the forecasting flag.
     */
    public ArrayList<Candidate> pendingCandidates;
    public Dictionary dictionary;
    public boolean forecasting;
    public String inChar;
    public CandidateListGroup group;

    public CandidateList(Dictionary d) {
        dictionary = d;
    }

    public CandidateList(Dictionary d, CandidateListGroup g) {
        dictionary = d;
        group = g;
    }

    public CandidateList(EnglishDictionary d) {
        englishDictionary = d;
        systemCount =0;
    }

    /**
     * Pending entries are dropped along with the cursors, so a later get() past the loaded entries
     * finds nothing more to load.
     */
    public void closeCursors() {
        try {
            for (CandidateCursor cursor : cursors) {
                cursor.close();
            }
            cursors.clear();
            if (pendingCandidates != null) {
                pendingCandidates.clear();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void add(int location, Candidate object) {
        candidates.add(location, object);
    }

    @Override
    public boolean add(Candidate object) {
        return candidates.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends Candidate> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public boolean addAll(Collection<? extends Candidate> collection) {
        // A null collection adds nothing and reports false.
        if (collection == null) {
            return false;
        }
        if (collection instanceof CandidateList) {
            CandidateList cl = (CandidateList) collection;
            candidates.addAll(cl.candidates);
            // Pending entries are merged only when both lists have a pending list; cursors are
            // queued after this list's own.
            if (pendingCandidates != null && cl.pendingCandidates != null) {
                pendingCandidates.addAll(cl.pendingCandidates);
            }
            cursors.addAll(cl.cursors);
            // candidates already includes cl's entries at this point. Example: this list holds 3
            // with an unknown total, and cl holds 5 with systemCount 10. That gives size 8, of
            // which 3 are this list's own, so systemCount becomes 13.
            if (systemCount == -1 && cl.systemCount >= 0) {
                systemCount = candidates.size() - cl.candidates.size() + cl.systemCount;
            } else if (systemCount >= 0 && cl.systemCount == -1) {
                systemCount += cl.candidates.size();
            } else if (systemCount >= 0 && cl.systemCount >= 0) {
                systemCount += cl.systemCount;
            }
        } else {
            // Other collections contribute entries only; systemCount is left unchanged.
            candidates.addAll((List<? extends Candidate>) collection);
        }
        return true;
    }

    @Override
    public void clear() {
        candidates.clear();
        // Resets to 0 rather than -1, so size() becomes the loaded count; cursors and pending
        // entries remain.
        systemCount = 0;
    }

    @Override
    public boolean contains(Object object) {
        return candidates.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public Candidate get(int location) {
        if (location < candidates.size()) {
            Candidate candidate = candidates.get(location);
            if (candidate != null && !locked) {
                if (!forecasting) {
                    // Only for non-forecasting lists; uses the shared Dictionary.instance and this
                    // list's group.
                    Dictionary.instance.tryMorphToForecastingCandidate(candidate, group);
                }
                // True when more than one syllable is composed and the text is at least that long.
                // Example: 2 syllables with a 3-character candidate gives true; 1 syllable gives
                // false.
                candidate.checkEnding =
                    WordComposer.instance.syllables != null && WordComposer.instance.syllables.size() > 1 && WordComposer.instance.syllables.size() <= candidate.candidate.length();
            }
            return candidate;
        }
        // Words are pulled one at a time until the index exists or getNextCandidate returns null,
        // and systemCount is raised to match. Past the last word the result is null.
        if (englishDictionary != null) {
            int count = candidates.size();
            while (location >= count) {
                String word = englishDictionary.getNextCandidate();
                if (word == null) {
                    break;
                }
                candidates.add(Candidate.create(word));
                systemCount++;
                count++;
            }
            if (location < candidates.size()) {
                return candidates.get(location);
            }
            return null;
        }
        try {
            boolean endNotMatch;
            if (pendingCandidates != null && !pendingCandidates.isEmpty()) {
                for (Candidate c : pendingCandidates) {
                    if (forecasting) {
                        c.forecasting = true;
                    }
                    c.setInputPhonetics(inChar);
                }
                candidates.addAll(pendingCandidates);
                pendingCandidates.clear();
            }
            // Runs until the index is loaded or no cursor is left.
            for (;;) {
                endNotMatch = location >= candidates.size();
                if (!endNotMatch || cursors.isEmpty()) {
                    break;
                }
                // get the first cursor from the stack
                CandidateCursor firstCursor = cursors.get(0);

                if (firstCursor instanceof UnloadedUserAndSystemPhraseCursor) {
                    // The cursor is removed before the query, so the loop moves on to whatever the
                    // query leaves in the queue.
                    cursors.remove(0);
                    List<String> phrases = ((UnloadedUserAndSystemPhraseCursor) firstCursor).phrases;
                    if (phrases != null) {
                        if (phrases.size() == 1) {
                            dictionary.queryWord(phrases.get(0), this);
                        } else {
                            // Example: two phrases give index 1, whose limit is 6.
                            int phraseHit = phrases.size() - 1;
                            if (userHitCounts[phraseHit] < cursorLimits[phraseHit]) {
                                dictionary.queryPhrase(phrases, this);
                            }
                        }
                    }
                } else {
                    // A cursor that is not ready is closed and dropped, and the next one is tried
                    // at once.
                    if (!firstCursor.isReady()) {
                        firstCursor.close();
                        cursors.remove(0);
                        continue;
                    }
                    // Reads rows only until the index is loaded, leaving the rest of the cursor
                    // for later calls.
                    while (location >= candidates.size() && !firstCursor.isAfterLast()) {
                        if (firstCursor.addCandidate(this)) {
                            Candidate last = candidates.get(candidates.size() - 1);
                            if (forecasting) {
                                // Counts forecast hits by the appended entry's length,
                                // one-character entries at index 0.
                                userHitCounts[last.candidate.length() - 1] += 1;
                            }
                        }
                        if (firstCursor instanceof SystemWordCursor) {
                            SystemWordCursor systemCursor = (SystemWordCursor) firstCursor;
                            // When the system cursor's offset reaches its end while fewer than 8
                            // are loaded, its word is offered as a single-character entry.
                            if (systemCursor.offset >= systemCursor.end && candidates.size() < 8) {
                                addSingleCharCandidate(systemCursor.word);
                            }
                        }
                        // With 7 or more loaded, every row also offers the cursor's word or
                        // phonetic; addSingleCharCandidate decides whether it is kept.
                        if (candidates.size() >= 7) {
                            if (firstCursor instanceof SystemWordCursor) {
                                addSingleCharCandidate(((SystemWordCursor) firstCursor).word);
                            } else if (firstCursor instanceof UserWordCursor) {
                                addSingleCharCandidate(((UserWordCursor) firstCursor).phonetic);
                            }
                        }
                        firstCursor.moveToNext();
                    }
                    // An exhausted cursor is closed and dropped; otherwise it stays at the head
                    // for the next call.
                    if (firstCursor.isAfterLast()) {
                        firstCursor.close();
                        cursors.remove(0);
                    }
                }
            }
            if (location < candidates.size()) {
                Candidate candidate = candidates.get(location);
                candidate.checkEnding =
                    WordComposer.instance.syllables != null && WordComposer.instance.syllables.size() > 1 && WordComposer.instance.syllables.size() <= candidate.candidate.length();
                return candidate;
            }
        } catch (Exception e) {
            e.getMessage();
            dictionary.getClass();
        }
        return null;
    }

    public final void addSingleCharCandidate(String word) {
        // Only one-character words qualify. With fewer than 8 loaded, the list must be empty or
        // the entry from CharIndexer.getFromEnd(1, candidates) must not be a valid key. With 8 or
        // more, entry 7 must not be a valid key.
        if (word != null && word.length() == 1 && (
                (candidates.size() < 8 && (candidates.isEmpty() || !WordComposer.isValidKey(((Candidate) CharIndexer.getFromEnd(1, candidates)).candidate))) || (
                        candidates.size() >= 8 && !WordComposer.isValidKey(candidates.get(7).candidate)))) {
            Candidate candidate = Candidate.create(word);
            candidate.setInputPhonetics(word);
            char c = word.charAt(0);
            // One phonetic set of four '*' slots; the character fills slot 0, 1, 2 or 3 for
            // initial, medial, final or tone. Any other type leaves all four as '*'.
            candidate.phoneticSets = new char[][]{{ '*', '*', '*', '*' }};
            switch (WordComposer.phoneticTypeOf(c)) {
            case INITIAL:
                candidate.phoneticSets[0][0] = c;
                break;
            case MEDIAL:
                candidate.phoneticSets[0][1] = c;
                break;
            case FINAL:
                candidate.phoneticSets[0][2] = c;
                break;
            case TONE:
                candidate.phoneticSets[0][3] = c;
                break;
            }
            // With 7 or more loaded, the entry is inserted at index 7 and later entries shift, so
            // it always becomes the eighth. Otherwise it is appended.
            if (candidates.size() >= 7) {
                candidates.add(7, candidate);
            } else {
                candidates.add(candidate);
            }
            // An unknown count of -1 becomes 0 here, so size() then equals the loaded count.
            systemCount += 1;
        }
    }

    @Override
    public int indexOf(Object object) {
        // Any object that is not a Candidate throws ClassCastException; matching uses equals,
        // first hit wins.
        Candidate candidate = (Candidate) object;
        int index = 0;
        for (Candidate c : candidates) {
            if (c.equals(candidate)) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        // Can be false with nothing loaded, because size() counts expected entries.
        return size() == 0;
    }

    @Override
    public Iterator<Candidate> iterator() {
        // Callers must reach entries through get(int) and size(), since iteration and the other
        // unsupported operations throw.
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public int lastIndexOf(Object object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public ListIterator<Candidate> listIterator() {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public ListIterator<Candidate> listIterator(int location) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public Candidate remove(int location) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public boolean remove(Object object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public Candidate set(int location, Candidate object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public int size() {
        if (englishDictionary != null) {
            // With an exact match the size is wordCount; otherwise one slot more. Example: 5 words
            // and no exact match gives 6.
            return (englishDictionary.exactMatchFound)
                    ? ((englishDictionary.wordCount != 0 || englishDictionary.userMatches != null) ? englishDictionary.wordCount : 0) : (englishDictionary.wordCount + 1);
        }
        int count = candidates.size();
        // Example: systemCount 20 with 6 loaded gives 20, so get(10) triggers further loading.
        return systemCount == -1 ? count : Math.max(systemCount, count);
    }

    @Override
    public List<Candidate> subList(int start, int end) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public Object[] toArray() {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public <T> T[] toArray(T[] array) {
        throw new IllegalArgumentException("Not implement.");
    }
}
