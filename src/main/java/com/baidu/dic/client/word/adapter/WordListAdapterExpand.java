/*
 * Feeds an animated expandable list where each group row shows one PageInfoData word with a know
 * and an unknow control, and its single child row, present only when the word has Charters, lists
 * those entries with a voice control and an add control. Every tap sends the matching PageButton
 * through PageService.buttonClick. A response containing the checked marker collapses the row over
 * 300 ms, then removes the entry from cpList, calls notifyDataSetChanged and tells MyListener the
 * row's position. cpList is the caller's own list, so removals show there too. Two tap counters
 * shared by all rows decide when showGif pops a tip.
 */
package com.baidu.dic.client.word.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.AppMainActivity;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.Charters;
import com.baidu.dic.client.word.study.PageButton;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.MediaTool;
import com.baidu.dic.common.util.Player;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;
import com.baidu.dic.common.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import com.easyandroidanimations.library.AnimationListener;

import java.util.ArrayList;

public class WordListAdapterExpand extends AnimatedExpandableListAdapter {
	private TextView unKnowAdd;
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, as the constructor stores the reference it is given; deleteCell
	 * removes entries from it, so group positions shift after each removal.
	 */
	ArrayList<PageInfoData> cpList;
	/**
	 * Sends each tapped PageButton and reports back through the RequestListener passed with it.
	 */
	PageService pageService;
	Context cxt;
	/**
	 * After each accepted tap, onClick gets the row's current position and the button's
	 * incr_tab_num, then onAnim gets the same position.
	 */
	MyListener mListener;


	/**
	 * Each word has at most one child row: 1 when its Charters list is non-null, even if that list
	 * is empty, else 0. getRealChildView draws the whole list inside that one row.
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		if (cpList.get(groupPosition) != null
				&& cpList.get(groupPosition).getCharters() != null) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Ids are group positions, and these change as rows are removed, so they are reported as
	 * unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Instantiates a new expanded list adapter
	 *
	 * @param context
	 *            the context
	 * @param data
	 *            the data in the adapter
	 */

	public WordListAdapterExpand(Context context,
			ArrayList<PageInfoData> data, MyListener listener) {
		cxt = context;
		mInflater = LayoutInflater.from(context);
		cpList = data;
		mListener = listener;
		pageService = new PageService(context);
	}

