/*
 * Shows the "Other" entry form and reports both buttons through the ResultListener as a String
 * array. The type chooses the form: "category" shows a second field for the first item, and any
 * other type shows one field.
 */
package com.alrorex.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alrorex.allcalendar.R;

/**
 * Asks for the value that "Other" stands for: a new category and its first item, a new item or a
 * new pay method. OK reports {"ok", type, rowIndex, value} (with the item last for a category);
 * Cancel reports the same with "cancel" first.
 */
public class OtherFieldDialog extends Dialog implements View.OnClickListener {

    private ResultListener listener;
    private String type;
    private int rowIndex;
    private EditText valueText;
    private EditText itemText;

    /**
     * type is expected to be "category", "item" or a pay-method type; rowIndex is not used here,
     * only sent back so the listener knows which row asked.
     */
    public OtherFieldDialog(Activity activity, String title, ResultListener listener, String type, int rowIndex) {
        super(activity);
        this.listener = listener;
        this.type = type;
        this.rowIndex = rowIndex;
        setTitle(title);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dialog_other_field);
        valueText = (EditText) findViewById(R.id.editOtherValue);
        itemText = (EditText) findViewById(R.id.editOtherItem);
        if (type.equals("category")) {
            valueText.setHint("Category");
        } else {
            // Any type other than "category" or "item" gets the "Pay by" hint.
            valueText.setHint(type.equals("item") ? "Item" : "Pay by");
            itemText.setVisibility(View.GONE);
        }
        findViewById(R.id.btnOtherOk).setOnClickListener(this);
        findViewById(R.id.btnOtherCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the OK button counts as cancel.
        String answer = view.getId() == R.id.btnOtherOk ? "ok" : "cancel";
        // Trimmed but not checked, so an empty value is reported as "" even on OK.
        String value = valueText.getText().toString().trim();
        if (type.equals("category")) {
            // rowIndex goes out as text: row 3 arrives as "3" at index 2 of the array. onClick
            // does not dismiss the dialog itself.
            listener.onResult(new String[]{answer, type, "" + rowIndex, value, itemText.getText().toString().trim()});
        } else {
            listener.onResult(new String[]{answer, type, "" + rowIndex, value});
        }
    }
}
