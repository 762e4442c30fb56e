/*
 * Turns a long press on a day cell into a new EventItem for that date, stores it in the shared
 * AppConstants.selectedEvent, and then starts EventNoteActivity.
 */
package com.alrorex.allcalendar;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alrorex.util.AppConstants;
import com.alrorex.util.EventItem;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DayLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    DayLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // The cell's view id is used as the day of month; an id of zero or less opens nothing,
            // and the press is still reported as handled.
            int day = ((LinearLayout) view).getId();
            if (day > 0) {
                AppConstants.selectedEvent = new EventItem();
                // GregorianCalendar takes a zero-based month, so getDisplayMonth must use that
                // base; the time is midnight in the default zone.
                Calendar calendar = new GregorianCalendar(this.activity.calendarModel.getDisplayYear(), this.activity.calendarModel.getDisplayMonth(), day);
                AppConstants.selectedEvent.timeInMillis = calendar.getTimeInMillis();
                AppConstants.selectedEvent.modifiedTime = calendar.getTimeInMillis();
                Intent intent = new Intent(this.activity.getApplicationContext(), EventNoteActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

}
