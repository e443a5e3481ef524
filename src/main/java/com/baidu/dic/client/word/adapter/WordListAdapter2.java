/*
 * Binds a list of word entries to ListView rows, each showing the word, a count coloured by range
 * and answer tabs. getView inflates or reinflates a row, and when MainStudyActivity2.clickedTab is
 * 1 tab_clear fills it and wires its tabs. A tab tap sends its button through PageService; on a
 * success reply submitButton notifies MyListener, then deleteCell collapses the row over 300 ms
 * and drops its item unless the activity's currentPage is 0 and count is 2. Collapsed rows are
 * flagged needInflate so getView builds a new layout for them. Binding shares state through
 * tempWord and knowNum, so tab_clear must run before getView colours the count.
 */
package com.baidu.dic.client.word.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.MainStudyActivity2;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageButton;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

import java.util.ArrayList;

/**
 * listview的adpter
 */
public class WordListAdapter2 extends BaseAdapter {
	Context cxt;
	private LayoutInflater mInflater;
	ArrayList<PageInfoData> cpList;
	MyListener mListener;
	/**
	 * Item being bound by the current getView call; tab_clear reads it instead of taking the item
	 * as a parameter.
	 */
	PageInfoData tempWord = new PageInfoData();
	/**
	 * Count view of the row last bound by tab_clear; getView colours it right after that call.
	 */
	private TextView knowNum;
	AnimationDrawable animationDrawable;
	private PageService pageService;
	
	/**
	 * The list is stored by reference, so the items deleteCell removes also leave the caller's
	 * list.
	 */
	public WordListAdapter2(Context context, ArrayList<PageInfoData> arrayList,
			MyListener listener) {	
		this.cxt = context;
		this.mInflater = LayoutInflater.from(context);
		this.cpList = arrayList;
		this.mListener = listener;
		this.pageService=new PageService(context);
	}

	/**
	 * 提交按钮点击，成功后通知监听并收起该单元格
	 * 
	 * @param btn
	 * @param convertView
	 * @param position
	 * @param parent
	 */
	final void submitButton(final PageButton btn, final View convertView,
			final int position, final ViewGroup parent, final View v,
			final int viewId) {
		// The listener, onAnim and collapse run only when the response text contains "sucess",
		// spelled as here. Empty, null or other responses leave the cell as it is. The row's item
		// is kept as tapped, and the listener gets its position at the reply, since rows removed
		// meanwhile shift the positions; a word no longer listed (the list was reloaded) is left.
		final PageInfoData word = cpList.get(position);
		pageService.buttonClick(btn, new RequestListener() {
			
			@Override
			public void responseResult(String result) {
				if(!StringUtils.isNullOrEmpty(result)){
					final int now = cpList.indexOf(word);
					if (result.contains("sucess") && now >= 0) {
						mListener.onClick(v, parent, now, viewId, btn.getIncr_tab_num());
						mListener.onAnim(v, now);
						deleteCell(convertView, word);
					}
				}
			}
			
			@Override
			public void responseException(String ex) {
				System.out.println(ex);
				Toast.makeText(cxt, "提交失败，请重试", Toast.LENGTH_SHORT).show();
				// The tap turned the tab off; a failed call gives it back for another try.
				v.setClickable(true);
			}
		});
	}

	/**
	 * 从cell获取进场结构体
	 * 
	 * @param cell
	 */
	private void setViewHolder(View cell) {
		// Only the tabs and readyTab are cached here; the word and count views are looked up in
		// tab_clear on every bind. needInflate false marks a layout that getView may reuse.
		ViewHolder vh = new ViewHolder();

		vh.unKnow = (TextView) cell.findViewById(R.id.client_tab_untest_know);
		vh.know = (TextView) cell.findViewById(R.id.client_tab_know);
		vh.readyTab = (RelativeLayout) cell
				.findViewById(R.id.client_ready_tab_layout);
		vh.needInflate = false;
		cell.setTag(vh);
	}

