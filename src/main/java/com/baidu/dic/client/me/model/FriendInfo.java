/*
 * Carries friend-related figures with a plain getter and setter each. These are two int counts
 * (fcount and ucount), day and minute totals as ints with matching _txt strings, and a percent
 * string with percent_txt plus a count_txt string.
 */
package com.baidu.dic.client.me.model;

import com.baidu.dic.client.base.BaseModel;

public class FriendInfo extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * No field has an initializer, so strings read null and ints read 0 until set. Each int and
	 * its _txt string are stored separately, and nothing here keeps them in step.
	 */
	private String count_txt;
	private int fcount;
	private String percent;
	private String percent_txt;
	private int sum_day;
	private String sum_day_txt;
	private int sum_minutes;
	private String sum_minutes_txt;
	private int ucount;

	public String getCount_txt() {
		return count_txt;
	}

	public int getFcount() {
		return fcount;
	}

	public String getPercent() {
		return percent;
	}

	public String getPercent_txt() {
		return percent_txt;
	}

	public int getSum_day() {
		return sum_day;
	}

	public String getSum_day_txt() {
		return sum_day_txt;
	}

	public int getSum_minutes() {
		return sum_minutes;
	}

	public String getSum_minutes_txt() {
		return sum_minutes_txt;
	}

	public int getUcount() {
		return ucount;
	}

	public void setCount_txt(String count_txt) {
		this.count_txt = count_txt;
	}

	public void setFcount(int fcount) {
		this.fcount = fcount;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setPercent_txt(String percent_txt) {
		this.percent_txt = percent_txt;
	}

	public void setSum_day(int sum_day) {
		this.sum_day = sum_day;
	}

	public void setSum_day_txt(String sum_day_txt) {
		this.sum_day_txt = sum_day_txt;
	}

	public void setSum_minutes(int sum_minutes) {
		this.sum_minutes = sum_minutes;
	}

	public void setSum_minutes_txt(String sum_minutes_txt) {
		this.sum_minutes_txt = sum_minutes_txt;
	}

	public void setUcount(int ucount) {
		this.ucount = ucount;
	}

}
