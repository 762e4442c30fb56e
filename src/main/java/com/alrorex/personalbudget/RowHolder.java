/*
 * Caches one expense row's five widgets in the row's tag, so getView can rebind a recycled row
 * without new lookups.
 */
package com.alrorex.personalbudget;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

class RowHolder {
    final ExpenseListAdapter adapter;
    TextView dateText;
    Spinner categorySpinner;
    EditText costEdit;
    Spinner itemSpinner;
    Spinner payBySpinner;

    RowHolder(ExpenseListAdapter adapter) {
        this.adapter = adapter;
    }
}
