/*
 * Reacts to a new choice in a row's category spinner. A real change is written to the record, the
 * item spinner is refilled for the new category and the row is saved. "Other" instead opens the
 * adapter's dialog and leaves the record unchanged until the dialog reports back.
 */
package com.alrorex.personalbudget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final ExpenseListAdapter adapter;
    final int position;

    CategorySpinnerListener(ExpenseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (view != null) {
            try {
                String option = parent.getSelectedItem().toString();
                // Choosing the value already stored does nothing, so the selection made while
                // binding a row does not save it again.
                if (!option.equals(this.adapter.records.get(this.position).category)) {
                    if (option.equals("Other")) {
                        this.adapter.focusedSpinner = (Spinner) parent;
                        this.adapter.showInfoDialog("category", this.position);
                        return;
                    }
                    this.adapter.records.get(this.position).category = option;
                    // Expects the item spinner as child 4 of the layout two levels above the
                    // selected view.
                    Spinner itemSpinner = (Spinner) ((LinearLayout) view.getParent().getParent()).getChildAt(4);
                    this.adapter.bindItem(itemSpinner, option, this.position);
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
