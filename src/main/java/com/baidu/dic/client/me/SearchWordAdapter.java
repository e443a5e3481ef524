/*
 * Adapts a list of WordSearch entries to search_items rows, showing each entry's getCharter and
 * getChinese values in two text views. Those views are cached in a ViewHolder tag so recycled rows
 * skip the lookups.
 */
package com.baidu.dic.client.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dic.client.word.model.WordSearch;

import java.util.List;

public class SearchWordAdapter extends BaseAdapter {

	private List<WordSearch> wordSearchList;
	private LayoutInflater inflater;
	private Context cxt;

	/**
	 * The list is kept by reference, so changes to it show after notifyDataSetChanged is called on
	 * this adapter.
	 */
	public SearchWordAdapter(Context context,
			List<WordSearch> wordSearchList_) {
		this.cxt = context;
		inflater = LayoutInflater.from(context);
		this.wordSearchList = wordSearchList_;
	}

	@Override
	public int getCount() {
		return wordSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return wordSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an id does not follow an item that moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_items, null);
			holder.search_pos = (TextView) convertView.findViewById(R.id.search_pos);
			holder.search_pos_chines = (TextView) convertView.findViewById(R.id.search_pos_chines);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites both texts, so a recycled row never keeps the previous entry's
		// values.
		holder.search_pos.setText(wordSearchList.get(position).getCharter());
		holder.search_pos_chines.setText(wordSearchList.get(position).getChinese());
		return convertView;
	}

	static class ViewHolder {
		TextView search_pos;
		TextView search_pos_chines;
	}

}
