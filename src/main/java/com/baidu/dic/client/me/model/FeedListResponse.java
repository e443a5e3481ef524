/*
 * Wraps one list of FeedList entries behind a getter and setter. The list stays null until
 * setFeedlist is called.
 */
package com.baidu.dic.client.me.model;

import java.util.List;

public class FeedListResponse {

	private List<FeedList> feedlist;

	public List<FeedList> getFeedlist() {
		return feedlist;
	}

	public void setFeedlist(List<FeedList> feedlist) {
		this.feedlist = feedlist;
	}

}
