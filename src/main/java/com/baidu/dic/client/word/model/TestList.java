/*
 * Read-only model of one test question, which inherits the BaseModel error and timestamp fields.
 * type picks the fragment that shows the question, and ansList holds its answer choices.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

import java.util.List;

/**
 * 一道测试题
 */
public class TestList extends BaseModel {

	private static final long serialVersionUID = 1L;
	// 题目id
	private int id;
	// 题型：1、3、4、6，对应 WordTestFragment1/3/4/6
	private int type;
	// 题目：图片地址、单词或释义、带 ${…} 的例句
	private String title;
	// 对应的词性（Word.charters 的键）
	private String charter;
	// 例句出处
	private String source;
	// 选项
	private List<Answer> ansList;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCharter() {
		return charter;
	}

	public String getSource() {
		return source;
	}

	public List<Answer> getAnsList() {
		return ansList;
	}
}
