/*
 * Produces, for one Gregorian year, the day strings of a solar calendar whose year begins in
 * April. buildYearDates sets the year field and calls computeYearStart, which finds that year's
 * first Gregorian day from yearTable or by counting back year lengths. fillCalendar then lays out
 * all twelve months in dayGrid and textGrid, advancing that date one day per cell. buildYearDates
 * maps those cells back onto Gregorian months and days. For Gregorian years after 1987 it skips
 * the grids and walks the days arithmetically from a fixed 1 January position.
 */
package com.alrorex.allcalendar;

import java.util.Calendar;
import java.util.Date;

public class SolarYearTable {
	/**
	 * Row and column of a cell whose day equals targetDay in month index targetMonth, set during
	 * fillCalendar; they keep their earlier values when no cell matches.
	 */
	public int selectedColumn;
	public int selectedRow;
	public String[] monthNames={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	/**
	 * Start column of the month being filled. computeYearStart stores Calendar.DAY_OF_WEEK (1
	 * Sunday to 7 Saturday) and fillCalendar maps 7 to 0, so columns 0 to 6 run Saturday through
	 * Friday.
	 */
	int weekday;
	int daysInMonth;
	/**
	 * Indexed [month][row][column], with 0 marking an empty cell.
	 */
	byte dayGrid[][][];
	/**
	 * Used for years before 1360. The first eleven lengths sum to 335, and month 12 is set to 30
	 * or 31 by isLeapYear, giving 365 or 366 days.
	 */
	private int[] monthLengths={30,32,32,32,32,31,29,29,29,29,30,30};
	// year, Gregorian start year, start day in April, then the length of each of the 12 months
	private int[][] yearTable={{1360, 1953, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}
								,{1361, 1954, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 31 }
								,{1362, 1955, 15, 31, 31, 32, 31, 31, 31, 29, 30, 29, 30, 30, 30 }
								,{1363, 1956, 14, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30 }
								,{1364, 1957, 14, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1365, 1958, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31 }
								,{1366, 1959, 15, 31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30 }
								,{1367, 1960, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1368, 1961, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30 }
								,{1369, 1962, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31 }
								,{1370, 1963, 15, 31, 31, 32, 31, 31, 31, 30, 29, 29, 30, 30, 30 }
								,{1371, 1964, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1372, 1965, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31 }
								,{1373, 1966, 15, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31 }
								,{1374, 1967, 15, 31, 31, 32, 31, 31, 31, 30, 29, 29, 30, 30, 30 }
								,{1375, 1968, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1376, 1969, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31 }
								,{1377, 1970, 15, 30, 32, 32, 31, 31, 30, 30, 30, 29, 30, 29, 31 }
								,{1378, 1971, 15, 31, 31, 32, 31, 31, 31, 30, 29, 29, 30, 30, 30 }
								,{1379, 1972, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1380, 1973, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31 }
								,{1381, 1974, 15, 30, 32, 32, 31, 31, 31, 29, 30, 29, 30, 29, 31 }
								,{1382, 1975, 15, 31, 31, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30 }
								,{1383, 1976, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1384, 1977, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31 }
								,{1385, 1978, 15, 31, 31, 32, 31, 31, 31, 29, 30, 29, 30, 29, 31 }
								,{1386, 1979, 15, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1387, 1980, 14, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1388, 1981, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31 }
								,{1389, 1982, 15, 31, 31, 32, 31, 31, 31, 29, 30, 29, 30, 30, 30 }
								,{1390, 1983, 15, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30 }
								,{1391, 1984, 14, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30 }
								,{1392, 1985, 14, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30 }
								,{1393, 1986, 14, 31, 31, 32, 31, 31, 31, 30, 29, 29, 30, 30, 30 }
								,{1394, 1987, 14, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 30, 30 }
								};
		/**
		 * Same shape as dayGrid; each filled cell holds that day's Gregorian date from formatDate.
		 */
		String[][][] textGrid;
		
		int targetMonth;
		int targetDay;
		/**
		 * buildYearDates must set this before calling computeYearStart, which reads it.
		 */
		int year;
		
		/**
		 * The month stays 0-based as Calendar.MONTH gives it, so 14 April 1953 becomes
		 * "1953-3-14". buildYearDates relies on this to index its 0-based month arrays directly.
		 */
		private String formatDate(Date date)
		{
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(date);
			int day = calendar.get(Calendar.DAY_OF_MONTH); 
			int month = calendar.get(Calendar.MONTH); 
			int year = calendar.get(Calendar.YEAR); 			
			return year+"-"+month+"-"+day;
		}		
		
		/**
		 * Sets weekday from the year's first day and hands that date to fillCalendar. For 1360 and
		 * later the first day is noon on the row's April day in the row's Gregorian year.
		 */
		private void computeYearStart()
		{
			Calendar calendar=null;
			Date baseDate=null;
			int tableYear=0;
			if(year>=1360)
			{
				// For a year of 1360 or later with no matching row, tableYear stays 0 and the 1360
				// row is used.
				for(int row=0;row<yearTable.length;row++)
				{
					if(yearTable[row][0]==year)
					{
						tableYear=row;
						break;
					}
				}
				calendar=Calendar.getInstance();
				// Noon keeps the fixed 24-hour steps on their dates across clock changes.
				calendar.set(Calendar.HOUR_OF_DAY,12);
				calendar.set(Calendar.YEAR, yearTable[tableYear][1]);
				calendar.set(Calendar.MONTH,3);
				calendar.set(Calendar.DATE,yearTable[tableYear][2]);
				baseDate=calendar.getTime();
			}
			else
			{
				// count back from the first table year
				calendar=Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY,12);
				calendar.set(Calendar.YEAR, 1953);
				calendar.set(Calendar.MONTH,3);
				calendar.set(Calendar.DATE,13);
				baseDate=calendar.getTime();
				long totalDays=0;
				for(int pastYear=1359;pastYear>=year;pastYear--)
				{
					if(isLeapYear(pastYear))
					{
						totalDays+=366;
					}
					else
					{			
						totalDays+=365;
					}
				}
				// totalDays is a long, so the millisecond product is computed in long arithmetic.
				// The base is 13 April 1953, one day before the 1360 start, hence totalDays-1: for
				// 1359, a 365-day year, stepping back 364 days lands on 14 April 1952.
				baseDate.setTime(baseDate.getTime()-((totalDays-1)*24*60*60*1000));
			}
			calendar.setTime(baseDate);
			// fillCalendar advances this same Date in place, one day per filled cell.
			weekday=calendar.get(Calendar.DAY_OF_WEEK);
			fillCalendar(baseDate,tableYear);
		}
		private void fillCalendar(Date baseDate,int tableYear)
		{
			int dayInWeek=0;
			int lastColumn=0;
			if(weekday==7)
				weekday=0;
			dayGrid=new byte[12][6][7];
			textGrid=new String[12][6][7];
			// The new text arrays start as null, so every cell is set to an empty string; unused
			// cells then read as empty text.
			for(int month=0;month<12;month++)
			{
				for(int row=0;row<6;row++)
				{
					for(int column=0;column<7;column++)
					{
						dayGrid[month][row][column]=0;
						textGrid[month][row][column]="";
					}
				}
			}
			
			boolean leap=isLeapYear(year);
			for(int ix=1;ix<=12;ix++)
			{
				// Before 1360 only month 12 depends on isLeapYear. From 1360 on, month ix comes
				// from column ix+2 of the row, that is columns 3 to 14.
				if(year<1360)
				{
					if(ix==12)
					{
						if(leap)
						{
							daysInMonth=31;
						}
						else
						{
							daysInMonth=30;
						}
					}
					else
					{
						daysInMonth=monthLengths[ix-1];
					}
				}
				else
				{
					daysInMonth=yearTable[tableYear][ix+2];
				}
				dayInWeek=weekday;
				int count=1;
				for(int ii=0;ii<6;ii++)
				{
					if(ii==0)
					{
						// The first row runs from the start column to column 6 with no length
						// check; every month length here is at least 29, so this never overruns
						// the month.
						for(int i=dayInWeek;i<7;i++)
						{
							dayGrid[ix-1][ii][i]=(byte)(count);
							textGrid[ix-1][ii][i]=formatDate(baseDate);
							// baseDate is never reset between months, so each month continues from
							// the day after the previous month's last day.
							baseDate.setTime(baseDate.getTime()+(24*60*60*1000));
							if(dayGrid[ix-1][ii][i]==this.targetDay && this.targetMonth==(ix-1))
							{															
								selectedColumn=i;
								selectedRow=ii;
							}
							count++;
						}
					}
					else
					{
						for(int jj=0;jj<7;jj++)
						{
							// Later rows stop at the month length. Six rows of seven hold even a
							// start in column 6 followed by 32 days.
							if(count>daysInMonth)
								break;
							dayGrid[ix-1][ii][jj]=(byte)(count);
							textGrid[ix-1][ii][jj]=formatDate(baseDate);
							baseDate.setTime(baseDate.getTime()+(24*60*60*1000));
							if(dayGrid[ix-1][ii][jj]==this.targetDay && this.targetMonth==(ix-1))
							{															
								selectedColumn=jj;
								selectedRow=ii;
							}
							count++;
						}
					}
				}
				// weekday on which the next month starts
				daysInMonth=daysInMonth+dayInWeek;
				// Leaves lastColumn at (daysInMonth+dayInWeek-1)%7, the column of the last day. For
				// example, 31 days from column 2 give 32%7=4, so the next month starts in column
				// 5.
				for(int k=1;k<daysInMonth;k++)
				{
					lastColumn=k%7;
				}
				// The next month starts one column after this month's last day, with column 7
				// wrapping to 0.
				weekday=lastColumn+1;
				if(weekday==7)
					weekday=0;
			}
		}
		/**
		 * A year is leap when (yr-7)%39 is divisible by 4. For example, 1361 gives 1354%39=28,
		 * which is leap, and 1359 gives 1352%39=26, which is not.
		 */
		private boolean isLeapYear(int yr)
		{
			boolean leap=false;
			if((yr-7)%39%4==0)
			{
				leap = true;
			}
			return leap;
		}
		
