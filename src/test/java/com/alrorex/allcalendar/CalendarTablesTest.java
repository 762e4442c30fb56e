package com.alrorex.allcalendar;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Known dates of each second calendar, shown in the month screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTablesTest {

    private MainActivity activity;

    @Before
    public void openApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void pick(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the model to the month after the one wanted (month 0-based), then goes back with the arrow.
     */
    private void show(int year, int month) {
        CalendarMonthModel model = activity.calendarModel;
        while (model.getDisplayYear() * 12 + model.getDisplayMonth() > year * 12 + month + 1) {
            model.previousMonth();
        }
        activity.findViewById(R.id.leftArrow).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String bottom(int day) {
        return ((TextView) activity.cellLayouts[day + activity.firstCellIndex - 1].findViewById(R.id.cell_bl)).getText().toString();
    }

    @Test
    public void arabicShowsHijriDaysAndTheMonthsTheMonthSpans() {
        show(2024, 2);
        assertEquals("MARCH 2024", text(R.id.monthTitle1));
        assertEquals("Shaaban - Ramadan 1445", text(R.id.monthTitle2));
        assertEquals("20", bottom(1));
        assertEquals("1", bottom(11));
        assertEquals("21", bottom(31));
    }

    @Test
    public void arabicPastItsTablesShowsPlainDayNumbers() {
        show(1979, 11);
        assertEquals("DECEMBER 1979", text(R.id.monthTitle1));
        for (int day = 1; day <= 31; day++) {
            assertEquals("" + day, bottom(day));
        }
        // November's last days lead the grid, December 1979 starting on a Saturday.
        assertEquals("30", ((TextView) activity.cellLayouts[5].findViewById(R.id.cell_bl)).getText().toString());
    }

    @Test
    public void chineseShowsLunarDaysAndOrdinalMonths() {
        pick(R.id.navigation_item_3);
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
        show(2026, 2);
        assertEquals("Esfand 1404 - Farvardin 1405", text(R.id.monthTitle2));
        assertEquals("10", bottom(1));
        assertEquals("29", bottom(20));
        assertEquals("1", bottom(21));
    }

    @Test
    public void banglaNewYearFallsOnTheFourteenthOfAprilInBengaliDigits() {
        pick(R.id.navigation_item_2);
        show(2026, 3);
        assertEquals("\u099a\u09c8\u09a4\u09cd\u09b0 \u09e7\u09ea\u09e9\u09e8 - \u09ac\u09c8\u09b6\u09be\u0996 \u09e7\u09ea\u09e9\u09e9", text(R.id.monthTitle2));
        assertEquals("\u09e7\u09ee", bottom(1));
        assertEquals("\u09e7", bottom(14));
    }
}
