package com.alrorex.personalbudget;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final PersonalBudgetActivity activity;
    FirstTabClickListener(final PersonalBudgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(final View v){
		// The first tab maps to index 0 in showTab.
		this.activity.showTab(0);
    }
}
