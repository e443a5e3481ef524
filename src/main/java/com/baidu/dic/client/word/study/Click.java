/*
 * Serializable holder of three strings, call, data and method, which PageButton carries as its
 * click field; each has a plain getter and setter.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class Click implements Serializable {
	private static final long serialVersionUID=1L;
	String call;
	String data;
	String method;
	public String getCall() {
		return call;
	}
	public String getData() {
		return data;
	}
	public String getMethod() {
		return method;
	}
	public void setCall(String call) {
		this.call = call;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	

}
