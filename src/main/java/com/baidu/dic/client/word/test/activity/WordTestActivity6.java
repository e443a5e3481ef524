package com.baidu.dic.client.word.test.activity;

/**
 * 看释义选单词的错题回顾，与 WordTestActivity3 回顾中文题目的方式相同。
 */
public class WordTestActivity6 extends WordTestActivity3 {
}
