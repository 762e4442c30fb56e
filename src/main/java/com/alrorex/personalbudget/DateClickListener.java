/*
 * Opens a date picker for one row, starting at the record's current date, and hands this listener
 * to a DateSetListener so it can reach the same adapter and row.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class DateClickListener implements View.OnClickListener {
    final ExpenseListAdapter adapter;
    final int position;

    DateClickListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            TextView dateText = (TextView) view;
            // Calendar.MONTH is zero-based, as DatePickerDialog expects.
            new DatePickerDialog(this.adapter.activity, new DateSetListener(this, dateText), this.adapter.records.get(this.position).date.get(Calendar.YEAR), this.adapter.records.get(this.position).date.get(Calendar.MONTH), this.adapter.records.get(this.position).date.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
