/*
 * Serializable paging state with the next page number, the page count and a total kept as a
 * string.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class PageInfoPagination implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 1, matching the page default in PageInfoParameters.
	 */
	int page_next=1;
	int page_total;
	String total;

	public int getPage_next() {
		return page_next;
	}

	public int getPage_total() {
		return page_total;
	}

	public String getTotal() {
		return total;
	}

	public void setPage_next(int page_next) {
		this.page_next = page_next;
	}

	public void setPage_total(int page_total) {
		this.page_total = page_total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
