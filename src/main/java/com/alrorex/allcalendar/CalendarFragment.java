/*
 * Inflates the calendar screen for the calendar type held in AppConstants, then hands work back to
 * MainActivity: initCalendar once the view is created, and refreshCalendar once the activity is
 * created. The activity reference is a static field set by newInstance, so every instance shares
 * it, and it must be set before either callback runs.
 */
package com.alrorex.allcalendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrorex.util.AppConstants;

public class CalendarFragment extends Fragment {
    private static MainActivity activity;

    public static CalendarFragment newInstance(MainActivity activity, int sectionNumber) {
        CalendarFragment.activity = activity;
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    // Inflates the layout of the selected calendar type
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        // Values are tested in the order 0, 3, 1; any other value, 2 included, falls through to
        // the Chinese layout.
        if (AppConstants.calendarType == 0) { //Bangla
            rootView = inflater.inflate(R.layout.fragment_bangla, container, false);

        } else if (AppConstants.calendarType == 3) { // Arabic
            rootView = inflater.inflate(R.layout.fragment_arabic, container, false);

        } else if (AppConstants.calendarType == 1) { // Persian
            rootView = inflater.inflate(R.layout.fragment_persian, container, false);

        } else { // Chinese
            rootView = inflater.inflate(R.layout.fragment_chinese, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.initCalendar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.refreshCalendar();
    }


}
