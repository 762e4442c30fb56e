package com.alrorex.allcalendar;

import android.content.Context;

import com.alrorex.util.AppHelper;

public class LunarDataLoader {
	private Context context=null;
	public LunarDataLoader(Context context)
	{
		this.context=context;
	}
	
	/**
	 * Day strings of one year from a ten-year asset file. For example, 2023 and 2030 both read
	 * "2021-2030.txt".
	 */
	public String[][] loadYearTable(int year)
	{
		String assetFileName=null;
		if(year%10==0)
			assetFileName=(year-9)+"-"+year+".txt";
		else
		{
			int decade=year/10;
			decade=decade*10;
			assetFileName=(decade+1)+"-"+(decade+10)+".txt";
		}
		String inputStr=AppHelper.getInstance().readAssetFile("lunar/e2l/"+assetFileName,context);
		
		// each file holds ten years separated by #YEAR#; a year block starts with its first month number,
		// followed by one line of space-separated day values per month
		String[] strBlocks=inputStr.split("#YEAR#");
		// The block index is year%10 with 0 mapped to 10, so 2030 is the tenth block.
		int blockNumber=year%10;
		if(blockNumber==0)
			blockNumber=10;
		String block=strBlocks[blockNumber-1];
		String[] rows=block.split("\n");
		int currentMonth=Integer.parseInt(rows[0]);
		String[][] yearData=new String[rows.length-1][];
		String[] values=null;
		for(int row=1;row<rows.length;row++)
		{
			values=rows[row].split(" ");
			yearData[row-1]=new String[values.length];
			for(int col=0;col<values.length;col++)
			{
				// The year label stays the requested year even after the month wraps past 12.
				yearData[row-1][col]=year+"-"+currentMonth+"-"+values[col];
			}
			currentMonth++;
			if(currentMonth>12)
				currentMonth=1;
		}		
		return yearData;
	}
}
