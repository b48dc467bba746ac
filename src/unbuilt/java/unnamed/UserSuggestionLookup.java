/*
 * Reads one user-suggested string and checks whether it extends prefix with characters the
 * ZhuyinDictionary accepts. If so, the remaining suffix is added as a CandidateEntry tagged with
 * that prefix, unless the session already contains it. collectCandidates returns false on every
 * path, and an exception is logged under the Dictionary tag instead of propagating.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

public final class UserSuggestionLookup extends CandidateQuery {
    public String prefix;

    @Override
    public final boolean collectCandidates(CandidateList candidates) {
        ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
        String prefix = this.prefix;
        CandidateCallback session = candidates.session;
        dictionary.getClass();
        try {
            String text = this.getString(0);
            // Example: prefix "ab" with text "abc" yields the suffix "c", while a text equal to
            // the prefix or not starting with it adds nothing.
            if(text.length() != prefix.length() && text.startsWith(prefix)) {
                String suffix = text.substring(prefix.length());
                if(dictionary.isValidChars(suffix)) {
                    CandidateEntry entry = CandidateEntry.create(suffix);
                    if(!session.contains(entry)) {
                        entry.prefix = prefix;
                        candidates.add(entry);
                        return false;
                    }
                }
            }

            return false;
        }
        catch(Exception e) {
            Objects.requireNonNull(dictionary.logger);
            Log.e("Dictionary", "readUserSuggestedCandidateWithPrefix", e);
            return false;
        }
    }
}
