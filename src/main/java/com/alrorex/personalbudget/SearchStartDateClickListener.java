/*
 * Opens a date picker preset to the search panel's fromDate and passes the tapped label, cast to
 * TextView, to a SearchStartDateSetListener that applies the choice.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class SearchStartDateClickListener implements View.OnClickListener {
    final ExpenseSearchPanel panel;
    SearchStartDateClickListener(final ExpenseSearchPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(final View v){
		try{
			final TextView textView = (TextView) v;
	    	DatePickerDialog.OnDateSetListener dateListener = new SearchStartDateSetListener(this, textView);        	
	        // Calendar months are 0-based, as the dialog expects, so they pass through unchanged.
	        DatePickerDialog dialog = new DatePickerDialog(this.panel.activity, dateListener, this.panel.fromDate.get(Calendar.YEAR), this.panel.fromDate.get(Calendar.MONTH), this.panel.fromDate.get(Calendar.DAY_OF_MONTH));
	        dialog.show();
	    }
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
