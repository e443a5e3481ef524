/*
 * Runs one vocabulary test question for the word at position pageProgress - 1 of the static
 * TestFragmentActivity.wordList. It shows the word's title, part of speech, and either a phonetic
 * or a Chinese meaning, plays audio for English titles, and lists the answer choices. onCreateView
 * inflates the layout and builds the Player, calls initDataSet, then fills res with the word's ids
 * and a timestamp. The label on nextOrPassBtn is the state shared by the two handlers: a pick or a
 * tap on rl_icant sets it to next or hand-in, and a later tap on rl_icant hands res to
 * mActivity.switchFragment. Each pick appends one result to the shared scoreList.
 */
package com.baidu.dic.client.word.test.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.dic.client.App;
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
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;

public class WordTestFragment3 extends BaseFragment {

	TextView nextOrPassBtn;
	private LinearLayout rl_icant;
	TextView title;
	ImageView imageVoice;
	private LinearLayout ll_1;
	View view;
	Word word;
	ListView ansListView;
	WordTestAdapter ansAdapter;
	Result res = new Result();

	private TextView knowNum;
	private TextView word_yinbiao;
	private TextView word_cixing;
	private TextView word_zhongwen;
	private TextView step;
	private TextView totalword;

	private TextView time;
	App app;
	Player player;
	String unkonw;
	String next;
	String handin;
	private TextView tv_addToNew;

	/**
	 * pageProgress counts from 1, so a pageProgress of 3 reads wordList index 2. starContTime
	 * receives rl_icant, which only exists once initWidget has run, so the two calls must stay in
	 * this order.
	 */
	private void initDataSet() {
		// 得到第几个题
		word = TestFragmentActivity.wordList
				.get(TestFragmentActivity.pageProgress - 1);
		initWidget();
		mActivity.starContTime(rl_icant);
	}

