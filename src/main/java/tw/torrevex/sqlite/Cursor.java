package tw.torrevex.sqlite;

import unnamed.ICursor;

/**
 * 將 Android Database 的 {@link android.database.Cursor} 作了一個封裝，  \n
 * 實作 {@link ICursor} 介面。
*/
public class Cursor implements ICursor
{
    public final android.database.Cursor cursor;

    public Cursor(android.database.Cursor cursor)
    {
        this.cursor = cursor;
    }
}
