package com.alrorex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrorex.util.AppConstants;
import com.alrorex.util.EventItem;

import java.util.ArrayList;

/**
 * Helper for the table named AppConstants.tableName, inside the database file whose name the
 * caller passes.
 */
public class EventDatabase extends SQLiteOpenHelper {

    public EventDatabase(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, eventtime, title, des, notifytime; queryEvents reads columns by
        // position in exactly this order.
        String tableQuery = "CREATE TABLE "
                + AppConstants.tableName +
                "(id INTEGER PRIMARY KEY,eventtime INTEGER,title TEXT,des TEXT,notifytime INTEGER)";
        db.execSQL(tableQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table along with all stored events.
        db.execSQL("DROP TABLE IF EXISTS " + AppConstants.tableName);
        this.onCreate(db);
    }

    /**
     * id is left out, so SQLite assigns it. Returns the new row id, or -1 when the insert fails.
     * modifiedTime is stored in the notifytime column.
     */
    public long insertEvent(EventItem ei, String tableName) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("eventtime", ei.timeInMillis);
        values.put("title", ei.title);
        values.put("des", ei.description);
        values.put("notifytime", ei.modifiedTime);

        long id = db.insert(tableName, null, values);
        db.close();

        return id;
    }


    /**
     * selectQuery must return all five columns in table order, for example SELECT *. Column 0, the
     * row id, goes into EventItem.id. eventtime and notifytime go through Long.parseLong, so a
     * NULL in either throws NumberFormatException.
     */
    public ArrayList queryEvents(String selectQuery) {

        ArrayList eventItems = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                EventItem eventItem = new EventItem();
                eventItem.id = Integer.parseInt(cursor.getString(0));
                eventItem.timeInMillis = Long.parseLong(cursor.getString(1));
                eventItem.title = cursor.getString(2);
                eventItem.description = cursor.getString(3);
                eventItem.modifiedTime = Long.parseLong(cursor.getString(4));

                eventItems.add(eventItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return eventItems;
    }

    /**
     * The row is chosen by ei.id, which queryEvents fills with the row id. Returns the number of
     * rows changed, 0 if none match.
     */
    public int updateEvent(EventItem ei, String tableName) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("eventtime", ei.timeInMillis);
        values.put("title", ei.title);
        values.put("des", ei.description);
        values.put("notifytime", ei.modifiedTime);

        int rowsChanged = db.update(tableName, values, "id = ?",
                new String[]{String.valueOf(ei.id)});
        db.close();

        return rowsChanged;
    }

    /**
     * Deletes the row whose id equals ei.id. Nothing happens if no row matches.
     */
    public void deleteEvent(EventItem ei, String tableName) {

        System.out.println("deleteEvent: " + ei.id);
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(tableName,
                "id = ?",
                new String[]{String.valueOf(ei.id)});
        db.close();
    }
}
