/*
 * UI helpers: alert dialogs whose buttons report back through Handler messages, a double-click
 * guard, and screen and pixel measurements. showLocalUpdate is built on showLocalDialog.
 * isFastDoubleClick keeps the last click time in one static field that all callers share.
 */
package com.baidu.dic.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;

/**
 * 对话框与尺寸等界面工具
 */
public class Utils {

	/**
	 * Shared by every caller of isFastDoubleClick, so a click on one control counts against the
	 * next click on any other control.
	 */
	private static long lastClickTime;

	/**
	 * 提示对话框：按第一个按钮发 what=1，第二个发 what=-1（handler 可为 null）
	 */
	public static AlertDialog showLocalDialog(Context context, String title, boolean cancelable, String msg,
			String btn1, String btn2, boolean showBtn1, boolean showBtn2, final Handler handler) {
		// msg is parsed as HTML, so tags in it are rendered rather than shown as text.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(Html.fromHtml(msg)).setCancelable(cancelable);
		if (showBtn1) {
			builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (handler != null) {
						handler.sendEmptyMessage(1);
					}
				}
			});
		}
		if (showBtn2) {
			builder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (handler != null) {
						handler.sendEmptyMessage(-1);
					}
				}
			});
		}
		return builder.show();
	}

	/**
	 * 版本更新对话框：强制更新时只有确认按钮且不能取消
	 */
	public static AlertDialog showLocalUpdate(Context context, boolean force, String title, String msg,
			String btn1, String btn2, Handler handler) {
		// When forced, the dialog cannot be cancelled and shows only button 1, so the user must
		// confirm. Otherwise both buttons show and the dialog can be cancelled.
		return showLocalDialog(context, title, !force, msg, btn1, btn2, true, !force, handler);
	}

	/**
	 * 500 毫秒内的第二次点击返回 true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// For example, with clicks at 1000 ms and 1400 ms, the second returns true. A click at
		// 1600 ms also returns true, because the time is updated on every call.
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight() {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// A missing resource id is 0, which gives a height of 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
