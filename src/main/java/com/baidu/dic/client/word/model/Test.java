/*
 * Pairs a map from string keys to Result arrays with a map from string keys to integer scores;
 * both stay null until set.
 */
package com.baidu.dic.client.word.model;

import java.util.Map;

/**
 * 每个测试里的结构：①分数与②具体结果
 */
public class Test {

    private Map<String, Result[]> data;
    private Map<String, Integer> score;

    public Map<String, Result[]> getData() {
        return data;
    }

    public Map<String, Integer> getScore() {
        return score;
    }

    public void setData(Map<String, Result[]> data) {
        this.data = data;
    }

    public void setScore(Map<String, Integer> score) {
        this.score = score;
    }

}
