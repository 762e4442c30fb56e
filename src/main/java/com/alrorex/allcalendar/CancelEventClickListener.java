/*
 * Closes the event note screen by finishing EventNoteActivity on any click.
 */
package com.alrorex.allcalendar;

import android.view.View;

class CancelEventClickListener implements View.OnClickListener {
	final EventNoteActivity activity;

	CancelEventClickListener(EventNoteActivity eventnoteactivity) {
		activity = eventnoteactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
