/*
 * Shows the user's known words as a paged list fetched through PageService, with a side popup to
 * change the sort order and a tap action that opens the study screen. Each onResume clears the
 * static word lists and requests page 1. pickData then stores the server's parameters and
 * pagination, appends the rows and builds the adapter on the first reply. Reaching the list's end,
 * or having 3 to 6 rows, calls onLoadMore, which asks for the next page while none is pending. The
 * lists are static, so they outlive this instance.
 */
package com.baidu.dic.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.view.XListView.IXListViewListener;
import com.baidu.dic.client.word.adapter.KnowWordListAdapter;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageInfo;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.client.word.study.PageInfoPagination;
import com.baidu.dic.client.word.study.PageInfoParameters;
import com.baidu.dic.client.word.study.PageInfoSorttype;
import com.baidu.dic.client.word.study.PageInfoTabs;
import com.baidu.dic.client.word.study.StudyFragmentActivity;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;

import java.util.ArrayList;

public class KnowWordActivity extends Activity implements
		IXListViewListener {
	private ImageView backMe;
	private Handler mHandler;
	/**
	 * Request code for launching ChooseActivity when no word bank is stored yet.
	 */
	private static final int REQUESTCODE = 16;

	TextView filterLeft;
	PopupWindow pop;
	RadioButton orderby_word, orderby_import;

	/**
	 * Both are reset to 0 and 1 on every onResume.
	 */
	public static int learnState = 0;
	public static int learnNum = 1;
	/**
	 * Copy of the last reply's page_next; 0 means there is no further page and hides the loading
	 * bar.
	 */
	public  static int currentPage = 1;
	/**
	 * Rows accumulated across pages, static so it outlives this activity; onResume and a sort
	 * change clear it before asking for page 1.
	 */
	public  static 	ArrayList<PageInfoData> wordInfo = new ArrayList<PageInfoData>();
	public  static 	ArrayList<PageInfoData> wordInfoTemp = new ArrayList<PageInfoData>();
	public  static int clickedTab;
	public  static int positionClicked;
	private KnowWordListAdapter gridAdapter;
	private PageService pageService;
	ProgressBar queryProcessBar;

	ListView mListView;
	Context context;

	/**
	 * Word bank sent as the request type, read from the selected_which preference on resume; it
	 * stays 1 while nothing is stored.
	 */
	private int type = 1;
	/**
	 * 0 until the first successful reply builds the adapter, then 1 so later replies only notify
	 * it; nothing in this class sets it back to 0.
	 */
	private int pageSign=0;
	/**
	 * True from a next-page request until its reply, so scroll callbacks ask for that page once.
	 */
	private boolean loadingMore;


	RelativeLayout banner;
	PageInfoParameters parameters = new PageInfoParameters();
	PageInfoPagination pagination = new PageInfoPagination();
	private ArrayList<PageInfoSorttype> sortType = new ArrayList<PageInfoSorttype>();
	private ArrayList<PageInfoTabs> tabs = new ArrayList<PageInfoTabs>();
	
	/**
	 * Sort id chosen in the popup, 1 for rdo_word and 2 for rdo_imported, matching the radio
	 * button checked in initPop.
	 */
	int selected = 2;

	private void adapterSet(ArrayList<PageInfoData> info) {

		gridAdapter = new KnowWordListAdapter(context, info,
				new KnowWordListAdapter.MyListener() {

					@Override
					public void onAnim(View v, int parentPosition) {

						ImageView img = new ImageView(context);
						int[] parentLocationTab = new int[2];
						v.getLocationInWindow(parentLocationTab);

						if (v.getId() == R.id.ib_unstudy) {
							img.setImageResource(R.drawable.ic_bookmark);
						} else if (v.getId() == R.id.ib_forgot) {
							img.setImageResource(R.drawable.ic_bookmark_blue);
							// Reads the first two entries of incr_tab_num from the row's first
							// button, so for ib_forgot that array must hold at least two values.
							int toInt = wordInfo.get(parentPosition).getButton().get(0).getIncr_tab_num()[0];
							int forgotInt = wordInfo.get(parentPosition).getButton().get(0).getIncr_tab_num()[1];
							wordInfo.get(parentPosition).getButton().get(0).getIncr_tab_num();

						} else if (v.getId() == R.id.ib_already_know) {
							img.setImageResource(R.drawable.ic_bookmark);
						}


					}

					@Override
					public void onClick(View v, View img, int position, int id, int[] local) {
						// Both fields receive the tapped row's position before the study screen
						// opens.
						StudyFragmentActivity.wordProgress = position;
						StudyFragmentActivity.wordProgressEnter = position;

						if (id == R.id.readyButton) {
							// ArrayList.clone gives a new list holding the same row objects, so
							// clearing wordInfo on the next onResume does not empty the lists
							// handed over.
							wordInfoTemp = (ArrayList<PageInfoData>) wordInfo.clone();
							// The study screen pages through MainNewWordActivity's lists, so the
							// known words are handed over there (its tab rebuilds on resume).
							MainNewWordActivity.wordInfo = wordInfoTemp;
							MainNewWordActivity.wordInfoTemp = (ArrayList<PageInfoData>) wordInfo.clone();
							MainNewWordActivity.pageSign = 0;
							Intent mIntent = new Intent(context,
									StudyFragmentActivity.class);
							startActivity(mIntent);
						}

					}
				});

		mListView.setAdapter(gridAdapter);
		// getCount includes the footer row, so 10 words plus the footer give 11, which is under
		// 15, and the loading bar is hidden.
		if (mListView.getCount()<15){
			queryProcessBar.setVisibility(View.GONE);
		}
		// Moves the list to 22 rows before the end: with 40 rows it selects row 18, and with fewer
		// than 22 it stays put; this runs only when the adapter is built.
		if (mListView.getCount() - 22 >=0){
			mListView.setSelection(mListView.getCount() - 22);
		}
	}


	final void getWordListInfo() {
		// Type and tab id are set on every call because pickData replaces parameters with the
		// server's copy, while the page already set by the caller is kept.
		parameters.setType(type);
		parameters.setTabid(3);
		pageService.getKnowWordPageInfo(parameters, new RequestListener() {

			@Override
			public void responseResult(String json) {
				// Cleared before any other step, on success and failure alike, so the next scroll
				// can request a page.
				loadingMore = false;
				// Empty, unparsable or error responses are handled as a failed request, so a list
				// hidden by onResume or a sort change shows again.
				if (!StringUtils.isNullOrEmpty(json)) {
					PageInfo pageInfo = JsonUtils.json2Obj(
							PageInfo.class, json);
					// A reply counts as a success only if it parses and carries an empty error
					// field.
					if (pageInfo != null && StringUtils.isNullOrEmpty(pageInfo.getError())) {
						mListView.setVisibility(View.VISIBLE);
						pickData(pageInfo);
						onLoad();
						return;
					}

				}
				responseException("获取单词列表失败");
			}

			@Override
			public void responseException(String errorInfo) {
				loadingMore = false;
				Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
				mListView.setVisibility(View.VISIBLE);
			}

		});
	}

	private void initPop() {
		View popWordListView = LayoutInflater.from(context).inflate(
				R.layout.activity_word_list_windows, null);
		Button btnConfirm = (Button) popWordListView
				.findViewById(R.id.btn_confirm_sorttype);
		Button btnCancel = (Button) popWordListView
				.findViewById(R.id.btn_cancel_sorttype);
		orderby_import = (RadioButton) popWordListView
				.findViewById(R.id.rdo_imported);
		orderby_import.setChecked(true);
		orderby_word = (RadioButton) popWordListView
				.findViewById(R.id.rdo_word);

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();

		pop = new PopupWindow(popWordListView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		pop.setAnimationStyle(R.style.AnimationRight);
		pop.setHeight(display.getHeight());
		pop.setWidth(display.getWidth() * 2 / 3);
		// PopupWindow needs a background drawable for outside touches to dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setClippingEnabled(true);
		pop.setIgnoreCheekPress();

		// Both radio buttons share this listener class, which keeps them exclusive and records the
		// sort id in selected.
		orderby_import.setOnCheckedChangeListener(new MyCkeckChangeListener(this));
		orderby_word.setOnCheckedChangeListener(new MyCkeckChangeListener(this));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (pop != null) {
					pop.dismiss();
					// The list stays hidden until either the unchanged-sort branch below or the
					// request's reply makes it visible again.
					mListView.setVisibility(View.GONE);
					if (selected == 1) {
						filterLeft.setText("字母优先");
						Drawable dra = getResources().getDrawable(
								R.drawable.bt_arrow3264);
						dra.setBounds(0, 0, dra.getMinimumWidth(),
								dra.getMinimumHeight());
						filterLeft.setCompoundDrawables(null, null, dra, null);

					} else {
						filterLeft.setText("词频优先");
						Drawable dra = getResources().getDrawable(
								R.drawable.ic_arrow64);
						dra.setBounds(0, 0, dra.getMinimumWidth(),
								dra.getMinimumHeight());
						filterLeft.setCompoundDrawables(null, null, dra, null);
					}
					// Reloads only when the sort changed, so sortid 2 with selected 1 clears both
					// lists and fetches page 1 under the new order.
					if (parameters.getSortid()!=selected) {

						parameters.setSortid(selected);
						wordInfo.clear();
						wordInfoTemp.clear();
						parameters.setPage(1);
						getWordListInfo();
					} else {
						mListView.setVisibility(View.VISIBLE);
					}

				}
			}
		});

		// With the cancel button hidden, the popup closes through confirm, an outside touch or a
		// second tap on the filter label.
		btnCancel.setVisibility(View.GONE);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != pop) {
					pop.dismiss();
				}
			}
		});
	}

	class MyCkeckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
		final KnowWordActivity activity;

		MyCkeckChangeListener(KnowWordActivity activity){
			this.activity = activity;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the other button fires this listener again with isChecked false; ignoring
			// that event stops the two buttons from toggling each other back.
			if (isChecked) {
				if (buttonView.getId() == R.id.rdo_imported) {
					activity.selected = 2;
					activity.orderby_word.setChecked(!isChecked);
				} else {
					activity.selected = 1;
					activity.orderby_import.setChecked(!isChecked);

				}
			}

		}
	}


	private void onLoad() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_word_list);
		context = this;
		pageService = new PageService(this);
		mListView = (ListView) findViewById(R.id.lv_word_list);
		LinearLayout linearlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_item_more_layout, null);
		mListView.addFooterView(linearlayout);
		queryProcessBar = (ProgressBar) findViewById(R.id.pb_loading);
		backMe = (ImageView) findViewById(R.id.iv_word_list_back);
		filterLeft = (TextView) findViewById(R.id.tv_filter_word_list);
		mHandler = new Handler();

		// Without a stored word bank, ChooseActivity is opened for a result before the rest of the
		// screen is set up.
		if (StringUtils.isNullOrEmpty((AppManager.getAppManager().getSharedPref(this, "selected_which")))) {
			Intent intent = new Intent(KnowWordActivity.this,ChooseActivity.class);

			startActivityForResult(intent, REQUESTCODE);
		}

		initPop();
		banner = (RelativeLayout) findViewById(R.id.header_word_list);

		backMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		filterLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// Shifted up by the banner's height from the filter label's bottom edge.
					pop.showAsDropDown(v, 0, -banner.getHeight());
				}
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer is the last position, so reaching it with the list at rest asks for
				// the next page.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					if (currentPage==0){
						queryProcessBar.setVisibility(View.GONE);
					}else {
						queryProcessBar.setVisibility(View.VISIBLE);
					}
					onLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				System.out.println("item个数"+totalItemCount);
				// With 3 to 6 rows every scroll callback asks for more; onLoadMore requests only
				// while page_next is nonzero and no next page is on its way.
				if (totalItemCount <=6&&totalItemCount >=3){
					if (currentPage==0){
						queryProcessBar.setVisibility(View.GONE);
					}else {
						queryProcessBar.setVisibility(View.VISIBLE);
					}
					onLoadMore();
				}
			}
		});


	}

	/**
	 * Later requests build on the server's parameters and pagination stored here, and onLoadMore
	 * reads page_next from them.
	 */
	final void pickData(PageInfo pageInfo) {
		parameters = pageInfo.getParameters();
		pagination = pageInfo.getPagination();
		sortType = pageInfo.getSort_type();
		tabs = pageInfo.getTabs();
		currentPage = pagination.getPage_next();
		// Writes the reply's total into AppMainActivity's static label, which must already be
		// assigned.
		AppMainActivity.btn_label_2.setText(String.valueOf(pageInfo.getTotal()));
		if (currentPage==0){
			queryProcessBar.setVisibility(View.GONE);
		}else {
			queryProcessBar.setVisibility(View.VISIBLE);
		}
		ArrayList<PageInfoData> toolInfo = pageInfo.getData();
		clickedTab = parameters.getTabid();

		// Rows are appended in reply order with no duplicate check.
		for (int i = 0; i < toolInfo.size(); i++) {
			wordInfo.add(toolInfo.get(i));
		}
		if (pageSign == 0){
			adapterSet(wordInfo);
			pageSign = 1;
		}else {
			gridAdapter.notifyDataSetChanged();
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// The list stays hidden until the reply arrives, and every return to this screen rebuilds
		// it from page 1 with the current word bank.
		mListView.setVisibility(View.GONE);
		if (!AppManager.getAppManager().getSharedPref(context, "selected_which").equals("")) {
		 // Expects the "1" or "2" stored by ChooseActivity; a non-numeric value would throw
		 // NumberFormatException.
		 type = Integer.parseInt(AppManager.getAppManager().getSharedPref(context, "selected_which"));
		}
		wordInfo.clear();
		wordInfoTemp.clear();
		parameters.setPage(1);
		getWordListInfo();

		learnState = 0;
		learnNum = 1;
		// Checked right after the request is sent, before its reply arrives.
		if (mListView.getCount()<15){
			queryProcessBar.setVisibility(View.GONE);
		}
	}


	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {


			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// loadingMore is set before posting, so scroll callbacks that fire before the post runs do
		// not queue a second request; for example, page_next 3 sets page 3 and fetches it.
		if (pagination.getPage_next()!=0 && !loadingMore) {
			loadingMore = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					parameters.setPage(pagination.getPage_next());
					getWordListInfo();
				}
			}, 0);
		}

	}

}
