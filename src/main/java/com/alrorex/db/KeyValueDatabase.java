/*
 * Stores name and value strings as rows of a keyvalue table in persiancalendar.db. loadAll reads
 * every row into a KeyValuePair that carries its id. insert adds a row whose id SQLite assigns,
 * and update rewrites the row that matches a pair's id, so update needs pairs that came from
 * loadAll. The table does not keep names unique.
 */
package com.alrorex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class KeyValueDatabase extends SQLiteOpenHelper {

    public KeyValueDatabase(Context context) {
        super(context, "persiancalendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create keyvalue table
        db.execSQL("CREATE TABLE keyvalue(id INTEGER PRIMARY KEY,name TEXT,value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping the table loses every stored pair; the table is then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS keyvalue");
        this.onCreate(db);
    }


    public List loadAll() {

        List kviList = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM keyvalue";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                KeyValuePair kvi = new KeyValuePair();
                // Column 0 is the row id, which update later matches.
                kvi.setId(Integer.parseInt(cursor.getString(0)));
                kvi.setName(cursor.getString(1));
                kvi.setValue(cursor.getString(2));

                kviList.add(kvi);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return kviList;
    }

    public void insert(KeyValuePair kvi) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", kvi.getName());
        values.put("value", kvi.getValue());

        db.insert("keyvalue", null, values);
        db.close();
    }

    public int update(KeyValuePair kvi) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", kvi.getName());
        values.put("value", kvi.getValue());

        // Returns the number of rows changed, which is 0 when no row has the pair's id.
        return db.update("keyvalue", values, "id = ?",
                new String[] {String.valueOf(kvi.getId())});
    }

}
