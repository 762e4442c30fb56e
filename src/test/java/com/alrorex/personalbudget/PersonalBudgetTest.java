/*
 * Drives PersonalBudgetActivity under Robolectric against its real BudgetDatabase. The store
 * helper seeds rows straight into table_daily_expense, and open builds the activity. The tests
 * then act through each list row's spinners and cost field, the date pickers, the "Other" dialog
 * and the search tab. Afterwards they check the stored rows, the adapter's records and the total
 * labels. Every UI step ends in settle, so posted saves, reloads and redraws finish before any
 * assertion, and only open sets activity, so every helper except store needs it called first.
 */
package com.alrorex.personalbudget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrorex.allcalendar.R;
import com.alrorex.db.BudgetDatabase;
import com.alrorex.util.OtherFieldDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PersonalBudgetTest {

    /**
     * Both dates are read once per test instance from the clock, and every expected range is
     * computed from them, so the tests hold on any run date; minusMonths clamps the day, so a 31st
     * becomes the last day of a shorter month.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate lastMonth = today.minusMonths(1);
    private PersonalBudgetActivity activity;

    private void store(LocalDate date, String category, String item, String cost, String payBy) {
        ContentValues values = new ContentValues();
        // Noon local time is stored as epoch millis, which keeps the instant well inside that
        // calendar day in the system zone.
        values.put("expense_date", date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        values.put("category", category);
        values.put("item", item);
        values.put("cost", cost);
        values.put("pay_by", payBy);
        // The application context is used because store runs before open, while activity is still
        // null; each call opens and closes its own connection.
        BudgetDatabase db = new BudgetDatabase(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("table_daily_expense", null, values);
        db.close();
    }

    private String stored() {
        BudgetDatabase db = new BudgetDatabase(activity);
        // Ordering by id gives insertion order, so each row renders as category/item/cost/pay_by;
        // in save order, and an empty table gives "".
        Cursor cursor = db.query("SELECT category, item, cost, pay_by FROM table_daily_expense ORDER BY id");
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getString(0)).append('/').append(cursor.getString(1)).append('/')
                    .append(cursor.getString(2)).append('/').append(cursor.getString(3)).append(';');
        }
        cursor.close();
        db.close();
        return rows.toString();
    }

    private void open() {
        // setup() takes the activity through its lifecycle up to visible, and settle then runs any
        // work it posted while starting.
        activity = Robolectric.buildActivity(PersonalBudgetActivity.class).setup().get();
        settle();
    }

    private static void settle() {
        // Runs every task already queued on the main looper, so work posted by clicks, text
        // changes and adapter updates is done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listExpenses);
    }

    private ExpenseRecord record(int position) {
        // Reads the adapter's records list directly by position, so it sees the model rather than
        // whatever views are laid out.
        return ((ExpenseListAdapter) list().getAdapter()).records.get(position);
    }

    private View field(int row, int id) {
        // Settling first lets the ListView lay out its children after a data change; getChildAt
        // counts visible children, so row matches the list position only while the list is
        // unscrolled.
        settle();
        return list().getChildAt(row).findViewById(id);
    }

    private void choose(int row, int id, String option) {
        Spinner spinner = (Spinner) field(row, id);
        // Matches on the option text; if nothing matches, the selection is left as it was, and
        // with no break a repeated label ends on its last position.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(option)) {
                spinner.setSelection(i);
            }
        }
        settle();
    }

    private void typeCost(int row, String cost) {
        EditText costText = (EditText) field(row, R.id.col3);
        // Focus in, new text, focus out mimics a user's edit, so the row's editor gets both the
        // text change and the focus loss.
        costText.requestFocus();
        costText.setText(cost);
        costText.clearFocus();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Labels read ": " plus the formatted amount; ids must hold the income, expense and balance
     * label ids in that order, which lets the list tab and the search tab share this check.
     */
    private void assertTotals(String income, String expense, String balance, int... ids) {
        assertEquals(": " + income, text(ids[0]));
        assertEquals(": " + expense, text(ids[1]));
        assertEquals(": " + balance, text(ids[2]));
    }

    private void pickDate(int id, LocalDate date) {
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from zero while LocalDate months run 1 to 12, hence the minus one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * item is null when the dialog asks only for a value (item or pay method), leaving
     * editOtherItem untouched; button is the OK or Cancel id, and either one must close the
     * dialog.
     */
    private void answerOther(String value, String item, int button) {
        OtherFieldDialog dialog = (OtherFieldDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editOtherValue)).setText(value);
        if (item != null) {
            ((EditText) dialog.findViewById(R.id.editOtherItem)).setText(item);
        }
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        settle();
    }

    @Test
    public void opensOnThisMonthsExpensesWithABlankEntryRow() {
        // The seeded row lies two months back, outside the opening range, and a stored "Other"
        // category must not be added twice to categories.
        store(lastMonth.minusMonths(1), "Other", "Other", "7", "Cash");
        open();
        assertEquals(1, Collections.frequency(activity.expenseTab.categories, "Other"));
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM dd, yyyy");
        // The opening range runs from the first to the last day of the current month, in the
        // pattern shown.
        assertEquals(today.withDayOfMonth(1).format(format), text(R.id.fromDate));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).format(format), text(R.id.toDate));
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.tabContainer);
        // At open the container holds only tab1.
        assertEquals(1, container.getChildCount());
        assertEquals(R.id.tab1, container.getChildAt(0).getId());
        // With nothing in range the list holds just the blank entry row, marked by recordId -1.
        assertEquals(1, list().getCount());
        assertEquals(-1, record(0).recordId);
        assertTotals("0", "0", "0", R.id.totalIncome, R.id.totalExpense, R.id.totalBalance);
    }

    @Test
    public void aCompleteRowIsStoredAndAnIncompleteOneIsNot() {
        open();
        choose(0, R.id.col1, "Food");
        Spinner items = (Spinner) field(0, R.id.col2);
        // Food offers four items with Restaurant at index 2; as the Pets case shows, item lists
        // start with "---" and end with "Other".
        assertEquals(4, items.getCount());
        assertEquals("Restaurant", items.getItemAtPosition(2));
        choose(0, R.id.col2, "Groceries");
        choose(0, R.id.col4, "Cash");
        // Category, item and pay method are set but the cost is still empty, so nothing is stored
        // yet.
        assertEquals("", stored());

        typeCost(0, "1250.5");
        // A cost completes the row, so it is inserted, and a fresh blank row (recordId -1) is
        // appended, giving two list rows.
        assertEquals("Food/Groceries/1250.5/Cash;", stored());
        assertEquals(2, list().getCount());
        assertEquals(-1, record(1).recordId);
    }

    @Test
    public void changingAStoredRowSavesItAndTheTotalsFollow() {
        store(today, "Income", "Salary", "3000", "Bank");
        store(today, "Food", "Groceries", "1250.5", "Cash");
        open();
        // Amounts are grouped and drop a zero fraction: 3000 shows as "3,000", and the balance
        // 3000 - 1250.5 = 1749.5 shows as "1,749.5".
        assertTotals("3,000", "1,250.5", "1,749.5", R.id.totalIncome, R.id.totalExpense, R.id.totalBalance);

        // Row 1 is the Groceries row. The edit updates that stored row in place rather than adding
        // one, so the expense becomes 1,000 and the balance 3000 - 1000 = 2,000.
        typeCost(1, "1000");
        assertEquals("Income/Salary/3000/Bank;Food/Groceries/1000/Cash;", stored());
        assertTotals("3,000", "1,000", "2,000", R.id.totalIncome, R.id.totalExpense, R.id.totalBalance);

        choose(1, R.id.col4, "Card");
        assertEquals("Income/Salary/3000/Bank;Food/Groceries/1000/Card;", stored());
    }

    @Test
    public void otherAddsACategoryAnItemAndAPayMethodAndCancelPutsTheSpinnerBack() {
        open();
        choose(0, R.id.col1, "Other");
        // A new category with its item sets both on the record and registers the category with the
        // items "---", the new item and "Other".
        answerOther("Pets", "Vet", R.id.btnOtherOk);
        assertEquals("Pets", record(0).category);
        assertEquals("Vet", record(0).item);
        assertEquals(Arrays.asList("---", "Vet", "Other"), activity.expenseTab.itemsByCategory.get("Pets"));
        assertEquals("Pets", ((Spinner) field(0, R.id.col1)).getSelectedItem());

        choose(0, R.id.col2, "Other");
        answerOther("Food bowl", null, R.id.btnOtherOk);
        assertEquals("Food bowl", record(0).item);

        choose(0, R.id.col4, "Other");
        answerOther("Voucher", null, R.id.btnOtherOk);
        assertEquals("Voucher", record(0).payBy);
        // A new pay method is appended at the end of payMethods.
        assertEquals("Voucher", activity.expenseTab.payMethods.get(activity.expenseTab.payMethods.size() - 1));

        choose(0, R.id.col4, "Other");
        // Cancel puts the pay spinner back at position 0 and adds nothing to payMethods.
        answerOther("Coupon", null, R.id.btnOtherCancel);
        assertEquals(0, ((Spinner) field(0, R.id.col4)).getSelectedItemPosition());
        assertFalse(activity.expenseTab.payMethods.contains("Coupon"));
    }

    @Test
    public void theFromAndToDatesReloadTheList() {
        store(today, "Food", "Groceries", "10", "Cash");
        store(lastMonth, "Transport", "Bus", "5", "Card");
        open();
        // Only today's row falls in this month's range, plus the blank row, which makes 2.
        assertEquals(2, list().getCount());

        pickDate(R.id.fromDate, lastMonth.withDayOfMonth(1));
        // Moving the start back to the first of last month brings in the Bus row: two records plus
        // the blank row make 3.
        assertEquals(3, list().getCount());
        pickDate(R.id.toDate, lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()));
        // Ending on last month's final day drops today's row, leaving Bus first plus the blank
        // row.
        assertEquals(2, list().getCount());
        assertEquals("Bus", record(0).item);
    }

    @Test
    public void searchFindsPrefixMatchesWithinItsDatesBoldsThemAndTotalsThem() {
        store(today, "Income", "Salary", "3000", "Bank");
        store(today, "Food", "Groceries", "1250.5", "Cash");
        store(today, "Transport", "Gas", "40", "Card");
        store(lastMonth, "Food", "Groceries", "99", "Cash");
        open();
        // The tab button swaps the container's single child for tab2.
        activity.findViewById(R.id.btnTab2).performClick();
        assertSame(activity.findViewById(R.id.tab2), ((LinearLayout) activity.findViewById(R.id.tabContainer)).getChildAt(0));
        EditText search = (EditText) activity.findViewById(R.id.editTextSearch);
        ListView results = (ListView) activity.findViewById(R.id.listExpensesSearch);
        int[] totals = {R.id.totalIncomeSearch, R.id.totalExpenseSearch, R.id.totalBalanceSearch};

        search.setText("gro");
        // Matching is by prefix and ignores case. The last-month Groceries row lies outside the
        // search tab's default range, so only today's row matches, and search results have no
        // blank row.
        assertEquals(1, results.getCount());
        Spanned item = (Spanned) ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.col2)).getText();
        StyleSpan bold = item.getSpans(0, item.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span covers exactly the matched prefix, keeping the item's own case.
        assertEquals("Gro", item.subSequence(item.getSpanStart(bold), item.getSpanEnd(bold)).toString());
        assertTotals("0", "1,250.5", "-1,250.5", totals);

        // Only the pay methods start with "Ca" (Cash and Card), so pay_by is searched as well;
        // next, "inc" matches only the Income category.
        search.setText("Ca");
        assertEquals(2, results.getCount());
        search.setText("inc");
        assertTotals("3,000", "0", "3,000", totals);

        pickDate(R.id.fromDateSearch, lastMonth.withDayOfMonth(1));
        search.setText("gro");
        // With the search range widened the older Groceries row joins, and the expense becomes
        // 1250.5 + 99 = 1349.5.
        assertEquals(2, results.getCount());
        assertTotals("0", "1,349.5", "-1,349.5", totals);

        // A query of only spaces gives no results and zero totals rather than matching everything.
        search.setText("  ");
        assertEquals(0, results.getCount());
        assertTotals("0", "0", "0", totals);
    }
}
