/*
 * Pairs a word with a detail string and a WordQueryDetail object, each behind a getter and setter.
 */
package com.baidu.dic.client.me.model;

import com.baidu.dic.client.base.BaseModel;

public class WordQuery extends BaseModel{

	private static final long serialVersionUID = 1L;
	/**
	 * All three fields start null and are set independently, so detail and wordQueryDetail can
	 * each be present without the other.
	 */
	private String detail;
	private String word;
	private WordQueryDetail wordQueryDetail;
	public String getDetail() {
		return detail;
	}
	public String getWord() {
		return word;
	}
	public WordQueryDetail getWordQueryDetail() {
		return wordQueryDetail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public void setWordQueryDetail(WordQueryDetail wordQueryDetail) {
		this.wordQueryDetail = wordQueryDetail;
	}

}
