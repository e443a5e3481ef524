/*
 * Provides one shared SqlDao for ResultResponse records, built on first request with the common
 * database name and version 1.
 */
package com.baidu.dic.client.word.dao;

import android.content.Context;

import com.baidu.dic.client.word.model.ResultResponse;
import com.baidu.dic.common.cst.Cst;
import com.peldadex.core.db.SqlDao;

public class ResultDao extends SqlDao{
	private static ResultDao dao;
	private Context context;
	// 数据库版本
	private static int version = 1;

	 private ResultDao(Context context) {
	 super(context, Cst.DB_NAME, version, ResultResponse.class);
		 this.context = context;
     }
	 
	 public static ResultDao getInstance(Context context) {
	        // Only the first caller's context is kept; context arguments of later calls are
	        // ignored.
	        if (dao == null) {
	            return dao = new ResultDao(context);
	        } else {
	            return dao;
	        }
	    }

}
