/*
 * A single callback that dialogs use to hand back their answer.
 */
package com.alrorex.util;

/**
 * Receives the answer of a dialog.
 */
public interface ResultListener {

    /**
     * The result's type depends on the caller: the button's text as a String from
     * AppHelper.showInfoDialog, a String array from OtherFieldDialog.
     */
    void onResult(Object result);
}
