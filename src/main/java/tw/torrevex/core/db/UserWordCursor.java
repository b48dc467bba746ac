/*
 * Makes one candidate per row of a user-word query, taking the word from column 0 and splitting
 * the phonetic in column 1 into a single syllable. Every user word gets the same fixed log
 * probability, and the result of addUniqueCandidate is returned.
 */
package tw.torrevex.core.db;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.sqlite.Cursor;


public class UserWordCursor extends DatabaseCursor {
    public final String phonetic;

    public UserWordCursor(Cursor cursor, String phonetic) {
        this.cursor = cursor;
        this.phonetic = phonetic;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        final String word = cursor.cursor.getString(0);
        final char[][] phoneticSetsArray = new char[1][];

        final String phonetic = cursor.cursor.getString(1);
        final Candidate candidate = Candidate.create(word);
        phoneticSetsArray[0] = WordComposer.splitSyllable(phonetic);
        candidate.phoneticSets = phoneticSetsArray;
        candidate.logProb = -8.650733F;
        return Dictionary.addUniqueCandidate(candidates, candidate);
    }
}
