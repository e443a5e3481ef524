package com.baidu.dic.client.word.test.fragment;

/**
 * 看释义选单词：题目是中文释义，选项是单词。WordTestFragment3 对中文题目正是这样出题和判分的。
 */
public class WordTestFragment6 extends WordTestFragment3 {
}
