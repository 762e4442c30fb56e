/*
 * Edits the event held in AppConstants.selectedEvent. onCreate inflates the layout, then initViews
 * fills the date header, title and description from that event and sets up two cyclic wheels for
 * hour and minute. updateTimeLabel turns the wheels' current items into a 12-hour label. saveEvent
 * writes selectedEvent to EventDatabase, inserting or updating by id, and sets
 * AppConstants.eventsChanged so that MainActivity reloads its event list when it resumes.
 */
package com.alrorex.allcalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidqa.wheel.ArrayWheelAdapter;
import com.androidqa.wheel.OnWheelChangedListener;
import com.androidqa.wheel.OnWheelScrollListener;
import com.androidqa.wheel.WheelView;
import com.alrorex.db.EventDatabase;
import com.alrorex.util.ActionEditText;
import com.alrorex.util.AppConstants;
import com.alrorex.util.ResultListener;

import java.util.Calendar;

public class EventNoteActivity extends Activity implements ResultListener {

    /**
     * Index 0 is the hour wheel and index 1 the minute wheel; getHour and getMinute rely on this
     * order.
     */
    private WheelView[] wheels = new WheelView[2];

    private int visibleItems = 5;

    /**
     * Each item's index equals the number it shows, so a wheel's current index is the hour or
     * minute itself.
     */
    private String[][] wheelItems = new String[2][];
    private TextView timeView;

    boolean scrolling = false;

    OnWheelScrollListener scrollListener = new EmptyWheelListener(this);

    private final OnWheelChangedListener changeListener = new WheelChangeListener(this);

    /**
     * The current argument is an index into items; every wheel shares the same change and scroll
     * listeners.
     */
    private void setupWheel(WheelView wheel, String[] items, int current) {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getApplicationContext(), items);
        adapter.setTextSize(48);
        adapter.setTextColor(getResources().getColor(R.color.date_text_color));
        wheel.setViewAdapter(adapter);

        wheel.setVisibleItems(visibleItems);
        wheel.setCurrentItem(current);
        wheel.setCyclic(true);
        wheel.addChangingListener(changeListener);
        wheel.addScrollingListener(scrollListener);
    }

    @Override
    public void onResult(Object result){
    }

    @SuppressLint("DefaultLocale")
    private void initViews() {

        String[] monthNames = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};

        Calendar cal = Calendar.getInstance();
        // selectedEvent must be set before this activity starts, and its time sets both the header
        // and the wheels' starting items. Calendar.MONTH is 0-based, so month 2 selects March,
        // which is shown upper-cased before the day and the year.
        cal.setTimeInMillis(AppConstants.selectedEvent.timeInMillis);
        ((TextView) findViewById(R.id.monthTitle1)).setText(monthNames[cal.get(Calendar.MONTH)].toUpperCase()
                + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR));

        timeView = (TextView) findViewById(R.id.eventTime);

        final EditText titleView = (EditText) findViewById(R.id.editEventTitle);
        titleView.setText(AppConstants.selectedEvent.title);

        ActionEditText descriptionView = (ActionEditText) findViewById(R.id.editEventDescription);
        descriptionView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        descriptionView.setImeActionLabel("whatever", EditorInfo.IME_ACTION_DONE);
        descriptionView.setHorizontallyScrolling(false);
        descriptionView.setText(AppConstants.selectedEvent.description);

        // time label
        TextView hourLabel = (TextView) findViewById(R.id.hourLabel);
        TextView minuteLabel = (TextView) findViewById(R.id.minuteLabel);

        wheels[0] = (WheelView) findViewById(R.id.p1);

        wheels[1] = (WheelView) findViewById(R.id.p2);

        // Values below 10 get a leading zero, so the hours run from 00 to 23 and the minutes from
        // 00 to 59.
        wheelItems[0] = new String[24];
        for (int i = 0; i < 24; i++) {
            wheelItems[0][i] = i + "";
            if (i < 10) wheelItems[0][i] = "0" + i;
        }
        wheelItems[1] = new String[60];
        for (int i = 0; i < 60; i++) {
            wheelItems[1][i] = i + "";
            if (i < 10) wheelItems[1][i] = "0" + i;
        }

        // Both wheels are set before updateTimeLabel runs, because it reads their current items.
        setupWheel(wheels[0], wheelItems[0], cal.get(Calendar.HOUR_OF_DAY));
        setupWheel(wheels[1], wheelItems[1], cal.get(Calendar.MINUTE));

        updateTimeLabel();

        Button btnSave = (Button) findViewById(R.id.btnSave);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSave.setOnClickListener(new SaveEventClickListener(this));
        btnCancel.setOnClickListener(new CancelEventClickListener(this));
    }

    final int getHour() {
        return wheels[0].getCurrentItem();
    }

    final int getMinute() {
        return wheels[1].getCurrentItem();
    }

    /**
     * Updates time label
     */
    final void updateTimeLabel() {
        // Hours 12 to 23 get PM, and only hours 13 to 23 lose 12; a single-digit hour is then
        // zero-padded. Hour 0 gives 00:MM AM, 9 gives 09:MM AM, 12 gives 12:MM PM and 15 gives
        // 03:MM PM.
        String minute = "" + (getMinute() < 10 ? "0" + getMinute() : getMinute());
        int hour = getHour();

        String meridian = hour > 11 ? minute + " PM" : minute + " AM";
        if (hour > 12) {
            hour -= 12;
        }

        String time = hour + ":" + (meridian);
        time = (hour < 10) ? "0" + time : time;

        timeView.setText(time);
    }

    /**
     * Saves selectedEvent as it stands; this method reads no values from the views. id 0 means a
     * new event and is inserted. Any other id is the row to update.
     */
    public void saveEvent() {
        EventDatabase db = new EventDatabase(this, AppConstants.databaseName);

        long id;
        if (AppConstants.selectedEvent.id == 0) {
            id = db.insertEvent(AppConstants.selectedEvent, AppConstants.tableName);
            AppConstants.eventsChanged = true;// trigger events update

        } else {
            id = db.updateEvent(AppConstants.selectedEvent, AppConstants.tableName);
            AppConstants.eventsChanged = true;// trigger events update
        }

        db.close();

        // After an insert, id is the new row id, or -1 if the insert failed. After an update, it
        // is the count of changed rows, which is never negative.
        if (id > -1) {
            System.out.println("New row added. " + id);
        } else {
            System.out.println("Failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_event_note);

        initViews();
    }
}
