/*
 * Runs one fill-in-the-blank sentence question for the word at pageProgress - 1 of the static
 * TestFragmentActivity.wordList. initDataSet splits the question title around its ${...}
 * placeholder, then builds two versions of the sentence: one with a blank of underscores, one with
 * the word filled in. Picking an answer shows the filled sentence with the word colored and
 * underlined, and marks every row on screen. It stores the choice in res and appends TEST_OK or
 * TEST_NO to the shared scoreList. The label on nextOrPassBtn decides what a tap on rl_icant does.
 * res goes to mActivity.switchFragment either after 500 ms on a right pick or from rl_icant.
 */
package com.baidu.dic.client.word.test.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseFragment;
import com.baidu.dic.client.word.model.Answer;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.activity.TestFragmentActivity;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.MediaTool;

public class WordTestFragment4 extends BaseFragment {

	TextView nextOrPassBtn;
	private LinearLayout rl_icant;
	TextView sentenceLeft;
	View view;
	Word word;
	ListView ansListView;
	WordTestAdapter ansAdapter;
	Result res = new Result();
	private TextView word_from;

	private TextView time;
	App app;
	String unkonw;
	String next;
	String handin;
	private String strRight;
	int width = 0;
	private String sentense;
	private String sentenseUnder;
	private String sentenseWord;
	private String strLeft;

	private TextView step;
	private TextView totalword;
	private TextView tv_addToNew;

	/**
	 * initWidget must run first, because the last step writes to sentenceLeft, which it finds.
	 */
	private void initDataSet() {
		// 得到第几个题
		word = TestFragmentActivity.wordList
				.get(TestFragmentActivity.pageProgress - 1);
		initWidget();
		sentense = word.getWordTest().getTitle();
		// The lazy pattern matches a ${...} placeholder. "He ${x} home" splits into "He " and "
		// home", so strLeft is "He  " and strRight is "  home". A placeholder at the very end
		// leaves one piece, because split drops trailing empty strings, and strRight becomes " ".
		// A title with no placeholder is kept whole as strLeft. Only the first two pieces are
		// used.
		String[] strs = sentense.split("[$][{](.*?)[}]");

		strLeft = strs[0] + " ";
		if (strs.length < 2) {
			strRight = " ";
		} else {
			strRight = " " + strs[1];

		}

		// With the word "went", sentenseWord is "He  went  home" and sentenseUnder is "He  ____
		// home".
		String word2 = word.getWord();
		sentenseWord = strLeft + word2 + strRight;

		StringBuilder sb = new StringBuilder();
		// The blank gets one underscore per character of the word, so it is as long as the word it
		// hides.
		for (int i = 0; i < word2.length(); i++) {
			sb.append("_");
		}
		sentenseUnder = strLeft + sb.toString() + strRight;
		sentenceLeft.setText(sentenseUnder);

	}

