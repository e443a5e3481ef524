/*
 * Serializable record of a text, an int type and a Data payload; Item keeps an array of these as
 * its buttons.
 */
package com.baidu.dic.client.pk;

import java.io.Serializable;

public class Butto implements Serializable {
	private static final long serialVersionUID = 1L;
	String text;
	int type;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Data also implements Serializable, so a Butto can be serialized together with its data.
	 */
	Data data;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Butto() {
	}

}
