/*
 * Shows a numbered list of Result words, each with the same red result icon. Rows are recycled
 * through a ResultListAdapterViewHoder kept as the row's tag, and the row count follows the size
 * of resList.
 */
package com.baidu.dic.client.word.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.Result;

import java.util.ArrayList;

public class ResultListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context cxt;
	private ArrayList<Result> resList;

	public ResultListAdapter(Context cxt, ArrayList<Result> resList) {
		this.cxt = cxt;
		inflater = LayoutInflater.from(cxt);
		this.resList = resList;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public Object getItem(int position) {
		return resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultListAdapterViewHoder hoder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhey_def_order_step3_item, null);
			hoder = new ResultListAdapterViewHoder();
			hoder.num = (TextView) convertView.findViewById(R.id.menu_number);
			hoder.word = (TextView) convertView.findViewById(R.id.item_word);
			// Fonts are set only when a row is inflated; recycled rows keep them.
			AppManager.getAppManager().setTextType(cxt, hoder.word, 2);
			AppManager.getAppManager().setTextType(cxt, hoder.num, 2);
			hoder.pic = (ImageView) convertView.findViewById(R.id.item_ureport);
			convertView.setTag(hoder);
		} else {
			hoder = (ResultListAdapterViewHoder) convertView.getTag();
		}
		// Numbers are 1-based: position 0 shows "1.".
		hoder.num.setText(position + 1 + ".");
		hoder.word.setText(resList.get(position).getWord());
		// Every row gets the same red icon, whatever its Result holds.
		hoder.pic.setImageDrawable(cxt.getResources().getDrawable(R.drawable.zhey_test_result_red));
		return convertView;

	}
}
