/*
 * Lists dictionary phrases that extend a prefix and offers their remaining characters as
 * candidates. isReady looks up the prefix's first character in phrasesSugIdx once, storing the
 * entry count and the offset of its block. addCandidate then reads one phrase per call from that
 * block, keeping its progress in offset, curInd, started and finished. isAfterLast reports
 * finished.
 */
package tw.torrevex.core.db;

import android.util.Log;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.CandidateListGroup;
import tw.torrevex.core.engine.Dictionary;

import unnamed.CandidateCursor;
import unnamed.CharIndexer;

public class SuggestedSystemPhraseCursor implements CandidateCursor {
    public int count;
    public int curInd;
    public int endOffset;
    public boolean finished;
    public boolean loaded;
    public int offset;
    public final String prefix;
    public boolean started;

    public SuggestedSystemPhraseCursor(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        Dictionary dictionary = Dictionary.instance;
        String prefix = this.prefix;
        CandidateListGroup candidateListGroup = candidates.group;
        try {
            int count = this.count;
            int position = this.offset;
            char firstChar = prefix.charAt(0);
            int next;
            String phrase;
            // A one-character prefix walks every entry of the block in order.
            if (prefix.length() == 1) {
                if (!this.started) {
                    this.started = true;
                    int skip;
                    // The first call skips the 2-byte count and, when there is more than one
                    // entry, count 4-byte slots; for count 3 that is 14 bytes.
                    if (count == 1) {
                        skip = 0;
                    } else {
                        skip = count * 4;
                    }
                    skip += 2;
                    position += skip;
                }
                int current = this.curInd;
                if (current >= count) {
                    this.finished = true;
                    return false;
                }
                String lookup = dictionary.readString(position);
                // Each entry spans two bytes per character of its string plus 6 more.
                next = lookup.length() * 2 + 6 + position;
                this.curInd = current + 1;
                phrase = firstChar + lookup;
            } else if (count == 1) {
                next = position + 2;
                this.started = true;
                phrase = firstChar + dictionary.readString(next);
                this.finished = true;
            } else if (!this.started) {
                this.started = true;
                position += 2;
                int high = CharIndexer.linearOffset(count, 1, 4, position);
                this.endOffset = high;
                int middle;
                boolean found;
                // Binary search for an entry that extends the prefix.
                while (true) {
                    middle = (high - position) / 4 / 2 * 4 + position;
                    phrase = firstChar + dictionary.readString(dictionary.phrasesSugTab.getInt(middle));
                    if (phrase.startsWith(prefix) && !phrase.equals(prefix)) {
                        found = true;
                        break;
                    }
                    // A prefix at or after the phrase means the extending phrases lie to the
                    // right.
                    if (prefix.compareTo(phrase) >= 0) {
                        position = middle + 4;
                    } else {
                        high = middle - 4;
                    }
                    if (position > high) {
                        found = false;
                        break;
                    }
                }
                if (!found) {
                    this.finished = true;
                    return false;
                }
                // Step back to the first entry that still extends the prefix.
                int back = middle - 4;
                while (position <= back) {
                    String earlier = firstChar + dictionary.readString(dictionary.phrasesSugTab.getInt(back));
                    if (!earlier.startsWith(prefix) || earlier.equals(prefix)) {
                        back += 4;
                        break;
                    }
                    back -= 4;
                    phrase = earlier;
                }
                // next is the slot after the returned phrase: if the match at slot M follows a
                // non-match, back returns to M and next is M + 4.
                next = back + 4;
            } else {
                phrase = firstChar + dictionary.readString(dictionary.phrasesSugTab.getInt(position));
                next = position + 4;
                // The last phrase is still returned before the scan ends.
                if (next > this.endOffset) {
                    this.finished = true;
                }
            }
            this.offset = next;
            // A phrase equal to the prefix adds nothing and returns false without finishing, so
            // the next call reads on.
            if (!phrase.equals(prefix)) {
                if (!phrase.startsWith(prefix)) {
                    this.finished = true;
                    return false;
                }
                String substring = phrase.substring(prefix.length());
                Candidate candidate = Candidate.create(substring);
                boolean added;
                if (!candidateListGroup.contains(candidate)) {
                    // Only the characters after the prefix become the candidate; the prefix is
                    // kept as its display.
                    candidate.display = prefix;
                    candidates.add(candidate);
                    added = true;
                } else {
                    added = false;
                }
                // Suggestions stop at 80 candidates in the list.
                if (candidates.size() >= 80) {
                    this.finished = true;
                }
                return added;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isAfterLast() {
        return this.finished;
    }

    @Override
    public final boolean moveToNext() {
        return true;
    }

    @Override
    public final boolean isReady() {
        if (this.loaded) {
            return true;
        }
        Dictionary dictionary = Dictionary.instance;
        boolean found = false;
        try {
            // The slot index comes from the first character; -1 in phrasesSugIdx means no block
            // for it.
            int index = CharIndexer.linearOffset(this.prefix.charAt(0), 19968, 6, 6);
            int start = dictionary.phrasesSugIdx.getInt(index);
            if (start != -1) {
                // The mask reads the count as an unsigned 16-bit value.
                this.count = dictionary.phrasesSugTab.getShort(start) & 65535;
                this.offset = start;
                found = true;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("lookupSuggestedSystemPhraseIdx() failed: ");
            sb.append(e);
            Log.e("Dictionary", sb.toString());
        }
        // Marked loaded even after a failure, so the lookup is not retried.
        this.loaded = true;
        return found;
    }
}
