/*
 * Provides one shared SqlDao for SingleWordDetail rows, built on first request and reused, and
 * fetches one word by its id.
 */
package com.baidu.dic.client.word.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.baidu.dic.client.word.study.SingleWordDetail;
import com.baidu.dic.common.cst.Cst;
import com.peldadex.core.db.SqlDao;
import com.framework.data.orm.annotation.Table;

/**
 * 单词数据库数据操作
 *  
 */
public class WordDao extends SqlDao{
	private static WordDao dao;
	private Context context;
	// 数据库版本
	private static int version = 1;

	  private WordDao(Context context) {
	        super(context, Cst.DB_NAME, version, SingleWordDetail.class);
	        this.context = context;
	    }

	    public static WordDao getInstance(Context context) {
	        if (dao == null) {
	            return dao = new WordDao(context);
	        } else {
	            return dao;
	        }
	    }
	    /**
	     * 根据单词id查找对应的词
	     * @param word_id
	     * @return
	     */
	    public SingleWordDetail findWordById(String word_id) {
	    	SingleWordDetail word = null;
	    	// The table name comes from SingleWordDetail's @Table annotation and the id is quoted
	    	// by sqlEscapeString, so word_id "42" gives where wordid = '42'.
	    	String sql = "select * from " + SingleWordDetail.class.getAnnotation(Table.class).name() +
	    			" where wordid = " + DatabaseUtils.sqlEscapeString(word_id);
	    	try {
				// Takes the first matching row; any exception, such as an empty result, leaves
				// null as the return value.
				word = super.query(SingleWordDetail.class, sql).get(0);
			} catch (Exception e) {
			}
	    	return word;
	    }
}
