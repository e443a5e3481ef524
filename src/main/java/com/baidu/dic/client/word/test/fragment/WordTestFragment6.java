package com.baidu.dic.client.word.test.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseFragment;
import com.baidu.dic.client.word.model.Answer;
import com.baidu.dic.client.word.model.Charter;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.activity.TestFragmentActivity;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.MediaTool;
import com.baidu.dic.common.util.StringUtils;

/**
 * 看释义选单词：题目是中文释义，选项是单词。
 * 单词取自 TestFragmentActivity.wordList 的第 pageProgress 个（从1开始），作答后把一个Result交给switchFragment。
 */
public class WordTestFragment6 extends BaseFragment {

	TextView nextOrPassBtn;
	private LinearLayout rl_icant;
	TextView title;
	View view;
	Word word;
	ListView ansListView;
	WordTestAdapter ansAdapter;
	Result res = new Result();

	private TextView word_cixing;
	private TextView step;
	private TextView totalword;
	private TextView tv_addToNew;
	String unkonw;
	String next;
	String handin;

	/**
	 * initWidget 之后才能计时，rl_icant 在 initWidget 中赋值
	 */
	private void initDataSet() {
		// 得到第几个题
		word = TestFragmentActivity.wordList
				.get(TestFragmentActivity.pageProgress - 1);
		initWidget();
		mActivity.starContTime(rl_icant);
	}

	private void initWidget() {
		word_cixing = (TextView) view.findViewById(R.id.word_cixing);
		AppManager.getAppManager().setTextType(mActivity, word_cixing, 2);

		// 题目：中文释义
		title = (TextView) view.findViewById(R.id.word_naem);

		step = (TextView) view.findViewById(R.id.test_essay_step);
		totalword = (TextView) view.findViewById(R.id.test_essay_total);
		AppManager.getAppManager().setTextType(mActivity, step, 2);
		AppManager.getAppManager().setTextType(mActivity, totalword, 2);
		step.setText(TestFragmentActivity.pageProgress + "");
		totalword.setText("/" + TestFragmentActivity.totalWordNum);

		title.setText(word.getWordTest().getTitle());

		// 词性
		if (!StringUtils.isNullOrEmpty(word.getWordTest().getCharter())
				&& word.getCharters() != null) {
			Charter charter = word.getCharters().get(word.getWordTest().getCharter());
			if (charter != null) {
				word_cixing.setText(charter.getCharter());
			}
		}

		nextOrPassBtn = (TextView) view.findViewById(R.id.word_next);
		rl_icant = (LinearLayout) view.findViewById(R.id.word_unkonw);
		tv_addToNew = (TextView) view.findViewById(R.id.word_newWord);
		mActivity.handleAdd2New(tv_addToNew);

		// 按钮文字即状态：“不会”时显示正确答案，之后“下一题”/“交卷”进入下一页
		rl_icant.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (nextOrPassBtn.getText().toString().equals(unkonw)) {
					if (TestFragmentActivity.pageProgress == TestFragmentActivity.totalWordNum) {
						nextOrPassBtn.setText(R.string.handin);
					} else {
						nextOrPassBtn.setText(getString(R.string.next));
					}
					if (ansAdapter != null) {
						ansListView.setEnabled(false);
						int count = ansAdapter.getCount();
						// 标出第一个正确答案，不计入scoreList
						for (int i = 0; i < count; i++) {
							if (word.getWordTest().getAnsList().get(i).getRight() == 1) {
								View row = ansListView.getChildAt(i);
								ImageView imagViewTmp = (ImageView) row.findViewById(R.id.choose_image);
								imagViewTmp.setVisibility(View.VISIBLE);
								imagViewTmp.setImageResource(R.drawable.right_icon);
								row.findViewById(R.id.choose_answer).setVisibility(View.VISIBLE);
								break;
							}
						}
					}
				} else if (nextOrPassBtn.getText().toString().equals(next)
						|| nextOrPassBtn.getText().toString().equals(handin)) {
					mActivity.switchFragment(res);
				}
			}
		});

		// 作答
		ansListView = (ListView) view.findViewById(R.id.test_essay_ansList);
		ansAdapter = new WordTestAdapter(getActivity(), word, false, false);
		ansListView.setAdapter(ansAdapter);
		// 只能选一次：记下对错和所选单词，显示每行的标记，scoreList加一个TEST_OK或TEST_NO
		ansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				Answer answer = (Answer) ansAdapter.getItem(position);
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.choose_image);
				imageView.setVisibility(View.VISIBLE);
				ansListView.setEnabled(false);
				res.setIsright(answer.getRight());
				answer.setAbcd(true);
				res.setAnswer(word.getWordTest().getAnsList().get(position).getTitle());
				for (int i = 0; i < ansAdapter.getCount(); i++) {
					// 每个图片都显示出来
					ansListView.getChildAt(i).findViewById(R.id.choose_image)
							.setVisibility(View.VISIBLE);
					ansListView.getChildAt(i).findViewById(R.id.choose_answer)
							.setVisibility(View.VISIBLE);
				}
				if (TestFragmentActivity.totalWordNum == TestFragmentActivity.pageProgress) {
					nextOrPassBtn.setText(R.string.handin);
				} else {
					nextOrPassBtn.setText(getString(R.string.next));
				}
				// 答对500ms后自动下一题；答错等点“下一题”/“交卷”
				if (answer.getRight() == 1) {
					nextOrPassBtn.setClickable(false);
					MediaTool.playRightsound(mActivity);
					imageView.setImageResource(R.drawable.right_icon);
					// 给题目加状态
					TestFragmentActivity.scoreList.add(Cst.TEST_OK);
					new CountDownTimer(500, 500) {
						@Override
						public void onTick(long millisUntilFinished) {
						}

						@Override
						public void onFinish() {
							mActivity.switchFragment(res);
						}
					}.start();
				} else {
					MediaTool.playWrongsound(mActivity);
					imageView.setImageResource(R.drawable.error_icon);
					// 给题目加状态
					TestFragmentActivity.scoreList.add(Cst.TEST_NO);
				}
			}
		});
	}

	/**
	 * 先取按钮文字，点击时要比较；view 要在 initDataSet 前建好
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		unkonw = this.mActivity.getResources().getString(R.string.unkown);
		next = this.mActivity.getResources().getString(R.string.next);
		handin = this.mActivity.getResources().getString(R.string.handin);
		view = inflater.inflate(R.layout.word_test_6, container, false);
		initDataSet();
		res.setWordid(word.getWordid());
		res.setWord_type(word.getWord_type());
		res.setWord(word.getWord());
		// 秒级时间戳
		int now = (int) (System.currentTimeMillis() / 1000);
		res.setTime(now);
		res.setTestid(word.getWordTest().getId());
		res.setType(word.getWordTest().getType());
		return view;
	}
}
