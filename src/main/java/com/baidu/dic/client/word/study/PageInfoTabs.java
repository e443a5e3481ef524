/*
 * Serializable tab entry with an active flag, a count, a tab id and a string tittle; the ints
 * default to 0 and tittle to null.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class PageInfoTabs implements Serializable {
	private static final long serialVersionUID = 1L;
	int active;
	int num;
	int tabid;
	/**
	 * The accessors use the same spelling, getTittle and setTittle.
	 */
	String tittle;
	public int getActive() {
		return active;
	}
	public int getNum() {
		return num;
	}
	public int getTabid() {
		return tabid;
	}
	public String getTittle() {
		return tittle;
	}
	public void setActive(int active) {
		this.active = active;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setTabid(int tabid) {
		this.tabid = tabid;
	}
	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

}
