/*
 * Builds a table of Persian-style date labels for one Gregorian year. months[m][d] holds
 * "year-month-day" for Gregorian month m and day d+1, found by stepping both calendars forward one
 * day at a time from January 1st.
 */
package com.alrorex.allcalendar;

public class YearDayTable {


    public String[][] buildMonths(int gregorianYear) {
        String[][] months = new String[12][];
        boolean leapYear = false, previousLeapYear = false;
        // Gregorian rule: a year divisible by 4 is a leap year, except centuries not divisible by
        // 400.
        leapYear = (gregorianYear % 4 == 0) ? ((gregorianYear % 100 == 0) && (gregorianYear % 400 != 0)) ? false : true : false;
        int persianDay = 0;
        int persianYear = gregorianYear - 622;
        int[] gregorianMonthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] persianMonthDays = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};
        if (leapYear) gregorianMonthDays[1]++;
        previousLeapYear = (gregorianYear - 1) % 4 == 0 ? ((gregorianYear - 1) % 100 == 0) && ((gregorianYear - 1) % 400 != 0) ? false : true : false;
        // January 1st falls on day 11 (or 12 after a leap year) of the tenth month
        if (previousLeapYear) {
            persianMonthDays[11]++;
            persianDay = 12;
        } else persianDay = 11;

        int persianMonth = 10;
        for (int count = 0; count < 12; count++) {
            months[count] = new String[gregorianMonthDays[count]];
            for (int dayIndex = 0; dayIndex < months[count].length; dayIndex++) {
                // Labels carry no zero padding. For 2023, January 1st gives "1401-10-11", and the
                // 30-day tenth month rolls over so that January 21st gives "1401-11-1".
                months[count][dayIndex] = persianYear + "-" + persianMonth + "-" + persianDay;
                persianDay++;
                if (persianDay > persianMonthDays[persianMonth - 1]) {
                    persianMonth++;
                    if (persianMonth > 12) {
                        persianYear++;
                        persianMonth = 1;
                        persianDay = 1;
                    } else persianDay = 1;
                }
            }
        }
        return months;
    }



}
