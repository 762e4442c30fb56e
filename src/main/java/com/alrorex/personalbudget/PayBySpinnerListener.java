/*
 * Handles a new choice in a row's pay-by spinner. A different value is stored and saved. "Other"
 * keeps the spinner as focusedSpinner and opens the payby dialog, leaving the record unchanged
 * until onResult runs.
 */
package com.alrorex.personalbudget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class PayBySpinnerListener implements AdapterView.OnItemSelectedListener {
    final ExpenseListAdapter adapter;
    final int position;

    PayBySpinnerListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (view != null) {
            try {
                String option = parent.getSelectedItem().toString();
                if (!this.adapter.records.get(this.position).payBy.equals(option)) {
                    if (option.equals("Other")) {
                        this.adapter.focusedSpinner = (Spinner) parent;
                        // onResult later selects the added method as the last entry, or resets the
                        // spinner to index 0 when the dialog returns anything other than "ok".
                        this.adapter.showInfoDialog("payby", this.position);
                        return;
                    }
                    this.adapter.records.get(this.position).payBy = option;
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
