/*
 * Posted by ExpenseListPanel.loadExpenses; smooth-scrolls that panel's list to one past its row
 * count, toward the trailing blank entry row.
 */
package com.alrorex.personalbudget;

class ScrollToEndRunnable implements Runnable {
		final ExpenseListPanel panel;
        ScrollToEndRunnable(final ExpenseListPanel panel) {
            this.panel = panel;
        }
        @Override
        public void run() {
        	this.panel.expenseList.smoothScrollToPosition(this.panel.expenseList.getCount()+1);
        }
}
