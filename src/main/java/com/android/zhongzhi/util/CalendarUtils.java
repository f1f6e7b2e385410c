/*
 * Date helpers that work in a fixed GMT+08:00 zone. Every calendar and SimpleDateFormat made here
 * uses that zone, so parsing, formatting and day counts agree whatever the device zone is. Day
 * differences are counted from day-of-year values, adding whole years in between. Strings in
 * yyyy-MM-dd or yyyyMMdd form are parsed into calendars. Calendars are formatted back as
 * yyyy-MM-dd, a /Date(...)/ JSON form, or a weekday name.
 */
package com.android.zhongzhi.util;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间相关工具类
 */
public class CalendarUtils {

	private static final String TAG = "CalendarUtils";
    private static final String DEFAULT_TIMEZONE = "GMT+08:00";

    /**
     * 计算两个日期之间的天数
     * @param calendar1
     * @param calendar2
     */
    public static int getDaysBetween(Calendar calendar1, Calendar calendar2)
	{
		// The swap keeps the result non-negative whichever argument is later.
		if (calendar1.after(calendar2))
		{
			Calendar swap = calendar1;
			calendar1 = calendar2;
			calendar2 = swap;
		}
		
        // Example: from 2023-12-30 (day 364) to 2024-01-02 (day 2), days = 2 - 364 = -362. The
        // years differ, so 2023's 365 days are added, giving 3. Time of day is ignored.
        int days = calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
        int y2 = calendar2.get(Calendar.YEAR);
        if (calendar1.get(Calendar.YEAR) != y2) {
            // The clone keeps the caller's calendar unchanged while it is advanced one year at a
            // time until it reaches y2.
            calendar1 = (Calendar) calendar1.clone();
            do {
                days += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR); // 得到当年的实际天数
                calendar1.add(Calendar.YEAR, 1);
            } while (calendar1.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * 计算两个日期之间的天数
     * @param sDate
     * @param eDate
     */
    public static long getDaysBetween(String sDate, String eDate)
	{
		// Expects year-month-day separated by "-". If a string has fewer than three parts, its
		// calendar stays at the current date. A non-numeric part is logged and the
		// NumberFormatException is rethrown.
		String[] sStrings = sDate.split("-");
		String[] eStrings = eDate.split("-");
		
		Calendar cal1 = CalendarUtils.getCalendarInstance();
		Calendar cal2 = CalendarUtils.getCalendarInstance();
		try
		{
			// Calendar months are zero-based
			if (sStrings.length > 2)
			{
				cal1.set(Integer.valueOf(sStrings[0]), Integer.valueOf(sStrings[1]) - 1, Integer.valueOf(sStrings[2]));
			}
			
			if (eStrings.length > 2)
			{
				cal2.set(Integer.valueOf(eStrings[0]), Integer.valueOf(eStrings[1]) - 1, Integer.valueOf(eStrings[2]));
			}
		}
		catch (NumberFormatException e)
		{
			Log.e(TAG, "", e);
			throw e;
		}
		// The int day count is widened to long.
		return getDaysBetween(cal1, cal2);
	}

    public final static Calendar getCalendarInstance()
	{
		return Calendar.getInstance(TimeZone.getTimeZone(DEFAULT_TIMEZONE));
	}

    public static SimpleDateFormat getSimpleDateFormat(String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone(DEFAULT_TIMEZONE));
		return sdf;
	}

    /**
     * 解析日期字符串到日历对象
     */
	public static Calendar parseCalendar(String dateString)
	{
		Calendar value = null;
		SimpleDateFormat sdf = null;
		// Any "-" selects yyyy-MM-dd, otherwise yyyyMMdd. A ParseException makes the method return
		// null rather than throw.
		if (dateString.contains("-"))
		{
			sdf = getSimpleDateFormat("yyyy-MM-dd");
		}
		else
		{
			sdf = getSimpleDateFormat("yyyyMMdd");
		}
		
		value = getCalendarInstance();
		try
		{
			value.setTime(sdf.parse(dateString));
		}
		catch (ParseException e)
		{
			value = null;
			e.printStackTrace();
		}
		
		return value;
	}

	/**
	 * @param date 要转换的日期
	 * @return 星期几
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekDaysName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = CalendarUtils.getCalendarInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array from 周日. A
		// null date gives the weekday of the current date.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0)
		{
			intWeek = 0;
		}
		return weekDaysName[intWeek];
	}

	public final static String formatDateToString(Date date, String style)
	{
		long timeStamp = date.getTime();
		Calendar calendar = CalendarUtils.getCalendarInstance();
		calendar.setTimeInMillis(timeStamp);
		// The calendar carries the GMT+08:00 zone, so the pattern's fields come out in that zone.
		return (String) DateFormat.format(style, calendar);
	}

	public final static String toJSONDate(Calendar calendar)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("/Date(");
		// The millis are counted from the epoch in UTC; the "+0800" suffix is fixed text. Example:
		// 0 ms gives "/Date(0+0800)/".
		sb.append(calendar.getTimeInMillis());
		sb.append("+0800)/");
		return sb.toString();
	}

	public static String formatCalendarToDateString(Calendar cal)
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(String.valueOf(cal.get(Calendar.YEAR))).append(
				"-");
		// MONTH is zero-based, hence the +1. Values below 10 get a leading zero, so March (2)
		// becomes "03"; days below 10 are padded the same way.
		if ((cal.get(Calendar.MONTH) + 1) < 10)
		{
			strBuf.append("0").append(
					String.valueOf(cal.get(Calendar.MONTH) + 1))
					.append("-");
		}
		else
		{
			strBuf.append(String.valueOf(cal.get(Calendar.MONTH) + 1))
					.append("-");
		}
		
		if (cal.get(Calendar.DAY_OF_MONTH) < 10)
		{
			strBuf.append("0").append(
					String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		}
		else
		{
			strBuf.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		}
		return strBuf.toString();
	}

	/**
	 * Returns a calendar set to midnight. A Calendar argument is changed in place and returned. A
	 * Date is copied into a new GMT+08:00 calendar. Any other value, including null, gives today
	 * at midnight.
	 */
	public static Calendar formatDateHHMMSSMS(Object param)
	{
		Calendar cal = CalendarUtils.getCalendarInstance();
		if (param instanceof Date)
		{
			cal.setTime((Date) param);
		}
		else if (param instanceof Calendar)
		{
			cal = (Calendar) param;
		}
		
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

}
