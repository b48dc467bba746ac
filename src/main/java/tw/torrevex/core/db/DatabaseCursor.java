/*
 * Base for candidate cursors backed by a database query whose parameters sit in the public fields.
 * The query runs lazily on the first isReady, and close discards the cursor so a later isReady
 * queries again.
 */
package tw.torrevex.core.db;

import tw.torrevex.sqlite.Cursor;
import tw.torrevex.sqlite.Database;

import unnamed.CandidateCursor;

public abstract class DatabaseCursor implements CandidateCursor {

    public Cursor cursor;
    public Database db;
    public boolean distinct;
    public String table;
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    public String groupby;
    public String having;
    public String orderBy;
    public int limit;

    @Override
    public final boolean isReady() {
        if (cursor != null) {
            return true;
        }
        // Ready only if the query runs and returns at least one row; an empty result leaves
        // moveToFirst false.
        if (!runQuery()) {
            return false;
        }
        if (cursor == null && !runQuery()) {
            return false;
        }
        return cursor.cursor.moveToFirst();
    }

    @Override
    public final void close() {
        Cursor current = cursor;
        if (current != null) {
            current.cursor.close();
            cursor = null;
        }
    }

    @Override
    public final boolean isAfterLast() {
        return cursor.cursor.isAfterLast();
    }

    @Override
    public final boolean moveToNext() {
        Cursor current = cursor;
        return current == null || current.cursor.moveToNext();
    }

    public final boolean runQuery() {
        try {
            // A limit of 0 becomes an empty string, meaning no LIMIT clause; any exception from
            // the query is swallowed and reported as false.
            String limitText = limit == 0 ? "" : String.valueOf(limit);
            cursor = new Cursor(db.db.query(distinct, table, columns, selection, selectionArgs, groupby, having, orderBy, limitText));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
