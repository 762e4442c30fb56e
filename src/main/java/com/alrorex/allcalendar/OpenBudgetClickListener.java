/*
 * Opens PersonalBudgetActivity on click, building the intent against the application context and
 * starting it through the main activity with FLAG_ACTIVITY_NEW_TASK set.
 */
package com.alrorex.allcalendar;

import android.content.Intent;
import android.view.View;

import com.alrorex.personalbudget.PersonalBudgetActivity;

class OpenBudgetClickListener implements View.OnClickListener {
	final MainActivity activity;

	OpenBudgetClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View view) {
		Intent launchIntent = new Intent(
				this.activity.getApplicationContext(),
				PersonalBudgetActivity.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(launchIntent);
	}
}
