package com.alrorex.allcalendar;

public class YearDayTable {


    public String[][] buildMonths(int miYear) {
        String[][] months = new String[12][];
        boolean isLengPhSe = false, nextLp = false;
        // Gregorian leap rule: divisible by 4, except centuries not divisible by 400 (2000 leap,
        // 1900 not).
        isLengPhSe = (miYear % 4 == 0) ? ((miYear % 100 == 0) && (miYear % 400 != 0)) ? false : true : false;
        int bsDay = 0;
        // Example for 2024: Feb gets 29 labels; 2023 is not leap, so January 1 is "1402-10-11",
        // January 20 is "1402-10-30" and January 21 is "1402-11-1".
        int bsYear = miYear - 622;
        int[] bbsMonthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] biMonthDays = new int[]{31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29};
        if (isLengPhSe) bbsMonthDays[1]++;
        nextLp = (miYear - 1) % 4 == 0 ? ((miYear - 1) % 100 == 0) && ((miYear - 1) % 400 != 0) ? false : true : false;
        // January 1st falls on day 11 (or 12 after a leap year) of the tenth month
        if (nextLp) {
            biMonthDays[11]++;
            bsDay = 12;
        } else bsDay = 11;

        int m = 10;
        for (int count = 0; count < 12; count++) {
            months[count] = new String[bbsMonthDays[count]];
            for (int bi = 0; bi < months[count].length; bi++) {
                months[count][bi] = bsYear + "-" + m + "-" + bsDay;
                bsDay++;
                if (bsDay > biMonthDays[m - 1]) {
                    m++;
                    // Going past month 12 starts a new year at month 1, day 1.
                    if (m > 12) {
                        bsYear++;
                        m = 1;
                        bsDay = 1;
                    } else bsDay = 1;
                }
            }
        }
        return months;
    }



}
