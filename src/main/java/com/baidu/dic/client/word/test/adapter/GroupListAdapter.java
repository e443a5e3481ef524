/*
 * Adapts a list of CheckPoint chapters to checkable ListView rows that show group number, score
 * and time. Row views are recycled through a GroupListAdapterViewHolder kept as each row's tag.
 * The row count comes from totalNum, not from the list, and the row whose 1-based number equals
 * showNum shows zero for score and time.
 */
package com.baidu.dic.client.word.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.CheckPoint;
import com.baidu.dic.common.widget.singlemullistview.CheckableRelativeLayout;
import com.baidu.dic.common.widget.singlemullistview.InertCheckBox;

import java.util.List;

// 章节列表适配器
public class GroupListAdapter extends BaseAdapter {

	private List<CheckPoint> cpList;
	int countk = 0;
	private LayoutInflater mInflater;
	private Context cxt;

	/**
	 * 总共显示的数目
	 */
	private int totalNum;

	/**
	 * 已学习的章节的数目
	 */
	private int showNum;

	public GroupListAdapter(Context cxt, List<CheckPoint> cpList, int showNum,
			int totalNum) {
		this.cxt = cxt;
		mInflater = LayoutInflater.from(cxt);
		this.cpList = cpList;
		this.showNum = showNum;
		this.totalNum = totalNum;
	}

	@Override
	public int getCount() {
		// Rows are counted from totalNum, yet getItem and getView index cpList, so totalNum must
		// not exceed cpList.size().
		return totalNum;
	}

	@Override
	public Object getItem(int position) {
		return cpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupListAdapterViewHolder holder;
		if (convertView == null) {
			holder = new GroupListAdapterViewHolder();
			convertView = mInflater.inflate(R.layout.zhey_chapter_item, null);
			holder.lay = (CheckableRelativeLayout) convertView.findViewById(R.id.chapter_lay);
			holder.num = (TextView) convertView.findViewById(R.id.choose_num);
			holder.score = (TextView) convertView.findViewById(R.id.choose_num2);
			holder.time = (TextView) convertView.findViewById(R.id.choose_time);
			holder.icon = (InertCheckBox) convertView.findViewById(R.id.chapter_checktop);
			convertView.setTag(holder);
		} else {
			holder = (GroupListAdapterViewHolder) convertView.getTag();
		}

		// Score is right answers times five, so 4 right shows "20".
		holder.score.setText(cpList.get(position).getRight_num() * 5 + "");
		holder.num.setText("第" + cpList.get(position).getChapterNum() + "组");
		holder.time.setText(cpList.get(position).getCost_time() + "");
		// parent is cast to ListView, so this adapter works only inside a ListView; the check mark
		// is set from the list on every call because a recycled row still carries its old state.
		ListView lv = (ListView) parent;
		holder.lay.setChecked(lv.isItemChecked(position));
		// showNum is compared 1-based: with showNum 3, the row at position 2 shows "0" for time
		// and score.
		if (position + 1 == showNum) {
			holder.time.setText("0");
			holder.score.setText("0");
		}
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
	    // Ids are the positions from getItemId, so they stay stable only while rows keep their
	    // order.
	    return true;
	}

}
