/*
 * Hosts the personal budget screen, which holds a container showing one tab layout at a time, two
 * tab buttons, the BudgetDatabase the expense adapter writes through, and the expense list and
 * search panels. showTab swaps the visible layout, then reloads the expenses or reruns the search
 * for the chosen tab. dispatchTouchEvent drops focus from a text field when the user touches
 * outside it, so pending edits are committed before other views react.
 */
package com.alrorex.personalbudget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alrorex.allcalendar.R;
import com.alrorex.db.BudgetDatabase;

public class PersonalBudgetActivity extends Activity {
    protected BudgetDatabase dbHelper;
    protected ExpenseListPanel expenseTab;
    protected ExpenseSearchPanel reportTab;
    private LinearLayout tabContainer;
    private LinearLayout[] tabs = new LinearLayout[3];
    private Button[] tabButtons = new Button[2];
    private int selectedTab = -1;
    private String logTag = "@PersonalBudgetActivity";

    final void showTab(int index) {
        Log.i(logTag + "-showTab()", selectedTab + ":" + index);
        // Showing the tab that is already selected does nothing, so its content is not reloaded.
        if (selectedTab != index) {
            selectedTab = index;
            for (int count = 0; count < tabButtons.length; count++) {
                tabButtons[count].setBackgroundResource(R.drawable.tab_normal);
            }
            // The container then holds only the chosen tab's layout; both buttons are reset before
            // the selected one gets the selected background.
            tabContainer.removeAllViews();
            tabContainer.addView(tabs[selectedTab]);
            tabButtons[selectedTab].setBackgroundResource(R.drawable.tab_selected);
            switch (selectedTab) {
                case 0:
                    expenseTab.loadExpenses();
                    break;
                case 1:
                    reportTab.search();
                    break;
             }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global visible rect of the
                // focused field.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Clearing focus fires the field's focus listener, so a cost field's
                    // CostFocusListener saves its row before the touch is handled.
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event always continues to normal dispatch, so the touch still reaches the view under
        // it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        Log.i(logTag, "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_budget);
        tabContainer = (LinearLayout) findViewById(R.id.tabContainer);
        tabs[0] = (LinearLayout) findViewById(R.id.tab1);
        tabs[1] = (LinearLayout) findViewById(R.id.tab2);
        tabs[2] = (LinearLayout) findViewById(R.id.tab3);
        tabButtons[0] = (Button) findViewById(R.id.btnTab1);
        tabButtons[1] = (Button) findViewById(R.id.btnTab2);
        tabButtons[0].setOnClickListener(new FirstTabClickListener(this));
        tabButtons[1].setOnClickListener(new SecondTabClickListener(this));
        // The database and both panels must exist before showTab(0), which calls
        // expenseTab.loadExpenses(); selectedTab starts at -1, so this first call always builds
        // the tab.
        dbHelper = new BudgetDatabase(this);
        expenseTab = new ExpenseListPanel(this);
        reportTab = new ExpenseSearchPanel(this);
        showTab(0);
    }
}
