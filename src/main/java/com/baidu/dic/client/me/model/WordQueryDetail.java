package com.baidu.dic.client.me.model;

/**
 * 柯林斯释义的一项：词性 name、mean、中英文释义和例句（collins.db 中 detail 列的 json 数组元素）
 */
public class WordQueryDetail {
	private String name;
	private String mean;
	private String chinese;
	private String english;
	private Sentence[] sentence;

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getMean() {
		return mean;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored array itself; null when the entry has no sentences.
	 */
	public Sentence[] getSentence() {
		return sentence;
	}
}
