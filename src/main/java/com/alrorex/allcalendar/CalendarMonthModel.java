/*
 * Keeps the Gregorian month shown on screen and builds its 42-cell grid, pairing each Gregorian
 * day with the matching day string of the selected calendar. The constructor captures today's date
 * and loads the current year's table. nextMonth and previousMonth step the month, call loadYear
 * when they cross a year boundary, and return buildMonthGrid's result. buildMonthGrid also sets
 * monthTitle and dayTitle, so the getters reflect the last grid built. loadYear reads
 * AppConstants.calendarType when it runs, so a change of type only takes effect at the next
 * loadYear call.
 */
package com.alrorex.allcalendar;

import android.content.Context;

import com.alrorex.util.AppConstants;
import com.alrorex.util.AppHelper;

import java.util.Calendar;

/**
 * Holds the displayed Gregorian month together with the matching day strings of the calendar
 * chosen by AppConstants.calendarType, loaded one Gregorian year at a time.
 */
public class CalendarMonthModel {
	/**
	 * initialYear, initialMonth and todayDay fix the date captured at construction; isToday
	 * compares against them, and nothing here updates them if the day changes while the model
	 * lives.
	 */
	private int initialYear;
	private int displayYear;
	private int initialMonth;
	private int displayMonth;
	private int todayDay;
	private int initialDay;
	/**
	 * Indexed [Gregorian month 0-11][day-1]. buildMonthGrid expects each entry to be
	 * dash-separated year-month-day with a 1-based month, and parses the first and last entry of a
	 * month for dayTitle.
	 */
	private String[][] dayStrings;
	private SolarYearTable solarCalendar=null;
	private ArabicCalendarLoader islamicCalendar=null;
	private YearDayTable persianCalendar=null;
	private LunarDataLoader lunarLoader=null;
	private Context context=null;
	private String monthTitle="";
	private String dayTitle="";
	/**
	 * When false, buildMonthGrid does not read dayStrings, which still holds the last table that
	 * loaded successfully.
	 */
	private boolean hasData=true;
	public CalendarMonthModel(Context ctx)
	{
		this.context=ctx;
		Calendar calendar=Calendar.getInstance();			
		this.initialYear=calendar.get(Calendar.YEAR);			
		this.displayYear=this.initialYear;
		loadYear(displayYear);
		this.initialMonth=calendar.get(Calendar.MONTH);
		this.displayMonth=initialMonth;			
		this.todayDay=calendar.get(Calendar.DATE);
		this.initialDay=todayDay;
		if(this.initialDay!=this.todayDay || this.displayMonth!=this.initialMonth || this.displayYear!=this.initialYear)
		{
			
		}
	}
	
	/**
	 * Fills dayStrings, indexed by Gregorian month and day-1. Outside a supported range,
	 * hasData=false makes the grid show plain day numbers. For an unknown calendarType, dayStrings
	 * stays unchanged.
	 */
	public void loadYear(int year)
	{
		// Reset first so that a year back inside the range clears a false flag left by an earlier
		// out-of-range load.
		hasData=true;
		switch(AppConstants.calendarType)
		{
		case 0:
			// A new SolarYearTable per call keeps its year field and per-year grids from carrying
			// over between loads.
			solarCalendar=new SolarYearTable();
			dayStrings=solarCalendar.buildYearDates(year);
			solarCalendar=null;
			break;			
		case 3:
			// Accepts 1980 to 2049 only.
			if(year>1979 && year<2050)
			{
				islamicCalendar=new ArabicCalendarLoader(this.context);    
				dayStrings=islamicCalendar.loadTable(year);
			}
			else
			{
				hasData=false;
			}
			break;			
		case 1:
			persianCalendar=new YearDayTable();
			dayStrings=persianCalendar.buildMonths(year);
			persianCalendar=null;
			break;
		case 2:
			// Accepts 1901 to 2100 only.
			if(year>1900 && year<2101)
			{
				this.lunarLoader=new LunarDataLoader(context);
				dayStrings=lunarLoader.loadYearTable(year);
			}
			else
			{
				hasData=false;
			}
			break;
		}
	}
	
	/**
	 * Past December the year is incremented and its table loaded before the grid is built, because
	 * buildMonthGrid reads dayStrings for displayYear; December 2023 becomes January 2024 with the
	 * 2024 table.
	 */
	public String[][] nextMonth()
	{
		this.displayMonth++;
		if(this.displayMonth>11)
		{
			this.displayYear++;
			loadYear(this.displayYear);
			this.displayMonth=0;
		}
		return buildMonthGrid();
	}
	
