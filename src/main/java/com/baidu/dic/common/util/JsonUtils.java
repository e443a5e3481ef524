/*
 * Wraps one shared Gson instance to turn JSON into objects and objects into JSON. Parse errors are
 * logged and turned into a null result.
 */
package com.baidu.dic.common.util;

import com.google.gson.Gson;

import org.json.JSONException;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtils {

	private static Gson gson = new Gson();

	/**
	 * 解析失败或 json 为空时返回 null
	 */
	public static <T> T json2Obj(Class<T> cls, String json) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			LogUtils.logError(JsonUtils.class, "json2Obj: " + e.getMessage());
			return null;
		}
	}

	public static String obj2Json(Object obj) throws JSONException {
		return gson.toJson(obj);
	}
}
