/*
 * Shows one month as a grid of 6 rows by 7 days, each cell holding a top date and a lower date,
 * with the month's events listed below and a drawer for choosing the calendar type. onCreate sets
 * the defaults, the drawer and a CalendarFragment. initCalendar loads the saved settings, binds
 * the grid views and builds a CalendarMonthModel. renderMonth paints the model's grid and then
 * calls loadEvents, which queries EventDatabase for the displayed month. AppConstants holds the
 * shared state: calendarType and eventsChanged.
 */
package com.alrorex.allcalendar;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrorex.db.EventDatabase;
import com.alrorex.db.KeyValueDatabase;
import com.alrorex.db.KeyValuePair;
import com.alrorex.util.AppConstants;
import com.alrorex.util.AppHelper;
import com.alrorex.util.EventAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Supplies the grid, the titles, the display year and month, and the today checks; it is null
     * until initCalendar runs.
     */
    CalendarMonthModel calendarModel;
    private TextView monthTitleView, yearTitleView;
    private TextView navNameView;
    private TextView[] dayNameViews = new TextView[8];
    /**
     * Two text views per cell: slot 2k holds the top date of cell k and slot 2k+1 the date below
     * it.
     */
    private TextView[] cellTextViews = new TextView[84];

    private String[] dayNames = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /**
     * Cells in row-major order, so cell k is in row k / 7 and column k % 7.
     */
    LinearLayout[] cellLayouts = new LinearLayout[42];

    private int colorDate;
    private int colorToday;
    private int colorOtherMonth;
    /**
     * firstCellIndex is the grid index of day 1 of the displayed month, or -1. selectedDay is
     * the highlighted 1-based day number, today's at first, and is not reset between renders.
     */
    int firstCellIndex = -1;
    int selectedDay = -1;

    private ListView eventList;

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private CharSequence title;

    /**
     * Returns the text after the last '-', or the whole string when there is none, because
     * lastIndexOf gives -1. For example, x-y-07 gives 07.
     */
    private String lastSegment(String data) {
        return data.substring(data.lastIndexOf("-") + 1);
    }

    private void bindRow(LinearLayout row, int rowIndex) {

        bindCell((LinearLayout) row.findViewById(R.id.c0), rowIndex, 0);
        bindCell((LinearLayout) row.findViewById(R.id.c1), rowIndex, 1);
        bindCell((LinearLayout) row.findViewById(R.id.c2), rowIndex, 2);
        bindCell((LinearLayout) row.findViewById(R.id.c3), rowIndex, 3);
        bindCell((LinearLayout) row.findViewById(R.id.c4), rowIndex, 4);
        bindCell((LinearLayout) row.findViewById(R.id.c5), rowIndex, 5);
        bindCell((LinearLayout) row.findViewById(R.id.c6), rowIndex, 6);
    }

    /**
     * Row 2, column 3 is cell 17, whose top and bottom text views go to slots 34 and 35. Only the
     * bottom view takes the shared typeface.
     */
    private void bindCell(LinearLayout cell, int rowIndex, int colIndex) {

        cellLayouts[rowIndex * 7 + colIndex] = cell;
        TextView topTextView = (TextView) cell.findViewById(R.id.cell_top);
        TextView bottomTextView = (TextView) cell.findViewById(R.id.cell_bl);

        cellTextViews[(rowIndex * 7 + colIndex) * 2] = topTextView;
        cellTextViews[(rowIndex * 7 + colIndex) * 2 + 1] = bottomTextView;

        bottomTextView.setTypeface(AppConstants.typeface);
    }

    /**
     * grid must have 42 rows of at least two strings each: [0] is the top date and [1] the lower
     * date. A top entry longer than two characters marks a day outside the month: only its last
     * '-' segment is shown, greyed, and the cell id is -1. Any other entry is parsed as a day
     * number; its cell gets ids 1, 2, 3 and so on in grid order, plus click and long-click
     * listeners.
     */
    @SuppressLint("DefaultLocale")
    void renderMonth(String[][] grid) {

        int daysShown = 0;
        firstCellIndex = -1;

        monthTitleView.setText(calendarModel.getMonthTitle().toUpperCase());
        yearTitleView.setText(calendarModel.getDayTitle());

        // Each cell is reset to the plain color and background first, so marks from the previous
        // render do not remain.
        for (int i = 0; i < 42; i++) {

            cellTextViews[i * 2].setTextColor(colorDate);
            cellTextViews[i * 2 + 1].setTextColor(colorDate);
            cellLayouts[i].setBackgroundResource(R.drawable.date_cell_bg);

            if (grid[i][0].length() > 2) {// prev. month & next month date

                cellTextViews[i * 2].setTextColor(colorOtherMonth);
                cellTextViews[i * 2 + 1].setTextColor(colorOtherMonth);

                String gdate = grid[i][0].substring(grid[i][0].lastIndexOf("-") + 1);
                cellTextViews[i * 2].setText(gdate);

                cellLayouts[i].setId(-1);

            } else {

                // With the first in-month cell recorded, day d sits at cell firstCellIndex + d -
                // 1.
                if (firstCellIndex < 0) {
                    firstCellIndex = i;
                }

                cellLayouts[i].setId(daysShown + 1);

                // A day the model reports as today becomes selectedDay and gets the today color
                // and circle.
                if (isToday(Integer.parseInt(grid[i][0]))) {
                    selectedDay = daysShown + 1;
                    cellTextViews[i * 2].setTextColor(colorToday);
                    cellTextViews[i * 2 + 1].setTextColor(colorToday);
                    cellLayouts[i].setBackgroundResource(R.drawable.circle_current_date_bg);
                }

                cellTextViews[i * 2].setText(grid[i][0]);
                // The mark is applied again at each in-month cell, so the reset at the top of the
                // loop is undone when the loop reaches the selected cell. For example, with
                // firstCellIndex 3 and selectedDay 10, the marked cell is 12.
                if (selectedDay != -1 && !isToday(selectedDay)) {
                    cellLayouts[selectedDay + firstCellIndex - 1].setBackgroundResource(R.drawable.circle_selected_date_bg);
                }

                cellLayouts[i].setOnClickListener(new DayCellClickListener(this));
                cellLayouts[i].setOnLongClickListener(new DayLongClickListener(this));

                ++daysShown;
            }

            // the Bangla calendar shows its dates in local digits
            if (AppConstants.calendarType == 0) {

                // If the segment is not an int, it is shown unchanged.
                String secondDay = lastSegment(grid[i][1]);

                try {
                    int day = Integer.parseInt(secondDay);
                    secondDay = calendarModel.toLocalDigits(day);
                } catch (Exception e1) {
                }

                cellTextViews[i * 2 + 1].setText(secondDay);
            } else
                cellTextViews[i * 2 + 1].setText(lastSegment(grid[i][1]));
        }

        loadEvents();
    }

    /**
     * On first run an empty table gets a "profile_info" row of ";;;". A calendar_type value that
     * does not parse leaves calendarType unchanged. Any other exception is printed and the remaining
     * rows are skipped.
     */
    private void loadSettings() {

        try {

            KeyValueDatabase kvdb = new KeyValueDatabase(this);
            List kviList = kvdb.loadAll();

            if (kviList.isEmpty()) {
                kvdb.insert(new KeyValuePair("profile_info", ";;;"));
                kviList = kvdb.loadAll();
            }

            // Closing here is fine because the rows are already in kviList.
            kvdb.close();

            for (Object obj : kviList) {
                KeyValuePair kvi = (KeyValuePair) obj;

                if (kvi.getName().equals("profile_info")) {
                    AppHelper.getInstance().parseProfileInfo(kvi.getValue().trim());
                } else if (kvi.getName().equals("settings_info")) {

                } else if (kvi.getName().equals("calendar_type")) {
                    try {
                        AppConstants.calendarType = Integer.parseInt(kvi.getValue().trim());
                    } catch (Exception ex2) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView. It binds every view that renderMonth and loadEvents write to,
     * with rows row0 to row5 filling cells 0 to 41.
     */
    @SuppressLint("CutPasteId")
    private void initViews() {

        monthTitleView = (TextView) findViewById(R.id.monthTitle1);
        yearTitleView = (TextView) findViewById(R.id.monthTitle2);

        if (null != AppConstants.typeface)
            yearTitleView.setTypeface(AppConstants.typeface);

        dayNameViews[0] = (TextView) findViewById(R.id.day0);
        dayNameViews[1] = (TextView) findViewById(R.id.day1);
        dayNameViews[2] = (TextView) findViewById(R.id.day2);
        dayNameViews[3] = (TextView) findViewById(R.id.day3);
        dayNameViews[4] = (TextView) findViewById(R.id.day4);
        dayNameViews[5] = (TextView) findViewById(R.id.day5);
        dayNameViews[6] = (TextView) findViewById(R.id.day6);

        for (int i = 0; i < 7; i++) {
            dayNameViews[i].setTypeface(AppConstants.typeface);
            dayNameViews[i].setText(dayNames[i]);
        }

        LinearLayout row = (LinearLayout) findViewById(R.id.row0);
        bindRow(row, 0);
        row = (LinearLayout) findViewById(R.id.row1);
        bindRow(row, 1);
        row = (LinearLayout) findViewById(R.id.row2);
        bindRow(row, 2);
        row = (LinearLayout) findViewById(R.id.row3);
        bindRow(row, 3);
        row = (LinearLayout) findViewById(R.id.row4);
        bindRow(row, 4);
        row = (LinearLayout) findViewById(R.id.row5);
        bindRow(row, 5);

        (findViewById(R.id.leftArrowBtn)).setOnClickListener(arrowClickListener);
        (findViewById(R.id.rightArrowBtn)).setOnClickListener(arrowClickListener);
        (findViewById(R.id.leftArrow)).setOnClickListener(arrowClickListener);
        (findViewById(R.id.rightArrow)).setOnClickListener(arrowClickListener);

        eventList = (ListView) findViewById(R.id.eventList);

        // All three gradient colors are the same, so each divider is a flat translucent line one
        // pixel high.
        GradientDrawable dgradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x15000000, 0x15000000, 0x15000000});
        eventList.setDivider(dgradient);
        eventList.setDividerHeight(1);

        findViewById(R.id.btnBudget).setOnClickListener(new OpenBudgetClickListener(this));

    }

    /**
     * The range runs from 00:00 on day 1 to the last millisecond of the last day, in the default
     * time zone. The GregorianCalendar constructor treats getDisplayMonth() as 0-based.
     */
    private void loadEvents() {
        Calendar calendarBegin = new GregorianCalendar(
                calendarModel.getDisplayYear(),
                calendarModel.getDisplayMonth(),
                1);

        long begin = calendarBegin.getTimeInMillis();

        calendarBegin.add(Calendar.MONTH, 1);
        // Subtracting 1 from the start of the next month lets both bounds be inclusive, so an
        // event at exactly midnight of the next month is not included.
        long finish = calendarBegin.getTimeInMillis() - 1;

        EventDatabase db = new EventDatabase(this, AppConstants.databaseName);

        String sql = "SELECT * FROM " + AppConstants.tableName;
        sql += " WHERE eventtime >= " + begin;
        sql += " AND eventtime <=" + finish;

        EventAdapter listAdapter = new EventAdapter(
                this,
                (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE),
                R.layout.event_row,
                db.queryEvents(sql));

        eventList.setAdapter(listAdapter);

        db.close();
    }

    /**
     * Created when the activity is constructed, so it already exists when initViews attaches it.
     * One instance serves all four arrow views.
     */
    final View.OnClickListener arrowClickListener = new ArrowClickListener(this);

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Items 1 to 4 set calendarType to 3, 0, 2 and 1, and section to 0, 1, 2 and 3. After the
        // increment below, the fragment gets sections 1 to 4. For an unknown item, calendarType and
        // title stay as they were.
        int section = 2;

        switch (menuItem.getItemId()) {
            case R.id.navigation_item_1: {
                AppConstants.calendarType = 3;
                title = getString(R.string.title_arabic);
                section = 0;
            }
            break;

            case R.id.navigation_item_2:   {
                AppConstants.calendarType = 0;
                title = getString(R.string.title_bangla);
                section = 1;
            }
            break;

            case R.id.navigation_item_3:   {
                AppConstants.calendarType = 2;
                title = getString(R.string.title_chinese);
            }
            break;

            case R.id.navigation_item_4:    {
                AppConstants.calendarType = 1;
                title = getString(R.string.title_persian);
                section = 3;
            }
            break;

            default:
                section = 0;
                break;
        }

        navNameView.setText(title);

        AppHelper appHelper = AppHelper.getInstance();
        // Saving calendar_type lets loadSettings restore this choice on a later start.
        appHelper.saveEntry(this, "calendar_type", "" + AppConstants.calendarType);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }

        DrawerLayout  drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        section++;
        fragmentTransaction.replace(R.id.container, CalendarFragment.newInstance(this, section)).commit();

        return true;
    }

    /**
     * date is a day number of the displayed month, as renderMonth passes it.
     */
    public boolean isToday(int date) {
        return calendarModel.isToday(date);
    }

    /**
     * The colors are read first because renderMonth paints with them.
     */
    protected void initCalendar() {

        Resources resources = getResources();
        colorDate = resources.getColor(R.color.date_text_color);
        colorToday = resources.getColor(R.color.current_date_text_color);
        colorOtherMonth = resources.getColor(R.color.other_month_date_text_color);

        // Settings load first because calendarType affects rendering, and views are bound before
        // renderMonth writes to them. Any failure shows a toast instead.
        try {
            loadSettings();

            initViews();

            calendarModel = new CalendarMonthModel(this);
            renderMonth(calendarModel.buildMonthGrid());
            loadEvents();
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, "Something goes wrong !!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Reloads the displayed year into the model, repaints the grid, then sets the drawer header to
     * the title for calendarType. calendarModel must already exist, so initCalendar has to run
     * first.
     */
    protected void refreshCalendar() {

        calendarModel.loadYear(calendarModel.getDisplayYear());
        renderMonth(calendarModel.buildMonthGrid());

        // Any other calendarType keeps the previous title.
        switch (AppConstants.calendarType) {
            case 3:
                title = getString(R.string.title_arabic);
                break;

            case 0:
                title = getString(R.string.title_bangla);
                break;

            case 2:
                title = getString(R.string.title_chinese);
                break;

            case 1:
                title = getString(R.string.title_persian);
                break;
        }

        navNameView.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen unless interstitialAd.isLoaded() is true, and it also closes it
        // when that check throws, for example while interstitialAd is null.
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                super.onBackPressed();
            }
        } catch (Exception ex2) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // calendarType starts at 3, the value drawer item 1 uses, and so matches the initial
        // fragment section 1. loadSettings can later replace it with the saved type.
        AppConstants.calendarType = 3;
        // Shared through AppConstants with the weekday headers and the grid's lower text views.
        AppConstants.typeface = Typeface.createFromAsset(getAssets(), "fonts/SolaimanLipiNormal2.ttf");

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this,
                drawerLayout,  // DrawerLayout object
                null,
                R.string.navigation_drawer_open,  //  A String resource to describe the "open drawer" action for accessibility
                R.string.navigation_drawer_close  //  A String resource to describe the "close drawer" action for accessibility
        );
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        View headerView = navigationView.getHeaderView(0);
        navNameView = (TextView) headerView.findViewById(R.id.txtName);
        navigationView.setNavigationItemSelectedListener(this);

        // show the calendar fragment in the container
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CalendarFragment.newInstance(this, 1)).commit();

        // title keeps the activity title until a drawer item or refreshCalendar sets another one.
        title = getTitle();

        AppHelper appHelper = AppHelper.getInstance();

        appHelper.onActivityStateChanged(this, AppConstants.adsEnabled);
        interstitialAd = appHelper.createInterstitialAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before reloading, so each save causes only one reload.
        if (AppConstants.eventsChanged) {
            AppConstants.eventsChanged = false;
            loadEvents();
            try {
                eventList.invalidateViews();
            } catch (Exception ex) {
            }
        }
        // calendarModel stays null until initCalendar runs; any exception from this render is
        // ignored.
        try {
            renderMonth(calendarModel.buildMonthGrid());
        } catch (Exception ex2) {
        }
    }

}
