/*
 * Handles a new choice in a row's item spinner. A different value is stored in the record and
 * saved. "Other" instead records the spinner as the adapter's focusedSpinner and opens the item
 * dialog, whose result arrives in onResult.
 */
package com.alrorex.personalbudget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class ItemSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ExpenseListAdapter adapter;
    final int position;

    ItemSpinnerListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (view != null) {
            try {
                String option = parent.getSelectedItem().toString();
                // Reselecting the stored value, as happens when a row is bound, saves nothing;
                // callbacks with a null view are skipped above.
                if (!option.equals(this.adapter.records.get(this.position).item)) {
                    if (option.equals("Other")) {
                        this.adapter.focusedSpinner = (Spinner) parent;
                        this.adapter.showInfoDialog("item", this.position);
                        return;
                    }
                    this.adapter.records.get(this.position).item = option;
                    this.adapter.saveRecord(this.position);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
