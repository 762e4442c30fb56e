/*
 * Drives the event feature through the UI under Robolectric: long-pressing a day opens
 * EventNoteActivity, save stores the event, and the month's event list shows, opens, updates and
 * deletes it. Each step also reads the events table straight from the database. Dates are taken
 * from the current date, so the tests stay valid on any day they run.
 */
package com.alrorex.allcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.db.EventDatabase;
import com.alrorex.util.AppConstants;
import com.alrorex.util.EventItem;
import com.androidqa.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Working in next month keeps the chosen day in the future, so the editor accepts the time.
     */
    private final LocalDate nextMonth = LocalDate.now().plusMonths(1);
    /**
     * Always day 28 to 31, so the "dd" of the list's date pattern adds no leading zero.
     */
    private final LocalDate lastDay = nextMonth.withDayOfMonth(nextMonth.lengthOfMonth());
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openApp() {
        // A new activity for each test, so the displayed month always starts at the current month.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Takes the intent the app last started, checks it targets the editor, and builds the editor
     * from that intent so it gets the same extras.
     */
    private EventNoteActivity openedEditor() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventNoteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EventNoteActivity.class, intent).setup().get();
    }

    private EventNoteActivity longPress(int day) {
        // Cells run from the first grid cell, so day d sits at index d + firstCellIndex - 1; with
        // firstCellIndex 3, day 1 is cell 3.
        activity.cellLayouts[day + activity.firstCellIndex - 1].performLongClick();
        return openedEditor();
    }

    /**
     * The hour wheel counts 0 to 23, so 14 shows as 02 PM.
     */
    private void setTime(EventNoteActivity editor, int hour, int minute) {
        ((WheelView) editor.findViewById(R.id.p1)).setCurrentItem(hour);
        ((WheelView) editor.findViewById(R.id.p2)).setCurrentItem(minute);
    }

    private ArrayList storedEvents() {
        EventDatabase db = new EventDatabase(activity, AppConstants.databaseName);
        // Reads every stored row, bypassing the UI.
        return db.queryEvents("SELECT * FROM " + AppConstants.tableName);
    }

    private ListView eventList() {
        // Pausing and resuming makes MainActivity reload its list, as a return from the editor
        // would.
        controller.pause().resume();
        return (ListView) activity.findViewById(R.id.eventList);
    }

    private String rowText(ListView list, int position, int id) {
        // getView with a null convertView builds a fresh row, so the text is read from a newly
        // bound view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void addEventNextMonth(String title) {
        // Long-press acts on the shown month, so the screen moves to next month first.
        activity.findViewById(R.id.rightArrow).performClick();
        EventNoteActivity editor = longPress(lastDay.getDayOfMonth());
        // The editor's title is the upper-case month name, day and year, e.g. "MARCH 31, 2026".
        assertEquals(lastDay.getMonth().name() + " " + lastDay.getDayOfMonth() + ", " + lastDay.getYear(), ((TextView) editor.findViewById(R.id.monthTitle1)).getText().toString());
        setTime(editor, 14, 30);
        assertEquals("02:30 PM", ((TextView) editor.findViewById(R.id.eventTime)).getText().toString());
        ((EditText) editor.findViewById(R.id.editEventTitle)).setText(title);
        editor.findViewById(R.id.btnSave).performClick();
        // Finishing shows the save was accepted; an invalid time keeps the editor open.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void longPressAFutureDayAndSaveStoresTheEventAndTheListShowsIt() {
        addEventNextMonth("Dentist");

        EventItem stored = (EventItem) storedEvents().get(0);
        assertEquals("Dentist", stored.title);
        // The stored time is the chosen local date and time converted to epoch milliseconds in the
        // default zone.
        assertEquals(lastDay.atTime(14, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), stored.timeInMillis);

        ListView list = eventList();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Dentist", rowText(list, 0, R.id.eventTitle));
        // Only the ending is compared, since the short month name depends on the locale.
        assertTrue(rowText(list, 0, R.id.eventDate).endsWith(" " + lastDay.getDayOfMonth() + ", " + lastDay.getYear() + " 02:30 PM"));
    }

    @Test
    public void aTimeAlreadyPastOrCancelStoresNothing() {
        // Day 1 of last month is always in the past, so save must be refused.
        activity.findViewById(R.id.leftArrow).performClick();
        EventNoteActivity editor = longPress(1);
        editor.findViewById(R.id.btnSave).performClick();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Invalid Time", dialog.getTitle().toString());
        // The editor stays open after the refusal so the time can be changed.
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.btnCancel).performClick();
        assertTrue(editor.isFinishing());
        // Neither the refused save nor Cancel wrote a row.
        assertEquals(0, storedEvents().size());
    }

    @Test
    public void tappingAnEventOpensItSaveUpdatesItAndDeleteRemovesIt() {
        addEventNextMonth("Dentist");
        ListView list = eventList();

        // A click on the row but not on the delete button opens the event in the editor.
        list.getAdapter().getView(0, null, list).performClick();
        EventNoteActivity editor = openedEditor();
        EditText title = (EditText) editor.findViewById(R.id.editEventTitle);
        assertEquals("Dentist", title.getText().toString());
        title.setText("Dentist, second visit");
        setTime(editor, 9, 5);
        assertEquals("09:05 AM", ((TextView) editor.findViewById(R.id.eventTime)).getText().toString());
        // Saving an event that is already stored updates its row; the size check below shows no
        // second row was added.
        editor.findViewById(R.id.btnSave).performClick();

        ArrayList stored = storedEvents();
        assertEquals(1, stored.size());
        assertEquals("Dentist, second visit", ((EventItem) stored.get(0)).title);
        assertEquals(lastDay.atTime(9, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), ((EventItem) stored.get(0)).timeInMillis);

        list = eventList();
        assertEquals("Dentist, second visit", rowText(list, 0, R.id.eventTitle));
        View row = list.getAdapter().getView(0, null, list);
        // The delete button removes the row from the database and, through the adapter, from the
        // list.
        row.findViewById(R.id.btnDelete).performClick();
        assertEquals(0, storedEvents().size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
