package com.dradetor.mobile.register.common.libary;

import java.util.Calendar;

/**
 * The clinic's calendar: weekday 1 (Monday) to 7 (Sunday) and the session of the day.
 */
public class AboutTimeClass {

	/**
	 * True in the odd weeks of the year.
	 */
	public static boolean isSingleWeek() {
		return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) % 2 == 1;
	}

	/**
	 * 1 for Monday through 7 for Sunday, unlike Calendar's Sunday-first numbering.
	 */
	public static int getNowWeekDay() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	/**
	 * The current session: 1 morning (before noon), 2 afternoon (before six), 3 evening. Every
	 * hospital keeps the same hours.
	 */
	public static int getNowHour(int hospitalId) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < 12) {
			return 1;
		}
		return hour < 18 ? 2 : 3;
	}
}
