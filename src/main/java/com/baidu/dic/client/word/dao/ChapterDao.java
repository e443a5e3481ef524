/*
 * Provides one shared SqlDao for Chapter records, built on first request with the common database
 * name and version 1.
 */
package com.baidu.dic.client.word.dao;

import android.content.Context;

import com.baidu.dic.client.word.model.Chapter;
import com.baidu.dic.common.cst.Cst;
import com.peldadex.core.db.SqlDao;

public class ChapterDao extends SqlDao {
	private static ChapterDao dao;
	private Context context;
	// 数据库版本
	private static int version = 1;

	 private ChapterDao(Context context) {
	 super(context, Cst.DB_NAME, version, Chapter.class);
		 this.context = context;
     }
	 
	 public static ChapterDao getInstance(Context context) {
	        // Only the first caller's context is kept; later context arguments are ignored.
	        if (dao == null) {
	            return dao = new ChapterDao(context);
	        } else {
	            return dao;
	        }
	    }
}
