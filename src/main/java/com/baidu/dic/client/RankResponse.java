package com.baidu.dic.client;

import com.baidu.dic.client.user.model.Rank;

import java.util.Map;

class RankResponse {
	
	// transient: not part of the reply, and Gson cannot build an adapter for an Activity
	final transient MainMeActivity activity;
	
	private RankResponse(MainMeActivity activity){
		this.activity=activity;
	}
	
	private Map<String, Rank> data;

	public Map<String, Rank> getData() {
		return data;
	}

	public void setData(Map<String, Rank> data) {
		this.data = data;
	}

}
