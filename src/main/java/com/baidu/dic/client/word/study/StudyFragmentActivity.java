/*
 * Hosts the word-study screen. onCreate reads the current word id from
 * MainNewWordActivity.wordInfo at index wordProgress, then shows a WordAllInfo fragment in
 * study_content. Fragments are tracked in per-tab stacks: pushFragments adds one and popFragments
 * reveals the one beneath it. Activity results go to the top fragment.
 */
package com.baidu.dic.client.word.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.dic.client.MainNewWordActivity;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.StudyBaseActivity;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.service.PageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class StudyFragmentActivity extends StudyBaseActivity {
	private static final String TAB_STUDY = "tab_sdudy";
	private HashMap<String, Stack<Fragment>> mStacks;
	private String mCurrentTab;
	public int time;
	public static ArrayList<Word> wordList = new ArrayList<Word>();
	private Context cxt;
	public static int totalWordNum;
	public static int wordProgressEnter;
	private PageService pageService;
	private ImageView homePage;
	public static int wordProgress;
	private String wordID;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With an empty stack there is no fragment to forward the result to.
		if (mStacks.get(mCurrentTab).size() == 0) {
			return;
		}
		mStacks.get(mCurrentTab).lastElement()
				.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity outright instead of popping the fragment stack.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.student_word_study_activity);
		cxt = this;
		LinearLayout line = (LinearLayout) findViewById(R.id.contentWrap);
		line.setLongClickable(true);
		pageService = new PageService(cxt);
		// wordProgress must already be a valid index into wordInfo, or this get throws.
		wordID = MainNewWordActivity.wordInfo.get(wordProgress).getWordid();

		mStacks = new HashMap<String, Stack<Fragment>>();
		mStacks.put(TAB_STUDY, new Stack<Fragment>());

		pushFragments(TAB_STUDY, new WordAllInfo(), false, true, 1);
		homePage = (ImageView) findViewById(R.id.homePage);
		homePage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is cleared, then wordInfo is pointed at a shallow clone of
				// wordInfoTemp, so later edits to wordInfo leave wordInfoTemp's list intact.
				MainNewWordActivity.wordInfo.clear();
				MainNewWordActivity.wordInfo = (ArrayList) MainNewWordActivity.wordInfoTemp
						.clone();
				MainNewWordActivity.pageSign = 0;
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void popFragments() {

		// This needs at least two stacked fragments. For example, with stack [A, B], elementAt(0)
		// gives A, B is popped, and A is shown using the direction-2 rotation.
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(
				mStacks.get(mCurrentTab).size() - 2);
		mStacks.get(mCurrentTab).pop();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.rotate_center_left,
				R.anim.rotate_right_center);

		ft.replace(R.id.study_content, fragment);
		ft.commit();
	}

	public void pushFragments(String tag, Fragment fragment,
			boolean shouldAnimate, boolean shouldAdd, int direction) {
		// remember the current tab and its fragment stack
		mCurrentTab = tag;
		// The fragment is stacked only when shouldAdd is set and the tag already has a stack, but
		// it is shown either way.
		if (shouldAdd && mStacks.get(tag) != null) {
			mStacks.get(tag).push(fragment);
		}

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (shouldAnimate) {
			// Any other direction value, or shouldAnimate false, swaps fragments with no custom
			// animation.
			if (direction == 1) {
				ft.setCustomAnimations(R.anim.rotate_center_right,
						R.anim.rotate_left_center);
			} else if (direction == 2) {
				ft.setCustomAnimations(R.anim.rotate_center_left,
						R.anim.rotate_right_center);
			}
		}
		ft.replace(R.id.study_content, fragment, "fragtag");
		ft.commit();
	}
}
