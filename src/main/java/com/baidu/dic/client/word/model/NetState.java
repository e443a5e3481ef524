package com.baidu.dic.client.word.model;

/**
 * 校验结果：state 为 1 表示通过
 */
public class NetState {
	private int state;

	public int getState() {
		return state;
	}
}
