package tw.torrevex.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * 將 Android Database 的 {@link SQLiteDatabase} 作了一個封裝，實作 \n
 * {@link IDatabase} 介面。
*/
public class Database
{
    public final SQLiteDatabase db;

    /**
     * @param db 要封裝的原生 Android Database {@link SQLiteDatabase}
    */
    public Database(SQLiteDatabase db)
    {
        this.db = db;
    }

    /**
     * 建立一個 {@link Statement} ，好稍後用來註冊 SQLite 指令樣本
     * @param sql 要註冊為 SQLite 指令樣本的指令
     * @return 註冊好的 SQLite 指令樣本
    */
    public final Statement compileStatement(String sql)
    {
        try {
            return new Statement(db.compileStatement(sql));
        }
        catch (android.database.SQLException sqlException) {
            throw new tw.torrevex.core.db.SQLException(sqlException.getMessage(), sqlException);
        }
    }

    /**
     * 執行一些 SQLite 指令
     * @param sql 要執行的 SQLite 指令
     * @param args 執行指令時，需要另外給與的指令引數
     * @throws tw.torrevex.core.db.SQLException 如果執行 SQLite 指令時發生異常
    */
    public final void execSqlWithArgs(String sql, Object[] args)
    {
        try {
            db.execSQL(sql, args);
        }
        catch (android.database.SQLException sqlException) {
            throw new tw.torrevex.core.db.SQLException(sqlException.getMessage(), sqlException);
        }
    }

    /**
     * 執行一些 SQLite 指令
     * @param sql 要執行的 SQLite 指令
    */
    public final void execSql(String sql)
    {
        try {
            db.execSQL(sql);
        }
        catch (android.database.SQLException sqlException) {
            throw new tw.torrevex.core.db.SQLException(sqlException.getMessage(), sqlException);
        }
    }

    /**
     * 查詢一個資料表
     * @return 查詢結果的 {@link Cursor}
    */
    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit)
    {
        return new Cursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }
}
