/*
 * Describes one chapter: a map of named CheckPoint records holding per-part scores, a summary
 * string, the chapter number, a Rank and a type string. ChapterDao is built around this class for
 * storage.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;
import com.baidu.dic.client.user.model.Rank;

import java.util.Map;

/**
 * 章节信息
 * 
 * 
 */
public class Chapter extends BaseModel {

	private static final long serialVersionUID = 1L;
	// 本章节各个环节的具体分数
    private Map<String, CheckPoint> chapterInfo;
    // 本章节各个部分的总得分
    private String chapterAllInfo;
    // 当前关卡号
    private int chapterNum;
    // 星星等级
    private Rank score_rank;
    /**
     * A string type, unlike the int type fields of Result.
     */
    private String type;

    public String getChapterAllInfo() {
        return chapterAllInfo;
    }

    public Map<String, CheckPoint> getChapterInfo() {
        return chapterInfo;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterAllInfo(String chapterAllInfo) {
        this.chapterAllInfo = chapterAllInfo;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show through getChapterInfo.
     */
    public void setChapterInfo(Map<String, CheckPoint> chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

	public Rank getScore_rank() {
		return score_rank;
	}

	public void setScore_rank(Rank score_rank) {
		this.score_rank = score_rank;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
