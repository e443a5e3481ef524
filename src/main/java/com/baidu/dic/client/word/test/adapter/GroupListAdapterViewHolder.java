/*
 * Caches one chapter row's views, so GroupListAdapter.getView looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.baidu.dic.client.word.test.adapter;

import android.widget.TextView;

import com.baidu.dic.common.widget.singlemullistview.CheckableRelativeLayout;
import com.baidu.dic.common.widget.singlemullistview.InertCheckBox;

class GroupListAdapterViewHolder {
	CheckableRelativeLayout lay;
	TextView num;
	TextView score;
	TextView time;
	InertCheckBox icon;
}
