package com.baidu.dic.client.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送工具：绑定状态（存在 SharedPreferences）、manifest 的 meta-data 和推送回调日志。
 */
public class PushUtils {

	/** 推送回调的日志，MyPushMessageReceiver 逐条追加 */
	public static String logStringCache = "";

	private static final String PREFS = "push";
	private static final String KEY_BIND = "bind_flag";

	/**
	 * Whether this install is bound to push (set by onBind, cleared by onUnbind).
	 */
	public static boolean hasBind(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return sp.getBoolean(KEY_BIND, false);
	}

	public static void setBind(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		sp.edit().putBoolean(KEY_BIND, flag).commit();
	}

	/**
	 * Reads the application's meta-data value named metaKey, e.g. "api_key"; null when the
	 * manifest has none.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null && metaData.get(metaKey) != null) {
				return String.valueOf(metaData.get(metaKey));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 本应用总能找到
		}
		return null;
	}
}