	/**
	 * Plays the effect sound through MediaTool and puts the tip into AppMainActivity's static
	 * tv_pop view, so that view must already exist.
	 */
	private void playGif(String tip) {
		MediaTool.playEffect(cxt);
		AppMainActivity.tv_pop.setText(tip);
		new AnimationListener(){
			@Override
			public void onAnimationEnd(com.easyandroidanimations.library.Animation animation) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					  
				    public void run() {
				    }
				}, 2000); 
			}
		};
	}
	
	/**
	 * Tap counters shared by every row. The know counter grows on each know response; the unknow
	 * counter grows on each unknow or add response, successful or not.
	 */
	int clickCountKnow;
	int clickCountUnKnow;
	/**
	 * Flag 1 checks the know counter, flag 2 the unknow counter, and a count of zero shows
	 * nothing. For know, multiples of 5 win over multiples of 7: at 5, 10 or 35 the first tip
	 * shows, at 7, 14 or 21 the second, and at 6 none shows. For unknow, only multiples of 5 show
	 * a tip.
	 */
	final void showGif(int flag){
		if(flag == 1){
			if(clickCountKnow != 0){
				if(clickCountKnow % 5 == 0){
					playGif("单词储备不错哦~");
				}else if(clickCountKnow % 7 == 0){
					playGif("哇塞，就这么任性呢~");
				}
			}
		}else if(flag == 2){
			if(clickCountUnKnow != 0){
				if(clickCountUnKnow % 5 == 0){
					playGif("加油哦，知识在于积累～");
				}
			}
		}
	}
	@Override
	public PageInfoData getGroup(int groupPosition) {
		return cpList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return cpList.size();
	}


	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Binds a word row: its title and number, then the know and unknow controls set from the row's
	 * PageButtons. It also attaches fresh click listeners that capture this position's
	 * PageInfoData, so a recycled view acts for the word it now shows.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// The holder keeps the four text views on the view's tag, so a recycled row skips
		// findViewById.
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_dest_item, null);
			holder = new GroupViewHolder();
			holder.know = (TextView) convertView
					.findViewById(R.id.tv_item_know);
			holder.unKnow = (TextView) convertView
					.findViewById(R.id.tv_item_unknow);
			holder.word = (TextView) convertView.findViewById(R.id.tv_cdes);
			holder.num = (TextView) convertView.findViewById(R.id.tv_item_num);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// A row that deleteCell collapsed comes back shown at its own height.
			convertView.setVisibility(View.VISIBLE);
			convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		AppManager.getAppManager().setTextType(cxt, holder.word, 2);
		final PageInfoData pageData = getGroup(groupPosition);
		unKnowAdd = holder.unKnow;
		if (pageData != null) {
			if (!StringUtils.isNullOrEmpty(pageData.getTitle())) {
				holder.word.setText(pageData.getTitle());
			}

			if (!StringUtils.isNullOrEmpty(pageData.getNum())) {
				holder.num.setText(pageData.getNum());
			}

		}
		// Every button is checked. A disabled 1000010000 button greys out and disables the know
		// view and shows its tips; a disabled 1000010001 button disables the unknow view. Both
		// start enabled, as a recycled row may carry another word's state.
		holder.know.setEnabled(true);
		// The know text goes back to green_1 because a disabled button turns it gray_shallow
		// below, and a recycled view may still carry that grey.
		holder.know.setTextColor(cxt.getResources().getColor(R.color.green_1));
		holder.unKnow.setEnabled(true);
		for (int j = 0; j < pageData.getButton().size(); j++) {
			if (pageData.getButton().get(j).getButtonid() == 1000010000
					&& pageData.getButton().get(j).getDisabled() == 1) {

				holder.know.setClickable(false);
				holder.know.setEnabled(false);
				holder.know.setText(pageData.getButton().get(j).getTips());
				holder.know.setTextColor(cxt.getResources().getColor(
						R.color.gray_shallow));
			} else if (pageData.getButton().get(j).getButtonid() == 1000010001
					&& pageData.getButton().get(j).getDisabled() == 1) {
				holder.unKnow.setClickable(false);
				// setOnClickListener below makes it clickable again; a disabled view takes no tap.
				holder.unKnow.setEnabled(false);
			}
		}

		// An enabled know view shows the button title; a disabled one keeps the tips set above.
		for (int i = 0; i < pageData.getButton().size(); i++) {
			if (pageData.getButton().get(i).getButtonid() == 1000010000
					&& pageData.getButton().get(i).getDisabled() != 1) {
				holder.know.setText(pageData.getButton().get(i).getTitle());
			}
		}

		/************** 只有 我知道这个向前的button才禁用 ********************/
		final View tempConvertView = convertView;
		// A request is sent for each button on the row whose id is 1000010000, so two such buttons
		// mean two requests.
		holder.know.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(final View v) {
				// A tap that Utils.isFastDoubleClick reports as a repeat is dropped without a
				// request.
				if (Utils.isFastDoubleClick()) {
					return;
				}

				for (int i = 0; i < pageData.getButton()
						.size(); i++) {

					if (pageData.getButton().get(i).getButtonid() == 1000010000) {
						final PageButton button = pageData.getButton().get(i);
						pageService.buttonClick(button, new RequestListener() {

							@Override
							public void responseResult(String result) {

								// Only a non-empty response containing the checked marker, for a
								// row still listed, collapses the row and notifies the listener
								// with the row's position now (rows removed meanwhile shift it).
								// The counter and showGif below run after every response,
								// successful or not.
								final int now = cpList.indexOf(pageData);
								if (!StringUtils.isNullOrEmpty(result) && result.contains("sucess") && now >= 0) {
									deleteCell(tempConvertView, pageData);
									mListener.onClick(v, now, button.getIncr_tab_num());
									mListener.onAnim(v, now);
								}
								clickCountKnow++;
								showGif(1);
							}

							
							@Override
							public void responseException(String string) {
								System.out.println(string);
								// A failed request leaves the row and both counters unchanged and
								// asks the user to retry.
								Toast.makeText(cxt, "提交失败，请重试", Toast.LENGTH_SHORT).show();
							}

							
							/**
							 * animateCollapsing
							 * @param v 所在的底层view
							 * @param l 监听器
							 */
							private void collapse(final View v,
									Animation.AnimationListener l) {
								// Starts from the height the row was last measured at and shrinks
								// the layout height to zero over 300 ms.
								final int initialHeight = v.getMeasuredHeight();

								Animation anim = new Animation() {
									@Override
									protected void applyTransformation(
											float interpolatedTime, Transformation t) {
										// At the last frame the view is set GONE instead of height
										// 0. getGroupView and getRealChildView restore VISIBLE and
										// WRAP_CONTENT when the view is recycled.
										if (interpolatedTime == 1) {
											v.setVisibility(View.GONE);
										} else {
											// The height falls linearly with interpolatedTime; for
											// example, a 120 px row at 0.25 is set to 120 - 30 =
											// 90 px.
											v.getLayoutParams().height = initialHeight
													- (int) (initialHeight * interpolatedTime);
											v.requestLayout();
										}
									}

									
									@Override
									public boolean willChangeBounds() {
										return false;
									}
								};

								// Without a listener the row only collapses, and the entry stays
								// in cpList.
								if (l != null) {
									anim.setAnimationListener(l);
								}
								anim.setDuration(300);
								v.startAnimation(anim);
							}
							
							private void deleteCell(final View v, final PageInfoData entry) {
								Animation.AnimationListener al = new Animation.AnimationListener() {
									
									@Override
									public void onAnimationEnd(Animation animation) {
										// The entry leaves cpList only after the 300 ms collapse
										// ends, so the list keeps its size while the animation
										// runs. The entry itself is removed, as rows removed
										// meanwhile shift the positions.
										cpList.remove(entry);
										notifyDataSetChanged();
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {
									}
 
									@Override
									public void onAnimationStart(
											Animation animation) {
									}
								};

								collapse(v, al);
							}

						});
					}
				}

			}
		});
		// Follows the same request flow as the know control, but for button id 1000010001, and it
		// feeds the unknow counter.
		holder.unKnow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Repeat taps are logged as errors and dropped.
				if (Utils.isFastDoubleClick()) {
					LogUtils.logError(getClass(), "暴力点击了");
				} else {
					for (int i = 0; i < cpList.get(groupPosition).getButton()
							.size(); i++) {
						
						if (pageData.getButton().get(i).getButtonid() == 1000010001) {					
							final PageButton button = pageData.getButton().get(i);
							pageService.buttonClick(button, new RequestListener() {
								@Override
								public void responseResult(String result) {
										final int now = cpList.indexOf(pageData);
										if (!StringUtils.isNullOrEmpty(result)
												&& result.contains("sucess") && now >= 0) {
											deleteCell(tempConvertView, pageData);
											mListener.onClick(v, now, button.getIncr_tab_num());
											mListener.onAnim(v, now);
										} 
										// Flag 2 selects the unknow tips. The add control in the
										// child row bumps this same counter, so taps from both add
										// up.
										clickCountUnKnow++;
										showGif(2);
								}
								@Override
								public void responseException(String string) {
									System.out.println(string);
									Toast.makeText(cxt, "提交失败，请重试", Toast.LENGTH_SHORT).show();
								}
								
								/**
								 * animateCollapsing
								 * @param v 所在的底层view
								 * @param l 监听器
								 */
								private void collapse(final View v, Animation.AnimationListener l) {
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
								            return true;
								        }
								    };

								    if(l != null){
								        anim.setAnimationListener(l);
								    }
								    anim.setDuration(300);
								    v.startAnimation(anim);
								}
								
								private void deleteCell(final View v, final PageInfoData entry) {
									Animation.AnimationListener al = new Animation.AnimationListener() {									
										@Override
										public void onAnimationEnd(Animation animation) {
											cpList.remove(entry);
											notifyDataSetChanged();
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
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns the word's whole Charters list as the single child, whatever childPosition is.
	 */
	@Override
	public ArrayList<Charters> getChild(int groupPosition, int childPosition) {
		return cpList.get(groupPosition).getCharters();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Binds the child row: one inflated line per Charters entry, the voice control, and the add
	 * control, which sends the same 1000010001 button as the group's unknow control.
	 */
	@Override
	public View getRealChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildrenViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_dest_charter, null);
			holder = new ChildrenViewHolder();
			holder.child_liner = (LinearLayout) convertView.findViewById(R.id.ll_add);
			holder.rl_add = (RelativeLayout) convertView.findViewById(R.id.rl_add);
			holder.child_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.child_yinbiao = (TextView) convertView.findViewById(R.id.tv_yinbiao);
			holder.btnAddToBook = (TextView) convertView.findViewById(R.id.child_add);
			convertView.setTag(holder);
		} else {
			holder = (ChildrenViewHolder) convertView.getTag();
			// A row that deleteCell collapsed comes back shown at its own height.
			convertView.setVisibility(View.VISIBLE);
			convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		final ArrayList<Charters> child = getChild(groupPosition, childPosition);

		if (child != null && child.size() > 0) {
			// Old lines are cleared first, as the container may come from another word's row.
			holder.child_liner.removeAllViews();

			for (int i = 0; i < child.size(); i++) {
				View view = mInflater.inflate(R.layout.charter_word, null);
				TextView word = (TextView) view.findViewById(R.id.cha_word);
				TextView meaning = (TextView) view.findViewById(R.id.cha_meaning);
				Charters cpnew = child.get(i);
				word.setText(cpnew.getCharter());
				meaning.setText(cpnew.getChinese());
				holder.child_liner.addView(view);
				// The phonetic text is overwritten for each entry, so the last entry's phonetic is
				// the one shown.
				holder.child_yinbiao.setText(cpnew.getPhonetic());
			}
		}
		// Each tap makes a new SeekBar and Player and plays the audio at the address Cst.audioUrl
		// gives for the group's title. It then restarts the frame animation from iv_voice2.
		holder.child_voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SeekBar seekBar = new SeekBar(cxt);
				Player player = new Player(seekBar);
				player.playUrl(Cst.audioUrl(getGroup(groupPosition).getTitle()));
				v.setBackgroundResource(R.drawable.iv_voice2);
				// The cast needs iv_voice2 to be an animation-list drawable. Stopping it first
				// lets start begin a running animation again from its first frame.
				AnimationDrawable rocketAnimation = (AnimationDrawable) v.getBackground();
				if (rocketAnimation.isRunning()) {
					rocketAnimation.stop();
				}
				rocketAnimation.start();
			}
		});

		// When several buttons have id 1000010001, the last one wins: its title labels the add
		// control and its disabled flag sets whether the control is enabled.
		final PageInfoData pageData = getGroup(groupPosition);
		for (int i = 0; i < pageData.getButton().size(); i++) {
			if (pageData.getButton().get(i).getButtonid() == 1000010001) {
				holder.btnAddToBook.setText(pageData.getButton().get(i).getTitle());
				// It sends the same button, so the server's disabled flag holds here too.
				holder.rl_add.setEnabled(pageData.getButton().get(i).getDisabled() != 1);
			}
		}
		final View tempConvertView = convertView;
		// Follows the same request flow as the unknow control, but collapses this child view
		// rather than the group row.
		holder.rl_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (Utils.isFastDoubleClick()) {
					LogUtils.logError(getClass(), "暴力点击了");
				} else {
					for (int i = 0; i < cpList.get(groupPosition).getButton().size(); i++) {
						if (pageData.getButton().get(i).getButtonid() == 1000010001) {
							final PageButton button = pageData.getButton().get(i);
							pageService.buttonClick(button, new RequestListener() {

								@Override
								public void responseResult(String result) {
										final int now = cpList.indexOf(pageData);
										if (!StringUtils.isNullOrEmpty(result) && result.contains("sucess") && now >= 0) {
											// Only the child view collapses here. The group row
											// above it goes away when cpList drops the entry and
											// the list redraws.
											deleteCell(tempConvertView, pageData);
											mListener.onClick(v, now, button.getIncr_tab_num());
											mListener.onAnim(v, now);
										}

										clickCountUnKnow++;
										showGif(2);
								}

								@Override
								public void responseException(String string) {
									System.out.println(string);
									Toast.makeText(cxt, "提交失败，请重试", Toast.LENGTH_SHORT).show();
								}

								private void deleteCell(final View v,final PageInfoData entry) {
									Animation.AnimationListener al = new Animation.AnimationListener() {
										@Override
										public void onAnimationEnd(Animation animation) {
											cpList.remove(entry);
											notifyDataSetChanged();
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

								private void collapse(final View v,Animation.AnimationListener l) {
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
											return true;
										}
									};

									if (l != null) {
										anim.setAnimationListener(l);
									}
									anim.setDuration(300);
									v.startAnimation(anim);
								}
							});
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Keeps the child row's views on its tag, so recycling skips the lookups.
	 */
	static class ChildrenViewHolder {
		LinearLayout child_liner;
		ImageView child_voice;
		TextView child_yinbiao;
		TextView btnAddToBook;
		RelativeLayout rl_add;
	}

	/**
	 * Keeps the group row's views on its tag, so recycling skips the lookups.
	 */
	static class GroupViewHolder {
		TextView word;
		TextView num;
		TextView know;
		TextView unKnow;

		public boolean needInflate;
	}

	/**
	 * Implemented by whoever creates the adapter. After an accepted tap, onClick comes first with
	 * the button's incr_tab_num, then onAnim with the same position.
	 */
	public interface MyListener {
		void onClick(View v, int groupPosition, int[] incr_tab_num);
		void onAnim(View v, int groupPosition);
	}

}
