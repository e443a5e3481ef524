/*
 * String helpers: empty checks, ASCII-only detection, filling blanks for HTML display, and request
 * signing. Signing sorts the parameters by key and hashes them to a lowercase MD5 hex string.
 */
package com.baidu.dic.common.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 字符串工具，含请求参数的排序与签名
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 按 key 升序排列参数，返回可继续 put 的新 Map
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// TreeMap keeps the keys in natural string order for any later put, so sign builds the
		// same string for the same parameters.
		return new TreeMap<String, String>(map);
	}

	/**
	 * 签名：sortMapByKey 排好的参数拼成 k1=v1&k2=v2，取 UTF-8 的 MD5（小写十六进制）
	 */
	public static String sign(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			// A separator goes before every pair except the first: {a=1, b=2} gives a=1&b=2.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking to 0..255 makes negative bytes print as two hex digits; for example, -1
				// becomes ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 是否英文（不含非 ASCII 字符，如汉字）
	 */
	public static boolean isEnglish(String str) {
		return !isNullOrEmpty(str) && str.matches("[\\x00-\\x7F]+");
	}

	/**
	 * 把句子中的空（${...} 或下划线）换成带下划线的单词，供 Html.fromHtml 显示
	 */
	public static String repUnderline(String sentence, String word) {
		// The lazy .*? ends each ${...} at its first closing brace. Two or more underscores in a
		// row form one blank, and every blank receives the word.
		return sentence.replaceAll("[$][{].*?[}]|_{2,}", "<u>" + word + "</u>");
	}
}
