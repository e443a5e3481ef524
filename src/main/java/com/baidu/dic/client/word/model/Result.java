/*
 * Holds one answered question: time taken, word and test ids, a tag, question type, an int
 * correctness flag, the word and answer text, and word_type. ResultResponse lists these and Test
 * groups arrays of them under string keys.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

/**
 * 答题结果
 * 
 */
public class Result extends BaseModel {
	private static final long serialVersionUID = 4898304448215498441L;
	// 答题耗时
    private int time;
    /**
     * wordid and testid are ints here, while the DAOs look words and topics up by string ids.
     */
    private int wordid;
    private int testid;
    private int tag;
    // 题目类型
    private int type;
    // 是否正确
    private int isright;
    private String word;
    private String answer;
    //词性
    private int word_type;
	public int getWord_type() {
		return word_type;
	}
	public void setWord_type(int word_type) {
		this.word_type = word_type;
	}
	public String getAnswer() {
        return answer;
    }
    public int getIsright() {
        return isright;
    }
    public int getTag() {
        return tag;
    }
    public int getTestid() {
        return testid;
    }
    public int getTime() {
        return time;
    }
    public int getType() {
        return type;
    }
    public String getWord() {
        return word;
    }
    public int getWordid() {
        return wordid;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public void setIsright(int isright) {
        this.isright = isright;
    }
    public void setTag(int tag) {
        this.tag = tag;
    }
    public void setTestid(int testid) {
        this.testid = testid;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setWord(String word) {
        this.word = word;
    }
    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

}
