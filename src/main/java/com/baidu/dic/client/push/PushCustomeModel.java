/*
 * Read-only holder for a push message's custom fields. pushType is compared as a string, not as a
 * number.
 */
package com.baidu.dic.client.push;

/**
 * 推送通知的自定义内容（json）：pushType "3" 设备绑定请求，"2" 通知；uid 是发起方。
 */
public class PushCustomeModel {
	private String pushType;
	private String uid;
	private String title;
	private String description;

	public String getPushType() {
		return pushType;
	}

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
