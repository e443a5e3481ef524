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
	 * entries' sub-folders and overwriting files of the same name.
	 *
	 * @return false when the zip cannot be read or a file cannot be written (the error is logged)
	 */
	public static boolean unzip(String zipPath, String dir) {
		File outDir = new File(dir);
		ZipInputStream zip = null;
		try {
			String root = outDir.getCanonicalPath() + File.separator;
			zip = new ZipInputStream(new FileInputStream(zipPath));
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File out = new File(outDir, entry.getName());
				// 不写到目标目录之外（如 "../x"）
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new IOException("bad entry " + entry.getName());
				}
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
			return true;
		} catch (IOException e) {
			LogUtils.logError(ZipUtil.class, "unzip " + zipPath + " failed: " + e.getMessage());
			return false;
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
