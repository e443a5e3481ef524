/*
 * Fragment base that casts its host to StudyFragmentActivity in onAttach, so attaching it to any
 * other activity throws ClassCastException.
 */
package com.baidu.dic.client.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.baidu.dic.client.word.study.StudyFragmentActivity;

/**
 * 学习页 Fragment 基类
 */
public class StudyBaseFragment extends Fragment {

	protected StudyFragmentActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (StudyFragmentActivity) activity;
	}
}
