package com.baidu.dic.client.view;

/**
 * 可下拉刷新、上拉加载更多的列表：调用方只实现 {@link IXListViewListener}。
 */
public class XListView {

	/**
	 * 刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		/** 下拉刷新 */
		void onRefresh();

		/** 加载更多 */
		void onLoadMore();
	}
}
