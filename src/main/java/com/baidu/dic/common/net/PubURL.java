/*
 * Mutable holder that pairs a request address with its form fields; callers fill it and
 * PubHttpRequest.requestHttp reads it.
 */
package com.baidu.dic.common.net;

import java.util.Map;

/**
 * 一次请求：地址与表单参数
 */
public class PubURL {

	private String url;

	/**
	 * Field name to value; each entry becomes one field of the POST body.
	 */
	private Map<String, String> postData;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getPostData() {
		return postData;
	}

	public void setPostData(Map<String, String> postData) {
		this.postData = postData;
	}
}
