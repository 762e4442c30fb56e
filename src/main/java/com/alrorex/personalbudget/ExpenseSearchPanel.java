/*
 * Runs the search tab: the constructor binds the views, sets the range to the current month, and
 * hooks the search box and both date labels to listeners that receive this panel. search reads the
 * trimmed box text, queries table_daily_expense for records in the range whose category, item or
 * pay method starts with it, shows them through an ExpenseRowAdapter, and fills the income,
 * expense and balance totals from the same rows. The date listeners overwrite fromDate and toDate
 * before calling search.
 */
package com.alrorex.personalbudget;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.allcalendar.R;
import com.alrorex.util.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class ExpenseSearchPanel {
	PersonalBudgetActivity activity;
	EditText searchBox;
	protected TextView totalIncomeView, totalExpenseView, totalBalanceView, fromDateView, toDateView;
	protected ListView resultsList;
	/**
	 * Inclusive range bounds; fromDate starts at 00:00:00.000 on day 1, toDate at 23:59:59 on the
	 * month's last day.
	 */
	protected Calendar fromDate, toDate;
	public ExpenseSearchPanel(PersonalBudgetActivity activity){
		this.activity = activity;
		totalIncomeView = (TextView) this.activity.findViewById(R.id.totalIncomeSearch);
		totalExpenseView = (TextView) this.activity.findViewById(R.id.totalExpenseSearch);
		totalBalanceView = (TextView) this.activity.findViewById(R.id.totalBalanceSearch);
		fromDateView = (TextView) this.activity.findViewById(R.id.fromDateSearch);
		toDateView = (TextView) this.activity.findViewById(R.id.toDateSearch);
		resultsList = (ListView) this.activity.findViewById(R.id.listExpensesSearch);
		fromDate = Calendar.getInstance();
		fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), 1, 0, 0, 0);
		fromDate.set(Calendar.MILLISECOND, 0);
		toDate = Calendar.getInstance();
		toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
		fromDateView.setText(AppHelper.getInstance().formatDate(fromDate, "MMM dd")+", "+fromDate.get(Calendar.YEAR));
		toDateView.setText(AppHelper.getInstance().formatDate(toDate, "MMM dd")+", "+toDate.get(Calendar.YEAR));
		searchBox = (EditText) this.activity.findViewById(R.id.editTextSearch);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		fromDateView.setOnClickListener(new SearchStartDateClickListener(this));
		toDateView.setOnClickListener(new SearchEndDateClickListener(this));
	}
	/**
	 * An empty search skips the query, so the list is cleared and all three totals show 0.0
	 * formatted.
	 */
	protected void search(){
		String searchStr = searchBox.getText().toString().trim();
		double totalIncome = 0.0;
    	double totalExpense = 0.0;
		ArrayList<ExpenseRecord> searchResults = new ArrayList<>();
		if(searchStr.length()>0){
			// quotes in the search text are escaped for SQL
			String escapedStr = searchStr.replace("'", "''");
			String selectQuery = "SELECT * FROM table_daily_expense  WHERE ";
			selectQuery += "expense_date>="+fromDate.getTimeInMillis()+" AND expense_date<="+toDate.getTimeInMillis();
			// Prefix match: each LIKE uses the text followed by %, so Tax matches Taxi but not a
			// value that only contains it further in.
			selectQuery +=" AND (category LIKE '"+escapedStr+"%' OR item LIKE '"+escapedStr+"%' OR pay_by LIKE '"+escapedStr+"%') ";
			selectQuery +=" ORDER BY id";
			System.out.println(selectQuery);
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
		        	searchResults.add(expense);
		        	// Only the exact category Income counts as income; every other row with a cost
		        	// adds to expenses. Commas are removed before parsing, so 1,250.50 adds
		        	// 1250.5. A blank cost is skipped and an unparsable one is ignored, yet the
		        	// row stays in the results.
		        	try{
		        		if(expense.cost.length()>0){
		        			if(expense.category.equals("Income")){
		        		    	totalIncome += Double.parseDouble(expense.cost.replaceAll(",", ""));
		        			}
		        			else{
		        		    	totalExpense += Double.parseDouble(expense.cost.replaceAll(",", ""));
		        			}
		        		}
		        	}
		        	catch(Exception e){}
		        }
		        while (cursor.moveToNext());
		        cursor.close();
		        // Closed only after a read that did not throw.
		        this.activity.dbHelper.close();
		    } catch (Exception e) {
		    }
		}
		ExpenseRowAdapter adapter = new ExpenseRowAdapter(this, this.activity, (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.layout_expense_row, searchResults);
		resultsList.setAdapter(adapter);
		
		// Totals are formatted from the double's string form; the balance is income minus
		// expenses, so 500.0 and 120.0 give 380.0 before formatting.
		totalIncomeView.setText(": "+AppHelper.getInstance().formatNumber(""+totalIncome));
		totalExpenseView.setText(": "+AppHelper.getInstance().formatNumber(""+totalExpense));
		totalBalanceView.setText(": "+AppHelper.getInstance().formatNumber(""+(totalIncome - totalExpense)));
	}
}
