/*
 * Sets the search panel's toDate to the picked day at 23:59:59 so the whole day falls inside the
 * inclusive range, then relabels the date view as month, day and year and reruns search.
 */
package com.alrorex.personalbudget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alrorex.util.AppHelper;

import java.util.Calendar;

class SearchEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SearchEndDateClickListener parent;
    final TextView dateView;
    SearchEndDateSetListener(final SearchEndDateClickListener parent,final TextView dateView) {
        this.parent = parent;
        this.dateView = dateView;
    }
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
    	try{
    		this.parent.panel.toDate.set(year, month, dayOfMonth, 23, 59, 59);
    		String dtStr = AppHelper.getInstance().formatDate(this.parent.panel.toDate, "MMM dd")+", "+this.parent.panel.toDate.get(Calendar.YEAR);
    		// Search reruns only when the new label differs from the one shown.
    		if(!dtStr.equals(this.dateView.getText())){
    			this.dateView.setText(dtStr);
    			this.parent.panel.search();
    		}
    	}
		catch(Exception e){
			e.printStackTrace();
		}
    }
}
