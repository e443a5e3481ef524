/*
 * Binds a list of PageInfoData words to rows and handles two kinds of row tap. getView reuses a
 * recycled row unless its ViewHolder is flagged needInflate, points the shared tempWord field at
 * the row's item, fills the views and colours the count by range. A tap on the ready area goes
 * straight to MyListener. A tap on the clear icon submits the button titled "删除" through
 * PageService; on a successful reply the listener is told, the row collapses over 300 ms, and then
 * the item is removed and the row flagged for re-inflation. The fields tempWord and knowNum are
 * overwritten on every bind, so they reflect only the last row bound.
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
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageButton;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Every row uses wordlist_knownow_item and is bound by tab_ready and tab_know; rows are disabled,
 * so only child views react to taps.
 */
public class KnowWordListAdapter extends BaseAdapter{
	//文件头定义
	private LayoutInflater mInflater;		//布局装载器对象
	/**
	 * Told of ready taps directly; after a successful delete reply it receives onClick and then
	 * onAnim before the row collapses.
	 */
	MyListener mListener;
	/**
	 * This is the caller's list itself, not a copy, so removals after a delete also change the
	 * caller's data.
	 */
	ArrayList<PageInfoData> cpList;
	
	/**
	 * Count view of whichever row was bound last; getView colours it right after binding, before
	 * another row overwrites it.
	 */
	private TextView knowNum;

	/**
	 * Starts as an empty instance and is replaced by the row's item on each getView call.
	 */
	PageInfoData tempWord=new PageInfoData();
	private Context cxt;
	
	private PageService pageService;

	
	//构造函数,初始化
	public KnowWordListAdapter(Context context,ArrayList<PageInfoData> data,MyListener listener) {
		super();
		cxt = context;
		mInflater = LayoutInflater.from(context);
		cpList = data;
		mListener=listener;
		pageService = new PageService(context);
	}
	
	public interface MyListener {
		public void onClick(View v, View p, int position, int id,int[] incrTabNum);
		public void onAnim(View convertView,int position); 
	}
	
