/*
 * Gson target for the ranking reply: a "data" map whose keys "1" and "2" hold the CET4 and CET6
 * ranks.
 */
package com.baidu.dic.client;

import com.baidu.dic.client.user.model.Rank;

import java.util.Map;

class RankResponse {
	
	private Map<String, Rank> data;

	public Map<String, Rank> getData() {
		return data;
	}

	public void setData(Map<String, Rank> data) {
		this.data = data;
	}

}
