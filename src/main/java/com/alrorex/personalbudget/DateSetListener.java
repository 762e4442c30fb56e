/*
 * Applies the date chosen in the picker to the row's record. When the formatted date differs from
 * what the view shows, it updates the date text and saves the record.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateClickListener clickListener;
    final TextView dateView;

    DateSetListener(DateClickListener clickListener, TextView dateView) {
        this.clickListener = clickListener;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // Only year, month and day change; the time of day already in the record's Calendar is
            // kept.
            this.clickListener.adapter.records.get(this.clickListener.position).date.set(year, monthOfYear, dayOfMonth);
            String date = this.clickListener.adapter.formatDate(this.clickListener.adapter.records.get(this.clickListener.position).date);
            if (!date.equals(this.dateView.getText())) {
                this.dateView.setText(date);
                this.clickListener.adapter.saveRecord(this.clickListener.position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
