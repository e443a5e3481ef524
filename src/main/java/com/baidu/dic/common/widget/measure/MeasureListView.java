/*
 * ListView that replaces the parent's height limit with a very large AT_MOST bound, so its
 * measured height is the total of all its rows.
 */
package com.baidu.dic.common.widget.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 量出全部行高的ListView，放在ScrollView中时显示所有行，不再自己滚动。
 */
public class MeasureListView extends ListView {

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST加最大值：ListView量出所有行的总高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The width spec is passed on unchanged. Integer.MAX_VALUE >> 2 keeps the size within the
		// bits a MeasureSpec reserves for size, so it does not spill into the mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