	private void initWidget() {
		ll_1 = view.findViewById(R.id.test_essay_mid);
		word_yinbiao = view.findViewById(R.id.word_yinbiao);

		// word cixing textview
		word_cixing = view.findViewById(R.id.word_cixing);
		AppManager.getAppManager().setTextType(mActivity, word_cixing, 2);

		// word meaning textview
		word_zhongwen = view.findViewById(R.id.word_zhongwen);

		// word title
		title = view.findViewById(R.id.word_naem);
		AppManager.getAppManager().setTextType(mActivity, title, 1);

		// play button
		imageVoice = view.findViewById(R.id.test_essay_imageVoice);

		time = (TextView) view.findViewById(R.id.test_essay_time);

		step = (TextView) view.findViewById(R.id.test_essay_step);
		totalword = (TextView) view.findViewById(R.id.test_essay_total);

		AppManager.getAppManager().setTextType(mActivity, step, 2);
		AppManager.getAppManager().setTextType(mActivity, totalword, 2);

		// With pageProgress 3 of 20 words, the two views read "3" and "/20".
		step.setText(TestFragmentActivity.pageProgress + "");
		totalword.setText("/" + TestFragmentActivity.totalWordNum);

		title.setText(word.getWordTest().getTitle());

		// Audio starts on a separate thread when the view is created, and only when the title is
		// English; for other titles the voice button keeps its layout visibility.
		if (StringUtils.isEnglish(word.getWordTest().getTitle())) {
			imageVoice.setVisibility(View.VISIBLE);
			try {
				new Thread(new Runnable() {
					public void run() {
						String url = Cst.audioUrl(word.getWord());
						player.playUrl(url);
					}
				}).start();
			} catch (Exception e) {

			}
		}
		// 音标、中文、释义
		if (!StringUtils.isNullOrEmpty(word.getWordTest().getCharter())) {
			// The question's charter tag is the key into the word's charter map. A missing key
			// gives null, and the three text views are left as the layout set them.
			String charterTag = word.getWordTest().getCharter();
			Charter charter = word.getCharters().get(charterTag);
			if (charter != null) {
				word_cixing.setText(charter.getCharter());
				if (StringUtils.isEnglish(word.getWordTest().getTitle())) {
					word_yinbiao.setText("/" + charter.getPhonetic() + "/");
				} else {
					word_zhongwen.setText(charter.getChinese());
				}
			}
		}
		// Each tap plays the audio again. Stopping a running animation before start makes it
		// restart from its first frame.
		imageVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				player.playUrl(Cst.audioUrl(word.getWord()));
				imageVoice.setBackgroundResource(R.drawable.button_voice_cyan);
				AnimationDrawable animationDrawable = (AnimationDrawable) imageVoice
						.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				animationDrawable.start();
			}
		});
		// These views must be found before the listener below, because its handler reads them.
		nextOrPassBtn = view.findViewById(R.id.word_next);
		rl_icant = view.findViewById(R.id.word_unkonw);
		tv_addToNew = view.findViewById(R.id.word_newWord);
		mActivity.handleAdd2New(tv_addToNew);

		// The handler acts on the button's current label. If the label is unkonw, it reveals the
		// right answer. If the label is next or handin, it moves on. Any other text does nothing.
		// The three strings are loaded in onCreateView before this can run.
		rl_icant.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (nextOrPassBtn.getText().toString().equals(unkonw)) {
					// On the last question, for example pageProgress 20 of 20, the label becomes
					// hand-in instead of next.
					if (TestFragmentActivity.pageProgress == TestFragmentActivity.totalWordNum) {
						nextOrPassBtn.setText(R.string.handin);
					} else {
						nextOrPassBtn.setText(getString(R.string.next));
					}
					// ansAdapter is assigned further down in this method, so it is set before any
					// click can arrive.
					if (ansAdapter != null) {
						ansListView.setEnabled(false);
						int count = ansListView.getChildCount();
						// Only the first answer with getRight() == 1 is marked. List children are
						// the rows on screen: child i shows answer getFirstVisiblePosition() + i.
						// No scoreList entry is added on this path.
						for (int i = 0; i < count; i++) {
							if (word.getWordTest().getAnsList()
									.get(ansListView.getFirstVisiblePosition() + i).getRight() == 1) {
								ImageView imagViewTmp = (ImageView) ansListView
										.getChildAt(i).findViewById(
												R.id.choose_image);
								imagViewTmp.setVisibility(View.VISIBLE);
								imagViewTmp
										.setImageResource(R.drawable.right_icon);
								if (!StringUtils.isEnglish(word.getWordTest()
										.getTitle())) {
									ansListView
											.getChildAt(i)
											.findViewById(R.id.choose_answer)
											.setVisibility(View.VISIBLE);
								}
								break;
							}
						}

					}
				} else if (nextOrPassBtn.getText().toString().equals(next)
						|| nextOrPassBtn.getText().toString().equals(handin)) {
					// res carries isright and the answer only if a choice was picked before this
					// tap.
					mActivity.switchFragment(res);
				}
			}
		});

		ansListView = (ListView) view.findViewById(R.id.test_essay_ansList);
		ansAdapter = new WordTestAdapter(getActivity(), word, false, false);
		ansListView.setAdapter(ansAdapter);
		// A pick disables the list so only one choice counts. It stores isright and the chosen
		// title in res, shows the mark of every row on screen, and appends exactly one TEST_OK or
		// TEST_NO to scoreList.
		ansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// position indexes both the adapter and getAnsList, so both must list the answers
				// in the same order.
				Answer answer = (Answer) ansAdapter.getItem(position);
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.choose_image);
				imageView.setVisibility(View.VISIBLE);
				ansListView.setEnabled(false);
				res.setIsright(answer.getRight());
				answer.setAbcd(true);
				res.setAnswer(word.getWordTest().getAnsList().get(position)
						.getTitle());
				for (int i = 0; i < ansListView.getChildCount(); i++) {
					// 每个图片都显示出来
					ansListView.getChildAt(i).findViewById(R.id.choose_image)
							.setVisibility(View.VISIBLE);
					if (!StringUtils.isEnglish(word.getWordTest().getTitle())) {
						ansListView.getChildAt(i).findViewById(R.id.choose_answer)
								.setVisibility(View.VISIBLE);
					}
				}
				if (TestFragmentActivity.totalWordNum == TestFragmentActivity.pageProgress) {
					nextOrPassBtn.setText(R.string.handin);
				} else {
					nextOrPassBtn.setText(getString(R.string.next));
				}
				// The plain title text is rebuilt as HTML through StringUtils.repUnderline with
				// the word.
				String sentence = title.getText().toString();
				title.setText(Html.fromHtml(StringUtils.repUnderline(sentence,
						word.getWord())));

				// A right pick makes rl_icant unclickable, so it cannot also advance. The single
				// 500 ms countdown then calls switchFragment. After a wrong pick the view stays,
				// and the user moves on with rl_icant, whose label is now next or hand-in.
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
		view = inflater.inflate(R.layout.fragment_test_essay, container, false);
		// player must exist before initDataSet, because initWidget starts playback with it.
		player = new Player(new SeekBar(mActivity));
		initDataSet();
		res.setWordid(word.getWordid());
		res.setWord_type(word.getWord_type());
		res.setWord(word.getWord());
		// The timestamp is whole seconds since the epoch, cast to int.
		int now = (int) (System.currentTimeMillis() / 1000);
		res.setTime(now);
		res.setTestid(word.getWordTest().getId());
		res.setType(word.getWordTest().getType());
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
