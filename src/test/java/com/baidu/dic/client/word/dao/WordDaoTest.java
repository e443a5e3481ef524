package com.baidu.dic.client.word.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.dic.client.word.study.SingleWordDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The word cache of the study pages: store (insert, then update) and read back by wordid. */
@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {

	private static SingleWordDetail word(String updateTime, String detail) {
		SingleWordDetail w = new SingleWordDetail();
		w.setWordid("101");
		w.setWord("abandon");
		w.setFrequency(57);
		w.setUpdateTime(updateTime);
		w.setWordDetail(detail);
		return w;
	}

	@Test
	public void storesAndUpdatesThenFindsById() {
		Context ctx = RuntimeEnvironment.getApplication();
		WordDao.getInstance(ctx).insertOrUpdateContentValues(word("2014-05-01 10:00:00", "{\"word\":\"abandon\"}"));
		WordDao.getInstance(ctx).insertOrUpdateContentValues(word("2014-05-02 10:00:00", "{\"wordid\":\"101\"}"));

		SingleWordDetail read = WordDao.getInstance(ctx).findWordById("101");
		assertEquals("abandon", read.getWord());
		assertEquals(57, read.getFrequency());
		assertEquals("2014-05-02 10:00:00", read.getUpdateTime());
		assertEquals("{\"wordid\":\"101\"}", read.getWordDetail());
		assertNull(WordDao.getInstance(ctx).findWordById("102"));
	}
}
