/*
 * Supplies system-dictionary phrase candidates for a fixed list of phrase elements, read through
 * Dictionary. isReady must run first: it locates the phrase's range in the phrase table and
 * encodes each element's phonetic code. addCandidate then hands the cursor itself to
 * Dictionary.readSystemPhrase. isAfterLast ends the walk once the start offset passes the end
 * offset or the read count reaches the limit.
 */
package tw.torrevex.core.db;

import java.util.Collections;
import java.util.List;

import tw.torrevex.core.Util;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.Dictionary;

import unnamed.CandidateComparator;
import unnamed.CandidateCursor;

public class SystemPhraseCursor implements CandidateCursor {
    public final List phrases;
    public final String joinedPhrase;
    public final int limit;

    // whether load() has already run
    public boolean loaded;
    // start offset in phrases table
    public int startOffset;
    // end offset in phrases table
    public int endOffset;

    // encoded phonetic code of each phrase element
    public short[] keyCodes;
    // derived from the number of phrase elements
    public int dataEnd;

    public int readCount;

    public SystemPhraseCursor(List<String> phrases, String excludeSuffix, int limit) {
        this.phrases = phrases;
        joinedPhrase = Util.join("", this.phrases);
        this.limit = limit;
    }

    @Override
    public final boolean isReady() {
        if (loaded)
            return true;

        boolean found = false;
        final Dictionary dict = Dictionary.instance;
        // The result is read as a found flag in slot 0, where -1 means not found, and as the table
        // range in slots 2 and 3. The range is stored only when slot 2 is not -1 as well.
        final int[] offset = dict.locatePhraseTabPosition(phrases);
        if (offset[0] != -1) {
            final int start = offset[2];
            final int end = offset[3];

            if (start != -1) {
                startOffset = start;
                endOffset = end;

                short[] codeByIndex = new short[phrases.size()];
                // Four bytes per element plus four: two elements give 2*2*2+4 = 12.
                dataEnd = codeByIndex.length * 2 * 2 + 4;
                int index = 0;
                for (Object phrase : phrases)
                    codeByIndex[index++] = Dictionary.encodePhonetic((CharSequence) phrase);
                keyCodes = codeByIndex;
                found = true;
            }
        }
        // Set even when nothing was found, so later calls return true without searching again.
        loaded = true;
        return found;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isAfterLast() {
        return startOffset > endOffset || readCount >= limit;
    }

    @Override
    public final boolean moveToNext() {
        return true;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        final Dictionary dict = Dictionary.instance;
        // An empty list gets up to four phrases in one call, stopping at the first read that
        // fails; found is true if any read succeeded.
        if (candidates.size() <= 0) {
            int count, searchLimit;
            boolean found = false;
            for (count = 0, searchLimit = 4; count < searchLimit; count++)
                if (dict.readSystemPhrase(this, candidates)) found = true;
                else break;
            // A single unranked candidate is enough to sort the whole list, once.
            for (Candidate candidate : candidates.candidates)
                if (!candidate.ranked) {
                    Collections.sort(candidates.candidates, new CandidateComparator((byte) 0));
                    break;
                }
            return found;
        }
        else
            return dict.readSystemPhrase(this, candidates);
    }
}
