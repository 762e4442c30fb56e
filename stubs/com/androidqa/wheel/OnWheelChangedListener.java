/* Stand-in for the wheel widget library (com.androidqa.wheel), which no package registry serves: written from this app's calls. */
package com.androidqa.wheel;

/** Listener told when the wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
