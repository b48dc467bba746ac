/*
 * The order of use is isReady first, then addCandidate and moveToNext on each row until
 * isAfterLast, then close.
 */
package unnamed;

import tw.torrevex.core.engine.CandidateList;

/**
 * A source of candidates that a CandidateList drains row by row: isReady runs the lookup (false
 * drops the cursor), addCandidate adds the current row and reports whether it was new.
 */
public interface CandidateCursor {
    boolean isReady();

    boolean addCandidate(CandidateList candidates);

    /**
     * True once moveToNext has passed the last row, which ends draining.
     */
    boolean isAfterLast();

    boolean moveToNext();

    void close();
}
