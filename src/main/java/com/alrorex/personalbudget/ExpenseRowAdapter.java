/*
 * Renders search results as read-only rows: each row shows the record's date, category, item,
 * formatted amount and pay method, and the category, item and pay method texts have a leading
 * match with the panel's current search text set in bold. Rows reuse inflated views through an
 * ExpenseRowHolder stored as the view's tag.
 */
package com.alrorex.personalbudget;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrorex.allcalendar.R;
import com.alrorex.util.AppHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class ExpenseRowAdapter extends ArrayAdapter<ExpenseRecord> {
    final ExpenseSearchPanel panel;
	private ExpenseRowHolder holder;
    private ArrayList<ExpenseRecord> items;
    private LayoutInflater inflater;
    private PersonalBudgetActivity context;
    public ExpenseRowAdapter(final ExpenseSearchPanel panel, PersonalBudgetActivity context, LayoutInflater inflater, int resourceId, ArrayList<ExpenseRecord> items) {
        super(context, resourceId, items);
        this.panel = panel;
        this.items = items;
        this.inflater = inflater;
        this.context = context;
    }
    /**
     * Case-insensitive prefix test; the matched length of the original text is wrapped in <b> and
     * the result parsed as HTML, so Groceries with search gro becomes <b>Gro</b>ceries. Text that
     * does not start with the search string is still parsed as HTML, just without bold.
     */
    private Spanned highlightMatch(String fullStr, String searchStr){
    	if(fullStr.toLowerCase().startsWith(searchStr.toLowerCase())){
        	fullStr = "<b>"+fullStr.substring(0, searchStr.length())+"</b>"+fullStr.substring(searchStr.length());
    	}
		return Html.fromHtml(fullStr);
    }
    private String formatDate(Calendar cal){
        // Yields day and short month joined by a dash, then a space and the four-digit year.
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM");
    	return dateFormat.format(cal.getTime())+" "+cal.get(Calendar.YEAR);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_expense_row, null);
            holder = new ExpenseRowHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.col0);
            holder.categoryView = (TextView) convertView.findViewById(R.id.col1);
            holder.itemView = (TextView) convertView.findViewById(R.id.col2);
            holder.amountView = (TextView) convertView.findViewById(R.id.col3);
            holder.payByView = (TextView) convertView.findViewById(R.id.col4);
            convertView.setTag(holder);
        } 
        else {
            // Recycled row: reuse the views found when it was first inflated.
            holder = (ExpenseRowHolder) convertView.getTag();
        }
        if (items.size() > 0 && items.get(position) != null) {
	        try{
	        	// Read on every bind, so rows drawn after the text changes highlight the new text.
	        	String searchStr = this.panel.searchBox.getText().toString().trim();
	        	holder.dateView.setText(formatDate(items.get(position).date));
        		holder.categoryView.setText(highlightMatch(items.get(position).category, searchStr));
            	holder.itemView.setText(highlightMatch(items.get(position).item, searchStr));
            	holder.amountView.setText(AppHelper.getInstance().formatNumber(items.get(position).cost));
            	holder.payByView.setText(highlightMatch(items.get(position).payBy, searchStr));
	        }
	        catch(Exception e){
	        	e.printStackTrace();
	        }
        }
        return convertView;
    }
}
