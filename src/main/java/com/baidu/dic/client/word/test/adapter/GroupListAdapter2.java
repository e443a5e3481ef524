/*
 * Adapts CheckPoint chapters to ListView rows with a chapter number and a star rating, styled by
 * progress against showNum. Rows before showNum look finished, the row at showNum looks current,
 * and later rows look locked with their rating hidden. isEnabled lets only rows up to showNum be
 * tapped. The row count comes from totalNum, which must not exceed cpList.size(), since each row
 * reads cpList.
 */
package com.baidu.dic.client.word.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.model.CheckPoint;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;

import java.util.List;

import org.json.JSONException;

// 章节列表适配器
public class GroupListAdapter2 extends BaseAdapter {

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

	public GroupListAdapter2(Context cxt, List<CheckPoint> cpList, int showNum,
			int totalNum) {
		this.cxt = cxt;
		mInflater = LayoutInflater.from(cxt);
		this.cpList = cpList;
		this.showNum = showNum;
		this.totalNum = totalNum;
		try {
			// Logs the whole list as JSON at error level; a JSONException is only printed, and
			// construction goes on.
			LogUtils.logError(this.getClass(),
					"cpList:" + JsonUtils.obj2Json(cpList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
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
		// A fresh row is inflated on every call and convertView is ignored, so no views are
		// reused.
		convertView = mInflater.inflate(R.layout.zhey_def_order_step2_item, null);
		TextView menu_number = (TextView) convertView.findViewById(R.id.menu_number);
		RatingBar menu_ratingbar = (RatingBar) convertView.findViewById(R.id.menu_ratingbar);
		RelativeLayout menu_item_rl = (RelativeLayout) convertView.findViewById(R.id.chapter_lay);
		menu_number.setText(cpList.get(position).getChapterNum() + "");
		AppManager.getAppManager().setTextType(cxt, menu_number, 2);
		// The rating is turned into a string and parsed back as a float for the RatingBar.
		menu_ratingbar.setRating(Float.parseFloat(cpList.get(position).getChapterRating() + ""));
		menu_item_rl.setMinimumHeight(menu_item_rl.getHeight());
		// showNum is compared 0-based here: with showNum 2, positions 0 and 1 look finished, 2
		// looks current, and 3 onward look locked.
		if (showNum > position) {
			menu_item_rl.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.zhey_ld_item_finish_selector));
		} else if (showNum == position) {
			menu_item_rl.setBackgroundDrawable(cxt.getResources().getDrawable(
					R.drawable.zhey_ld_item_bg));
		} else {
			menu_number.setTextColor(cxt.getResources().getColor(R.color.white));
			menu_ratingbar.setVisibility(View.INVISIBLE);
			// The color set here is then replaced by the drawable set on the next line.
			menu_item_rl.setBackgroundColor(cxt.getResources().getColor(R.color.zhey_bgcolor));
menu_item_rl.setBackgroundDrawable(cxt.getResources().getDrawable(R.drawable.zhey_ld_item_bg_unfinish));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Same as position <= showNum; with showNum 2, positions 0 to 2 can be clicked.
		return showNum + 1 > position;
	}

}
