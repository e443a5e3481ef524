/*
 * Writes error and debug lines to the Android log. A Class tag is shown by its simple name, and
 * any other tag or message by its string form.
 */
package com.baidu.dic.common.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static String tag(Object tag) {
		// String.valueOf turns a null tag into the text "null" instead of failing.
		return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
	}

	public static void logError(Object tag, Object msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void logDebug(Object tag, Object msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}
}
