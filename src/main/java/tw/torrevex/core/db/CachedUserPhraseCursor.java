/*
 * Supplies phrases from the dictionary's cached phrase lists whose phones match a key of syllables
 * that may use '*' wildcards. isReady must run first: it fetches the list for the key once and
 * sets kplSubList and kplSubInd, which addCandidate and isAfterLast then read. Each addCandidate
 * call resumes the scan at kplSubInd and adds at most one new candidate. This continues until the
 * list ends or kplMaxCount candidates are added.
 */
package tw.torrevex.core.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tw.torrevex.core.Util;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.CandidateListGroup;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.PhraseAndPhonesAndType;
import tw.torrevex.core.engine.WordComposer;

import unnamed.CandidateCursor;

public class CachedUserPhraseCursor implements CandidateCursor {
    public int addedCount;
    public char[][] cachedKeys;
    public final String joinedPhrases;
    public final String key;
    public final int kplMaxCount;
    public int kplSubInd;
    public List kplSubList;
    public boolean loaded;
    public final List userPhrases;

    /**
     * userPhrasesList holds one key syllable per phrase position; maxCount caps how many
     * candidates this cursor adds.
     */
    public CachedUserPhraseCursor(List<String> userPhrasesList, String key, int maxCount) {
        this.userPhrases = userPhrasesList;
        this.joinedPhrases = Util.join("", userPhrasesList);
        this.key = key;
        this.kplMaxCount = maxCount;
    }

    @Override
    public final boolean addCandidate(CandidateList candidateList) {
        // Key syllables are split once and cached for later calls.
        char[][] keys = this.cachedKeys;
        List syllables = this.userPhrases;
        if (keys == null) {
            keys = new char[syllables.size()][];
            Iterator iterator = syllables.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                keys[i] = WordComposer.splitSyllable((String) iterator.next());
                i++;
            }
            this.cachedKeys = keys;
        }
        int length = syllables.size();
        int index = this.kplSubInd;
        boolean added = false;
        nextPhrase:
        while (index < this.kplSubList.size()) {
            PhraseAndPhonesAndType entry = (PhraseAndPhonesAndType) this.kplSubList.get(index);
            for (int i = 0; i < length; i++) {
                char[] syllable = keys[i];
                char keyMedial = syllable[1];
                char keyFinal = syllable[2];
                char keyTone = syllable[3];
                // A missing tone ('\0') is read as a space on both the key and phone side, so the
                // two forms of no tone compare equal.
                if (keyTone == '\0') {
                    keyTone = ' ';
                }
                // '*' in a key component matches any phone component
                boolean anyTone = keyTone == '*';
                char[] phone = entry.phones[i];
                char phoneMedial = phone[1];
                char phoneFinal = phone[2];
                boolean matched = false;
                if (anyTone) {
                    matched = (keyMedial == '*' || keyMedial == phoneMedial) && (keyFinal == '*' || keyFinal == phoneFinal);
                } else if (syllable[0] <= '\u3112' && keyMedial == '*' && keyFinal == '*' || keyMedial == phoneMedial && keyFinal == phoneFinal) {
                    char phoneTone = phone[3];
                    if (phoneTone == '\0') {
                        phoneTone = ' ';
                    }
                    matched = keyTone == phoneTone;
                }
                // One mismatched syllable drops the whole entry.
                if (!matched) {
                    index++;
                    continue nextPhrase;
                }
            }
            String phrase = entry.phrase;
            Candidate candidate = Candidate.create(phrase);
            CandidateListGroup candidateListGroup = candidateList.group;
            ArrayList candidates = candidateList.candidates;
            // Duplicates are not added again; with a group, the existing candidate goes to
            // fillCandidate instead.
            if (candidateListGroup != null) {
                Candidate existing = candidateListGroup.findCandidate(candidate);
                if (existing != null) {
                    Dictionary.fillCandidate(this, candidateList, candidateListGroup, existing);
                    index++;
                    continue;
                }
            } else if (candidates.contains(candidate)) {
                index++;
                continue;
            }
            // Copies four phone components per phrase character, so the entry needs at least
            // phrase.length() phone arrays.
            candidate.phoneticSets = new char[phrase.length()][4];
            for (int i = 0; i < phrase.length(); i++) {
                for (int j = 0; j < 4; j++) {
                    candidate.phoneticSets[i][j] = entry.phones[i][j];
                }
            }
            candidate.type = entry.typeOfSelectedCandidate;
            candidate.logProb = -8.650733F;
            candidate.toString();
            Dictionary.fillCandidate(this, candidateList, candidateListGroup, candidate);
            candidates.add(candidate);
            this.addedCount++;
            index++;
            added = true;
            // Stops after one addition; the saved index lets the next call continue with the
            // following entry.
            break;
        }
        this.kplSubInd = index;
        return added;
    }

    @Override
    public final void close() {
    }

    @Override
    public final boolean isAfterLast() {
        // Reads kplSubList, so it relies on isReady having found a list.
        return this.kplSubInd >= this.kplSubList.size() || this.addedCount >= this.kplMaxCount;
    }

    @Override
    public final boolean moveToNext() {
        // The position advances inside addCandidate, not here.
        return true;
    }

    @Override
    public final boolean isReady() {
        // The lookup runs only once; later calls return true whether or not a list was found.
        if (this.loaded) {
            return true;
        }
        Dictionary dictionary = Dictionary.instance;
        HashMap hashMap = dictionary.cachedPhrases;
        boolean found = false;
        if (hashMap != null) {
            List list = (List) hashMap.get(this.key);
            if (list != null && !list.isEmpty()) {
                this.kplSubInd = 0;
                this.kplSubList = list;
                found = true;
            }
        }
        this.loaded = true;
        return found;
    }
}
