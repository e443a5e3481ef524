/*
 * Gathers everything about one word: its text and id, root notes, frequency and importance, a
 * string-keyed map of Charter details, and TestList entries for its tests. Only testList starts
 * filled, as an empty list; the map and the single test stay null until set.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Word extends BaseModel {

	private static final long serialVersionUID = -3258457805917820975L;
	// 单词
	private String word;
	// 词组
	private String similar;
	// 词源
	private String etyma;
	//词源详解
	private String etymaDesc ;
	//划重点的词
	private int important;
	public String getEtymaDesc() {
		return etymaDesc;
	}

	public void setEtymaDesc(String etymaDesc) {
		this.etymaDesc = etymaDesc;
	}

	//词频
	private int frequency;
	// 具体信息
	private Map<String, Charter> charters;
	// 各个词性的测试
	private List<TestList> testList = new ArrayList<TestList>();
	// 该词作为测试出题的词
	private TestList wordTest;
	
	/**
	 * This setter sits above its field; Java allows members in any order, and word_type starts at
	 * 0.
	 */
	public void setWord_type(int word_type) {
		this.word_type = word_type;
	}
	private int word_type;
	
	private int wordid;
	//文本详情
	private String wordDetail;

	public String getWordDetail() {
		return wordDetail;
	}

	public void setWordDetail(String wordDetail) {
		this.wordDetail = wordDetail;
	}

	public int getImportant() {
		return important;
	}

	public void setImportant(int important) {
		this.important = important;
	}

	/**
	 * Null until setCharters is called, so callers must check before a lookup.
	 */
	public Map<String, Charter> getCharters() {
		return this.charters;
	}

	public String getEtyma() {
		return this.etyma;
	}

	public int getFrequency() {
		return this.frequency;
	}

	public String getSimilar() {
		return this.similar;
	}

	/**
	 * Returns the live list, so adding to it changes this word; setTestList can replace it, even
	 * with null.
	 */
	public List<TestList> getTestList() {
		return this.testList;
	}

	public String getWord() {
		return this.word;
	}

	public TestList getWordTest() {
		return this.wordTest;
	}

	public int getWord_type() {
		return this.word_type;
	}

	public int getWordid() {
		return this.wordid;
	}

	public void setCharters(Map<String, Charter> charters) {
		this.charters = charters;
	}

	public void setEtyma(String etyma) {
		this.etyma = etyma;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setSimilar(String similar) {
		this.similar = similar;
	}

	public void setTestList(List<TestList> testList) {
		this.testList = testList;
	}

	public void setWord(String word) {
		this.word = word;
	}

	/**
	 * Any TestList, including the WordTest subclass, can be stored here.
	 */
	public void setWordTest(TestList wordTest) {
		this.wordTest = wordTest;
	}

	public void setWordid(int wordid) {
		this.wordid = wordid;
	}

}
