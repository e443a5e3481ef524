/*
 * Serializable base for data models. error and err_code have getters only and carry server error
 * details. createTime and updateTime can be set and read, and both are kept as plain strings.
 */
package com.baidu.dic.client.base;

import java.io.Serializable;

/**
 * 数据模型基类：服务器的错误信息，以及本地缓存的时间戳。
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String error;
	private String err_code;
	private String createTime;
	private String updateTime;

	public String getError() {
		return error;
	}

	public String getErr_code() {
		return err_code;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
