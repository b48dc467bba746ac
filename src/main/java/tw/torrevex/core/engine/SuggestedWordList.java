/*
 * Presents the suggestion strip as a List of Candidate. The five default words come first,
 * positions 5 and 6 are fixed question and exclamation candidates, and later positions are filled
 * on demand with single characters read from Dictionary.instance.wordsTab. Only get, size,
 * contains, isEmpty and clear work; every other List method throws IllegalArgumentException. size
 * reports baseSize plus the two fixed slots, however much has been loaded.
 */
package tw.torrevex.core.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class SuggestedWordList implements List<Candidate> {
    /**
     * Next position in wordsTab to read. It only grows until clear, and it grows even when the
     * character read is skipped as a duplicate.
     */
    public int dictionaryIndex;
    /**
     * Upper bound for dictionaryIndex; once it is reached, get stops loading and positions still
     * out of range yield null.
     */
    public short dictionaryLimit;
    /**
     * Count reported by size minus the two punctuation slots, so 500 gives size() == 502.
     */
    public short baseSize;
    public final ArrayList<Candidate> candidates = new ArrayList<>();
    public final Dictionary dictionary;
    /**
     * Static, so every list returns the same two instances.
     */
    public static final Candidate questionCandidate = Candidate.create("\uFF1F");
    public static final Candidate exclamationCandidate = Candidate.create("\uFF01");
    public final String[] defaultWords = new String[] { "我", "的", "你", "他", "在" };

    public SuggestedWordList() {
        baseSize = 500;
        dictionaryIndex = 0;
        dictionaryLimit = 500;
        dictionary = Dictionary.instance;

        // The bound 5 matches defaultWords' length, so backing positions 0 to 4 hold those words
        // in order.
        for (int i = 0; i < 5; i++) {
            candidates.add(Candidate.create(defaultWords[i]));
        }
    }

    @Override
    public final void add(int index, Candidate candidate) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean add(Candidate candidate) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean addAll(Collection<? extends Candidate> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean addAll(int index, Collection<? extends Candidate> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final void clear() {
        // Restores the constructor's values and reloads the defaults, so dictionary loading starts
        // again from index 0.
        baseSize = 500;
        dictionaryIndex = 0;
        dictionaryLimit = 500;
        candidates.clear();

        for (String s : defaultWords) {
            candidates.add(Candidate.create(s));
        }
    }

    /**
     * Searches only the backing list, so the two fixed punctuation candidates are found only if an
     * equal candidate was also loaded there.
     */
    @Override
    public final boolean contains(Object object) {
        return candidates.contains(object);
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final Candidate get(int i) {
        // Caller positions map onto the backing list as follows: 0-4 directly, 5 and 6 to the
        // fixed candidates, and 7 and up shifted down by two. For example, get(7) reads backing
        // position 5, the first dictionary character kept.
        if (i == 5) {
            return questionCandidate;
        }
        if (i == 6) {
            return exclamationCandidate;
        }
        if (i > 6) {
            i -= 2;
        }

        if (i < candidates.size()) {
            return candidates.get(i);
        }

        try {
            // Fill up lazily with single characters from the dictionary's word table.
            while (i >= candidates.size() && dictionaryIndex < dictionaryLimit) {
                // Reads the char at offset 8 * dictionaryIndex + 2, so consecutive indices step
                // the offset by 8.
                Candidate candidate = Candidate.create(String.valueOf(dictionary.wordsTab.getChar(8 * this.dictionaryIndex + 2)));
                // A character already present, including a default word, is skipped, so reaching
                // backing position i can take more than i - size + 1 reads.
                if (!candidates.contains(candidate)) {
                    candidates.add(candidate);
                }
                dictionaryIndex++;
            }
            // The position is still out of range when dictionaryLimit is reached first, and the
            // resulting IndexOutOfBoundsException lands in the catch below.
            return candidates.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final int indexOf(Object object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean isEmpty() {
        // True only if baseSize equals -2; with the values set in this class it is false.
        return baseSize + 2 == 0;
    }

    @Override
    public final Iterator<Candidate> iterator() {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final int lastIndexOf(Object object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final ListIterator<Candidate> listIterator() {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final ListIterator<Candidate> listIterator(int index) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final Candidate remove(int index) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean remove(Object object) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final Candidate set(int index, Candidate candidate) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final int size() {
        return baseSize + 2;
    }

    @Override
    public final List<Candidate> subList(int fromIndex, int toIndex) {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final Object[] toArray() {
        throw new IllegalArgumentException("Not implement.");
    }

    @Override
    public final <T> T[] toArray(T[] array) {
        throw new IllegalArgumentException("Not implement.");
    }
}