		/**
		 * Returns one array per Gregorian month of gregorianYear (index 0-11), holding one
		 * "year-month-day" string of this calendar per day, with months 1-based.
		 */
		public String[][] buildYearDates(int gregorianYear)
		{
		    // Each row is replaced below by an array sized to its Gregorian month.
		    String[][] datesByMonth=new String[12][0];
			boolean leapYear=false;
			if (gregorianYear%4==0) {
			    if (gregorianYear%100==0) {
			      if (gregorianYear%400==0) leapYear=true;
			      else leapYear=false;
			    }
			    else leapYear=true;
			  }
			else leapYear=false;
			
			// year in progress on 1 January of gregorianYear
			int banglaYear=gregorianYear-594;
			int[] months={31,28,31,30,31,30,31,31,30,31,30,31};
			int[] banglaMonthDays={31,31,31,31,31,30,30,30,30,30,30,30};
			// In a Gregorian leap year, month 11 (index 10) gains a day alongside February's extra
			// day.
			if(leapYear)
			{
				months[1]+=1;
				banglaMonthDays[10]+=1;
			}
			for(int i=0;i<12;i++)
			{
				datesByMonth[i]=new String[months[i]];
			}
			year=banglaYear;
			// From Gregorian 1988 on, 1 January is day 18 of month 9. Each Gregorian day advances
			// the day, which passes to the next month after that month's length and to month 1 of
			// the next year after month 12. Month 9 has 30 days, so 13 January is 9-30 and 14
			// January is 10-1.
			if(banglaYear>1393){
				int day=18;
				int mm=9;
				// This local shadows the field and carries the year rollover.
				int year=banglaYear;
				for(int i=0;i<12;i++)
				{
					for(int j=0;j<months[i];j++)
					{
						datesByMonth[i][j]=year+"-"+(mm)+"-"+(day);
						day++;
						if(day>banglaMonthDays[mm-1])
						{
							mm++;
							if(mm==13)
							{
								year++;
								mm=1;
								day=1;
							}
							else
								day=1;
						}
					}
				}
				
			}
			else
			{
				year=banglaYear;
				// For Gregorian 1980, banglaYear 1386 starts on 15 April 1979 per its row, so this
				// pass keeps only the cells of months 9 to 12 dated in 1980.
				computeYearStart();
				// Months 9 to 12 of banglaYear. Index 8 (month 9) is scanned in both passes, and the
				// Gregorian-year check keeps only the days falling in gregorianYear.
				for(int i=8;i<12;i++)
				{
					for(int j=0;j<dayGrid[i].length;j++)
					{
						for(int k=0;k<textGrid[i][j].length;k++)
						{
							if(dayGrid[i][j][k]!=0 && textGrid[i][j][k].length()>0)
							{
								String[] parts=textGrid[i][j][k].split("-");
								if(Integer.parseInt(parts[0])!=gregorianYear)
								{
									continue;
								}
								int mm=Integer.parseInt(parts[1]);
								int dd=Integer.parseInt(parts[2]);
								// parts[1] is already 0-based, so it indexes datesByMonth
								// directly, while i+1 stores this calendar's month 1-based.
								datesByMonth[mm][dd-1]=year+"-"+(i+1)+"-"+dayGrid[i][j][k];
							}
						}
					}
				}
				// The following year is laid out next; its months 1 to 9 cover the rest of
				// gregorianYear from April onward.
				year=banglaYear+1;
				computeYearStart();
				for(int i=0;i<9;i++)
				{
					for(int j=0;j<dayGrid[i].length;j++)
					{
						for(int k=0;k<textGrid[i][j].length;k++)
						{
							if(dayGrid[i][j][k]!=0)
							{
								String parts[]=textGrid[i][j][k].split("-");
								if(Integer.parseInt(parts[0])!=gregorianYear)
								{
									continue;
								}
								int mm=Integer.parseInt(parts[1]);
								int dd=Integer.parseInt(parts[2]);
								// Entries from this pass carry the field's year, banglaYear+1.
								datesByMonth[mm][dd-1]=year+"-"+(i+1)+"-"+dayGrid[i][j][k];
							}
						}
					}
				}
			}
			return datesByMonth;
		}
}
