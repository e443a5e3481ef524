/*
 * Holds one past PK result: align and title strings, a dateline, ints for disabled, score, star,
 * refresh and style, and a Data object under parameters, each with a getter and setter.
 */
package com.baidu.dic.client.pk;

import com.baidu.dic.client.base.BaseModel;

public class Record extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * align and title start empty, while dateline and parameters start null and the ints start at
	 * 0, so dateline and parameters need a null check before use.
	 */
	String align = "";
	String title = "";
	String dateline;
	int disabled;
	int score;
	int star;
	int refresh;
	int style;

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getRefresh() {
		return refresh;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	public Data getParameters() {
		return parameters;
	}

	public void setParameters(Data parameters) {
		this.parameters = parameters;
	}

	/**
	 * Reuses the Data type sent by PkService.match, holding fuid, status and tid.
	 */
	Data parameters;

}
