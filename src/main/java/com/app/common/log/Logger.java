/*
 * Static wrappers around android.util.Log that all use one tag. Both e and error log at error
 * level, and f logs at verbose level.
 */
package com.app.common.log;

import android.util.Log;

/**
 * 数据库层日志，统一写到 android.util.Log 的 "Logger" 标签下
 */
public final class Logger {

    private static final String TAG = "Logger";

    /** 调试信息 */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /** 字段取值等细节 */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /** 逐字段的跟踪信息 */
    public static void f(String msg) {
        Log.v(TAG, msg);
    }

    /** 出错信息 */
    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
