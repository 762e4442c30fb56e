/*
 * Moves the selected-day highlight in MainActivity's grid. The tapped cell's id is taken as its
 * day number, and cellLayouts index day+firstCellIndex-1 locates both the old and the new cell.
 * The old cell gets back its today or plain background. Any exception, such as a view that is not
 * a LinearLayout, is swallowed.
 */
package com.alrorex.allcalendar;

import android.view.View;
import android.widget.LinearLayout;

class DayCellClickListener implements View.OnClickListener {
	final MainActivity activity;

	DayCellClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View view) {
		try {
			LinearLayout clickedCell = (LinearLayout) view;
			int id = clickedCell.getId();
			if (id > 0) {
				if (!activity.isToday(activity.selectedDay)) {
					activity.cellLayouts[activity.selectedDay
							+ activity.firstCellIndex - 1]
							.setBackgroundResource(R.drawable.date_cell_bg);
				} else {
					activity.cellLayouts[activity.selectedDay
							+ activity.firstCellIndex - 1]
							.setBackgroundResource(R.drawable.circle_current_date_bg);
				}
				activity.selectedDay = id;
				activity.cellLayouts[activity.selectedDay
						+ activity.firstCellIndex - 1]
						.setBackgroundResource(R.drawable.circle_selected_date_bg);
			}
		} catch (Exception e) {
			;
		}
	}
}
