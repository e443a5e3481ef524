package com.baidu.dic.client.download;

import android.content.Context;

/**
 * 下载服务：持有应用唯一的 DownloadManager，下载在它的后台线程里进行。
 */
public class DownloadService {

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
}
