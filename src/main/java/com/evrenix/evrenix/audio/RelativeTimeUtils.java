/*
 * Labels a server time as today, yesterday or month-day relative to the device's local midnight,
 * optionally followed by hours and minutes.
 */
package com.evrenix.evrenix.audio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 今天、昨天或月日，withTime 时加上时分
 */
public class RelativeTimeUtils {

	/** 服务器时间 yyyy-MM-dd HH:mm:ss；空或无法解析时返回 "" */
	public static String parseAndFormat(String time, boolean withTime) {
		Date date = FormatUtils.parseServerTime(time);
		return date == null ? "" : formatRelativeDate(date, withTime);
	}

	public static String formatRelativeDate(Date date, boolean withTime) {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// today is the start of the current local day in milliseconds.
		long today = day.getTimeInMillis();
		String prefix;
		// Each day is taken as a fixed 86400000 ms from midnight.
		if (date.getTime() >= today && date.getTime() < today + 86400000L) {
			prefix = "今天";
		} else if (date.getTime() >= today - 86400000L && date.getTime() < today) {
			prefix = "昨天";
		} else {
			// Every other time, future days included, shows as MM-dd.
			prefix = new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
		}
		// e.g. yesterday at 08:05 with withTime gives 昨天 08:05.
		return withTime ? prefix + " " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date) : prefix;
	}
}
