/*
 * Validates and stores the event being edited in EventNoteActivity. It keeps the date of
 * AppConstants.selectedEvent, replaces its hour and minute with the activity's getHour and
 * getMinute, and shows an info dialog if that time is before now. Otherwise it writes the time and
 * the trimmed title and description into selectedEvent, and only then calls saveEvent and finish.
 */
package com.alrorex.allcalendar;

import android.view.View;
import android.widget.EditText;

import com.alrorex.util.AppConstants;
import com.alrorex.util.AppHelper;

import java.util.Calendar;

class SaveEventClickListener implements View.OnClickListener {
	final EventNoteActivity activity;

	SaveEventClickListener(EventNoteActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Calendar eventTime = Calendar.getInstance();
		eventTime.setTimeInMillis(AppConstants.selectedEvent.timeInMillis);
		long curTime = Calendar.getInstance().getTimeInMillis();
		eventTime.set(Calendar.MINUTE, activity.getMinute());
		eventTime.set(Calendar.HOUR_OF_DAY, activity.getHour());
		// Only a strictly earlier time is rejected; seconds and milliseconds come from the stored
		// event time, not from the activity.
		if (curTime > eventTime.getTimeInMillis()) {
			AppHelper.getInstance().showInfoDialog(activity,"Invalid Time",
				"An event can be set only for future", "Ok",activity);
		} else {
			AppConstants.selectedEvent.timeInMillis = eventTime.getTimeInMillis();
			AppConstants.selectedEvent.title = ((EditText)this.activity.findViewById(R.id.editEventTitle)).getText().toString().trim();
			AppConstants.selectedEvent.description = ((EditText)this.activity.findViewById(R.id.editEventDescription)).getText().toString().trim();
			activity.saveEvent();
			activity.finish();
		}
	}
}
