/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until then. It keeps the current User in memory only and passes device id and version
 * lookups to AppManager. On first launch it copies the bundled word.db asset into the storage
 * folder.
 */
package com.baidu.dic.client;

import android.app.Application;
import android.content.Context;

import com.baidu.dic.client.user.model.User;
import com.baidu.dic.common.util.LogUtils;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用：当前用户，设备号与版本号；首次启动时把 assets 中的 word.db 放入存储目录。
 */
public class App extends Application {

	private static App instance;

	private User user;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		copyWordDb();
	}

	/**
	 * 本地词库 word.db 只读打开，不会自动创建，所以首次启动从 assets 复制一份。
	 */
	private void copyWordDb() {
		File db = new File(StorageUtil.getStoragePath(this) + File.separator + "word.db");
		// An existing file is never overwritten, so the copy happens only while no word.db is in
		// the storage folder.
		if (db.exists()) {
			return;
		}
		try {
			InputStream in = getAssets().open("word.db");
			OutputStream out = new FileOutputStream(db);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			LogUtils.logError(getClass(), "copy word.db: " + e.getMessage());
		}
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getCurrentUser() {
		return user;
	}

	public String getDeviceid() {
		return AppManager.getAppManager().getDeviceid(this);
	}

	public String getAppVersion(Context context) {
		return AppManager.getAppManager().getAppVersion(context);
	}
}
