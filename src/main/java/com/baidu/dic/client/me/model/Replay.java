/*
 * Stores four string fields, key, touid, content and dateline, each behind a getter and setter.
 */
package com.baidu.dic.client.me.model;

public class Replay {
	/**
	 * All four fields start as empty strings, so the getters return null only after a setter is
	 * given null.
	 */
	private String key="";
	private String touid="";
	private String content="";
	private String dateline="";
	public String getContent() {
		return content;
	}
	public String getDateline() {
		return dateline;
	}
	public String getKey() {
		return key;
	}
	public String getTouid() {
		return touid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	
}
