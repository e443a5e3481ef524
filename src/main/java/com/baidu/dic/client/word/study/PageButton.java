/*
 * Serializable description of a button: an integer id, a nested Click, a disabled value stored as
 * int, an int array, and style, tips and title strings. PageInfoData keeps a list of these and
 * SingleWordDetail holds one.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class PageButton implements Serializable {
	private static final long serialVersionUID=1L;
	int buttonid;
	Click click;
	int disabled;
	/**
	 * The getter and setter hand over this same array reference without copying, so changes made
	 * through either side show up here.
	 */
	int[] incr_tab_num;
	String style;
	String tips;
	String title;
	public int getButtonid() {
		return buttonid;
	}
	public Click getClick() {
		return click;
	}
	public int getDisabled() {
		return disabled;
	}
	public int[] getIncr_tab_num() {
		return incr_tab_num;
	}
	public String getStyle() {
		return style;
	}
	public String getTips() {
		return tips;
	}
	public String getTitle() {
		return title;
	}
	public void setButtonid(int buttonid) {
		this.buttonid = buttonid;
	}
	public void setClick(Click click) {
		this.click = click;
	}
	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}
	public void setIncr_tab_num(int[] incr_tab_num) {
		this.incr_tab_num = incr_tab_num;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
