/*
 * Turns rows of a user-phrase database query into phrase candidates. The constructor only stores
 * the query parts on the DatabaseCursor fields. addCandidate reads the current row of the wrapped
 * Android cursor, builds per-syllable phonetic slots and fixes the candidate type. It then merges
 * the result with any matching candidate already in the list or its group.
 */
package tw.torrevex.core.db;

import android.database.Cursor;
import android.util.Log;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.CandidateList;
import tw.torrevex.core.engine.CandidateListGroup;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.PhoneticType;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.sqlite.Database;


public class UserPhraseCursor extends DatabaseCursor {
    public final String phonetic, composition;

    public UserPhraseCursor(String phonetic, String composition, Database db, boolean distinct, String table, String[] columns, String selection,
                            String[] selectionArgs, String groupBy, String having, String orderBy, int limit) {
        this.phonetic = phonetic;
        this.composition = composition;
        this.db = db;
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
        final Dictionary dict = Dictionary.instance;
        final Cursor cursor = this.cursor.cursor;

        final String composition = cursor.getString(0);
        final char[][] phoneticSetsArray;

        final Candidate candidate = Candidate.create(composition);
        // Candidate equality compares text only, so a phrase already listed is skipped whatever
        // its type or phonetics.
        if (!candidates.contains(candidate)) {
            final char[] code = phonetic.toCharArray();
            // Each syllable has four slots: the initial from the typed phonetic goes in slot 0,
            // and three column values go in slots 1 to 3. The typed phonetic must not be longer
            // than the phrase, since each of its characters moves on to the next row.
            phoneticSetsArray = new char[composition.length()][4];
            int index = 0;
            // every phonetic char advances the syllable slot, only initials are stored
            for (char phonetic : code) {
                if (WordComposer.phoneticTypeOf(phonetic) == PhoneticType.INITIAL)
                    phoneticSetsArray[index][0] = phonetic;
                index++;
            }
            // three columns per syllable follow the phrase column
            for (index = 0; index < composition.length(); index++) {
                phoneticSetsArray[index][1] = Dictionary.firstChar(cursor.getString(index * 3 + 1));
                phoneticSetsArray[index][2] = Dictionary.firstChar(cursor.getString(index * 3 + 2));
                phoneticSetsArray[index][3] = Dictionary.firstChar(cursor.getString(index * 3 + 3));
            }
            candidate.phoneticSets = phoneticSetsArray;
            // After the loop, index equals the phrase length, so this reads the column after the
            // last syllable: column 7 for a two-character phrase.
            final char type = Dictionary.firstChar(cursor.getString(index * 3 + 1));
            candidate.logProb = -8.650733F;
            // A row with no type is marked 'U' and written back to the table for its phrase
            // length, with quotes in the phrase doubled for the SQL literal. A failed update is
            // logged and the candidate keeps 'U'.
            if ((candidate.type = type) == '\0') {
                try {
                    candidate.type = 'U';
                    final String update = "UPDATE user_phrase_" + composition.length() + " SET type='" + candidate.type + "' where phrase='" + composition.replace("'", "''") + '\'';
                    dict.database.execSql(update);
                }
                catch (Exception e) {
                    Log.e("Dictionary", "Cannot find in system phrase: " + composition, e);
                    candidate.type = 'U';
                }
            }

            final CandidateListGroup grouped = candidates.group;
            Candidate duplicate;
            if (grouped != null && (duplicate = grouped.findCandidate(candidate)) != null) {
                Dictionary.fillCandidate(this, candidates, grouped, duplicate);
                return false;
            }
            if (grouped == null && candidates.contains(candidate)) {
                return false;
            }
            candidate.toString();
            Dictionary.fillCandidate(this, candidates, grouped, candidate);
            candidates.add(candidate);
            return true;
        }
        return false;
    }
}
