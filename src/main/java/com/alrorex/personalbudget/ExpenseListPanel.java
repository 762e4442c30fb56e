/*
 * Builds the expense list screen for a PersonalBudgetActivity: it binds the layout views, starts
 * the date range on the current month, fills the category, per-category item and pay method choice
 * lists from defaults plus values already in table_daily_expense, and wires the two date labels to
 * pickers. The picker listeners write fromDate and toDate directly and call loadExpenses, which
 * reads every record in the range through the activity's dbHelper and shows it in an editable
 * list. The dbHelper is closed at the end of loadCategories and after a successful loadExpenses
 * read.
 */
package com.alrorex.personalbudget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.allcalendar.R;
import com.alrorex.util.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ExpenseListPanel {
	PersonalBudgetActivity activity;
	protected TextView totalIncomeView, totalExpenseView, totalBalanceView, fromDateView, toDateView;
	protected ListView expenseList;
	/**
	 * Category names in display order; for the first eight entries index c lines up with row c of
	 * the default item table in loadCategories.
	 */
	protected ArrayList categories = new ArrayList();
	protected ArrayList payMethods = new ArrayList();
	/**
	 * Maps each category name to its item choices, filled once by loadCategories.
	 */
	protected HashMap<Object, ArrayList> itemsByCategory = new HashMap<>();
	/**
	 * Inclusive bounds of the shown range, shared with the date picker listeners that overwrite
	 * them.
	 */
	protected Calendar fromDate, toDate;
	public ExpenseListPanel(PersonalBudgetActivity activity){
		this.activity = activity;
		totalIncomeView = (TextView) this.activity.findViewById(R.id.totalIncome);
		totalExpenseView = (TextView) this.activity.findViewById(R.id.totalExpense);
		totalBalanceView = (TextView) this.activity.findViewById(R.id.totalBalance);
		fromDateView = (TextView) this.activity.findViewById(R.id.fromDate);
		toDateView = (TextView) this.activity.findViewById(R.id.toDate);
		expenseList = (ListView) this.activity.findViewById(R.id.listExpenses);
		fromDate = Calendar.getInstance();
		// The range starts at 00:00:00.000 on day 1 of the current month.
		fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), 1, 0, 0, 0);
		fromDate.set(Calendar.MILLISECOND, 0);
		toDate = Calendar.getInstance();
		// toDate ends at 23:59:59 on the month's last day; in a 30-day month, for example,
		// getActualMaximum gives 30.
		toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
		fromDateView.setText(AppHelper.getInstance().formatDate(fromDate, "MMM dd")+", "+fromDate.get(Calendar.YEAR));
		toDateView.setText(AppHelper.getInstance().formatDate(toDate, "MMM dd")+", "+toDate.get(Calendar.YEAR));
		loadCategories();
		fromDateView.setOnClickListener(new StartDateClickListener(this));
		toDateView.setOnClickListener(new EndDateClickListener(this));
	}
	/**
	 * Fills categories, itemsByCategory and payMethods in that order: each list starts with its
	 * built-in defaults, index 0 being the "---" placeholder, then adds distinct values found in
	 * table_daily_expense, then ends with "Other". A query that throws is swallowed, so that list
	 * keeps only its defaults plus "Other".
	 */
	private void loadCategories(){
		String[] defaultCategories = new String[]{"---", "Income", "Food", "Housing", "Personal", "Transport", "Health", "Regular"};
		for(int c=0;c<defaultCategories.length;c++){
			categories.add(defaultCategories[c]);
		}
		try {
            // Health is not in the NOT IN list; the contains check below keeps it from being added
            // a second time.
            Cursor cursor = this.activity.dbHelper.query("SELECT DISTINCT category FROM table_daily_expense WHERE category NOT IN ('Income', 'Food', 'Housing', 'Regular', 'Personal', 'Transport', '---')");
            if (cursor.moveToFirst()) do {
            	// Duplicates are checked against the trimmed name, but the name is stored as read.
            	// "Other" is left for the end.
            	if(!categories.contains(cursor.getString(0).trim()) && !cursor.getString(0).trim().equals("Other")){
            		categories.add(cursor.getString(0)); 
            	}
            }
            while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
        }
        // Added after the loop, which skips any stored "Other", so it is the last category.
        categories.add("Other");
		// Row c holds the default items for category c; only the first eight categories have a
		// row.
		String[][] defaultItems = new String[][]{
			{"---"},
			{"---", "Salary"},
			{"---", "Groceries", "Restaurant"},
			{"---", "Rent", "Electric", "Water", "Gas", "Heating", "Telephone", "Cable TV", "Repairs"},
			{"---", "Clothing", "Shoes", "Laundry", "Recreation", "Travel"},
			{"---", "Gas", "Bus", "Taxi", "Train", "Parking"},
			{"---", "Insurance", "Doctor", "Medicine"},
			{"---", "Gifts", "Charity", "Savings"}
		};
		// Every category, including ones read from the database, gets its own item list; category
		// 2, Food, for example starts with ---, Groceries, Restaurant.
		for(int c=0;c<categories.size();c++){
			ArrayList items = new ArrayList();
			String ignoredItemsCode = "";
			if(c<defaultItems.length){
				for(int i=0;i<defaultItems[c].length;i++){
					items.add(defaultItems[c][i]);
					// The names collect as ,'a','b' so substring(1) below drops the leading comma
					// before they go into NOT IN.
					ignoredItemsCode+=",'"+defaultItems[c][i]+"'";
				}
			}
			try {
				String selectQuery = "SELECT DISTINCT item FROM table_daily_expense  WHERE ";
				if(ignoredItemsCode.length()>0){
					selectQuery = "SELECT DISTINCT item FROM table_daily_expense  WHERE  category NOT IN ("+ignoredItemsCode.substring(1)+") AND ";
				}
				// quotes in stored category names are escaped for SQL
				selectQuery +="category='"+((String) categories.get(c)).replace("'", "''")+"'";
	            Cursor cursor = this.activity.dbHelper.query(selectQuery);
	            if (cursor.moveToFirst()) do {
	            	// Same trimmed duplicate check as for categories: the trimmed value is
	            	// compared, the value as read is stored.
	            	if(!items.contains(cursor.getString(0).trim())){
	            		items.add(cursor.getString(0)); 
	            	}
	            }
	            while (cursor.moveToNext());
	            cursor.close();
	        } catch (Exception e) {
	        }
	        // The --- category at index 0 gets no Other item.
	        if(c>0) items.add("Other");
	        itemsByCategory.put(categories.get(c), items);
		}
		String[] defaultPayMethods = new String[]{"---", "Bank", "Card", "Cash"};
		for(int i=0;i<defaultPayMethods.length;i++){
			payMethods.add(defaultPayMethods[i]);
		}
		try {
            // Stored pay methods land after Bank, Card and Cash and before Other.
            Cursor cursor = this.activity.dbHelper.query("SELECT DISTINCT pay_by FROM table_daily_expense WHERE pay_by NOT IN ('Bank', 'Card', 'Cash',  'Other', '---')");
            if (cursor.moveToFirst()) do {
            	if(!payMethods.contains(cursor.getString(0).trim())){
            		payMethods.add(cursor.getString(0)); 
            	}
            }
            while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
        }
        payMethods.add("Other");
        // Sits outside the try blocks, so it runs even when a query above failed.
        this.activity.dbHelper.close();
	}
	/**
	 * Reloads the list for the current fromDate to toDate range. Rows come back ordered by id and
	 * are read by column index: 0 id, 1 date in milliseconds, 2 category, 3 item, 4 cost, 5 pay
	 * method. If the query throws, the list still shows the blank entry row.
	 */
	protected void loadExpenses(){
		ArrayList<ExpenseRecord> expenses = new ArrayList<>();
		String selectQuery = "SELECT * FROM table_daily_expense  WHERE ";
		// Both bounds are epoch milliseconds, the same form expense_date is read back in with
		// getLong.
		selectQuery += "expense_date>="+fromDate.getTimeInMillis()+" AND expense_date<="+toDate.getTimeInMillis();
		selectQuery +=" ORDER BY id";
		if(selectQuery.length()>0){
			try {
	            Cursor cursor = this.activity.dbHelper.query(selectQuery);
	            if (cursor.moveToFirst()) do {
	            	ExpenseRecord expense = new ExpenseRecord();
	            	expense.recordId = cursor.getInt(0);
	            	expense.date = Calendar.getInstance();
	            	expense.date.setTimeInMillis(cursor.getLong(1));
	            	expense.category = cursor.getString(2);
	            	expense.item = cursor.getString(3);
	            	expense.cost = cursor.getString(4);
	            	expense.payBy = cursor.getString(5);
	            	expenses.add(expense); 
	            }
	            while (cursor.moveToNext());
	            cursor.close();
	            // Only reached when the read does not throw.
	            this.activity.dbHelper.close();
	        } catch (Exception e) {
	        }
			// blank trailing row for entering a new expense
			expenses.add(new ExpenseRecord());
			ExpenseListAdapter adapter = new ExpenseListAdapter(this.activity, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.layout_expense_row_editable, expenses);
			expenseList.setAdapter(adapter);
			// Scrolls to the end one second after the adapter is set, bringing the blank entry row
			// into view.
			expenseList.postDelayed(new ScrollToEndRunnable(this), 1000);
		}
	}
}
