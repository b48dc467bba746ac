/*
 * Walks a slice of the system word index, turning each entry into a single-character candidate
 * with its phonetic code and log probability, optionally keeping only syllables with a given tone.
 * offset is the current byte position in the index and end is its limit. matchCount counts added
 * candidates and, together with maxCount, decides isAfterLast.
 */
package tw.torrevex.core.db;

import android.util.Log;

import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.Dictionary;

import unnamed.CandidateCursor;

public class SystemWordCursor implements CandidateCursor {
    public final int maxCount, end;
    public final String word, toneFilter;

    public int offset, matchCount;

    public SystemWordCursor(int maxCount, int fromOffset, int toOffset, String word, String tone) {
        this.maxCount = maxCount;
        offset = fromOffset;
        end = toOffset;
        this.word = word;
        toneFilter = tone;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        int end = this.end;
        final Dictionary dict = Dictionary.instance;

        boolean ok = false;
        int offset;
        try {
            while ((offset = this.offset) < end) {
                // the index table points to 8-byte word records
                offset = (dict.wordsIdx.getShort(offset) & 0xffff) * 8;
                // Fields sit at fixed offsets in the record: an index value of 3 gives byte 24, so
                // the character is read at 26, the code at 28 and the log probability at 30.
                String word = String.valueOf(dict.wordsTab.getChar(offset + 2));
                String code = Dictionary.decodePhonetic((short) (dict.wordsTab.getShort(offset + 4) & 0xffff)).toString();
                float logProb = dict.wordsTab.getFloat(offset + 6);
                final String toneFilter = this.toneFilter;
                if (toneFilter == null)
                    ok = Dictionary.addCandidate(candidates, word, code, logProb);
                else {
                    final String tone = code.substring(code.length() - 1);
                    // a space selects syllables without a tone mark
                    if ((toneFilter.equals(" ") && !"\u02ca\u02c7\u02cb\u02d9".contains(tone)) || toneFilter.equals(tone))
                        ok = Dictionary.addCandidate(candidates, word, code, logProb);
                }

                if (ok) {
                    matchCount++;
                    break;
                }
                // Index entries are two bytes wide. On a match the loop breaks before this line,
                // leaving offset on the entry just used.
                this.offset += 2;
            }
        }
        catch (Exception e) {
            Log.e("Dictionary", "readSystemWordFromCursor failed: " + e);
        }
        // A pass with no match, or an exception, moves offset to end so that isAfterLast turns
        // true.
        if (!ok)
            this.offset = end;
        return ok;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isAfterLast() {
        return offset >= end || matchCount >= maxCount;
    }

    @Override
    public final boolean moveToNext() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