	/**
	 * All three must match the captured date; with 5 March 2024 captured, isToday(5) is true only
	 * while March 2024 is shown.
	 */
	public boolean isToday(int date)
	{
		if(date!=this.todayDay || this.displayYear!=this.initialYear || this.displayMonth!=this.initialMonth)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Mirrors nextMonth: stepping back from January loads the previous year's table and shows its
	 * December.
	 */
	public String[][] previousMonth()
	{
		this.displayMonth--;
		if(this.displayMonth==-1)
		{
			this.displayYear--;
			loadYear(this.displayYear);
			this.displayMonth=11;
		}
		return buildMonthGrid();
	}
	
	/**
	 * Builds the result from the least significant digit outward by prepending entries from row
	 * selector of the digit table; 305 yields the entries for 3, 0 and 5 in that order. Zero or a
	 * negative number skips the loop and gives an empty string.
	 */
	public String toLocalDigits(int number)
	{
		String[][] digits={{"\u09e6","\u09e7","\u09e8","\u09e9","\u09ea","\u09eb","\u09ec","\u09ed","\u09ee","\u09ef"},
				{"\u0660\u200e","\u0661","\u0662","\u0663","\u0664","\u0665","\u0666","\u0667","\u0668","\u0669"}				
				};
		String num="";
		int selector=0;	
		while(number>0)
		{
			int mod=number%10;
			number=number/10;
			num=digits[selector][mod]+num;
		}
		return num;
	}
	
	/**
	 * Calendar.DAY_OF_WEEK is 1 for Sunday and day 1 goes to index weekday-1, so the grid has six
	 * weeks of seven columns starting on Sunday. Column 0 of a cell holds the Gregorian day and
	 * column 1 the other calendar's string. Cells from neighbouring months carry a "0000-00-"
	 * prefix in both columns. The largest case, a Saturday start with 31 days, ends at index 36,
	 * so 42 cells always fit.
	 */
	public String[][] buildMonthGrid()
	{
		String[] monthNames={"January","February","March","April","May","June","July","August","September","October","November","December"};
		this.monthTitle=monthNames[this.displayMonth]+" "+this.displayYear;
		boolean leapYear=false;
		Calendar calendar=Calendar.getInstance(); 
		calendar.set(Calendar.YEAR, this.displayYear);
		calendar.set(Calendar.MONTH,this.displayMonth);
		calendar.set(Calendar.DATE, 1);
		int weekday=calendar.get(Calendar.DAY_OF_WEEK);
		int days=0;
		// Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
		if (this.displayYear%4==0) 
		{
		    if (this.displayYear%100==0) 
		    {
		      if (this.displayYear%400==0) 
		    	  leapYear=true;
		      else 
		    	  leapYear=false;
		    }
		    else 
		    	leapYear=true;
		}
		else 
			leapYear=false;
		
		int[] months={31,28,31,30,31,30,31,31,30,31,30,31};
		if(leapYear)
		{
			months[1]+=1;
		}
		String[][] monthGrid=new String[42][2];
		
		// leading cells taken from the previous month
		if(weekday>1)
		{
			int mth=this.displayMonth-1;
			int lastIndex=0;
			String[] leadStrings=null;
			if(this.displayMonth-1<0)
			{
				// January borrows December from the previous year's table, then reloads its own year.
				mth=11;
				loadYear(this.displayYear-1);
				leadStrings=hasData?dayStrings[mth]:null;
				// This reload must happen before the current month is filled; otherwise dayStrings
				// and hasData would still describe the previous year.
				loadYear(this.displayYear);
			}
			else if(hasData)
				leadStrings=dayStrings[mth];
			lastIndex=months[mth];
			// The first borrowed day: with weekday 4 (Wednesday) after a 30-day month, days starts
			// at 30-4+2=28, so cells 0 to 2 get 28, 29 and 30, and day 1 lands in cell 3.
			days=lastIndex-weekday+2;			
			int index=0;
			while(days<=lastIndex)
			{							
				monthGrid[index][0]="0000-00-"+days;
				// Without a table for that month the other calendar shows plain day numbers too.
				monthGrid[index][1]="0000-00-"+(leadStrings!=null?leadStrings[days-1]:""+days);
				days++;
				index++;
			}
		}
		int dayImpl=1;
		if(!hasData)
		{
			// Without a table there is no range in the other calendar to describe, so dayTitle is
			// emptied.
			dayTitle="";
			for(int i=weekday-1;i<months[this.displayMonth]+weekday-1;i++)
			{
				monthGrid[i][0]=""+dayImpl;
				monthGrid[i][1]="0000-00-"+dayImpl;
				dayImpl++;
			}
			// trailing cells of the next month
			for(int i=months[this.displayMonth]+weekday-1,day=1;i<42;i++,day++)
			{
				monthGrid[i][0]="0000-00-"+day;
				monthGrid[i][1]="0000-00-"+day;
			}
		}
		else
		{
		
			int counter=0;
			// Day n goes to index n+weekday-2, paired with the same Gregorian month's entry in
			// dayStrings.
			for(counter=0;counter<months[this.displayMonth];counter++)
			{
				monthGrid[counter+weekday-1][0]=""+dayImpl;
				monthGrid[counter+weekday-1][1]=dayStrings[this.displayMonth][dayImpl-1];
				dayImpl++;
			}
			dayImpl=1;
			// Trailing cells read the next Gregorian month from this year's table. For December
			// there is no index 12, so these cells get only the prefix and a space.
			for(int i=counter+weekday-1;i<42;i++)
			{
				monthGrid[i][0]="0000-00-"+dayImpl;
				monthGrid[i][1]="0000-00- ";
				if(this.displayMonth+1<12)
					monthGrid[i][1]+=dayStrings[this.displayMonth+1][dayImpl-1];
				dayImpl++;
			}
			// Month numbers parse as 1-based, hence the -1 when the name arrays are indexed below.
			String[] parts=dayStrings[this.displayMonth][0].split("-");
			int startDisplayMonth=Integer.parseInt(parts[1]);
			int startDisplayYear=Integer.parseInt(parts[0]);
			String[] parts1=dayStrings[this.displayMonth][dayStrings[this.displayMonth].length-1].split("-");
			int endDisplayMonth=Integer.parseInt(parts1[1]);
			int endDisplayYear=Integer.parseInt(parts1[0]);
			
			// For a calendarType outside 0 to 3, dayTitle keeps its previous value.
			switch (AppConstants.calendarType) {
			case 0:
				String[] banglaMonths={"\u09ac\u09c8\u09b6\u09be\u0996","\u099c\u09cd\u09af\u09c8\u09b7\u09cd\u09a0",
						"\u0986\u09b7\u09be\u09dd","\u09b6\u09cd\u09b0\u09be\u09ac\u09a3",
						"\u09ad\u09be\u09a6\u09cd\u09b0","\u0986\u09b6\u09cd\u09ac\u09bf\u09a8",
						"\u0995\u09be\u09b0\u09cd\u09a4\u09bf\u0995",
						"\u0985\u0997\u09cd\u09b0\u09be\u09b9\u09be\u09df\u09a3","\u09aa\u09cc\u09b7",
						"\u09ae\u09be\u0998","\u09ab\u09be\u09b2\u09cd\u0997\u09c1\u09a8",
						"\u099a\u09c8\u09a4\u09cd\u09b0"};
				// A range from month 9 to month 10 of the same year gives the month 9 name, " - ",
				// the month 10 name and the year. The start year is added only when the range
				// crosses a year, and here the years go through toLocalDigits.
				dayTitle=banglaMonths[startDisplayMonth-1];
				if(startDisplayYear!=endDisplayYear)
				{
					dayTitle=banglaMonths[startDisplayMonth-1]+" "+toLocalDigits(startDisplayYear);	
				}
				dayTitle+=" - "+banglaMonths[endDisplayMonth-1]+" "+toLocalDigits(endDisplayYear);
				break;
			case 3:
				String[] arabicMonths={"Muharram","Safar","Rabiul Awal","Rabiul Sani","Jumadil Awal","Jumadil Akhir","Rajab","Shaaban","Ramadan","Shawwal","Zulkaidah","Zulhijjah"};
				dayTitle=arabicMonths[startDisplayMonth-1];
				if(startDisplayYear!=endDisplayYear)
				{
					dayTitle=arabicMonths[startDisplayMonth-1]+" "+startDisplayYear;	
				}
				dayTitle+=" - "+arabicMonths[endDisplayMonth-1]+" "+endDisplayYear;
			break;			
			case 1:
				String[] iranianMonths={"Farvardin","Ordibehesht","Khordad","Tir","Mordad","Shahrivar","Mehr","Aban","Azar","Day","Bahman","Esfand"};
				dayTitle=iranianMonths[startDisplayMonth-1];
				if(startDisplayYear!=endDisplayYear)
				{
					dayTitle=iranianMonths[startDisplayMonth-1]+" "+startDisplayYear;	
				}
				dayTitle+=" - "+iranianMonths[endDisplayMonth-1]+" "+endDisplayYear;
				break;
			case 2:				
				// Passes end month minus 2 and minus 1 as 0-based indices, wrapping -1 to 11: end
				// month 5 gives 3 and 4, and end month 1 gives 11 and 0.
				dayTitle=AppHelper.getInstance().getOrdinalWord(endDisplayMonth-2<0?11:endDisplayMonth-2)+" - "+AppHelper.getInstance().getOrdinalWord(endDisplayMonth-1);
				break;
			}
		}
		return monthGrid;
	}
	
	public String getMonthTitle()
	{
		return this.monthTitle;
	}
	
	public String getDayTitle()
	{
		return this.dayTitle;
	}
	
	public int getDisplayYear()
	{
		return this.displayYear;
	}
	
	public int getDisplayMonth()
	{
		return this.displayMonth;
	}
}
