/*
 * Binds a list of feedback entries to comment_items rows, one row per entry. Each row shows the
 * user's text and time and, when the entry has replies, the first reply's text and time. Row views
 * are looked up once per recycled row and cached in a ViewHolder tag, so getView only rebinds
 * texts and reply visibility. The list is kept by reference, so a caller that adds to it must call
 * notifyDataSetChanged afterwards.
 */
package com.baidu.dic.client.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dic.client.me.model.FeedList;
import com.baidu.dic.common.util.LogUtils;

import java.util.List;

public class CommAdapter extends BaseAdapter {

	private List<FeedList> commList;
	private LayoutInflater inflater;
	private Context cxt;

	public CommAdapter(Context context, List<FeedList> commentList) {
		this.cxt = context;
		inflater = LayoutInflater.from(context);
		this.commList = commentList;
	}

	@Override
	public int getCount() {
		// The count follows the shared list directly, so a null list passed to the constructor
		// fails here.
		return commList.size();
	}

	@Override
	public Object getItem(int position) {
		return commList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with an entry when entries are
		// inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comment_items,
					null);
			holder.id = (TextView) convertView
					.findViewById(R.id.mid);
			holder.comm = (TextView) convertView
					.findViewById(R.id.ncomment_content);
			holder.date = (TextView) convertView
					.findViewById(R.id.ptime);
			holder.re_content = (TextView) convertView
					.findViewById(R.id.comment_replay);
			holder.re_date = (TextView) convertView
					.findViewById(R.id.comment_ptime1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LogUtils.logError(getClass(), commList.get(position).getUid());
		LogUtils.logError(getClass(), commList.get(position).getContent());
		LogUtils.logError(getClass(), commList.get(position).getDateline());

		// The author label is the same for every row, whatever uid the entry carries.
		holder.id.setText("我：");
		holder.comm.setText(commList.get(position).getContent());
		holder.date.setText(commList.get(position).getDateline());

		// Only the first reply is shown, and a null or empty reply list hides both reply views.
		if (null != commList.get(position).getReply() && commList.get(position).getReply().size() > 0) {
			LogUtils.logError(getClass(), "getReplay is not null .");
			// recycled rows may have hidden these views
			holder.re_content.setVisibility(View.VISIBLE);
			holder.re_date.setVisibility(View.VISIBLE);
			holder.re_content.setText("小掌："+commList.get(position).getReply().get(0).getContent());
			holder.re_date.setText(commList.get(position).getReply().get(0).getDateline());

		} else {
			holder.re_content.setVisibility(View.GONE);
			holder.re_date.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView id;
		TextView comm;
		TextView date;
		TextView re_content;
		TextView re_date;
	}

}
