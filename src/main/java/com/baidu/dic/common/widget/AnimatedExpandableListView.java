/*
 * Holds an abstract expandable-list adapter whose subclasses supply child views and child counts
 * through getRealChildView and getRealChildrenCount. The framework methods getChildView and
 * getChildrenCount are final and pass every argument on unchanged.
 */
package com.baidu.dic.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 可展开列表的适配器 {@link AnimatedExpandableListAdapter}。
 */
public class AnimatedExpandableListView {

	/**
	 * 子项适配器：子类通过 getRealChildView、getRealChildrenCount 提供子项，
	 * getChildView、getChildrenCount 交给它们。
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * 子项视图，代替 getChildView
		 */
		public abstract View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		/**
		 * 子项个数，代替 getChildrenCount
		 */
		public abstract int getRealChildrenCount(int groupPosition);

		/**
		 * Final, so subclasses cannot override this forwarding and must implement getRealChildView
		 * instead.
		 */
		@Override
		public final View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild,
					convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
