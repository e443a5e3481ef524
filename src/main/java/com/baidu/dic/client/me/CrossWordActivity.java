/*
 * Runs a spelling game on a random word from the local word list: its Chinese meanings are shown,
 * and the player fills a row of cells from a custom keyboard. Each key press passes through the
 * EditText et: KeyBoard writes a letter there, and the TextWatcher clears it and calls
 * inputLetter, which fills cells[filled]. cells, filled and solved are the shared state; loadWord
 * resets them for each word. A full row is checked against the word, and a right answer locks
 * input until a delayed loadWord brings the next word.
 */
package com.baidu.dic.client.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.R;
import com.baidu.dic.client.base.BaseActivity;
import com.baidu.dic.client.widget.grid.AnserGridView;
import com.baidu.dic.client.word.model.WordSearch;
import com.baidu.dic.client.word.service.WordService;
import com.baidu.dic.common.util.MediaTool;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.widget.keyboard.KeyBoard;
import com.baidu.dic.common.widget.keyboard.KeyBoard.MyKeyClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 单词游戏：看中文释义拼单词。
 * 单词取自本地 word.db；随机键盘给出单词的字母和干扰字母，点字母填入下一格，删除键清掉最后一格，
 * 填满且拼对后提示正确并换下一个单词。
 */
public class CrossWordActivity extends BaseActivity implements MyKeyClickListener {

	/** 键盘只有14个键，单词最多14个字母 */
	private static final int MAX_LEN = 14;

	private TextView tv_chinese;
	private TextView tv_notice;
	private AnserGridView gridView;
	/** 键盘把所按字母写到这里，再由TextWatcher填进答案格 */
	private EditText et;
	private View keyboardView;
	private KeyBoard keyBoard;
	private WordService wordService;
	private CellAdapter adapter;
	/**
	 * Posts the delayed switch to the next word; onDestroy drops its pending callbacks.
	 */
	private Handler handler = new Handler();
	private Random random = new Random();
	/** word.db 中可拼的单词 */
	private List<String> candidates;

