/*
 * Ties the budget search box to its panel: every finished edit of the watched text makes the panel
 * run its search again, and the other two callbacks do nothing.
 */
package com.alrorex.personalbudget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the search again whenever the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final ExpenseSearchPanel panel;

    SearchTextWatcher(final ExpenseSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so the panel reads the new text; each keystroke or paste
        // starts a full search.
        this.panel.search();
    }
}
