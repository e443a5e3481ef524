/*
 * One entry of a PkUid list: a uid string, a tips string and an array of Butto. SearchListener and
 * ShakeListener read the uid of the first entry only.
 */
package com.baidu.dic.client.pk;

import java.io.Serializable;

public class Item implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * uid and tips start empty, so the listeners' null check on getUid fails only if null was set.
	 * The button array stays null until set.
	 */
	String uid = "";
	String tips = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public Butto[] getButton() {
		return button;
	}

	public void setButton(Butto[] button) {
		this.button = button;
	}

	Butto[] button;

	public Item() {

	}
}
