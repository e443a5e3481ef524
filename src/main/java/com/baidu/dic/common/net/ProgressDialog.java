/*
 * Progress dialog bound to a RequestTask, so that cancelling the dialog also cancels the task.
 * When cancelable is false, the dialog cannot be dismissed with the back key, so the task is not
 * cancelled that way.
 */
package com.baidu.dic.common.net;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 请求进行中的等待框，取消时一并取消请求
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	public static ProgressDialog createDialog(Context context, final RequestTask task, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				task.cancel(true);
			}
		});
		return dialog;
	}
}
