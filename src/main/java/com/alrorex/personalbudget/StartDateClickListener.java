/*
 * Opens a date picker preset to the list panel's fromDate and passes the tapped label, cast to
 * TextView, to a StartDateSetListener that applies the choice.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {
    final ExpenseListPanel panel;
    StartDateClickListener(final ExpenseListPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(final View v){
		try{
			final TextView textView = (TextView) v;
	    	DatePickerDialog.OnDateSetListener dateListener = new StartDateSetListener(this, textView);        	
	        // Calendar months are 0-based, as the dialog expects, so they pass through unchanged.
	        DatePickerDialog dialog = new DatePickerDialog(this.panel.activity, dateListener, this.panel.fromDate.get(Calendar.YEAR), this.panel.fromDate.get(Calendar.MONTH), this.panel.fromDate.get(Calendar.DAY_OF_MONTH));
	        dialog.show();
	    }
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
