/*
 * Shared static state that screens read and write directly: the chosen second calendar, the events
 * database names, and values handed from one screen to the next.
 */
package com.alrorex.util;

import android.graphics.Typeface;

/**
 * Values shared by the screens.
 */
public class AppConstants {

    /**
     * The second calendar: 3 Arabic, 0 Bangla, 2 Chinese, 1 Persian.
     */
    public static int calendarType = 3;

    /**
     * Stays null until a screen assigns it.
     */
    public static Typeface typeface;

    // No ad service is part of this app here (see stubs/com/google/android/gms/ads).
    public static boolean adsEnabled = false;

    /**
     * The event that EventNoteActivity edits.
     */
    public static EventItem selectedEvent;

    // The events live in a database file of their own.
    public static String databaseName = "events.db";
    /**
     * Used together with databaseName wherever events are read or deleted, as in
     * EventRowClickListener.
     */
    public static String tableName = "events";

    /**
     * Set when the events change, so that MainActivity.onResume reloads its event list.
     */
    public static boolean eventsChanged = false;
}
