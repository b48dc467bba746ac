/*
 * Holds a compiled SQLite statement, as created by Database.compileStatement.
 */
package tw.torrevex.sqlite;

import android.database.sqlite.SQLiteStatement;

public class Statement
{
    public final SQLiteStatement statement;

    public Statement(SQLiteStatement statement)
    {
        this.statement = statement;
    }
}
