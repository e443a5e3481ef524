/*
 * Fragment base that keeps its host as a TestFragmentActivity. The cast in onAttach throws
 * ClassCastException if the fragment is attached to any other activity.
 */
package com.baidu.dic.client.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.baidu.dic.client.word.test.activity.TestFragmentActivity;

/**
 * 测试页 Fragment 基类
 */
public class BaseFragment extends Fragment {

	protected TestFragmentActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (TestFragmentActivity) activity;
	}

	/**
	 * 返回键：true 表示已处理
	 */
	public boolean onBackPressed() {
		return false;
	}
}
