package com.alrorex.allcalendar;

import com.androidqa.wheel.WheelView;

/**
 * Wheel listener whose two callbacks are empty, so wheel events do nothing.
 */
class EmptyWheelListener implements com.androidqa.wheel.g {
	final EventNoteActivity activity;
	
	EmptyWheelListener(EventNoteActivity eventnoteactivity) {
        activity = eventnoteactivity;
    }

	public void a(WheelView wheelview) 
	{
	}
	public void b(WheelView wheelview) 
	{
	}
}
