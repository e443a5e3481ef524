/*
 * Row layout whose checked state is pushed to every Checkable view inside it. Those views are
 * found once after inflation by a depth-first walk over the child tree. Lists read and set the
 * row's state through the Checkable interface, and the row forwards each change down to the
 * collected views.
 */
package com.baidu.dic.common.widget.singlemullistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选中的RelativeLayout，用作单选/多选列表的行：选中状态同步给其中所有Checkable子控件。
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	/**
	 * The row's own state; child views are set from it and never read back.
	 */
	private boolean isChecked;

	/** 布局中的Checkable子控件 */
	private List<Checkable> checkableViews = new ArrayList<Checkable>();

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only once after inflation, so Checkable views added later are not collected.
		for (int i = 0; i < getChildCount(); i++) {
			findCheckableChildren(getChildAt(i));
		}
	}

	/**
	 * 递归找出所有Checkable子控件
	 */
	private void findCheckableChildren(View v) {
		if (v instanceof Checkable) {
			checkableViews.add((Checkable) v);
		}
		// A view that is both Checkable and a ViewGroup is kept and also searched.
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				findCheckableChildren(vg.getChildAt(i));
			}
		}
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		// The state is stored before it is passed on, so isChecked is correct even when the row
		// has no Checkable children.
		isChecked = checked;
		for (Checkable c : checkableViews) {
			c.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!isChecked);
	}
}
