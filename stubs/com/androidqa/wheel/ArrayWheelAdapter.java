/* Stand-in for the wheel widget library (com.androidqa.wheel), which no package registry serves: written from this app's calls. */
package com.androidqa.wheel;

import android.content.Context;
import android.graphics.Color;

/** Adapter over a String array; WheelView reads its fields directly. */
public class ArrayWheelAdapter {
    final String[] items;
    int textSize = 24;
    int textColor = Color.BLACK;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.items = items != null ? items : new String[0];
    }

    /** Sets the text size in pixels. */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }
}
