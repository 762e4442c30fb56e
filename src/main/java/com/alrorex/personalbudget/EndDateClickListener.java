/*
 * Opens a date picker for the end of the expense list panel's range, preset to the panel's current
 * toDate, and hands the choice to an EndDateSetListener bound to the tapped label.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class EndDateClickListener implements View.OnClickListener {
    final ExpenseListPanel panel;
    EndDateClickListener(final ExpenseListPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(final View v){
		try{
			final TextView textView = (TextView) v;
	    	DatePickerDialog.OnDateSetListener dateListener = new EndDateSetListener(this, textView);        	
	        // Calendar and DatePickerDialog both count months from 0, so the month value passes
	        // through unchanged.
	        DatePickerDialog dialog = new DatePickerDialog(this.panel.activity, dateListener, this.panel.toDate.get(Calendar.YEAR), this.panel.toDate.get(Calendar.MONTH), this.panel.toDate.get(Calendar.DAY_OF_MONTH));
	        dialog.show();
	    }
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