	/** 当前单词 */
	private String word;
	/** 每格已填的字母 */
	private String[] cells = new String[0];
	/** 已填格数 */
	private int filled;
	/** 已拼对，等待换词 */
	private boolean solved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cross_word);
		wordService = new WordService(this);

		tv_chinese = (TextView) findViewById(R.id.name_mean_chinese);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		gridView = (AnserGridView) findViewById(R.id.gridview);
		adapter = new CellAdapter();
		gridView.setAdapter(adapter);
		et = (EditText) findViewById(R.id.et);
		keyboardView = findViewById(R.id.lay_keyboard);

		findViewById(R.id.back_).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 删除键：清掉最后填的一格
		findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// filled - 1 is the last filled cell; when nothing is filled it is -1, which
				// onBackSpaceKeyClick ignores.
				onBackSpaceKeyClick(filled - 1);
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Setting et to no text below runs this watcher again, and this check ends that
				// second call.
				if (s.length() == 0) {
					return;
				}
				String letter = s.toString();
				// 清空，以便同一个字母可以再按
				et.setText("");
				inputLetter(letter);
			}
		});

		keyBoard = new KeyBoard();
		keyBoard.showKeyBord(this, keyboardView, et, this);
		loadWord();
	}

	/**
	 * 取一个新单词，重置答案格和键盘；词库里取不到单词时退出
	 */
	private void loadWord() {
		// pickWord fails when no candidate other than the current word has a meaning, e.g. a list
		// holding only the word just solved.
		if (!pickWord()) {
			Toast.makeText(this, "词库中没有可用的单词", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Makes one empty cell per letter, e.g. five for "apple", and the grid gets as many
		// columns so the word fits on one row.
		cells = new String[word.length()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = "";
		}
		filled = 0;
		solved = false;
		tv_notice.setText("");
		gridView.setNumColumns(word.length());
		adapter.notifyDataSetChanged();
		keyBoard.updateKeyBoard(word, keyboardView);
		// Turns every Button under the keyboard view back on after the previous word's solve, when
		// keyBoard.disableKeyboard ran.
		setKeysEnabled(keyboardView, true);
	}

	/**
	 * 从word.db随机取一个2到14个字母的单词及其释义，成功时设置word和释义文字
	 */
	private boolean pickWord() {
		// 空前缀取全部单词（只取一次），打乱后取第一个有释义的
		if (candidates == null) {
			// Built once per activity. Only all-lowercase words of 2 to 14 letters qualify, so
			// "a", "Apple" and "well-known" are dropped.
			candidates = new ArrayList<String>();
			for (WordSearch ws : wordService.findWordListDistinct("", false)) {
				String w = ws.getWord();
				if (w != null && w.matches("[a-z]{2," + MAX_LEN + "}")) {
					candidates.add(w);
				}
			}
		}
		// The shuffle reorders the list in place on every call, so the first match below is a
		// random word.
		Collections.shuffle(candidates, random);
		for (String w : candidates) {
			// Skips the word just played, so no word comes twice in a row. On the first call word
			// is null and nothing is skipped.
			if (w.equals(word)) {
				continue;
			}
			// 释义：每个词性一行
			StringBuilder sb = new StringBuilder();
			// Each row with Chinese text becomes one line, with its part of speech in front when
			// there is one, e.g. rows (n., 苹果) and (v., 跑) give "n. 苹果" and "v. 跑".
			for (WordSearch ws : wordService.findWordList(w)) {
				if (StringUtils.isNullOrEmpty(ws.getChinese())) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append("\n");
				}
				if (!StringUtils.isNullOrEmpty(ws.getCharter())) {
					sb.append(ws.getCharter()).append(" ");
				}
				sb.append(ws.getChinese());
			}
			if (sb.length() > 0) {
				word = w;
				tv_chinese.setText(sb.toString());
				return true;
			}
		}
		return false;
	}

	/**
	 * 把键盘上按的字母填进下一格，填满后判断对错
	 */
	private void inputLetter(String letter) {
		// Keys are ignored after a solve or once every cell is full, so a wrong full row has to be
		// shortened with delete first.
		if (solved || filled >= cells.length) {
			return;
		}
		cells[filled] = letter;
		filled++;
		adapter.notifyDataSetChanged();
		if (filled < cells.length) {
			return;
		}
		StringBuilder answer = new StringBuilder();
		for (String c : cells) {
			answer.append(c);
		}
		// Case is ignored, so keys that give capital letters still match the lowercase word.
		if (word.equalsIgnoreCase(answer.toString())) {
			// solved stays true until the delayed loadWord runs on the main thread, so both keys
			// and delete do nothing in that second.
			solved = true;
			tv_notice.setTextColor(Color.parseColor("#2EB6A8"));
			tv_notice.setText("答对了！");
			MediaTool.playRightsound(this);
			keyBoard.disableKeyboard();
			// 1秒后换下一个单词
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadWord();
				}
			}, 1000);
		} else {
			// A wrong answer leaves the letters in place; the player deletes them to try again.
			tv_notice.setTextColor(Color.parseColor("#F05A5A"));
			tv_notice.setText("不对哦，删掉再试试");
			MediaTool.playWrongsound(this);
		}
	}

	/**
	 * 删除键：清掉第i格（最后填的一格）
	 */
	@Override
	public void onBackSpaceKeyClick(int i) {
		// Out-of-range indexes are ignored, e.g. -1 when no cell is filled, and so is any call
		// after a solve.
		if (solved || i < 0 || i >= cells.length) {
			return;
		}
		cells[i] = "";
		// Setting filled to i makes cell i the next one to fill, which keeps filled equal to the
		// number of filled cells.
		filled = i;
		tv_notice.setText("");
		adapter.notifyDataSetChanged();
	}

	/**
	 * 启用或禁用键盘上所有按键
	 */
	private void setKeysEnabled(View v, boolean enabled) {
		// Walks the view tree depth-first; only Button views change, and other leaf views are left
		// as they are.
		if (v instanceof Button) {
			v.setEnabled(enabled);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				setKeysEnabled(vg.getChildAt(i), enabled);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending next-word callback, so loadWord does not run after the screen is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 答案格：每个字母一格
	 */
	private class CellAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads cells directly, so after notifyDataSetChanged the grid follows the array that
			// loadWord created last.
			return cells.length;
		}

		@Override
		public Object getItem(int position) {
			return cells[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = (TextView) convertView;
			if (cell == null) {
				cell = new TextView(CrossWordActivity.this);
				// Converts 44dp to pixels for the screen density, e.g. 88 px at density 2.
				// Recycled cells skip this setup and only get new text.
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
						getResources().getDisplayMetrics());
				cell.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height));
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				cell.setTextColor(Color.parseColor("#333333"));
				cell.setBackgroundColor(Color.parseColor("#E8E8E8"));
			}
			cell.setText(cells[position]);
			return cell;
		}
	}
}
