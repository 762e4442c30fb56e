package com.alrorex.allcalendar;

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
        return activity.cellLayouts[day + activity.firstCellIndex - 1];
    }

    private String bottom(int day) {
        return ((TextView) cell(day).findViewById(R.id.cell_bl)).getText().toString();
    }

    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String monthTitle(LocalDate date) {
        return date.getMonth().name() + " " + date.getYear();
    }

    private static String hijriDay(LocalDate date) {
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
        assertTrue(text(R.id.monthTitle2).endsWith(" " + HijrahDate.from(today.withDayOfMonth(today.lengthOfMonth())).get(ChronoField.YEAR)));
        assertEquals(R.drawable.circle_current_date_bg, background(cell(today.getDayOfMonth())));
    }

    @Test
    public void arrowsMoveAMonthAtATimeAcrossTheYearsEnd() {
        for (int i = 0; i < 12; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.rightArrow : R.id.rightArrowBtn).performClick();
        }
        LocalDate ahead = today.plusMonths(12).withDayOfMonth(1);
        assertEquals(monthTitle(ahead), text(R.id.monthTitle1));
        assertEquals(hijriDay(ahead), bottom(1));

        for (int i = 0; i < 13; i++) {
            activity.findViewById(i % 2 == 0 ? R.id.leftArrow : R.id.leftArrowBtn).performClick();
        }
        LocalDate before = today.minusMonths(1).withDayOfMonth(1);
        assertEquals(monthTitle(before), text(R.id.monthTitle1));
        assertEquals(hijriDay(before), bottom(1));
    }

    @Test
    public void tappingADayMarksItAndTodayKeepsItsMark() {
        int first = today.getDayOfMonth() == 1 ? 2 : 1;
        int second = today.getDayOfMonth() == 3 ? 4 : 3;

        cell(first).performClick();
        assertEquals(R.drawable.circle_selected_date_bg, background(cell(first)));
        assertEquals(R.drawable.circle_current_date_bg, background(cell(today.getDayOfMonth())));

        cell(second).performClick();
        assertEquals(R.drawable.circle_selected_date_bg, background(cell(second)));
        assertEquals(R.drawable.date_cell_bg, background(cell(first)));
    }

    private void pick(int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(String title, int dbVersion) {
        assertEquals(dbVersion, AppConstants.dbVersion);
        assertEquals(title, text(R.id.txtName));
        assertEquals(monthTitle(today), text(R.id.monthTitle1));
    }

    @Test
    public void drawerSwitchesTheSecondCalendarAndTheChoiceIsKept() {
        pick(R.id.navigation_item_2);
        assertShown("Bangla", 0);
        assertEquals("Bangla", activity.getSupportActionBar().getTitle());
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
}
