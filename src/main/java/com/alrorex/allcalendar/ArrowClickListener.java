/*
 * Routes taps on either left arrow view to the model's previousMonth and on either right arrow
 * view to nextMonth, then passes the new 42-cell grid to activity.renderMonth; any other id is
 * ignored.
 */
package com.alrorex.allcalendar;

import android.view.View;

class ArrowClickListener implements View.OnClickListener {
	final MainActivity activity;

	ArrowClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.leftArrow:
		case R.id.leftArrowBtn:
			activity.renderMonth(activity.calendarModel.previousMonth());
			break;
		case R.id.rightArrow:
		case R.id.rightArrowBtn:
			activity.renderMonth(activity.calendarModel.nextMonth());
			break;
		}
	}
}
