/*
 * Makes the grid measure itself at the full height of its rows by replacing the parent's height
 * constraint with a very large AT_MOST limit.
 */
package com.baidu.dic.client.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AnserGridView extends GridView {
	public AnserGridView(Context context) {
		super(context);
	}

	public AnserGridView(Context context, AttributeSet atts) {
		super(context, atts);
	}

	public AnserGridView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so shifting right by two keeps this
		// size clear of the mode bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