	private void tab_clear(final View convertView, final ViewHolder holder,
			final ViewGroup parent, final int position) {
		holder.wordlist_word = (TextView) convertView
				.findViewById(R.id.client_word_list_word);
		knowNum = (TextView) convertView
				.findViewById(R.id.client_word_list_know_num);

		holder.unKnow = (TextView) convertView
				.findViewById(R.id.client_tab_untest_know);
		holder.know = (TextView) convertView
				.findViewById(R.id.client_tab_know);

		holder.wordlist_word.setText(tempWord.getTitle());
		
		AppManager.getAppManager().setTextType(cxt, holder.wordlist_word, 2);	
		knowNum.setText(tempWord.getNum());
		for (int i = 0; i < tempWord.getButton().size(); i++) {
			// Button id 1000010000 feeds the know tab and 1000010001 the unKnow tab. A know button
			// with disabled == 1 is greyed out and cannot be clicked; any other is made clickable,
			// as a recycled row may carry another word's state.
			if (tempWord.getButton().get(i).getButtonid() == 1000010000) {
				holder.know.setText(tempWord.getButton().get(i).getTitle());
				if (tempWord.getButton().get(i).getDisabled() == 1) {
					holder.know.setClickable(false);
					holder.know.setEnabled(false);
					holder.know.setTextColor(cxt.getResources().getColor(R.color.client_gray));
				} else {
					holder.know.setClickable(true);
					holder.know.setEnabled(true);
					holder.know.setTextColor(cxt.getResources().getColor(R.color.green_1));
				}
			} else if (tempWord.getButton().get(i).getButtonid() == 1000010001) {
				holder.unKnow.setText(tempWord.getButton().get(i).getTitle());
				if (tempWord.getButton().get(i).getDisabled() == 1) {
				
				}
			}
		}

		// Know tap: rapid repeat taps are dropped; otherwise the tab is made unclickable and every
		// button with the know id is submitted, after a hint toast when the item's is_back is 1.
		holder.know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (Utils.isFastDoubleClick()) {
				} else {
					
					holder.know.setClickable(false);
					// Buttons are read from cpList at this row's position, not from tempWord,
					// which by the time of the tap holds whichever row was bound last.
					for (int i = 0; i < cpList.get(position).getButton().size(); i++) {
						if (cpList.get(position).getButton().get(i).getButtonid() == 1000010000) {
							if(cpList.get(position).getIs_back() == 1){		
								Toast.makeText(
										cxt,
										"1小时候才能再次点击\n点击5次后才能成为熟词",
										Toast.LENGTH_SHORT).show();
							}

							submitButton(cpList.get(position)
									.getButton().get(i), convertView, position, parent,
									v, R.id.client_tab_know);
						}
					}
				}

			}
		});
		// UnKnow tap mirrors the know tap without the is_back hint, and logs rapid repeat taps.
		holder.unKnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (Utils.isFastDoubleClick()) {
					LogUtils.logError(getClass(), "暴力点击了");
				} else {
					holder.unKnow.setClickable(false);
					for (int i = 0; i < cpList.get(position).getButton().size(); i++) {
						if (cpList.get(position).getButton().get(i).getButtonid() == 1000010001) {
							
							submitButton(cpList.get(position)
									.getButton().get(i), convertView, position, parent,
									v, R.id.client_tab_untest_know);
						}
					}
				}
			}
		});
		// The ready tab makes no server call; it passes its own view id and null counts straight
		// to the listener.
		holder.readyTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (Utils.isFastDoubleClick()) {
					LogUtils.logError(getClass(), "暴力点击了");
				} else {
					mListener.onClick(v, parent, position, v.getId(), null);
				}
			}
		});
	}

	/**
	 * 单元格要被删除，收起动画结束后删除掉数据
	 * 
	 * @param vc
	 * @param word
	 */
	private void deleteCell(final View vc, final PageInfoData word) {
		// Work on the data waits until the collapse has finished, so the row shrinks before the
		// list changes.
		Animation.AnimationListener al = new Animation.AnimationListener() {

			public void onAnimationEnd(Animation arg0) {
				// When currentPage is 0 and count is 2, the row stays in cpList after collapsing;
				// otherwise the row's item is removed and the list refreshes.
				if(MainStudyActivity2.currentPage==0&&MainStudyActivity2.count==2){
					
				}else{
					System.out.println("remove : " + word.getTitle());
					// Removing by object, not index, stays correct even if other rows were removed
					// while this one animated.
					cpList.remove(word);
					notifyDataSetChanged();
				}
				ViewHolder vh = (ViewHolder) vc.getTag();
				// The collapsed view has a shrunk height or is GONE, so the flag makes getView
				// inflate a new layout instead of reusing it.
				vh.needInflate = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}

		};
		collapse(vc, al);
	}

	private void collapse(final View view,
			Animation.AnimationListener al) {
		// Height is taken once at the start; with 120 px and interpolatedTime 0.25 the next frame
		// sets 120 - 30 = 90.
		final int initialHeight = view.getMeasuredHeight();
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				if (interpolatedTime == 1) {
					// On the last frame the view is hidden instead of being set to height 0.
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}

			}

			@Override
			public boolean willChangeBounds() {
				// Declares that the animation changes the view's layout bounds, since it resizes
				// the view each frame.
				return true;
			}
		};
		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	static class ViewHolder {
		TextView wordlist_word;
		ImageView arrayRight;
		ImageView clear;
		// 这个是准备词的tab
		RelativeLayout readyTab;
		TextView know;
		TextView unKnow;

		/**
		 * Set by deleteCell after a collapse and cleared by setViewHolder on a fresh layout.
		 */
		public boolean needInflate;
	}

	/**
	 * Callbacks for row actions; num carries the button's incr_tab_num on a successful submit and
	 * is null for the ready tab.
	 */
	public interface MyListener {
		public void onClick(View v, View parent,
				int position, int id, int[] num);

		/**
		 * 单元格开始被移除时的回调
		 * 
		 * @param v
		 * @param pos
		 *            单元格的索引
		 */
		public void onAnim(View v, int pos);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Every row reports enabled here, while isEnabled below returns false per position.
		return true;
	}

	@Override
	public int getCount() {
		return cpList.size();
	}

	@Override
	public Object getItem(int position) {
		return cpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when deleteCell removes an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout is inflated when there is nothing to recycle or the recycled view was
		// collapsed by deleteCell.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.client_index_listview_loyout, parent, false);
			setViewHolder(convertView);
		} else if (((ViewHolder) convertView.getTag()).needInflate) {
			convertView = mInflater.inflate(R.layout.client_index_listview_loyout, parent, false);
			setViewHolder(convertView);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		// tempWord must be set before tab_clear, which binds the row from it.
		tempWord = cpList.get(position);
		// Only tab 1 binds the row; for any other value the row's views keep whatever they last
		// showed.
		switch (MainStudyActivity2.clickedTab) {
		case 1:		
			tab_clear(convertView, vh, parent, position);
			break;
		default:
			break;
		}

		// Count colour bands: below 50, 50 to 99, 100 to 299, 300 to 499, and 500 up; for example
		// "120" gets client_Levthree and "500" client_Levfive.
		if(!StringUtils.isNullOrEmpty(tempWord.getNum())){
			int tempInt=Integer.parseInt(tempWord.getNum());
			if(tempInt<50){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.client_Levone));
				
			}else if(tempInt>=50&&tempInt<100){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.client_Levtwo));
			}else if(tempInt>=100&&tempInt<300){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.client_Levthree));

			}else if(tempInt>=300&&tempInt<500){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.client_Levfour));
			}else{
				knowNum.setTextColor(cxt.getResources().getColor(R.color.client_Levfive));
			}
		}

		return convertView;
	}

	/**
	 * 单元格不可点击
	 */
	@Override
	public boolean isEnabled(int position) {
		// Rows never take list clicks or selection themselves; taps reach only the tab views
		// inside them.
		return false;
	}

}
