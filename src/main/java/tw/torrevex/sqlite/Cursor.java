/*
 * Wraps an Android database cursor and passes each call straight to it, exposing only moving to
 * the first or next row, the after-last check, reading long, int and string values by column
 * index, and closing.
 */
package tw.torrevex.sqlite;

/**
 * 將 Android Database 的 {@link android.database.Cursor} 作了一個封裝，  \n
 * 實作 {@link ICursor} 介面。
*/
public class Cursor
{
    public final android.database.Cursor cursor;

    public Cursor(android.database.Cursor cursor)
    {
        this.cursor = cursor;
    }

    public final boolean moveToFirst()
    {
        return cursor.moveToFirst();
    }

    public final boolean moveToNext()
    {
        return cursor.moveToNext();
    }

    public final boolean isAfterLast()
    {
        return cursor.isAfterLast();
    }

    public final long getLong(int column)
    {
        return cursor.getLong(column);
    }

    public final int getInt(int column)
    {
        return cursor.getInt(column);
    }

    public final String getString(int column)
    {
        return cursor.getString(column);
    }

    /**
     * Releases the wrapped cursor; no other method of this wrapper may be used afterwards.
     */
    public final void close()
    {
        cursor.close();
    }
}
