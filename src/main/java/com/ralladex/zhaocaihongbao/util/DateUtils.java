/*
 * Parses date strings and formats epoch milliseconds into fixed patterns, several of them with
 * Chinese year, month and day markers. Every method builds its own SimpleDateFormat per call, so
 * no formatter instance is shared between calls or threads.
 */
package com.ralladex.zhaocaihongbao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "HH:mm:ss";

	/**
	 * Returns null for null or empty input, input shorter than 10 characters after trimming, or
	 * input containing "null". A trimmed length of 10 uses yyyy-MM-dd, and 19 uses yyyy-MM-dd
	 * HH:mm:ss. Any other length leaves the formatter null, and the resulting exception is caught,
	 * so null is returned; parse errors also give null.
	 */
	public static Date parseDate(String time) {
		Date date = null;
		try {
			if (time != null && !"".equals(time) && time.trim().length() >= 10 && time.indexOf("null")==-1) {
				SimpleDateFormat simpleDateFormat = null;
				switch (time.trim().length()) {
					case 10:
						simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
						break;
					case 19:
						simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
						break;
					case 8:
						simpleDateFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
						break;
				}
				date = simpleDateFormat.parse(time);
			}
		} catch (Exception e) {
			e.printStackTrace();//just write the log
		}
		return date;
	}

	/**
	 * Two-digit day of month plus 日, so the 5th gives 05日. A null timeMillis throws
	 * NullPointerException when unboxed, in this and every formatter below.
	 */
	public static String formatDayCn(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("dd日");
		return format.format(new Date(timeMillis));
	}

	public static String formatDay(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("dd");
		return format.format(new Date(timeMillis));
	}

	public static String formatDate(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(timeMillis));
	}

	public static String formatDateCn(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(new Date(timeMillis));
	}

	public static String formatMonthDayCn(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		return format.format(new Date(timeMillis));
	}

	public static String formatTime(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(new Date(timeMillis));
	}

	/**
	 * Uses a two-digit year and drops seconds.
	 */
	public static String formatShortDateTime(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
		return format.format(new Date(timeMillis));
	}

	public static String formatShortDateTimeNoYear(Long timeMillis) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(new Date(timeMillis));
	}
}
