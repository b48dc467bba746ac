/*
 * Stands in as a candidate cursor for a phrase list without reading anything: it is ready at once,
 * never reports itself past the end, and addCandidate adds nothing and returns false.
 */
package tw.torrevex.core.db;

import java.util.List;

import tw.torrevex.core.engine.CandidateList;

import unnamed.CandidateCursor;

public class UnloadedUserAndSystemPhraseCursor implements CandidateCursor {
    public final List phrases;

    public UnloadedUserAndSystemPhraseCursor(List<String> phrases) {
        this.phrases = phrases;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isAfterLast() {
        return false;
    }

    @Override
    public final boolean moveToNext() {
        return true;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        return false;
    }
}
