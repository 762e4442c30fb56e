/*
 * Backs the editable expense list, where each row shows one ExpenseRecord from the records list
 * that the adapter shares with its per-row listeners. getView binds the date, category, item, cost
 * and pay-by widgets and attaches listeners that capture the row index. When a value changes,
 * those listeners update the record and call saveRecord, which inserts a complete new record or
 * updates a stored one and then recomputes the panel's totals. Choosing "Other" opens an
 * OtherFieldDialog whose answer returns through onResult.
 */
package com.alrorex.personalbudget;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrorex.allcalendar.R;
import com.alrorex.util.AppHelper;
import com.alrorex.util.OtherFieldDialog;
import com.alrorex.util.ResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ExpenseListAdapter extends ArrayAdapter<ExpenseRecord> implements ResultListener {

    ArrayList<ExpenseRecord> records;
    private RowHolder holder;
    PersonalBudgetActivity activity;
    private LayoutInflater inflater;
    /**
     * The spinner whose "Other" choice opened the current dialog; onResult sets or resets its
     * selection, so it must be assigned before showInfoDialog is called.
     */
    Spinner focusedSpinner;
    private OtherFieldDialog dialog;

    /**
     * Totals are computed at once, so activity.expenseTab must already hold its total views.
     */
    public ExpenseListAdapter(PersonalBudgetActivity activity, LayoutInflater inflater, int resourceId, ArrayList<ExpenseRecord> records) {
        super(activity, resourceId, records);
        this.records = records;
        this.inflater = inflater;
        this.activity=activity;
        updateTotals();
    }

    String formatDate(Calendar cal) {
        // Gives the day, the month abbreviation and the year, such as "05-Mar 2024"; the month
        // text follows the default locale.
        return new SimpleDateFormat("dd-MMM").format(cal.getTime()) + " " + cal.get(Calendar.YEAR);
    }

    /**
     * Sums each non-empty cost with commas removed. Records in category "Income" add to income,
     * all others add to expense, and balance is income minus expense: "1,200" as Income plus "300"
     * as Food gives 1200, 300 and 900. A cost that fails to parse is skipped.
     */
    private void updateTotals(){
        double expense=0;
        double income=0;
        for(int count=0;count<records.size();count++){
            try{
                if(records.get(count).cost.length()>0){
                    if(records.get(count).category.equals("Income")){
                        income=income+Double.parseDouble(records.get(count).cost.replaceAll(",", ""));
                    }
                    else{
                        expense=expense+Double.parseDouble(records.get(count).cost.replaceAll(",", ""));
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        activity.expenseTab.totalIncomeView.setText(": "+AppHelper.getInstance().formatNumber(income+""));
        activity.expenseTab.totalExpenseView.setText(": "+AppHelper.getInstance().formatNumber(expense+""));
        activity.expenseTab.totalBalanceView.setText(": "+AppHelper.getInstance().formatNumber((income-expense)+""));
    }


    private void bindCost(EditText costText,int layoutIndex){
        if(layoutIndex!=-1){
            costText.setText(AppHelper.getInstance().formatNumber(records.get(layoutIndex).cost));
            costText.setOnFocusChangeListener(new CostFocusListener(this, layoutIndex));
        }
    }

    private void bindCategory(Spinner categorySpinner,int layoutIndex){
        categorySpinner.setAdapter(new ArrayAdapter(activity,R.layout.spinner_item,activity.expenseTab.categories));
        // Selects the record's category when it is in the list; if none matches, the spinner keeps
        // the position it has after setAdapter.
        for(int count=0;count<activity.expenseTab.categories.size();count++){
            if(activity.expenseTab.categories.get(count).equals(records.get(layoutIndex).category)){
                categorySpinner.setSelection(count);
                break;
            }
        }
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, layoutIndex));

    }

    /**
     * Refills the item spinner with the given category's items and selects the record's item;
     * CategorySpinnerListener also calls it after a category change.
     */
    final void bindItem(Spinner itemSpinner, String category, int layoutIndex){
        try {
            itemSpinner.setAdapter(new ArrayAdapter(activity, R.layout.spinner_item, activity.expenseTab.itemsByCategory.get(category)));
            for (int count = 0; count < activity.expenseTab.itemsByCategory.get(category).size(); count++) {
                if (activity.expenseTab.itemsByCategory.get(category).get(count).equals(records.get(layoutIndex).item)) {
                    itemSpinner.setSelection(count);
                    break;
                }
            }
            itemSpinner.setOnItemSelectedListener(new ItemSpinnerListener(this, layoutIndex));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void bindDate(TextView dateText,int layoutIndex){
        dateText.setText(formatDate(records.get(layoutIndex).date));
        dateText.setOnClickListener(new DateClickListener(this, layoutIndex));


    }

    /**
     * Dismisses any dialog still showing before opening a new one. onResult expects the type
     * ("category", "item" or "payby") and the row index back in slots 1 and 2 of its output.
     */
    void showInfoDialog(String type,int layoutIndex){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }
        dialog= new OtherFieldDialog(activity,"New Information",this,type,layoutIndex);
        dialog.show();
    }


    /**
     * A row is complete when category, item and pay-by are not the "---" placeholder and a cost
     * has been entered; only complete new rows are inserted.
     */
    private boolean isComplete(int layoutIndex){
        if(records.get(layoutIndex).category.equals("---")||records.get(layoutIndex).item.equals("---")||
                records.get(layoutIndex).cost.length()<=0||records.get(layoutIndex).payBy.equals("---")){
            return false;
        }
        else
            return true;
    }

    private void bindPayBy(Spinner payBySpinner, int index){
        payBySpinner.setAdapter(new ArrayAdapter(activity,R.layout.spinner_item,activity.expenseTab.payMethods));
        for(int count=0;count<activity.expenseTab.payMethods.size();count++){
            if(activity.expenseTab.payMethods.get(count).equals(records.get(index).payBy)){
                payBySpinner.setSelection(count);
                break;
            }
        }
        payBySpinner.setOnItemSelectedListener(new PayBySpinnerListener(this, index));
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSql(String value){
        return value.replace("'", "''");
    }

    /**
     * Inserts a new record once it is complete, or updates a stored one by recordId, then
     * refreshes the totals. It returns true only after an insert; an update, an incomplete new row
     * or an exception gives false.
     */
    final boolean saveRecord(int layoutIndex){
        try{
            String query="";
            if(records.get(layoutIndex).recordId==-1){
                if(isComplete(layoutIndex)){
                    query="INSERT INTO table_daily_expense (expense_date,category,item,cost,pay_by)VALUES("+records.get(layoutIndex).date.getTimeInMillis()
                            +",'"+escapeSql(records.get(layoutIndex).category)+"', '"+escapeSql(records.get(layoutIndex).item)+"','"+escapeSql(records.get(layoutIndex).cost)+"','"+escapeSql(records.get(layoutIndex).payBy)+"')";
                    activity.dbHelper.executeSql(query);
                    // read back the id assigned to the new row
                    Cursor cursor=activity.dbHelper.query("select seq from sqlite_sequence where name='table_daily_expense'");
                    // sqlite_sequence keeps one row per table holding the largest id handed out,
                    // so recordId ends at the id just assigned.
                    if (cursor.moveToFirst()) {
                        do {
                            records.get(layoutIndex).recordId=cursor.getInt(0);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // Appends a blank record so that an empty row is offered after the one just
                    // saved, then invalidates the list so its rows are rebuilt.
                    records.add(new ExpenseRecord());
                    notifyDataSetInvalidated();
                    updateTotals();
                    return true;
                }
            }
            else{
                query="UPDATE table_daily_expense SET expense_date="+records.get(layoutIndex).date.getTimeInMillis()+",category='"+escapeSql(records.get(layoutIndex).category)+"', item='"+escapeSql(records.get(layoutIndex).item)
                        +"',cost='"+escapeSql(records.get(layoutIndex).cost)+"',pay_by='"+escapeSql(records.get(layoutIndex).payBy)+"' WHERE id="+records.get(layoutIndex).recordId;
                activity.dbHelper.executeSql(query);
            }

            activity.dbHelper.close();
            updateTotals();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }
    @Override
    public void onResult(Object output) {
        if(output!=null){
            try{
                String[] outputValues=(String[])output;
                if(outputValues[0].equals("ok")){
                    int index=Integer.parseInt(outputValues[2]);
                    switch (outputValues[1]){
                        case "category" :
                            records.get(index).category=outputValues[3];
                            records.get(index).item=outputValues[4];
                            activity.expenseTab.categories.add(outputValues[3]);
                            // A new category gets its own item list of the "---" placeholder, the
                            // entered item and "Other", so the same dialog route works for its
                            // items.
                            ArrayList itemList=new ArrayList();
                            itemList.add("---");
                            itemList.add(outputValues[4]);
                            itemList.add("Other");
                            activity.expenseTab.itemsByCategory.put(outputValues[3], itemList);
                            System.out.println(outputValues[3]+", "+outputValues[4]);
                            break;
                        case "item" :
                            records.get(index).item=outputValues[3];
                            activity.expenseTab.itemsByCategory.get(records.get(index).category).add(outputValues[3]);
                            // The new item is appended last, so ["---", "Tea", "Other"] plus
                            // "Milk" selects index 3.
                            focusedSpinner.setSelection((activity.expenseTab.itemsByCategory.get(records.get(index).category).size()-1));
                            break;
                        case "payby" :
                            records.get(index).payBy=outputValues[3];
                            activity.expenseTab.payMethods.add(outputValues[3]);
                            focusedSpinner.setSelection(activity.expenseTab.payMethods.size()-1);
                            break;
                    }
                    // Rows are rebuilt from the changed lists before the record is saved.
                    notifyDataSetInvalidated();
                    saveRecord(index);
                }
                else{
                    focusedSpinner.setSelection(0);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }

    }


    @Override
    public View getView(int layoutIndex, View convertView, ViewGroup parent) {
        View row=convertView;
        if(row==null){
            row=inflater.inflate(R.layout.layout_expense_row_editable,null);
            holder = new RowHolder(this);
            holder.dateText = (TextView) row.findViewById(R.id.col0);
            holder.categorySpinner = (Spinner) row.findViewById(R.id.col1);
            holder.itemSpinner = (Spinner) row.findViewById(R.id.col2);
            holder.costEdit = (EditText) row.findViewById(R.id.col3);
            holder.payBySpinner = (Spinner) row.findViewById(R.id.col4);
            row.setTag(holder);
        }
        else{
            holder=(RowHolder)row.getTag();
        }
        // Each bind step attaches a fresh listener carrying layoutIndex, replacing the one left
        // from the row's earlier position.
        if(records!=null&&records.size()>0&&records.get(layoutIndex)!=null){
            try{
                bindDate(holder.dateText, layoutIndex);
                bindCategory(holder.categorySpinner,layoutIndex);
                // Runs after bindCategory so the item list follows the category the spinner now
                // shows.
                bindItem(holder.itemSpinner,holder.categorySpinner.getSelectedItem().toString(),layoutIndex);
                bindCost(holder.costEdit, layoutIndex);
                bindPayBy(holder.payBySpinner,layoutIndex);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return row;
    }


}
