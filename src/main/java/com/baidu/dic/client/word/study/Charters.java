/*
 * Serializable holder for one charter entry with its chinese text and phonetic, each read and
 * written through plain accessors.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class Charters implements Serializable {
	private static final long serialVersionUID=1L;
	String charter;
	String chinese;
	/**
	 * Defaults to an empty string, so getPhonetic returns empty rather than null before any setter
	 * runs.
	 */
	String phonetic ="";
	public String getCharter() {
		return charter;
	}
	public String getChinese() {
		return chinese;
	}
	public String getPhonetic() {
		return phonetic;
	}
	public void setCharter(String charter) {
		this.charter = charter;
	}
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}
	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

}
