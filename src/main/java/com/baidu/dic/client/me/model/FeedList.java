package com.baidu.dic.client.me.model;

import java.util.List;

/**
 * One feedback message with its replies. The strings start empty, like Replay's.
 */
public class FeedList {
	private String uid = "";
	private String content = "";
	private String dateline = "";
	private List<Replay> reply;

	public String getContent() {
		return content;
	}

	public String getDateline() {
		return dateline;
	}

	public List<Replay> getReply() {
		return reply;
	}

	public String getUid() {
		return uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
