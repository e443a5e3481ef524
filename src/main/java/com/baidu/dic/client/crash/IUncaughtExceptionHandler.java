/*
 * Process-wide crash logger. init installs the one shared instance as the default handler. Each
 * uncaught exception's stack trace is logged, then passed on to the handler it replaced.
 */
package com.baidu.dic.client.crash;

import android.content.Context;

import com.baidu.dic.common.util.LogUtils;

/**
 * 全局异常处理：记录崩溃信息后交给系统默认的处理器。
 */
public class IUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static IUncaughtExceptionHandler instance = new IUncaughtExceptionHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static IUncaughtExceptionHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Skipping when this is already installed stops a repeated init from saving this instance
		// as its own previous handler, which would make it call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.logError(getClass(), android.util.Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
