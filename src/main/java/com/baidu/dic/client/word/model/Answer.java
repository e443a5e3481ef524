/*
 * Holds one answer option: its text, an int flag for correctness and a boolean abcd flag, each
 * exposed through a plain getter and setter.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

/**
 * 答案选项（包含abcd）
 * 
 */
public class Answer extends BaseModel {

    private static final long serialVersionUID = 6686617957243452833L;
    // 是否正确
    private int right;
    // 答案
    private String title;
    private boolean abcd;

    public int getRight() {
        return right;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAbcd() {
        return abcd;
    }

    public void setAbcd(boolean abcd) {
        this.abcd = abcd;
    }

    /**
     * Any int is accepted; no check limits it to 0 or 1.
     */
    public void setRight(int right) {
        this.right = right;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
