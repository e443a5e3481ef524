/*
 * Carries a batch of Result entries with a type string, last_time, a chapter rating, a topic count
 * and a detail string; ResultDao is built around this class for storage.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

import java.util.ArrayList;

public class ResultResponse extends BaseModel {

    private static final long serialVersionUID = 1L;
    private String type;
    private int last_time;
    /**
     * Null until setResList is called; the setter keeps the caller's list rather than a copy.
     */
    private ArrayList<Result> resList;
    private int chapterRating;
	private int topicNum;
	private String reaultDetail;
    public int getChapterRating() {
        return chapterRating;
    }

	public String getReaultDetail() {
		return reaultDetail;
	}

	public String getType() {
        return type;
    }

    public int getLast_time() {
        return last_time;
    }
	public int getTopicNum() {
		return topicNum;
	}
    public ArrayList<Result> getResList() {
        return resList;
    }

    public void setChapterRating(int chapterRating) {
        this.chapterRating = chapterRating;
    }

	public void setReaultDetail(String reaultDetail) {
		this.reaultDetail = reaultDetail;
	}

	public void setType(String type) {
        this.type = type;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }
	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}
    public void setResList(ArrayList<Result> resList) {
        this.resList = resList;
    }
}
