/*
 * Maps one check question to table T_WORD_TOPIC, keyed by its number n, with a type and right,
 * wrong and point-detail text. TopicDao reads rows by number and type; the word list is filled
 * outside the database.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;
import com.framework.data.orm.annotation.DbIgnore;
import com.framework.data.orm.annotation.PrimaryKey;
import com.framework.data.orm.annotation.Table;

import java.util.ArrayList;

/**
 * 每个检测题目的结构
 */
@Table(name = "T_WORD_TOPIC")
public class WordTopic extends BaseModel {
	@DbIgnore
	private static final long serialVersionUID = 1L;
	/**
	 * TopicDao's lookup filters on both n and type, so a row with this key but another type is not
	 * returned.
	 */
	@PrimaryKey
	private int n;
	private String type;
	private String testRight;
	private String testWrong;
	private String pointDetail;
	/**
	 * Declared here because the mapper stores only this class's own fields; transient keeps Gson
	 * from seeing it twice beside BaseModel's.
	 */
	private transient String updateTime;

	/**
	 * Overrides BaseModel's accessor to read this class's own field.
	 */
	@Override
	public String getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPointDetail() {
		return pointDetail;
	}

	public void setPointDetail(String pointDetail) {
		this.pointDetail = pointDetail;
	}

	//本题包含的词，不存入数据库
	@DbIgnore
	ArrayList<Word> wordList;
	public int getN() {
		return n;
	}

	public String getType() {
		return type;
	}

	public String getTestRight() {
		return testRight;
	}

	public String getTestWrong() {
		return testWrong;
	}

	public ArrayList<Word> getWordList() {
		return wordList;
	}

	public void setN(int n) {
		this.n = n;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTestRight(String testRight) {
		this.testRight = testRight;
	}

	public void setTestWrong(String testWrong) {
		this.testWrong = testWrong;
	}

	/**
	 * Stores the caller's list; it stays null until set, since it has no default.
	 */
	public void setWordList(ArrayList<Word> wordList) {
		this.wordList = wordList;
	}
}
