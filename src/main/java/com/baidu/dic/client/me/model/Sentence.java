/*
 * Read-only holder for one example sentence's English and Chinese text.
 */
package com.baidu.dic.client.me.model;

/**
 * 柯林斯例句：英文和中文
 */
public class Sentence {
	private String chinese;
	private String english;

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}
}
