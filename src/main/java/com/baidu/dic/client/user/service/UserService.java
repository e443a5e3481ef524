/*
 * Sends the user's account requests and looks up schools in a local database. The network methods
 * (doRegist, doUser, school, scoreRank) each build a parameter map with device id and app version,
 * sort it by key, add a "sign" entry computed over the sorted map, and post it through a
 * RequestTask that reports to the given listener. All but doUser first check connectivity and call
 * netIsBad when offline. The two school lookups open word.db under the app's storage path and read
 * matching rows from the school table.
 */
package com.baidu.dic.client.user.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.user.model.School;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService extends BaseService{

	/**
	 * Holds the Context passed to the constructor; request tasks and connectivity checks use it,
	 * while device id and version lookups use the inherited context field.
	 */
	private Context cxt;
	
	public UserService(Context act) {
		super(act);
		this.cxt = act;
	}
	
	public void doRegist(RequestListener listener){
		
		if(Tools.isConnect(cxt)){
			RequestTask task = new RequestTask(cxt, listener, false, "登录中", "");
			PubURL pubURL = new PubURL();
			Map<String, String> map = new HashMap<String, String>();
			context.getApplicationContext();
			pubURL.setUrl(UrlCst.REGISTER);
			map.put("deviceid", AppManager.getAppManager().getDeviceid(context));
			map.put("version", AppManager.getAppManager().getAppVersion(context));
			
			// The signature is computed over the sorted map before "sign" itself is added, so the
			// sign entry is never part of the signed content.
			Map<String, String> sortMap = StringUtils.sortMapByKey(map);
			sortMap.put("sign", StringUtils.sign(sortMap));
			
			pubURL.setPostData(sortMap);
			task.execute(pubURL);
		} else {
			netIsBad();
		}
	}
	
	public void doUser(RequestListener listener){
		// There is no connectivity check here, so netIsBad is never called and the request is sent
		// regardless.
		RequestTask task = new RequestTask(cxt, listener, false, "loading", "");
		PubURL pubURL = new PubURL();
		Map<String, String> map = new HashMap<String, String>();
		pubURL.setUrl(UrlCst.USER_INFO);
		map.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		map.put("version", AppManager.getAppManager().getAppVersion(context));
		
		Map<String, String> sortMap = StringUtils.sortMapByKey(map);
		sortMap.put("sign", StringUtils.sign(sortMap));
		pubURL.setPostData(sortMap);
		task.execute(pubURL);
	}
	
	
	/**
	 * Exact-name lookup, with the name bound as a parameter. The loop overwrites the same School,
	 * so with several matching rows the last one wins. With no match, an empty School comes back.
	 * Any exception is logged, and the School filled so far is returned instead of failing.
	 */
	public School findSchollIdByName(String schoolName){
		// 学校名作为参数绑定，不拼接进SQL
		String sql = "select * from  school where school_name in (?)";  
		School school = new School();
		try {
			String url = StorageUtil.getStoragePath(context);
			url += File.separator + "word.db";
			SQLiteDatabase db = SQLiteDatabase.openDatabase(url, 
					null, SQLiteDatabase.OPEN_READWRITE);//打开数据库
			// String.valueOf turns a null name into the text "null", which is then matched
			// literally.
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(schoolName)});
			while(cursor.moveToNext()){  
				school.setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
				school.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
			}  

			cursor.close();
			db.close();
			
			LogUtils.logError(getClass(), "schoolId:"+school.getSchoolId());
			
		} catch (Exception e) {
			LogUtils.logError(getClass(), "findSchollIdByName 出错");
		}
		return school;
	}
	
	/**
	 * Substring match built with SQLite's || operator, returning one School per matching row, or
	 * an empty list when none match. For example, shortName "北" matches any name containing it,
	 * and an empty string matches every row. Unlike findSchollIdByName, errors are not caught
	 * here.
	 */
	public List<School> findSchoolsByShortName(String shortName){
		List<School>  list = new ArrayList<School>();
		// 学校名片段作为参数绑定，不拼接进SQL
		String sql = "select  *  "
				+ " from  school where school_name like '%' || ? || '%'";  
		String url = StorageUtil.getStoragePath(context);
		url += File.separator + "word.db";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(url, 
				null, SQLiteDatabase.OPEN_READWRITE);//打开数据库
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(shortName)});
		while(cursor.moveToNext()){  
			School school = new School();
			school.setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
			school.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
			list.add(school);
		}  

		cursor.close();
		db.close();
		
		return list;
	}
	
	/**
	 * 保存用户选择的学校
	 * @param schoolid
	 * @param listener
	 */
	public void school(String schoolid, RequestListener listener){
		if(Tools.isConnect(cxt)){
			RequestTask task = new RequestTask(cxt, listener, false, "", "");
			PubURL pubURL = new PubURL();
			Map<String, String> map = new HashMap<String, String>();
			context.getApplicationContext();
			pubURL.setUrl(UrlCst.SCHOOL);
			// Unlike the other requests, this one also sends an explicit POST request type along
			// with the chosen school id, and both are covered by the signature.
			map.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
			map.put("schoolid", schoolid);
			map.put("deviceid", AppManager.getAppManager().getDeviceid(context));
			map.put("version", AppManager.getAppManager().getAppVersion(context));

			Map<String, String> sortMap = StringUtils.sortMapByKey(map);
			sortMap.put("sign", StringUtils.sign(sortMap));
			pubURL.setPostData(sortMap);
			task.execute(pubURL);
		} else {
			netIsBad();
		}
	}
	
	public void scoreRank(RequestListener listener){
		if(Tools.isConnect(cxt)){
		RequestTask task = new RequestTask(cxt, listener, true, "", "");
		PubURL pubURL = new PubURL();
		Map<String, String> map = new HashMap<String, String>();
		pubURL.setUrl(UrlCst.SCORE_RANK);
		map.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		map.put("version", AppManager.getAppManager().getAppVersion(context));
		
		Map<String, String> sortMap = StringUtils.sortMapByKey(map);
		sortMap.put("sign", StringUtils.sign(sortMap));
		pubURL.setPostData(sortMap);
		task.execute(pubURL);
		} else {
			netIsBad();
		}
		
	}
	
	
}
