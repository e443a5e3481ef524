package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Charter;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;

/**
 * 看释义选单词的错题回顾：按 "position" 取 TestFragmentActivity.wordList 中的单词，
 * 显示释义、词性、音标和标好答案的选项，可点击发音。
 */
public class WordTestActivity6 extends Activity {

	ImageView imageVoice;
	private TextView title;
	private TextView word_yinbiao;
	private TextView word_cixing;
	private TextView step;
	private TextView time;
	private ListView ansListView;
	private WordTestAdapter ansAdapter;
	private int position;
	Word word;
	Player player;

	private void initDataSet() {
		word = TestFragmentActivity.wordList.get(position);
		initWidget();
	}

	private void initWidget() {
		word_yinbiao = (TextView) this.findViewById(R.id.word_yinbiao);
		word_cixing = (TextView) this.findViewById(R.id.word_cixing);
		title = (TextView) this.findViewById(R.id.word_name);
		imageVoice = (ImageView) this.findViewById(R.id.word_imageview_voice);

		step = (TextView) this.findViewById(R.id.step);
		time = (TextView) this.findViewById(R.id.time);
		time.setVisibility(View.GONE);
		this.findViewById(R.id.time_ly).setVisibility(View.VISIBLE);
		// 题号从1开始
		step.setText(position + 1 + "");
		// 题目：中文释义
		title.setText(word.getWordTest().getTitle());

		// 让OPT选项不可见
		findViewById(R.id.opt_ll).setVisibility(View.INVISIBLE);
		ansListView = (ListView) this.findViewById(R.id.ans_list);
		ansAdapter = new WordTestAdapter(this, word, false, true);
		ansListView.setAdapter(ansAdapter);

		// 词性和正确单词的音标
		if (!StringUtils.isNullOrEmpty(word.getWordTest().getCharter())
				&& word.getCharters() != null) {
			Charter charter = word.getCharters().get(word.getWordTest().getCharter());
			if (charter != null) {
				word_cixing.setText(charter.getCharter());
				if (!StringUtils.isNullOrEmpty(charter.getPhonetic())) {
					word_yinbiao.setText("/" + charter.getPhonetic() + "/");
				}
			}
		}

		// 点击播放正确单词的读音
		imageVoice.setVisibility(View.VISIBLE);
		imageVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				player.playUrl(Cst.audioUrl(word.getWord()));
				imageVoice.setBackgroundResource(R.anim.anim_voice);
				AnimationDrawable animationDrawable = (AnimationDrawable) imageVoice.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				animationDrawable.start();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getIntent().getIntExtra("position", 0);
		setContentView(R.layout.activity_zhey_order_step2_4);
		// 要在initDataSet前建好，点击发音要用
		player = new Player(new SeekBar(this));
		initDataSet();
	}

	@Override
	public void onStop() {
		super.onStop();
		player.stop();
	}
}
