/*
 * Provides one shared SqlDao for WordTopic rows, built on first request and reused, and looks up
 * one topic by its number and type.
 */
package com.baidu.dic.client.word.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.baidu.dic.client.word.model.WordTopic;
import com.baidu.dic.common.cst.Cst;
import com.peldadex.core.db.SqlDao;
import com.framework.data.orm.annotation.Table;

public class TopicDao extends SqlDao {
	private static TopicDao dao;
	private Context context;
	  private static int version = 1;
	  private TopicDao(Context context) {
	        super(context, Cst.DB_NAME, version, WordTopic.class);
	        this.context = context;
	    }

	    public static TopicDao getInstance(Context context) {
	        if (dao == null) {
	            return dao = new TopicDao(context);
	        } else {
	            return dao;
	        }
	    }
	    /**
	     * 根据题目类型和题号查找该题对应的词
	     * @param type
	     * @param n
	     * @return
	     */
	    public WordTopic findTopicById(String type, String n) {
	    	WordTopic word = null;
	    	// With type "2" and n "15" this builds select * from T_WORD_TOPIC where n = '15' and
	    	// type = '2'; sqlEscapeString quotes each value and doubles any single quote inside
	    	// it.
	    	String sql = "select * from " + WordTopic.class.getAnnotation(Table.class).name() +
	    			" where n = " + DatabaseUtils.sqlEscapeString(n) + " and type = " + DatabaseUtils.sqlEscapeString(type);
	    	try {
				// Takes the first matching row; any exception, including a failed get(0) on an
				// empty result, leaves null as the return value.
				word = super.query(WordTopic.class, sql).get(0);
			} catch (Exception e) {
			}
	    	return word;
	    }

}
