/*
 * Checked exception that carries a message for the user interface along with the underlying cause.
 */
package com.baidu.dic.common.net;

/**
 * 网络请求异常，message 为给界面看的说明
 */
public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException(Throwable cause, String message) {
		super(message, cause);
	}
}
