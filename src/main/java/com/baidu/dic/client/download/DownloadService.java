package com.baidu.dic.client.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务：持有应用唯一的 DownloadManager。它本身不绑定、不做事，下载在 DownloadManager 的后台线程里进行。
 */
public class DownloadService extends Service {

	private static DownloadManager downloadManager;

	/**
	 * Returns the app's one DownloadManager, creating it on first use.
	 */
	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context.getApplicationContext());
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
