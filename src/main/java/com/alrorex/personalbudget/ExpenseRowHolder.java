/*
 * Keeps a row's five column views and its adapter, so ExpenseRowAdapter looks the views up once
 * per inflated row.
 */
package com.alrorex.personalbudget;

import android.widget.TextView;

class ExpenseRowHolder {
	final ExpenseRowAdapter adapter;
    TextView dateView;
    TextView categoryView;
    TextView itemView;
    TextView amountView;
    TextView payByView;
    ExpenseRowHolder(final ExpenseRowAdapter adapter){
        this.adapter = adapter;
    }
}
