package com.baidu.dic.client.download;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.dic.common.util.LogUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：HTTP GET 把文件写到指定路径，进度和结果在主线程回调。
 */
public class DownloadManager {

	/** 进度回调的最小间隔（毫秒） */
	private static final long PROGRESS_INTERVAL = 200;

	private Context context;

	DownloadManager(Context context) {
		this.context = context;
	}

	/**
	 * Downloads url to the file target on a background thread. The callback gets onLoading while
	 * bytes arrive, then onSuccess with the file, or onFailure with an HttpException. The file is
	 * always saved at target, the path the callers look for later.
	 *
	 * @param url        the address to GET
	 * @param fileName   the download's name, used in the log
	 * @param target     the file to write
	 * @param autoResume unused: the file is always fetched whole
	 * @param autoRename unused: renaming after the server's name would move the file away from
	 *                   target
	 * @throws DbException when the folder of target cannot be made
	 */
	public void addNewDownload(String url, String fileName, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		File file = new File(target);
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new DbException("cannot create " + dir);
		}
		LogUtils.logDebug(getClass(), "download " + fileName + ": " + url + " -> " + target);
		// 不占用 AsyncTask 的串行队列，否则下载期间其他网络请求都要等
		new DownloadTask(url, file, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 后台下载：结果是 File（成功）或 HttpException（失败）。
	 */
	private static class DownloadTask extends AsyncTask<Void, Long, Object> {
		private String url;
		private File file;
		private RequestCallBack<File> callback;

		DownloadTask(String url, File file, RequestCallBack<File> callback) {
			this.url = url;
			this.file = file;
			this.callback = callback;
		}

		@Override
		protected Object doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					return new HttpException("HTTP " + code + " " + conn.getResponseMessage(), null);
				}
				long total = conn.getContentLength();
				long current = 0;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					long lastReport = 0;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= PROGRESS_INTERVAL) {
							lastReport = now;
							publishProgress(total, current);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				publishProgress(total < 0 ? current : total, current);
				return file;
			} catch (IOException e) {
				return new HttpException(e.getMessage(), e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			callback.onLoading(values[0], values[1], false);
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof File) {
				callback.onSuccess(new ResponseInfo<File>((File) result));
			} else {
				HttpException error = (HttpException) result;
				LogUtils.logError(getClass(), "download failed: " + error.getMessage());
				callback.onFailure(error, error.getMessage());
			}
		}
	}
}
