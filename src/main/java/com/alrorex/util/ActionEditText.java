/*
 * Keeps the keyboard's action key, such as Done, on a multi-line text field, which otherwise gets
 * only a new-line key.
 */
package com.alrorex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * A multi-line EditText whose keyboard still offers the action set in its ime options, such as
 * Done, where a multi-line field would show only a new-line key.
 */
public class ActionEditText extends EditText {

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Must come after super, which fills outAttrs and sets this flag for a multi-line field;
        // clearing it then makes the keyboard show the action from the ime options.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
