/*
 * Holds one learning result as three strings and an int lrKnow, with plain accessors;
 * LearnResultResponse carries a list of these.
 */
package com.baidu.dic.client.word.model;

public class LearnResult {

    private String lrT;
    private String lrcId;
    private String lrwId;
    /**
     * Defaults to 0 until setLrKnow is called; the three strings default to null.
     */
    private int lrKnow;
    
    public int getLrKnow() {
        return lrKnow;
    }

    public String getLrT() {
        return lrT;
    }

    public String getLrcId() {
        return lrcId;
    }

    public String getLrwId() {
        return lrwId;
    }

    public void setLrKnow(int lrKnow) {
        this.lrKnow = lrKnow;
    }

    public void setLrT(String lrT) {
        this.lrT = lrT;
    }

    public void setLrcId(String lrcId) {
        this.lrcId = lrcId;
    }

    public void setLrwId(String lrwId) {
        this.lrwId = lrwId;
    }

}
