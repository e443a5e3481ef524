/*
 * Page-level model extending BaseModel that groups a list of PageInfoData items with pagination,
 * request parameters, sort types, tabs and a total string. Every field starts null and is filled
 * only through the setters, so calling getData or getTabs before they are set returns null.
 */
package com.baidu.dic.client.word.study;

import com.baidu.dic.client.base.BaseModel;

import java.util.ArrayList;

public class PageInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	ArrayList<PageInfoData> data;
	PageInfoPagination pagination;
	PageInfoParameters parameters;
	ArrayList<PageInfoSorttype> sort_type;
	ArrayList<PageInfoTabs> tabs;
	/**
	 * Held as a String, like the total in PageInfoPagination, so callers needing a number must
	 * parse it.
	 */
	String total;

	public ArrayList<PageInfoData> getData() {
		return data;
	}

	public PageInfoPagination getPagination() {
		return pagination;
	}

	public PageInfoParameters getParameters() {
		return parameters;
	}

	public ArrayList<PageInfoSorttype> getSort_type() {
		return sort_type;
	}

	public ArrayList<PageInfoTabs> getTabs() {
		return tabs;
	}

	public String getTotal() {
		return total;
	}

	public void setData(ArrayList<PageInfoData> data) {
		this.data = data;
	}

	public void setPagination(PageInfoPagination pagination) {
		this.pagination = pagination;
	}

	public void setParameters(PageInfoParameters parameters) {
		this.parameters = parameters;
	}

	public void setSort_type(ArrayList<PageInfoSorttype> sort_type) {
		this.sort_type = sort_type;
	}

	public void setTabs(ArrayList<PageInfoTabs> tabs) {
		this.tabs = tabs;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
