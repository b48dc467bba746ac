package unnamed;

import java.util.List;

import tw.torrevex.core.engine.Candidate;

/**
 * What the drop-down's pages share: the candidates they lay out.
 */
public final class CandidateLayoutState {
    public List<Candidate> candidates;

    /** Forgets the candidates, so the pages lay out from the start. */
    public void reset() {
        candidates = null;
    }
}
