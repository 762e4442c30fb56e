package com.alrorex.personalbudget;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final PersonalBudgetActivity activity;
    SecondTabClickListener(final PersonalBudgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final View v){
		// The second tab maps to index 1 in showTab.
		this.activity.showTab(1);
    }
}
