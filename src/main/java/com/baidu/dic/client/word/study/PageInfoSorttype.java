/*
 * Serializable sort option pairing an integer sortid with a title; the title starts empty, so it
 * stays non-null unless setTitle is given null.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class PageInfoSorttype implements Serializable {
	private static final long serialVersionUID = 1L;
	int sortid;
	String title ="";
	public int getSortid() {
		return sortid;
	}
	public String getTitle() {
		return title;
	}
	public void setSortid(int sortid) {
		this.sortid = sortid;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	

}
