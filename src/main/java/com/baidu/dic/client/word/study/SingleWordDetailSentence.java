/*
 * Serializable read-only holder for one example sentence. english may contain HTML markup, so
 * showing it as plain text would also show the tags.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

/**
 * 例句：英文（可含 html 标记）、中文、词性和出处
 */
public class SingleWordDetailSentence implements Serializable {
	private static final long serialVersionUID = 1L;
	private String english;
	private String chinese;
	private String charter;
	private String source;

	public String getCharter() {
		return charter;
	}

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getSource() {
		return source;
	}
}
