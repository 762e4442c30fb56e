/*
 * Reads the asset text for one year from arabic/e2a/<year>.txt through AppHelper and splits it
 * into rows at each newline and into cells at each comma.
 */
package com.alrorex.allcalendar;

import android.content.Context;

import com.alrorex.util.AppHelper;

/**
 * Loads a year's date table from the assets.
 */
public class ArabicCalendarLoader {

    private Context context;

    public ArabicCalendarLoader(Context ctx) {
        context = ctx;
    }

    public String[][] loadTable(int year) {

        AppHelper appHelper = AppHelper.getInstance();
        String data = appHelper.readAssetFile("arabic/e2a/" + year + ".txt", context);

        // split drops trailing empty strings, so a final newline adds no row, but a blank line
        // inside the text becomes a row with one empty cell.
        String[] rows = data.split("\n");

        String[][] cells = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            cells[i] = rows[i].split(",");
        }

        return cells;
    }
}
