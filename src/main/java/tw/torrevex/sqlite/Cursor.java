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
}
