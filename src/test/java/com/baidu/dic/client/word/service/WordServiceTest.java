package com.baidu.dic.client.word.service;

import static org.junit.Assert.assertEquals;

import com.baidu.dic.client.word.model.WordSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordServiceTest {

	@Test
	public void prefixSearchIsCaseFreeAndDistinct() {
		List<String> words = new ArrayList<String>();
		for (WordSearch w : new WordService(RuntimeEnvironment.getApplication()).findWordListDistinct("ABS", false)) {
			words.add(w.getWord());
		}
		// abstract has two rows in word.db
		assertEquals(Arrays.asList("absence", "absolute", "absorb", "abstract"), words);
	}
}
