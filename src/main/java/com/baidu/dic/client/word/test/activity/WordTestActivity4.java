/*
 * Shows one fill-in-the-blank question in review form: the test sentence with the tested word put
 * into its blank, colored and underlined, the question's source, and the answer list with right
 * and wrong answers marked. onCreate reads the question index and sets the layout. initDataSet
 * then takes the word from TestFragmentActivity.wordList, calls initWidget to find and fill the
 * views, and builds the sentence. The next button stays disabled on this screen.
 */
package com.baidu.dic.client.word.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.client.word.test.adapter.WordTestAdapter;

public class WordTestActivity4 extends Activity {

	private TextView sentenceLeft;
	private String sentense;
	private String strLeft;
	private String strRight;
	private String sentenseWord;
	private String sentenseUnder;
	int width = 0;
	private TextView word_from;
	private TextView nextOrPassBtn;
	private TextView step;
	private TextView time;
	private ListView ansListView;
	private WordTestAdapter ansAdapter;
	/**
	 * Index into TestFragmentActivity.wordList from the intent extra, -1 if absent; shown on
	 * screen as step position + 1.
	 */
	private int position;
	private Word word;
	Result res = new Result();
	App app;

	private void initDataSet() {
		word = TestFragmentActivity.wordList.get(position);
		// Must run before the sentence is built, since it looks up sentenceLeft, the view the
		// sentence is set on.
		initWidget();
		sentense = word.getWordTest().getTitle();
		String regex = "[$][{](.*?)[}]";
		// The lazy pattern matches each ${...} placeholder, so the title splits around its blanks;
		// only the first two pieces are used.
		String[] sentenceArray = sentense.split(regex);
		strLeft = sentenceArray[0] + " ";
		if (sentenceArray.length < 2) {
			strRight = " ";
		} else {
			strRight = " " + sentenceArray[1];
		}
		String wordS = word.getWord();
		sentenseWord = strLeft + wordS + strRight;
		Spannable WordtoSpan = new SpannableString(sentenseWord);
		// Both spans cover exactly the inserted word, from strLeft.length() to that plus the
		// word's length; in the example above, characters 2 to 5.
		WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zhy_selector_qa_result)),
				strLeft.length(),
				strLeft.length() + word.getWord().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new UnderlineSpan(), strLeft.length(),
				strLeft.length() + word.getWord().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sentenceLeft.setText(WordtoSpan);
	}

	private void initWidget() {
		sentenceLeft = (TextView) this.findViewById(R.id.sentence_left);
		time = (TextView) this.findViewById(R.id.time);
		time.setVisibility(View.GONE);
		step = (TextView) this.findViewById(R.id.step);
		step.setText(position + 1 + "");
		word_from = (TextView) this.findViewById(R.id.word_from);
		this.findViewById(R.id.time_ly).setVisibility(View.VISIBLE);
		nextOrPassBtn = (TextView) this.findViewById(R.id.nextBtn);

		nextOrPassBtn.setEnabled(false);

		// 让OPT选项不可见
		findViewById(R.id.opt_ll).setVisibility(View.INVISIBLE);

		// Without a source, a fixed fallback text is shown instead.
		if (word.getWordTest().getSource() != null) {
			word_from.setText("来源：" + word.getWordTest().getSource());
		} else
			word_from.setText("2012年6月份cet4选择填空第一题");
		ansListView = (ListView) this.findViewById(R.id.ans_list);
		ansAdapter = new WordTestAdapter(this, word, false, true);
		ansListView.setAdapter(ansAdapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getIntent().getIntExtra("position", -1);
		setContentView(R.layout.zhey_activity_def_order_step3_single_choice);

		initDataSet();

	}

}
