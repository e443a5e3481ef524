/*
 * Holds one ranking record: the school, the rank and its daily change, the percent change and the
 * score. It is read and written only through plain getters and setters, with no checks, so any
 * value, including a null school name, is stored as given. Fields left unset stay at Java
 * defaults: 0 for numbers and null for the name.
 */
package com.baidu.dic.client.user.model;

import com.baidu.dic.client.base.BaseModel;

public class Rank extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	/**学校变化百分比*/
	private float percent_change;
	/**学校排名*/
	private int rank;
	/**同学今日排名变化*/
	private int rank_change;
	/**学校id;-1全国 0学校id*/
	private int schoolid;
	/**学校名称*/
	private String schoolname;
	/**综合实力变化*/
	private int score;
	public float getPercent_change() {
		return percent_change;
	}
	public int getRank() {
		return rank;
	}
	public int getRank_change() {
		return rank_change;
	}
	public int getSchoolid() {
		return schoolid;
	}
	public String getSchoolname() {
		return schoolname;
	}
	public int getScore() {
		return score;
	}
	public void setPercent_change(float percent_change) {
		this.percent_change = percent_change;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setRank_change(int rank_change) {
		this.rank_change = rank_change;
	}
	public void setSchoolid(int schoolid) {
		this.schoolid = schoolid;
	}
	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
}
