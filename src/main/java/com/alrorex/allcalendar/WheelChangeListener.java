package com.alrorex.allcalendar;

import com.androidqa.wheel.WheelView;

class WheelChangeListener implements com.androidqa.wheel.e {

	final EventNoteActivity activity;
	
	WheelChangeListener(EventNoteActivity eventnoteactivity) {
        activity = eventnoteactivity;
    }

	/**
	 * Refreshes the time label on each wheel change unless activity.scrolling is set.
	 */
	public void a(WheelView wheelview, int i, int j) 
	{
		if (!activity.scrolling)
	        activity.updateTimeLabel();
	}
}
