/*
 * Holds a list of string arrays, tisp, set and read whole.
 */
package com.baidu.dic.client.word.model;

import java.util.List;

public class ScoreTip {

	List<String[]> tisp;

	public List<String[]> getTisp() {
		return tisp;
	}

	public void setTisp(List<String[]> tisp) {
		this.tisp = tisp;
	}
	
	
}
