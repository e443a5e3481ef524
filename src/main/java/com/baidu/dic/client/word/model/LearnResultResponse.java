/*
 * Wraps a list of LearnResult entries with a last_time int and a cetType string.
 */
package com.baidu.dic.client.word.model;

import java.util.ArrayList;

public class LearnResultResponse {

    private int last_time;
    /**
     * cetType starts empty, while learnResList stays null until setLearnResList is called, so
     * callers must check it before iterating.
     */
    private String cetType = "";
    private ArrayList<LearnResult> learnResList;
    
    public String getCetType() {
        return cetType;
    }

    public int getLast_time() {
        return last_time;
    }

    public ArrayList<LearnResult> getLearnResList() {
        return learnResList;
    }

    public void setCetType(String cetType) {
        this.cetType = cetType;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public void setLearnResList(ArrayList<LearnResult> learnResList) {
        this.learnResList = learnResList;
    }

}
