/*
 * Binds the list of events to rows: each row shows the event's date and time in local time and its
 * title. A click listener that remembers the row's position is attached to the whole row and to
 * its delete button.
 */
package com.alrorex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrorex.allcalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Rows of the month's event list: the event's date and time, its title and a delete button.
 */
public class EventAdapter extends ArrayAdapter {

    /**
     * Used to build a row when the list has no recycled row to reuse.
     */
    private LayoutInflater inflater;
    /**
     * The row layout resource, also passed to ArrayAdapter.
     */
    private int layout;

    public EventAdapter(Context context, LayoutInflater inflater, int layout, ArrayList events) {
        super(context, layout, events);
        this.inflater = inflater;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its views; only a new row is inflated.
        if (row == null) {
            row = inflater.inflate(layout, parent, false);
        }
        EventItem event = (EventItem) getItem(position);
        Calendar time = Calendar.getInstance();
        // Read in the default time zone, so "MMM dd, yyyy hh:mm a" gives text like "Mar 05, 2026
        // 02:30 PM" for that moment.
        time.setTimeInMillis(event.timeInMillis);
        ((TextView) row.findViewById(R.id.eventDate)).setText(
                AppHelper.getInstance().formatDate(time, "MMM dd, yyyy hh:mm a"));
        ((TextView) row.findViewById(R.id.eventTitle)).setText(event.title);

        // One listener per bind, since recycled rows change position.
        EventRowClickListener listener = new EventRowClickListener(this, position);
        // The row and its delete button share one listener, which uses the clicked view's id to
        // tell a delete from an open.
        row.setOnClickListener(listener);
        row.findViewById(R.id.btnDelete).setOnClickListener(listener);
        return row;
    }
}
