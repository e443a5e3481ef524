/*
 * Shows one word-test question in review form: the question title, the part of speech, phonetic
 * and Chinese meaning of the tested sense, and the answer list with right and wrong answers
 * marked. onCreate reads the question index, builds a Player and sets the layout, then initDataSet
 * takes the word from TestFragmentActivity.wordList and initWidget fills the views. For English
 * titles the audio plays once when the screen opens, and it plays again on each tap of the voice
 * icon. onStop stops the player.
 */
package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Charter;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;

public class WordTestActivity3 extends Activity{
	
	ImageView imageVoice;
	private TextView title;
	private TextView word_yinbiao;
	private TextView word_cixing;
	private TextView word_zhongwen;
	private TextView knowNum;
	
	private TextView nextOrPassBtn;
	private TextView step;
	private TextView time;
	private ListView ansListView;
	private WordTestAdapter ansAdapter;
	/**
	 * Index into TestFragmentActivity.wordList, read from the intent; it also gives the step
	 * number shown on screen.
	 */
	private int position;
	Word word;
	Result res = new Result();
	App app;
	/**
	 * Created in onCreate before initDataSet, because initWidget may start playback right away;
	 * onStop stops it.
	 */
	Player player;
	private void initDataSet() {
		word = TestFragmentActivity.wordList.get(position);
		initWidget();
	}

	private void initWidget() {
		word_yinbiao = (TextView) this.findViewById(R.id.word_yinbiao);
		word_cixing = (TextView) this.findViewById(R.id.word_cixing);
		word_zhongwen = (TextView) this.findViewById(R.id.word_zhongwen);
		title = (TextView) this.findViewById(R.id.word_name);
		imageVoice = (ImageView) this.findViewById(R.id.word_imageview_voice);
		
		step = (TextView) this.findViewById(R.id.step);
		time = (TextView) this.findViewById(R.id.time);
		time.setVisibility(View.GONE);
		this.findViewById(R.id.time_ly).setVisibility(View.VISIBLE);
		// The addition runs before the string concatenation, so position 0 shows "1", not "01".
		step.setText(position+1+"");
		title.setText(word.getWordTest().getTitle());

		// 让OPT选项不可见
		findViewById(R.id.opt_ll).setVisibility(View.INVISIBLE);
		ansListView = (ListView) this.findViewById(R.id.ans_list);
		ansAdapter = new WordTestAdapter(this, word, false, true);
		ansListView.setAdapter(ansAdapter);
		
		if(StringUtils.isEnglish(word.getWordTest().getTitle()))
		{
			imageVoice.setVisibility(View.VISIBLE);
			// Playback runs on its own thread so initWidget does not wait for playUrl; the catch
			// covers only creating and starting the thread, not anything thrown inside run.
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						player.playUrl(Cst.audioUrl(word.getWord()));
					}
				}).start();
			} catch (Exception e) {

			}
		}
		 
		if(!StringUtils.isNullOrEmpty(word.getWordTest().getCharter()))
		{
			// The test's charter tag picks one entry from the word's charters; with no match, the
			// three sense fields are left unset.
			String charterTag = word.getWordTest().getCharter();
			
			Charter charter = word.getCharters().get(charterTag);
			if(null!=charter)
			{
				word_cixing.setText(charter.getCharter());
				if(StringUtils.isEnglish(word.getWordTest().getTitle()))
				{
					// Phonetic and meaning are filled only for English titles, and the phonetic is
					// wrapped in slashes, so "abc" shows as "/abc/".
					word_yinbiao.setText("/"+charter.getPhonetic()+"/");
					word_zhongwen.setText(charter.getChinese());
				}
			}
		}
		imageVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				player.playUrl(Cst.audioUrl(word.getWord()));
				imageVoice.setBackgroundResource(R.anim.anim_voice);
				AnimationDrawable animationDrawable = (AnimationDrawable) imageVoice.getBackground();
				// A running animation is stopped first so that start replays it from its first
				// frame on every tap.
				if(animationDrawable.isRunning())
				{
					animationDrawable.stop();
				}
				animationDrawable.start();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to -1 when the extra is missing, which is no valid list index, so callers must
		// pass it.
		position = getIntent().getIntExtra("position", -1);
		
		setContentView(R.layout.activity_zhey_order_step2_4);
		// The SeekBar is a new view that is never added to the layout; it is created here just to
		// build the Player.
		player = new Player(new SeekBar(this));
		initDataSet();

	}
 
	@Override
	public void onStop() {
		super.onStop();
		player.stop();
	}
}
