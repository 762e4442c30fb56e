package com.alrorex.allcalendar;

import com.androidqa.wheel.OnWheelChangedListener;
import com.androidqa.wheel.WheelView;

class WheelChangeListener implements OnWheelChangedListener {

	final EventNoteActivity activity;
	
	WheelChangeListener(EventNoteActivity eventnoteactivity) {
        activity = eventnoteactivity;
    }

	/**
	 * Refreshes the time label on each wheel change unless activity.scrolling is set.
	 */
	public void onChanged(WheelView wheelview, int oldValue, int newValue) 
	{
		if (!activity.scrolling)
	        activity.updateTimeLabel();
	}
}
