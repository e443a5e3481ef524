package com.baidu.dic.client.download;

import com.baidu.dic.common.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件
 */
public class ZipUtil {

	/**
	 * Extracts every entry of the zip file into the folder dir (made if missing), keeping the
	 * entries' sub-folders and overwriting files of the same name; a failure is logged.
	 */
	public static void unzip(String zipPath, String dir) {
		File outDir = new File(dir);
		ZipInputStream zip = null;
		try {
			zip = new ZipInputStream(new FileInputStream(zipPath));
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File out = new File(outDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					while ((n = zip.read(buffer)) != -1) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
				}
			}
		} catch (IOException e) {
			LogUtils.logError(ZipUtil.class, "unzip " + zipPath + " failed: " + e.getMessage());
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					// 关闭失败不影响结果
				}
			}
		}
	}
}
