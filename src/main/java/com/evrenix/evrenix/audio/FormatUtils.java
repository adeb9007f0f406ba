/*
 * Static display helpers: a toast, server-time parsing and reformatting, a share chooser and a
 * metre or kilometre distance label. parseServerTime is package-private and is also used by
 * RelativeTimeUtils.
 */
package com.evrenix.evrenix.audio;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 提示、日期与距离的格式化、分享
 */
public class FormatUtils {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** 服务器时间 yyyy-MM-dd HH:mm:ss，空或无法解析时为 null */
	static Date parseServerTime(String time) {
		if (time == null) {
			return null;
		}
		try {
			// A new formatter is built on each call, since SimpleDateFormat is not thread-safe;
			// parse reads from the start of the text, so anything after the seconds is ignored.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (Exception e) {
			return null;
		}
	}

	/** 服务器时间按给出的格式显示；无法解析时原样返回 */
	public static String reformatDate(String time, String pattern) {
		Date date = parseServerTime(time);
		// Null or unparseable input is returned as given, so null stays null.
		return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static void shareText(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, "分享");
		// NEW_TASK lets a non-activity context start the chooser.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/** 不足1公里显示米，否则显示一位小数的公里 */
	public static String formatDistance(int metres) {
		// Anything below 1000, negatives included, is shown in metres, e.g. 850 gives 850米.
		if (metres < 1000) {
			return metres + "米";
		}
		// e.g. 2340 becomes 2.34 and prints as 2.3公里.
		return String.format(Locale.CHINA, "%.1f公里", metres / 1000f);
	}
}
