/*
 * One event as stored in the events table.
 */
package com.alrorex.util;

/**
 * One row of the events table.
 */
public class EventItem {

    /**
     * The row id, or 0 for an event that is not stored yet.
     */
    public int id;
    /**
     * Milliseconds since the epoch of the event's date and time.
     */
    public long timeInMillis;
    public long modifiedTime;
    public String title;
    public String description;
}
