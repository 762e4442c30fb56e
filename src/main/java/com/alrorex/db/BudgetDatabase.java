/*
 * Keeps a SQLite file, personalbudget.db at version 1, whose onCreate makes one daily-expense
 * table, and runs SQL supplied by callers on it. executeSql and query open one writable handle on
 * first use and keep it in a field. close releases the handle and clears the field, so the next
 * call opens a new one.
 */
package com.alrorex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BudgetDatabase extends SQLiteOpenHelper {

    private SQLiteDatabase database;

    public BudgetDatabase(Context context) {
        super(context, "personalbudget.db", null, 1);
    }

    // Opens the writable database lazily
    private void ensureDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    public void executeSql(String sql) {
        ensureDatabase();
        database.execSQL(sql);
        System.out.println(sql);
    }

    public Cursor query(String sql) {
        ensureDatabase();
        return database.rawQuery(sql, null);
    }

    @Override
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_daily_expense(id INTEGER PRIMARY KEY AUTOINCREMENT, expense_date INTEGER,category TEXT,item TEXT,cost TEXT,pay_by TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
