/*
 * One expense row; recordId -1 marks a row that saveRecord must insert rather than update.
 */
package com.alrorex.personalbudget;

import java.util.Calendar;

public class ExpenseRecord {
    protected int recordId = -1;
    protected Calendar date = Calendar.getInstance();
    protected String category = "";
    protected String item = "";
    protected String cost = "";
    protected String payBy = "";
}
