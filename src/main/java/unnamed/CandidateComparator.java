/*
 * Sorts candidates in descending order of logProb.
 */
package unnamed;

import java.util.Comparator;

import tw.torrevex.core.engine.Candidate;

/**
 * Orders candidates by probability, the most probable first.
 */
public final class CandidateComparator implements Comparator<Candidate> {
    /** The argument selects no variant; there is one order. */
    public CandidateComparator(byte unused) {
    }

    @Override
    public int compare(Candidate a, Candidate b) {
        // Comparing b to a reverses the usual order, so logProb -1 sorts before -3.
        return Float.compare(b.logProb, a.logProb);
    }
}
