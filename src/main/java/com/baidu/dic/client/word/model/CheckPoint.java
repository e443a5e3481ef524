/*
 * Holds the statistics of one checkpoint: total score, a three-slot per-part score array, chapter
 * number, timestamp, test and correct counts, time cost, a frequency sum and a rating. Chapter
 * maps string keys to these records.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

/**
 * 统计信息类
 */
public class CheckPoint extends BaseModel {

    private static final long serialVersionUID = 1L;
    // 总共得分
    private int score;
    // 环节分数
    private int[] word_stat;
    // 关卡号
    private int chapterNum;
    // 时间戳
    private int last_time;
    private int frequency_sum;
    // 测试单词
    private int test_num;
    // 正确单词个数
    private int right_num;
	//耗时
	private int cost_time;
    private int chapterRating;

    /**
     * Allocates word_stat with three zero entries, so getWord_stat returns an array from the start
     * unless setWord_stat is later given null.
     */
    public CheckPoint() {
        this.word_stat = new int[3];
    }

    public int getChapterNum() {
        return chapterNum;
    }
	public int getChapterRating() {
        return chapterRating;
    }

    public void setChapterRating(int chapterRating) {
        this.chapterRating = chapterRating;
    }

	public int getCost_time() {
		return cost_time;
	}

	public int getFrequency_sum() {
        return frequency_sum;
    }

    public int getLast_time() {
        return last_time;
    }

    public int getRight_num() {
        return right_num;
    }

    public int getScore() {
        return score;
    }

    public int getTest_num() {
        return test_num;
    }

    /**
     * Returns the array itself, so writes by the caller change this record.
     */
    public int[] getWord_stat() {
        return word_stat;
    }
	public void setCost_time(int cost_time) {
		this.cost_time = cost_time;
	}
    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setFrequency_sum(int frequency_sum) {
        this.frequency_sum = frequency_sum;
    }

    /**
     * last_time is an int, so a timestamp stored here must fit in 32 bits.
     */
    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTest_num(int test_num) {
        this.test_num = test_num;
    }

    /**
     * Replaces the array without checking its length, so it need not keep three slots.
     */
    public void setWord_stat(int[] word_stat) {
        this.word_stat = word_stat;
    }

}
