/*
 * Mixes local dictionary lookups with signed network requests. The find methods open a SQLite file
 * under StorageUtil's storage path, query it by the lowercased keyword, map the rows into model
 * objects, and close the cursor and the database before returning. dayLyWord and getTopicInfo
 * follow the same pattern as the other services: check connectivity, fill in the device id and
 * version from the App instance plus their own fields, sort, sign, append the signature and
 * execute a RequestTask, or call netIsBad when offline.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.dic.client.App;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.me.model.WordQuery;
import com.baidu.dic.client.me.model.WordQueryDetail;
import com.baidu.dic.client.word.model.WordSearch;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查词界面的网络交互类
 * 
 * @ClassName WordService
 */
public class WordService extends BaseService {

	public WordService(Context context) {
		super(context);
	}

	/**
	 * 根据关键字查询关键单词并返回
	 * 
	 * @param keyword
	 *            查询关键字
	 * @return 单词结果实体集合
	 */
	public List<WordSearch> findWordList(String keyword) {
		// Returns an empty list, not null, when no row matches. keyword must be non-null because
		// toLowerCase is called on it.
		List<WordSearch> wordSearchs = new ArrayList<WordSearch>();
		String dbPath = StorageUtil.getStoragePath(context) + File.separator
				+ "word.db";
		String sql = "select * from  word_to_sqlite where word = ?";
		// OPEN_READWRITE without CREATE_IF_NECESSARY, so the file must already exist or openDatabase
		// throws.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database.rawQuery(sql,
				new String[] { keyword.toLowerCase() });
		// Each matching row yields one WordSearch with word, charter, phonetic and chinese copied
		// by column name, so several rows for one word give several entries.
		while (cursor.moveToNext()) {
			WordSearch word = new WordSearch();
			word.setWord(cursor.getString(cursor.getColumnIndex("word")));
			word.setCharter(cursor.getString(cursor.getColumnIndex("charter")));
			word.setPhonetic(cursor.getString(cursor.getColumnIndex("phonetic")));
			word.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
			wordSearchs.add(word);
		}
		cursor.close();
		database.close();
		return wordSearchs;
	}

	/**
	 * 根据关键字查询关键单词并返回
	 * 
	 * @param keyword
	 *            查询关键字
	 * @return 单词结果实体集合
	 */
	public List<WordSearch> findWordListDistinct(String keyword, boolean accurate) {
		List<WordSearch> wordSearchs = new ArrayList<WordSearch>();
		String dbPath = StorageUtil.getStoragePath(context) + File.separator
				+ "word.db";
		String sql;
		String arg;
		// When accurate is set, the query is an exact match that returns full rows. Otherwise it
		// is a prefix match: keyword "Ap" becomes "ap%", which matches "apple" and "apply" once
		// each because of distinct.
		if (accurate) {
			sql = "select * from  word_to_sqlite where word = ?";
			arg = keyword.toLowerCase();
		} else {
			sql = "select  distinct(word)  from  word_to_sqlite where word like ?";
			// The keyword is not escaped, so any % or _ inside it also acts as a LIKE wildcard.
			arg = keyword.toLowerCase() + "%";
		}
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database.rawQuery(sql, new String[] { arg });
		while (cursor.moveToNext()) {
			WordSearch word = new WordSearch();
			// Only the word column is read, even in the accurate branch, where full rows are
			// selected.
			word.setWord(cursor.getString(cursor.getColumnIndex("word")));
			wordSearchs.add(word);
		}
		cursor.close();
		database.close();
		return wordSearchs;
	}

	public WordQueryDetail[] findWordDetail(String keyword) {
		// Stays null when no row matches or every matching row has an empty detail, so callers
		// must handle a null array.
		WordQueryDetail[] queryDetails = null;
		String dbPath = StorageUtil.getStoragePath(context) + File.separator
				+ "collins.db";
		String sql = "select * from  WORD_DETAIL where word = ?";
		SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database.rawQuery(sql,
				new String[] { keyword.toLowerCase() });
		while (cursor.moveToNext()) {
			WordQuery word = new WordQuery();
			word.setWord(cursor.getString(cursor.getColumnIndex("word")));
			word.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
			// Each row with a non-empty detail replaces queryDetails with its parsed array, so
			// when several rows match, the last one read wins.
			if (!StringUtils.isNullOrEmpty(word.getDetail())) {

				queryDetails = JsonUtils.json2Obj(
						WordQueryDetail[].class, word.getDetail());
			}

		}
		cursor.close();
		database.close();
		return queryDetails;
	}

	/**
	 * 每日一词
	 */
	public void dayLyWord(String datetime, RequestListener listener) {
		// datetime is sent under the key "type" alongside the version and device id, and then the
		// map is sorted and signed.
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.DAYLY_WORD);
			params.put("version", app.getAppVersion(context));
			params.put("deviceid", app.getDeviceid());
			params.put("type", datetime);
			params = StringUtils.sortMapByKey(params);
			String sign = StringUtils.sign(params);
			params.put("sign", sign);
			pubURL.setPostData(params);
			requestTask.execute(pubURL);
		} else {
			netIsBad();
		}
	}

	public void getTopicInfo(String studyOrTest, String n,
			String type, RequestListener listener) {
		// Signs deviceid, version, studyOrTest, n and type after sorting. Unlike
		// TopicService.getTopicInfo, this call includes the version.
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.GET_TOPIC_INFO);
			params.put("deviceid", app.getDeviceid());
			params.put("version", app.getAppVersion(context));
			params.put("studyOrTest", studyOrTest);
			params.put("n", n);
			params.put("type", type);
			params = StringUtils.sortMapByKey(params);
			String sign = StringUtils.sign(params);
			params.put("sign", sign);
			pubURL.setPostData(params);
			requestTask.execute(pubURL);
		} else {
			netIsBad();
		}
	}

}
