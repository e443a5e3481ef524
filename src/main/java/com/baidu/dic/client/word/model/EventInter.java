/*
 * Holds one event record: user id, event version and time, device id, type, app version, user
 * agent and a body string. Every field has a default, zeros for ints and empty strings for text,
 * so an unset field reads as 0 or "" rather than null.
 */
package com.baidu.dic.client.word.model;

public class EventInter {

	private int uid = 0;
	private int event_version = 0;
	private int event_time = 0;
	private String deviceid = "";
	private int type = 0;
	private int app_version = 0;
	private String useragent = "";
	private String body = "";

	public int getApp_version() {
		return app_version;
	}

	public String getBody() {
		return body;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public int getEvent_time() {
		return event_time;
	}

	public int getEvent_version() {
		return event_version;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUseragent() {
		return useragent;
	}

	public void setApp_version(int app_version) {
		this.app_version = app_version;
	}

	/**
	 * Unlike the defaults, a setter accepts null and stores it as given.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setEvent_time(int event_time) {
		this.event_time = event_time;
	}
	 
	public void setEvent_version(int event_version) {
		this.event_version = event_version;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}

}