	private void initWidget() {

		sentenceLeft = view.findViewById(R.id.test_phrase_source);
		AppManager.getAppManager().setTextType(mActivity, sentenceLeft, 2);
		time = (TextView) view.findViewById(R.id.test_essay_time);

		step = (TextView) view.findViewById(R.id.test_essay_step);
		totalword = (TextView) view.findViewById(R.id.test_essay_total);

		AppManager.getAppManager().setTextType(mActivity, step, 2);
		AppManager.getAppManager().setTextType(mActivity, totalword, 2);

		step.setText(TestFragmentActivity.pageProgress + "");
		totalword.setText("/" + TestFragmentActivity.totalWordNum);

		word_from = view.findViewById(R.id.test_phrase_from);
		nextOrPassBtn = view.findViewById(R.id.word_next);

		rl_icant = view.findViewById(R.id.word_unkonw);
		tv_addToNew = view.findViewById(R.id.word_newWord);
		mActivity.handleAdd2New(tv_addToNew);
		// A missing source falls back to a fixed label.
		if (word.getWordTest().getSource() != null)
			word_from.setText("来源：" + word.getWordTest().getSource());
		else {
			word_from.setText("2012年6月份cet4选择填空第一题");
		}

		// The handler acts on the button's label. If the label is unkonw, it reveals the right
		// answer among the rows on screen, showing its mark and text, and disables the list. If
		// the label is next or handin, it moves on. No scoreList entry is added on the reveal
		// path.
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
						int count = ansListView.getChildCount();
						for (int i = 0; i < count; i++) {
							if (word.getWordTest().getAnsList()
									.get(ansListView.getFirstVisiblePosition() + i).getRight() == 1) {
								ImageView imagViewTmp = (ImageView) ansListView
										.getChildAt(i).findViewById(
												R.id.choose_image);
								imagViewTmp.setVisibility(View.VISIBLE);
								imagViewTmp
										.setImageResource(R.drawable.right_icon);
								ansListView
										.getChildAt(i)
										.findViewById(R.id.choose_answer)
										.setVisibility(View.VISIBLE);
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
		ansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// The span starts at strLeft.length() and covers the word's length, so it marks
				// the inserted word exactly. With strLeft "He  " and "went", that is characters 4
				// to 8. EXCLUSIVE_EXCLUSIVE keeps text at the edges out of the span.
				Spannable name = new SpannableString(sentenseWord);
				name.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.green_1)), strLeft.length(),
						strLeft.length() + word.getWord().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				name.setSpan(new UnderlineSpan(), strLeft.length(),
						strLeft.length() + word.getWord().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sentenceLeft.setText(name);

				// position indexes both the adapter and getAnsList, so both must list the answers
				// in the same order. Disabling the list makes only the first pick count.
				Answer answer = (Answer) ansAdapter.getItem(position);
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.choose_image);
				imageView.setVisibility(View.VISIBLE);
				ansListView.setEnabled(false);
				res.setIsright(answer.getRight());
				answer.setAbcd(true);
				res.setAnswer(word.getWordTest().getAnsList().get(position)
						.getTitle());
				// Every on-screen row's answer text is shown here, whatever the title's language.
				for (int i = 0; i < ansListView.getChildCount(); i++) {
					// 每个图片都显示出来
					ansListView.getChildAt(i).findViewById(R.id.choose_image)
							.setVisibility(View.VISIBLE);
					ansListView.getChildAt(i).findViewById(R.id.choose_answer)
							.setVisibility(View.VISIBLE);
				}
				// On the last question, where totalWordNum equals pageProgress, the label becomes
				// hand-in; otherwise it becomes next.
				if (TestFragmentActivity.totalWordNum == TestFragmentActivity.pageProgress) {
					nextOrPassBtn.setText(R.string.handin);
				} else {
					nextOrPassBtn.setText(getString(R.string.next));
				}
				// A right pick makes rl_icant unclickable and moves on after one 500 ms countdown.
				// A wrong pick waits for the user to tap rl_icant.
				if (answer.getRight() == 1) {
					rl_icant.setClickable(false);
					MediaTool.playRightsound(mActivity);
					imageView.setImageResource(R.drawable.right_icon);
					// 给题目加状态
					TestFragmentActivity.scoreList.add(Cst.TEST_OK);
					new CountDownTimer(500, 500) {
						@Override
						public void onTick(long millisUntilFinished) { // 倒数执行
						}

						@Override
						public void onFinish() { // 倒数执行完成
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

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		unkonw = this.mActivity.getResources().getString(R.string.unkown);
		next = this.mActivity.getResources().getString(R.string.next);
		handin = this.mActivity.getResources().getString(R.string.handin);

		view = inflater.inflate(R.layout.fragment_test_phrase, container, false);
		initDataSet();
		res.setWordid(word.getWordid());
		res.setWord_type(word.getWord_type());
		res.setWord(word.getWord());
		// The timestamp is whole seconds since the epoch, cast to int.
		int now = (int) (System.currentTimeMillis() / 1000);
		res.setTime(now);
		res.setTestid(word.getWordTest().getId());
		res.setType(word.getWordTest().getType());

		// The timer starts only after initDataSet has assigned rl_icant.
		mActivity.starContTime(rl_icant);
		return view;
	}
}
