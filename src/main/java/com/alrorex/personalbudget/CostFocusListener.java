/*
 * Saves a row's cost when its text field loses focus and the text differs from the stored cost.
 */
package com.alrorex.personalbudget;

import android.view.View;
import android.widget.EditText;

class CostFocusListener implements View.OnFocusChangeListener {
    final ExpenseListAdapter adapter;
    final int position;

    CostFocusListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            try {
                EditText costText = (EditText) view;
                // Commas are ignored in this comparison, so "1,200" against a stored "1200" counts
                // as unchanged and nothing is saved.
                if (!this.adapter.records.get(this.position).cost.replaceAll(",", "").equals(costText.getText().toString().replaceAll(",", ""))) {
                    // Stores the trimmed text with any commas kept.
                    this.adapter.records.get(this.position).cost = costText.getText().toString().trim();
                    this.adapter.saveRecord(this.position);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
