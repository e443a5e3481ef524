/*
 * Serializable set of list query values, page, size, type, tabid and sortid, each given a non-zero
 * default and a plain getter and setter.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class PageInfoParameters implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Until a setter changes them, the defaults ask for page 1 of 20 items with type 1, tab 1 and
	 * sort 2.
	 */
	int page=1;
	int size=20;
	int type=1;
	int tabid=1;
	int sortid=2;
	public int getPage() {
		return page;
	}
	public int getSize() {
		return size;
	}
	public int getSortid() {
		return sortid;
	}
	public int getTabid() {
		return tabid;
	}
	public int getType() {
		return type;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setSortid(int sortid) {
		this.sortid = sortid;
	}
	public void setTabid(int tabid) {
		this.tabid = tabid;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	

}
