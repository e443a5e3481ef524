package com.baidu.dic.client.word.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.dic.client.word.model.WordTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T_WORD_TOPIC: lookup by n and type; insertOrUpdateContentValues inserts a missing row, updates a stored one. */
@RunWith(RobolectricTestRunner.class)
public class TopicDaoTest {

	private static WordTopic topic(int n, String type, String detail) {
		WordTopic t = new WordTopic();
		t.setN(n);
		t.setType(type);
		t.setPointDetail(detail);
		return t;
	}

	@Test
	public void findsByNAndTypeAndUpdatesInPlace() {
		Context ctx = RuntimeEnvironment.getApplication();
		TopicDao.getInstance(ctx).insertOrUpdateContentValues(topic(1, "1", "a"));
		TopicDao.getInstance(ctx).insertOrUpdateContentValues(topic(2, "1", "b"));
		assertEquals("b", TopicDao.getInstance(ctx).findTopicById("1", "2").getPointDetail());
		assertNull(TopicDao.getInstance(ctx).findTopicById("2", "2"));
		assertNull(TopicDao.getInstance(ctx).findTopicById("1", "3"));

		TopicDao.getInstance(ctx).insertOrUpdateContentValues(topic(1, "1", "c"));
		assertEquals("c", TopicDao.getInstance(ctx).findTopicById("1", "1").getPointDetail());
		assertEquals("b", TopicDao.getInstance(ctx).findTopicById("1", "2").getPointDetail());
	}
}
