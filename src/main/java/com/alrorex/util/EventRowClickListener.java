/*
 * Handles clicks on an event row, using the adapter and position it was bound with. The delete
 * button removes the event from the database and from the adapter; any other click stores the
 * event in AppConstants.selectedEvent and starts EventNoteActivity to edit it.
 */
package com.alrorex.util;

import android.content.Intent;
import android.view.View;

import com.alrorex.allcalendar.EventNoteActivity;
import com.alrorex.allcalendar.R;
import com.alrorex.db.EventDatabase;

/**
 * The delete button removes the row's event; a tap elsewhere on the row opens it in the editor.
 */
class EventRowClickListener implements View.OnClickListener {
    final EventAdapter adapter;
    final int position;

    EventRowClickListener(EventAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Looked up at click time, so the listener holds a position, not the event itself.
        EventItem event = (EventItem) adapter.getItem(position);
        if (view.getId() == R.id.btnDelete) {
            EventDatabase db = new EventDatabase(adapter.getContext(), AppConstants.databaseName);
            // The database row goes first; adapter.remove then drops the event from the list on
            // screen.
            db.deleteEvent(event, AppConstants.tableName);
            db.close();
            adapter.remove(event);
        } else {
            // Must be set before the editor starts, since it is how the editor gets the event.
            AppConstants.selectedEvent = event;
            adapter.getContext().startActivity(new Intent(adapter.getContext(), EventNoteActivity.class));
        }
    }
}
