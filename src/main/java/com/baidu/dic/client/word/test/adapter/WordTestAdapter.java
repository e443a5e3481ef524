/*
 * Adapts a Word's test answers to ListView rows, one row per answer in getAnsList order. getView
 * builds each row fresh and marks the right answer with an icon and, optionally, the Chinese
 * meaning of the tested sense. In review mode it also colors the rows as right or wrong. Both test
 * activities create it with showDes false and isReview true.
 */
package com.baidu.dic.client.word.test.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Answer;
import com.baidu.dic.client.word.model.Charter;
import com.baidu.dic.client.word.model.TestList;
import com.baidu.dic.client.word.model.Word;
import com.baidu.dic.common.util.StringUtils;

/**
 * 测试答案Adapter,继承自BaseAdapter
 * 
 */
public class WordTestAdapter extends BaseAdapter {

	private Word word;
	private LayoutInflater inflater;
	private Context cxt;
	/**
	 * When false, the description text on the right is hidden; only the right answer gets text
	 * there.
	 */
	private boolean showDes;

	private boolean isReview; // 是否显示结果

	public WordTestAdapter(Context cxt, Word word, boolean showDes,
			boolean isReview) {
		this.cxt = cxt;
		this.word = word;
		inflater = LayoutInflater.from(cxt);
		this.showDes = showDes;
		this.isReview = isReview;
	}

	@Override
	public int getCount() {
		return word.getWordTest().getAnsList().size();
	}

	@Override
	public Object getItem(int position) {
		return word.getWordTest().getAnsList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams", "DefaultLocale" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestList testList = word.getWordTest();
		Answer answer = testList.getAnsList().get(position);
		String chinese = "";
		// Looks up the tested sense by the test's charter tag; its meaning feeds the right
		// answer's description.
		if (!StringUtils.isNullOrEmpty(word.getWordTest().getCharter())) {
			String charterTag = word.getWordTest().getCharter();
			Charter charter = word.getCharters().get(charterTag);
			chinese = charter.getChinese();
		}
		convertView = inflater.inflate(R.layout.zhey_def_order_step2_3_listitem, null);
		TextView menu_right = (TextView) convertView.findViewById(R.id.menu_title_right);
		TextView menu_title = (TextView) convertView
				.findViewById(R.id.menu_title);
		AppManager.getAppManager().setTextType(cxt, menu_title, 2);
		ImageView menu_ureport = (ImageView) convertView.findViewById(R.id.menu_ureport);

		if (!showDes) {
			menu_right.setVisibility(View.INVISIBLE);
		}
		// getRight() equal to 1 marks the correct answer.
		if (answer.getRight() == 1) {
			menu_ureport.setImageResource(R.drawable.zhey_menu_ureport_circel);
			menu_right.setText(chinese);
		}
		if (isReview) {
			menu_ureport.setVisibility(View.VISIBLE);
			// For isAbcd answers every row is colored right or wrong; otherwise only the correct
			// row is colored, and the rest keep their default background.
			if (answer.isAbcd()) {
				if (answer.getRight() == 1)
					convertView.setBackgroundColor(cxt.getResources().getColor(R.color.zhey_selector_qa_bg_right));
				else
					convertView.setBackgroundColor(cxt.getResources().getColor(R.color.zhey_selector_qa_bg_wrong));
			} else {
				if (answer.getRight() == 1)
					convertView.setBackgroundColor(cxt.getResources().getColor(R.color.zhey_selector_qa_bg_right));
			}
		}
		String title = testList.getAnsList().get(position).getTitle().trim();
		// A test title starting with "$" means the blank opens the sentence, so the answer's first
		// letter is upper-cased: "apple" becomes "Apple".
		if (!StringUtils.isNullOrEmpty(testList.getTitle())
				&& testList.getTitle().substring(0, 1).toLowerCase()
						.contains("$")) {
			title = title.substring(0, 1).toUpperCase() + title.substring(1);
		}
		menu_title.setText(title.trim());
		return convertView;
	}

	// Does nothing.
	public void showSign() {
	}
}
