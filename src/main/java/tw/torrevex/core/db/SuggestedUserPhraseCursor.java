/*
 * Queries user phrases through DatabaseCursor and turns each row that extends the prefix into a
 * suggestion made of its remaining characters.
 */
package tw.torrevex.core.db;

import android.util.Log;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.CandidateListGroup;
import tw.torrevex.sqlite.Database;


public class SuggestedUserPhraseCursor extends DatabaseCursor {

    public final String prefix;

    /**
     * The arguments form the query that runQuery executes on the first isReady.
     */
    public SuggestedUserPhraseCursor(String prefix, Database database, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, int limit) {
        this.prefix = prefix;
        this.db = database;
        this.distinct = distinct;
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.groupby = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    @Override
    public final boolean addCandidate(CandidateList candidates) {
        String prefix = this.prefix;
        CandidateListGroup candidateListGroup = candidates.group;
        try {
            String phrase = cursor.cursor.getString(0);
            // Only column 0 is read; a row must be longer than the prefix and start with it, so an
            // exact match is dropped.
            if (phrase.length() != prefix.length() && phrase.startsWith(prefix)) {
                String substring = phrase.substring(prefix.length());
                Candidate candidate = Candidate.create(substring);
                if (!candidateListGroup.contains(candidate)) {
                    candidate.display = prefix;
                    candidates.add(candidate);
                }
            }
            // Returns false whether or not a candidate was added; rows advance only through
            // moveToNext.
            return false;
        } catch (Exception e) {
            Log.e("Dictionary", "readUserSuggestedCandidateWithPrefix", e);
            return false;
        }
    }

}
