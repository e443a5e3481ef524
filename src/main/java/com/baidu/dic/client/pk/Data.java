/*
 * Serializable holder of three ints, fuid, status and tid. PkService.match sends its fuid and
 * status, and Butto and Record embed it.
 */
package com.baidu.dic.client.pk;

import java.io.Serializable;

public class Data implements Serializable {

	private static final long serialVersionUID = 6844088644196402726L;
	int fuid;
	int status;
	int tid;

	public int getFuid() {
		return fuid;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	/**
	 * Leaves all three ints at 0 until their setters run.
	 */
	public Data() {
	}
}
