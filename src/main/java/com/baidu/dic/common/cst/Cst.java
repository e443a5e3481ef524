/*
 * Shared constants, plus audioUrl, which builds a word's pronunciation address on UrlCst.HOST.
 */
package com.baidu.dic.common.cst;

import java.net.URLEncoder;

/**
 * 常量
 */
public class Cst {

	/** 网络读写的编码 */
	public static final String CHARSET = "UTF-8";

	/** 本地 ORM 数据库文件名，位于 StorageUtil.getStoragePath 目录下 */
	public static final String DB_NAME = "dic.db";

	/** 请求类型参数名，与其他参数一起签名发送 */
	public static final String REQUESTTYPE = "requesttype";

	public static final String HTTP_POST = "post";

	/** 测试答对、答错，记入 TestFragmentActivity.scoreList */
	public static final int TEST_OK = 1;

	public static final int TEST_NO = 0;

	/**
	 * 单词发音地址
	 */
	public static String audioUrl(String word) {
		try {
			// URLEncoder turns a space into +, and the replace changes it to %20 for the path,
			// e.g. "ice cream" gives /audio/ice%20cream.wav.
			return UrlCst.HOST + "/audio/" + URLEncoder.encode(word, CHARSET).replace("+", "%20") + ".wav";
		} catch (Exception e) {
			// The raw word is used only when encoding throws.
			return UrlCst.HOST + "/audio/" + word + ".wav";
		}
	}
}