	AnimationDrawable animationDrawable;
	
	
	/**
	 * Sends the request for one row button; only a non-empty result containing "sucess" notifies
	 * the listener and removes the row, and a failed request is printed and told to the user.
	 */
	final void submitButton(PageButton pageButton,final View convertView, final int position, final ViewGroup p, final View view,final int viewId){
		// The row's item as tapped, and its position at the reply: rows removed meanwhile shift the
		// positions. A word no longer listed (the list was reloaded) is left.
		final PageInfoData word = cpList.get(position);
		pageService.buttonClick(pageButton, new RequestListener() {
			@Override
			public void responseException(String ex) {
				System.out.println(ex);
				Toast.makeText(cxt, "提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void responseResult(String result) {
				if(!StringUtils.isNullOrEmpty(result)){
					final int now = cpList.indexOf(word);
					if(result.contains("sucess") && now >= 0){
						
						mListener.onClick(view, p, now, viewId,pageButton.getIncr_tab_num());
						mListener.onAnim(view, now);
						deleteCell(convertView,word);
						
					}
				}
			}
			//动作
			private void collapse(final View v, Animation.AnimationListener al) {
				// Height is read once at the start, and each frame sets it to initial minus
				// initial times progress, so a 120 px row is 90 px at progress 0.25. At progress 1
				// the view is hidden with GONE instead of being given height 0.
				final int initialHeight = v.getMeasuredHeight();

				Animation anim = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						if (interpolatedTime == 1) {
							v.setVisibility(View.GONE);
						} else {
							v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
							v.requestLayout();
						}
					}

					@Override
					public boolean willChangeBounds() {
						// Reports changing bounds because the animation resizes the view through
						// its layout params.
						return true;
					}
				};

				if (al != null) {
					anim.setAnimationListener(al);
				}
				anim.setDuration(300);
				v.startAnimation(anim);
			}
			//删除单元格
			private void deleteCell(final View v, final PageInfoData item) {
				Animation.AnimationListener al = new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation arg0) {
						// The item leaves the list only after the collapse finishes, so the row
						// visibly shrinks first. A second removal of the same item changes nothing.
						cpList.remove(item);
						notifyDataSetChanged();
						
						ViewHolder vh = (ViewHolder) v.getTag();
						// The collapsed row has a shrunken height and is GONE, so this flag makes
						// getView inflate a fresh row instead of recycling this one.
						vh.needInflate = true;
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {

					}
				};
				collapse(v, al);
			}
		});
	}
	
	
	/**
	 * Each newly inflated row gets its own holder with needInflate cleared; getView reads it back
	 * through the tag.
	 */
	private void setViewHolder(View qlistRow){
		ViewHolder holder = new ViewHolder();
		holder.needInflate = false;
		qlistRow.setTag(holder);
	}
	
	
	//结构声明
	static class ViewHolder{
		TextView wordlist_word;
		ImageView clear;
		RelativeLayout readyTab;
		public boolean needInflate;
	}
	
	
	//知道词条目
	private void tab_know(View view,ViewHolder vh,final ViewGroup p,final int position){
		vh.wordlist_word= (TextView) view.findViewById(R.id.wordlist_word);
		AppManager.getAppManager().setTextType(cxt, vh.wordlist_word, 2);
		knowNum= (TextView) view.findViewById(R.id.knowNum);
		vh.clear= (ImageView) view.findViewById(R.id.clear);

		vh.wordlist_word.setText(tempWord.getTitle());
		knowNum.setText(tempWord.getNum());
	
		vh.clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Every button titled "删除" on the item is submitted, using the position captured
				// when the row was bound and passing on the tapped icon as the view.
				for(int h=0;h<cpList.get(position).getButton().size();h++){
					if("删除".equals(cpList.get(position).getButton().get(h).getTitle())){
						submitButton(cpList.get(position).getButton().get(h),view, position,  p, v, R.id.clear);
					}
				}
				
			}
		});
	}
		
	//清除单词条目
	private void tab_clear(View view,ViewHolder vh,final ViewGroup p,final int position){
		vh.wordlist_word= (TextView) view.findViewById(R.id.info_word);
		
		knowNum= (TextView) view.findViewById(R.id.info_num);
		vh.wordlist_word.setText(tempWord.getTitle());
		knowNum.setText(tempWord.getNum());
		
	}
	
	
	//准备背诵词条目
	private void tab_ready(View view,ViewHolder vh,final ViewGroup p,final int position){
		vh.wordlist_word= (TextView) view.findViewById(R.id.word);
		knowNum= (TextView) view.findViewById(R.id.num);
		vh.readyTab= (RelativeLayout) view.findViewById(R.id.rc_btn);
		vh.wordlist_word.setText(tempWord.getTitle());
		knowNum.setText(tempWord.getNum());
		vh.readyTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes R.id.readyButton as the id and a zero-filled three-element array as the
				// tab increments.
				mListener.onClick(v, p, position, R.id.readyButton,new int[3]);
				
			}
		});
	}
	
	@Override
	public boolean areAllItemsEnabled(){
		return true;
	}

	@Override
	public int getCount() {
		//返回cpList数组的长度
		return cpList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return cpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when an earlier row is removed.
		return position;
	}
	
	@Override
	public boolean isEnabled(int position){
		return false;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup p) {
		
		View qlistRow = null;
		ViewHolder vh;
		// A recycled row is reused only if its holder is not flagged; a flagged one, left
		// collapsed by a delete, is replaced by a new inflation.
		if(convertView == null){
			qlistRow = mInflater.inflate(R.layout.wordlist_knownow_item, p,false);
			setViewHolder(qlistRow);
		}else{
			ViewHolder rh = (ViewHolder) convertView.getTag();
			if(rh.needInflate){
				qlistRow =  mInflater.inflate(R.layout.wordlist_knownow_item, p,false);
				setViewHolder(qlistRow);
			}else{
				qlistRow = convertView;
			}
		}

		vh = (ViewHolder) qlistRow.getTag();
		// tempWord must hold this row's item before tab_ready and tab_know read it; tab_know runs
		// last so that knowNum is this row's count for the colouring below.
		tempWord = cpList.get(position);
		tab_ready(qlistRow,vh,p,position);
		tab_know(qlistRow,vh,p,position);
		if(!StringUtils.isNullOrEmpty(tempWord.getNum())){
			// parseInt throws on a non-numeric count. The bands are below 100, 100 to 199, 200 to
			// 399 and 400 to 599, and 600 or more falls to the last branch; for example 250 picks
			// c_97e4ec, and a negative count lands in the first band.
			int num=Integer.parseInt(tempWord.getNum());
			if(num<100){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.c_ffe6a0));
			}else if(num>=100&&num<200){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.c_b1b6ff));
			}else if(num>=200&&num<400){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.c_97e4ec));
			}else if(num>=400&&num<600){
				knowNum.setTextColor(cxt.getResources().getColor(R.color.c_ff75d3));
			}else{
				knowNum.setTextColor(cxt.getResources().getColor(R.color.c_ff7577));
			}
		}
		
		return qlistRow;  

	}
	
}
