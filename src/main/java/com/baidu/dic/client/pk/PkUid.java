/*
 * Parsed form of the search and shake replies: a list of Item entries and an int refresh. The
 * listeners use only the first entry's uid.
 */
package com.baidu.dic.client.pk;

import com.baidu.dic.client.base.BaseModel;

import java.util.List;

public class PkUid extends BaseModel {

	private static final long serialVersionUID = 285733612828490896L;
	List<Item> data;
	int refresh;

	public List<Item> getData() {
		return data;
	}

	public void setData(List<Item> data) {
		this.data = data;
	}

	public int getRefresh() {
		return refresh;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

}
