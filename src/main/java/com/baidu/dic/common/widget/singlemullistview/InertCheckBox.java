/*
 * CheckBox whose onTouchEvent always returns false. Touches therefore pass to the list row, and
 * the checked state changes only through setChecked from the enclosing layout.
 */
package com.baidu.dic.common.widget.singlemullistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

/**
 * 不响应触摸的CheckBox：选中状态由所在的 {@link CheckableRelativeLayout} 设置，
 * 点击交给列表行处理。
 */
public class InertCheckBox extends CheckBox {

	public InertCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 忽略触摸
		return false;
	}
}
