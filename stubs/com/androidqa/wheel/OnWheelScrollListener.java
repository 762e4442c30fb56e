/* Stand-in for the wheel widget library (com.androidqa.wheel), which no package registry serves: written from this app's calls. */
package com.androidqa.wheel;

/** Listener told when a scroll gesture on the wheel starts and ends. */
public interface OnWheelScrollListener {
    /** Scroll starts. */
    void onScrollingStarted(WheelView wheel);

    /** Scroll ends. */
    void onScrollingFinished(WheelView wheel);
}
