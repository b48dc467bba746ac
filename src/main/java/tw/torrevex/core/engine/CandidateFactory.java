/*
 * Copies a candidate's text, type, display, phonetics, log probability and forecasting flag into a
 * new instance. The phonetic array is shared, and the other flags and layout fields start at their
 * defaults.
 */
package tw.torrevex.core.engine;

import java.util.ArrayList;

public class CandidateFactory {
    public static final int NO_TYPE;

    static {
        NO_TYPE = 0;
        new ArrayList<>();
    }

    public static Candidate copy(Candidate candidate) {
        Candidate data = Candidate.create(candidate.candidate);
        data.type = candidate.type;
        data.display = candidate.display;
        data.setInputPhonetics(candidate.inputPhonetics);
        data.phoneticSets = candidate.phoneticSets;
        data.logProb = candidate.logProb;
        data.forecasting = candidate.forecasting;
        return data;
    }
}
