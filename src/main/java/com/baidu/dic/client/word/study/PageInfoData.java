/*
 * Serializable entry in PageInfo's data list: int counters and flags, a title, word id and num
 * strings, plus lists of PageButton and Charters. The two lists and the wordid and num strings
 * start non-null, so callers can iterate or compare before any setter runs; setters may still
 * replace them with null.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;
import java.util.ArrayList;

public class PageInfoData implements Serializable {
	private static final long serialVersionUID = 1L;
	int cognize_num;
	int is_back;
	String title;
	int tpl;
	String wordid = "";
	String num = "";
	ArrayList<PageButton> button = new ArrayList<PageButton>();
	ArrayList<Charters> charters = new ArrayList<Charters>();
	/**
	 * Defaults to false; only setSholdHidden changes it.
	 */
	boolean sholdHidden;

	public boolean isSholdHidden() {
		return sholdHidden;
	}

	public void setSholdHidden(boolean sholdHidden) {
		this.sholdHidden = sholdHidden;
	}

	public ArrayList<PageButton> getButton() {
		return button;
	}

	public ArrayList<Charters> getCharters() {
		return charters;
	}

	public int getCognize_num() {
		return cognize_num;
	}

	public int getIs_back() {
		return is_back;
	}

	public String getNum() {
		return num;
	}

	public String getTitle() {
		return title;
	}

	public int getTpl() {
		return tpl;
	}

	public String getWordid() {
		return wordid;
	}

	public void setButton(ArrayList<PageButton> button) {
		this.button = button;
	}

	public void setCharters(ArrayList<Charters> charters) {
		this.charters = charters;
	}

	public void setCognize_num(int cognize_num) {
		this.cognize_num = cognize_num;
	}

	public void setIs_back(int is_back) {
		this.is_back = is_back;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTpl(int tpl) {
		this.tpl = tpl;
	}

	public void setWordid(String wordid) {
		this.wordid = wordid;
	}

}
