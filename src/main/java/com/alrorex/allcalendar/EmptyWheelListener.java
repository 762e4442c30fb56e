/*
 * Implements both wheel scroll callbacks as empty methods, so starting or finishing a scroll
 * triggers nothing here.
 */
package com.alrorex.allcalendar;

import com.androidqa.wheel.OnWheelScrollListener;
import com.androidqa.wheel.WheelView;

class EmptyWheelListener implements OnWheelScrollListener {
	final EventNoteActivity activity;
	
	EmptyWheelListener(EventNoteActivity eventnoteactivity) {
        activity = eventnoteactivity;
    }

	public void onScrollingStarted(WheelView wheelview) 
	{
	}
	public void onScrollingFinished(WheelView wheelview) 
	{
	}
}
