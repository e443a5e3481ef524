/*
 * Formats dates as text in one pattern, counts whole calendar days between two such texts, and
 * renders a millisecond span as minutes and seconds.
 */
package com.baidu.dic.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String formatTime(Date date) {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
	}

	/**
	 * 两个 formatTime 时间相差的日历天数（day2 - day1）；无法解析时按很久以前算
	 */
	public static long getTwoDayGap(String day1, String day2) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// Only the leading date part is parsed and the time after it is ignored, so a late
			// evening and the next early morning give 1.
			return (f.parse(day2).getTime() - f.parse(day1).getTime()) / (24L * 60 * 60 * 1000);
		} catch (Exception e) {
			// A null or unparsable day gives the largest possible gap.
			return Long.MAX_VALUE;
		}
	}

	/**
	 * 毫秒转为“x分y秒”
	 */
	public static String formatDuring(long ms) {
		// Integer division drops the remainders: 125999 ms gives 125 s, which is shown as 2
		// minutes and 5 seconds.
		long seconds = ms / 1000;
		long minutes = seconds / 60;
		return minutes > 0 ? minutes + "分" + (seconds % 60) + "秒" : seconds + "秒";
	}
}
