/*
 * Sets the list panel's fromDate to midnight on the picked day, relabels the tapped view as month,
 * day and year, and reloads the expenses when that label changes.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alrorex.util.AppHelper;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener parent;
    final TextView dateView;
    StartDateSetListener(final StartDateClickListener parent,final TextView dateView) {
        this.parent = parent;
        this.dateView = dateView;
    }
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
    	try{
    		// The millisecond field keeps the 0 set in the panel constructor, so the range starts
    		// exactly at midnight.
    		this.parent.panel.fromDate.set(year, month, dayOfMonth, 0, 0, 0);
    		String dtStr = AppHelper.getInstance().formatDate(this.parent.panel.fromDate, "MMM dd")+", "+this.parent.panel.fromDate.get(Calendar.YEAR);
    		if(!dtStr.equals(this.dateView.getText())){
    			this.dateView.setText(dtStr);
    			this.parent.panel.loadExpenses();
    		}
    	}
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
