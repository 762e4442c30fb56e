/*
 * Checks the month screen under Robolectric against dates worked out independently: the grid, the
 * arrows, day selection, the drawer's four second calendars, and known dates of each calendar.
 * show moves the calendar model to a fixed month so those checks do not depend on today, and pick
 * runs a drawer item and lets the main looper finish.
 */
package com.alrorex.allcalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrorex.personalbudget.PersonalBudgetActivity;
import com.alrorex.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MonthScreenTest {

    private final LocalDate today = LocalDate.now();
    private MainActivity activity;

    @Before
    public void openApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LinearLayout cell(int day) {
        // Same mapping as the grid: day d sits at index d + firstCellIndex - 1.
        return activity.cellLayouts[day + activity.firstCellIndex - 1];
    }

    private String bottom(int day) {
        return ((TextView) cell(day).findViewById(R.id.cell_bl)).getText().toString();
    }

    private int background(View view) {
        // Compares which drawable resource the cell's background was made from, not its pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String monthTitle(LocalDate date) {
        return date.getMonth().name() + " " + date.getYear();
    }

    private static String hijriDay(LocalDate date) {
        // The expected Hijri day comes from java.time's HijrahDate, the same calendar the date
        // tables are built from.
        return "" + HijrahDate.from(date).get(ChronoField.DAY_OF_MONTH);
    }

    @Test
    public void opensOnTodaysMonthWithHijriDatesAndTodayMarked() {
        assertEquals(monthTitle(today), text(R.id.monthTitle1));
        assertEquals("SUN", text(R.id.day0));
        for (int day = 1; day <= today.lengthOfMonth(); day++) {
            assertEquals("" + day, ((TextView) cell(day).findViewById(R.id.cell_top)).getText().toString());
            assertEquals(hijriDay(today.withDayOfMonth(day)), bottom(day));
        }
        // The second title must end with the Hijri year of the month's last day.
        assertTrue(text(R.id.monthTitle2).endsWith(" " + HijrahDate.from(today.withDayOfMonth(today.lengthOfMonth())).get(ChronoField.YEAR)));
        assertEquals(R.drawable.circle_current_date_bg, background(cell(today.getDayOfMonth())));
    }

    @Test
    public void arrowsMoveAMonthAtATimeAcrossTheYearsEnd() {
        for (int i = 0; i < 12; i++) {
            // Alternates the arrow and its button to check that both move forward.
            activity.findViewById(i % 2 == 0 ? R.id.rightArrow : R.id.rightArrowBtn).performClick();
        }
        LocalDate ahead = today.plusMonths(12).withDayOfMonth(1);
        assertEquals(monthTitle(ahead), text(R.id.monthTitle1));
        assertEquals(hijriDay(ahead), bottom(1));

        // Thirteen steps back from twelve ahead ends one month before today.
        for (int i = 0; i < 13; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.leftArrow : R.id.leftArrowBtn).performClick();
        }
        LocalDate before = today.minusMonths(1).withDayOfMonth(1);
        assertEquals(monthTitle(before), text(R.id.monthTitle1));
        assertEquals(hijriDay(before), bottom(1));
    }

    @Test
    public void tappingADayMarksItAndTodayKeepsItsMark() {
        // Chosen so neither tapped day is today: if today is the 1st, the 2nd is tapped first, and
        // if today is the 3rd, the 4th is tapped second.
        int first = today.getDayOfMonth() == 1 ? 2 : 1;
        int second = today.getDayOfMonth() == 3 ? 4 : 3;

        cell(first).performClick();
        assertEquals(R.drawable.circle_selected_date_bg, background(cell(first)));
        assertEquals(R.drawable.circle_current_date_bg, background(cell(today.getDayOfMonth())));

        cell(second).performClick();
        assertEquals(R.drawable.circle_selected_date_bg, background(cell(second)));
        // Selecting the second day returns the first to the plain background.
        assertEquals(R.drawable.date_cell_bg, background(cell(first)));
    }

    /**
     * Moves the model to the month after the one wanted (month 0-based), then goes back with the arrow.
     */
    private void show(int year, int month) {
        CalendarMonthModel model = activity.calendarModel;
        // Months are compared as year * 12 + month; for show(2024, 2) the target is 24291, so the
        // loop stops at April 2024 and the left arrow then brings March. It only goes backward and
        // expects to start after the target.
        while (model.getDisplayYear() * 12 + model.getDisplayMonth() > year * 12 + month + 1) {
            model.previousMonth();
        }
        // The last step uses the arrow, so the click handler, not only the model, brings the
        // wanted month on screen.
        activity.findViewById(R.id.leftArrow).performClick();
    }

    private void pick(int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        // Lets the main looper run what the drawer action posted before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(String title, int calendarType) {
        // The drawer also sets the shared calendarType: 0 Bangla, 2 Chinese, 1 Persian, 3 Arabic.
        assertEquals(calendarType, AppConstants.calendarType);
        assertEquals(title, text(R.id.txtName));
        assertEquals(monthTitle(today), text(R.id.monthTitle1));
    }

    @Test
    public void drawerSwitchesTheSecondCalendarAndTheChoiceIsKept() {
        pick(R.id.navigation_item_2);
        assertShown("Bangla", 0);
        assertEquals("Bangla", activity.getSupportActionBar().getTitle());
        // Today's second-calendar day must be written only in Bengali digits.
        assertTrue(bottom(today.getDayOfMonth()).matches("[\u09e6-\u09ef]+"));

        pick(R.id.navigation_item_3);
        assertShown("Chinese", 2);
        assertTrue(text(R.id.monthTitle2).matches("[A-Z][a-z]+ - [A-Z][a-z]+"));

        pick(R.id.navigation_item_4);
        assertShown("Persian", 1);
        assertTrue(text(R.id.monthTitle2).matches("[A-Za-z]+( \\d+)? - [A-Za-z]+ 14\\d\\d"));

        pick(R.id.navigation_item_1);
        assertShown("Arabic", 3);
        assertEquals(hijriDay(today), bottom(today.getDayOfMonth()));

        pick(R.id.navigation_item_4);
        // A new MainActivity still shows Persian, the last choice.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown("Persian", 1);
    }

    @Test
    public void backClosesTheApp() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void budgetButtonOpensTheBudgetScreen() {
        activity.findViewById(R.id.btnBudget).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalBudgetActivity.class.getName(), started.getComponent().getClassName());
    }

    // Known dates of each second calendar.

    @Test
    public void arabicShowsHijriDaysAndTheMonthsTheMonthSpans() {
        // January's leading cells are the previous December's days.
        show(2025, 0);
        // 1 January 2025 is a Wednesday, so cells 0 to 2 hold 29 to 31 December and cell 2 shows
        // the Hijri day of 31 December.
        assertEquals(hijriDay(LocalDate.of(2024, 12, 31)), ((TextView) activity.cellLayouts[2].findViewById(R.id.cell_bl)).getText().toString());

        show(2024, 2);
        assertEquals("MARCH 2024", text(R.id.monthTitle1));
        // Ramadan 1445 began on 11 March 2024, so 1 March is 20 Shaaban and 31 March is 21
        // Ramadan.
        assertEquals("Shaaban - Ramadan 1445", text(R.id.monthTitle2));
        assertEquals("20", bottom(1));
        assertEquals("1", bottom(11));
        assertEquals("21", bottom(31));
    }

    @Test
    public void arabicPastItsTablesShowsPlainDayNumbers() {
        // 1979 comes before the earliest Hijri table year of 1980, so the second title is empty
        // and the bottom row repeats the Gregorian days.
        show(1979, 11);
        assertEquals("DECEMBER 1979", text(R.id.monthTitle1));
        assertEquals("", text(R.id.monthTitle2));
        for (int day = 1; day <= 31; day++) {
            assertEquals("" + day, bottom(day));
        }
        // November's last days lead the grid, December 1979 starting on a Saturday.
        assertEquals("30", ((TextView) activity.cellLayouts[5].findViewById(R.id.cell_bl)).getText().toString());
    }

    @Test
    public void chineseShowsLunarDaysAndOrdinalMonths() {
        pick(R.id.navigation_item_3);
        // February 2022 begins on a lunar new year, so day 1 is lunar day 1 and the month spans
        // the Twelfth and First months.
        show(2022, 1);
        assertEquals("Twelfth - First", text(R.id.monthTitle2));
        assertEquals("1", bottom(1));
        assertEquals("28", bottom(28));
        show(2021, 11);
        assertEquals("Tenth - Eleventh", text(R.id.monthTitle2));
    }

    @Test
    public void persianNewYearFallsOnTheTwentyFirstOfMarch() {
        pick(R.id.navigation_item_4);
        // Farvardin 1405 begins on 21 March 2026, so 1 March is 10 Esfand and 20 March is 29
        // Esfand.
        show(2026, 2);
        assertEquals("Esfand 1404 - Farvardin 1405", text(R.id.monthTitle2));
        assertEquals("10", bottom(1));
        assertEquals("29", bottom(20));
        assertEquals("1", bottom(21));
    }

    @Test
    public void banglaNewYearFallsOnTheFourteenthOfAprilInBengaliDigits() {
        pick(R.id.navigation_item_2);
        // April 2026 spans the last Bangla month of one year and the first of the next, which
        // starts on the 14th; the expected text is in Bengali script and digits.
        show(2026, 3);
        assertEquals("\u099a\u09c8\u09a4\u09cd\u09b0 \u09e7\u09ea\u09e9\u09e8 - \u09ac\u09c8\u09b6\u09be\u0996 \u09e7\u09ea\u09e9\u09e9", text(R.id.monthTitle2));
        assertEquals("\u09e7\u09ee", bottom(1));
        assertEquals("\u09e7", bottom(14));

        // At half past midnight in a zone with daylight saving the days still follow one by one.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // The UTC table is the reference that the shifted zone must match exactly.
            String[][] steady = new SolarYearTable().buildYearDates(1980);
            // Minutes since midnight UTC of the current moment.
            long minuteOfDay = System.currentTimeMillis() / 60000 % 1440;
            // An offset that makes local time 00:30 now, kept between -720 and 719 minutes; at
            // 10:00 UTC (minute 600) it is (30 - 600 + 2160) % 1440 - 720 = -570 minutes, and
            // 10:00 minus 9:30 is 00:30.
            int offset = (int) ((30 - minuteOfDay + 1440 + 720) % 1440 - 720) * 60000;
            // The rule starts daylight saving on the first Sunday on or after 8 March and ends on
            // the first Sunday of November, both at 02:00, so 1980 crosses both changes.
            TimeZone.setDefault(new SimpleTimeZone(offset, "Daylight", Calendar.MARCH, 8, -Calendar.SUNDAY, 7200000,
                    Calendar.NOVEMBER, 1, -Calendar.SUNDAY, 7200000));
            assertArrayEquals(steady, new SolarYearTable().buildYearDates(1980));
        } finally {
            // The default zone is restored even when the assertion fails, so later tests run in
            // the usual zone.
            TimeZone.setDefault(zone);
        }
    }
}
