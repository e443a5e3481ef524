/*
 * Shows a paged list of new words fetched through PageService and loads the next page when the
 * list is scrolled to its end. onResume clears the list, reads the word-book type from the
 * "selected_which" preference and asks for page 1. getWordListInfo sends the request, and a good
 * reply goes to pickData, which stores the server's paging, appends rows that have a title, builds
 * or refreshes the adapter and updates counters on AppMainActivity. A popup with two radio buttons
 * picks the sort id, and changing it clears the list and restarts from page 1. The word lists and
 * paging flags are public static, so they outlive any one instance of this activity.
 */
package com.baidu.dic.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.base.StudyBaseActivity;
import com.baidu.dic.client.view.XListView.IXListViewListener;
import com.baidu.dic.client.word.adapter.NewWordListAdapter;
import com.baidu.dic.client.word.adapter.NewWordListAdapter.MyListener;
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
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

import java.util.ArrayList;

public class MainNewWordActivity extends StudyBaseActivity implements
		IXListViewListener{

	ListView mListView;
	private NewWordListAdapter gridAdapter;
	/**
	 * Position of the row tapped in the list.
	 */
	public static int positionClicked;
	public static int clickedTab;
	public static int learnState = 0;
	/**
	 * 0 until pickData first builds the adapter, then 1, after which pickData only calls
	 * notifyDataSetChanged; because it is static, the gridAdapter null check is what makes a new
	 * instance build its own adapter.
	 */
	public static int pageSign = 0;
	/**
	 * Holds page_next from the last reply, where 0 means no later page; it drives only the
	 * spinner, since onLoadMore reads pagination itself.
	 */
	public static int currentPage = 1;
	/**
	 * True from a next-page request until its reply, so scroll callbacks ask for that page once.
	 */
	private boolean loadingMore;
	PopupWindow pop;
	TextView filterLeft;
	RadioButton orderby_import;
	RadioButton orderby_word;
	/**
	 * Every row loaded so far, across pages; it is cleared on each resume and on each sort change.
	 */
	public static ArrayList<PageInfoData> wordInfo = new ArrayList<PageInfoData>();
	/**
	 * A shallow clone of wordInfo, taken just before StudyFragmentActivity is started from a row's
	 * right arrow.
	 */
	public static ArrayList<PageInfoData> wordInfoTemp = new ArrayList<PageInfoData>();
	private Handler mHandler;
	Context context;
	private TextView cet;
	private PageService pageService;
	private static final int REQUESTCODE = 16;
	/**
	 * Word-book type sent with each request: 1, 2 or 3 from the preference, and 1 when none is
	 * stored.
	 */
	private int type = 1;
	PageInfoParameters parameters = new PageInfoParameters();
	PageInfoPagination pagination = new PageInfoPagination();
	private ArrayList<PageInfoSorttype> sortType = new ArrayList<PageInfoSorttype>();
	private ArrayList<PageInfoTabs> tabs = new ArrayList<PageInfoTabs>();
	private int totalCount;
	private int clearWords;
	RelativeLayout banner;
	ProgressBar queryProcessBar;

	/**
	 * Builds a new adapter over data and jumps the list back near the rows that were already
	 * there. With 40 rows, including the footer, the list selects position 40 − 22 = 18. With
	 * fewer than 15 rows the spinner is hidden.
	 */
	private void adapterSet(final ArrayList<PageInfoData> data) {
		gridAdapter = new NewWordListAdapter(context, data,new MyListener() {
			
			@Override
			public void onClick(View v, View v_parent ,int position ,int resourceId,int location[]) {
				// Both progress fields are set on any click, not only on the right arrow.
				StudyFragmentActivity.wordProgress = position;
				StudyFragmentActivity.wordProgressEnter = position;
				if (resourceId ==R.id.array_right) {
					// Only the list is copied; the PageInfoData objects are shared with wordInfo.
					wordInfoTemp = (ArrayList<PageInfoData>) wordInfo.clone();
					Intent intent = new Intent(context, StudyFragmentActivity.class);
					startActivity(intent);
				}
			}
			
			@Override
			public void onAnim(View v_parent, int position) {
				// 创建动画图层
				final ImageView iView = new ImageView(context);
				// 获取自定义按钮的在屏幕所在坐标(包括导航栏)
				final int[] location_star = new int[2];
				v_parent.getLocationInWindow(location_star);

				if (v_parent.getId()==R.id.ll_fav) {
					iView.setImageResource(R.drawable.fav_green);
				}else if (v_parent.getId()==R.id.ll_known) {
					iView.setImageResource(R.drawable.known_green_bg);
					int fav_old = wordInfo.get(position).getButton().get(0).getIncr_tab_num()[0];
					int unfamilier_old = wordInfo.get(position).getButton().get(0).getIncr_tab_num()[1];
					int familier_old = wordInfo.get(position).getButton().get(0).getIncr_tab_num()[2];
				}

			}

		});
		mListView.setAdapter(gridAdapter);
		// getCount includes the footer view added in onCreate, so it is one more than the number
		// of word rows.
		if (mListView.getCount() < 15 ) {
			queryProcessBar.setVisibility(View.GONE);
		}
		if (mListView.getCount() - 22>=0) {
			mListView.setSelection(mListView.getCount() - 22);
		}
	}

	final void getWordListInfo() {
		// tabid is fixed at 2. page and sortid come from parameters, which pickData replaces with
		// the reply's own parameters object.
		parameters.setType(type);
		parameters.setTabid(2);
		pageService.getNewWordPageInfo(parameters, new RequestListener() {

			@Override
			public void responseException(String eString) {
				// Cleared so a later scroll can ask for a page again after a failure.
				loadingMore = false;
				Toast.makeText(context, eString, Toast.LENGTH_LONG).show();
				mListView.setVisibility(View.VISIBLE);
				System.out.println(eString);
			}

			@Override
			public void responseResult(String response) {
				loadingMore = false;
				// An empty reply, or one that does not parse or carries an error, is handled as a
				// failed request, so a hidden list shows again.
				if (StringUtils.isNullOrEmpty(response)) {

				} else {
					PageInfo responseData = JsonUtils.json2Obj(
							PageInfo.class, response);
					// A null result covers a reply that does not parse into a PageInfo.
					if (responseData != null && StringUtils.isNullOrEmpty(responseData.getError())) {
						mListView.setVisibility(View.VISIBLE);
						queryProcessBar.setVisibility(View.GONE);
						pickData(responseData);
						return;
					}

				}
				// Reached for an empty, unparsable or error reply. It shows this fixed message and
				// makes the list visible again.
				responseException("获取单词列表失败");
			}

		});
	}

	@SuppressLint("InflateParams")
	private void initPop() {
		LayoutInflater changeView = LayoutInflater.from(context);
		View popView = changeView.inflate(R.layout.pop_choose_char, null);
		Button done = (Button) popView.findViewById(R.id.btn_done);
		Button history = (Button) popView.findViewById(R.id.btn_history);
		orderby_import = (RadioButton) popView.findViewById(R.id.orderby_import);
		// Starts checked to match the default selected = 2.
		orderby_import.setChecked(true);
		orderby_word = (RadioButton) popView.findViewById(R.id.orderby_word);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		pop = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		pop.setAnimationStyle(R.style.start_study_anim);
		pop.setHeight(display.getHeight() - Utils.dip2px(context, 50)
				- Utils.getStatusBarHeight());
		pop.setWidth(display.getWidth() * 2 / 3);
		// A background drawable is needed before outside touches can dismiss a PopupWindow on
		// older platforms.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 这两句代表pop为获取焦点状态
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setClippingEnabled(true);
		pop.setIgnoreCheekPress();
		
		orderby_import.setOnCheckedChangeListener(new MyCkeckChangeListener());
		orderby_word.setOnCheckedChangeListener(new MyCkeckChangeListener());

		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pop != null) {
					pop.dismiss();
					// The list stays hidden until a reply arrives, or until the branch below shows
					// it again when the sort id has not changed.
					mListView.setVisibility(View.GONE);
					// Sort id 1 gets its label and an up arrow; any other value gets the other
					// label and a down arrow.
					if (selected == 1) {
						filterLeft.setText("字母优先");
						Drawable drawable = getResources().getDrawable(R.drawable.arrow_circle_up_open);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						filterLeft.setCompoundDrawables(null, null, drawable, null);
						
					}else {
						filterLeft.setText("词频优先");
						Drawable drawable = getResources().getDrawable(R.drawable.arrow_circle_down_open);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						filterLeft.setCompoundDrawables(null, null, drawable, null);
					}
					// Only a changed sort id reloads. Both lists are cleared and the page is reset
					// to 1 so the new order is not appended to the old one.
					if (parameters.getSortid()!=selected) {
						parameters.setSortid(selected);
						wordInfo.clear();
						wordInfoTemp.clear();
						parameters.setPage(1);
						getWordListInfo();
					}else {
						mListView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		history.setVisibility(View.GONE);
		history.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (pop != null) {
					pop.dismiss();
				}

			}
		});
	}

	/**
	 * Sort id picked in the popup: 2 for orderby_import and 1 for orderby_word. It is applied only
	 * when Done is pressed.
	 */
	int selected = 2;
	final class MyCkeckChangeListener implements OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Each button unchecks the other when it becomes checked. That uncheck fires a
			// callback with isChecked false, which does nothing, so there is no loop.
			if (isChecked) {
				if (buttonView.getId()==R.id.orderby_import) {
					selected = 2;
					orderby_word.setChecked(!isChecked);
				}else {
					selected = 1;
					orderby_import.setChecked(!isChecked);
				}
			}
		}
		
	}
	/**
	 * No data is requested here; onResume, which always follows onCreate, sends the first request.
	 */
	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_newword);
		context = this;
		Utils.showLocalDialog(context,"温馨提示",false,"生词表里的生词，可以查看词的详细释意～",
				"知道了","", true,false,null);
		pageService = new PageService(this);
		mListView = (ListView) findViewById(R.id.lv_newword);
		LinearLayout footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.progress_bar_small2, null);
		// This footer makes the last visible position equal getCount() − 1 only once the list is
		// scrolled to its very end.
		mListView.addFooterView(footerView);
		queryProcessBar = (ProgressBar) findViewById(R.id.query_process_bar);
		queryProcessBar.setVisibility(View.GONE);
		cet = (TextView) findViewById(R.id.btn_jump_pageupdown);
		filterLeft = (TextView) findViewById(R.id.filter_left);
		mHandler = new Handler();
		// With no stored word-book choice, ChooseActivity is opened for a result, and onResume
		// reads the preference again on return.
		String iWhich = AppManager.getAppManager().getSharedPref(this, "selected_which");
		if (StringUtils.isNullOrEmpty(iWhich)) {
			Intent intent = new Intent(this,ChooseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, REQUESTCODE);
		}

		initPop();
		banner = (RelativeLayout) findViewById(R.id.banner);
		filterLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				}else {
					// A y offset of minus the banner height shifts the popup up by that height
					// from the filter label.
					pop.showAsDropDown(v, 0, -banner.getHeight());
				}
			}
		});
		
		mListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				LogUtils.logError(this.getClass(), "scrollState:" + scrollState);
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 停止滚动
					//计算加载更多
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (currentPage == 0) {
							queryProcessBar.setVisibility(View.GONE);
						}else {
							queryProcessBar.setVisibility(View.VISIBLE);
						}						
						onLoadMore();
					} 
				} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) { // 拖拽
					queryProcessBar.setVisibility(View.GONE);
				}
			}

			

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("item个数" + totalItemCount);
				// A list of 3 to 6 rows cannot scroll to trigger loading, so loading is asked for
				// here. onScroll fires often; onLoadMore asks only while page_next is nonzero and no
				// next page is on its way.
				if (totalItemCount <= 6&&totalItemCount>=3) {
					if (currentPage == 0) {
						queryProcessBar.setVisibility(View.GONE);
					}else {
						queryProcessBar.setVisibility(View.VISIBLE);
					}
					onLoadMore();
				}
			}
		});
	}

	/*
	 *获取返回的业务数据 
	 */
	final void pickData(final PageInfo pageInfo) {
		// From here on, requests reuse the reply's parameters and pagination; getWordListInfo
		// resets only type and tabid.
		parameters = pageInfo.getParameters();
		pagination = pageInfo.getPagination();
		sortType = pageInfo.getSort_type();
		tabs = pageInfo.getTabs();
		currentPage = pagination.getPage_next();
		AppMainActivity.btn_label_2.setText(String.valueOf(pageInfo.getTotal()));
		if (currentPage == 0 ) {
			queryProcessBar.setVisibility(View.GONE);
		}else {
			queryProcessBar.setVisibility(View.VISIBLE);
		}
		ArrayList<PageInfoData> temp = pageInfo.getData();
		clickedTab = parameters.getTabid();
		// Rows with a null or empty title are dropped and the rest are appended in reply order.
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getTitle() != null
					&& !"".equals(temp.get(i).getTitle())) {
				wordInfo.add(temp.get(i));
			}
		}
		if (pageSign == 0 || gridAdapter == null) {
			adapterSet(wordInfo);
			pageSign = 1;
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		// Needs at least three tabs. totalCount is the sum of all three tab counts, and clearWords
		// is the third count.
		int temp1 = tabs.get(0).getNum()+tabs.get(1).getNum();
		totalCount = tabs.get(2).getNum()+temp1;
		clearWords = tabs.get(2).getNum();
		setTabIcon(0);

	}

	private void setTabIcon(int which) {
		// Integer percent of cleared words: 30 of 120 gives 25, and a total of 0 gives 0 instead
		// of dividing by zero.
		AppMainActivity.pb_under.setProgress(totalCount == 0 ? 0 : clearWords*100/totalCount);
		// Counts above 999 show no number and a different background; a first-tab count of 0 still
		// shows "0".
		if (tabs.get(0).getNum() > 999) {
			AppMainActivity.btn_clear.setText("");
			AppMainActivity.btn_clear.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.tab_clear_others));
		} else {
			AppMainActivity.btn_clear.setText(tabs.get(0).getNum() + "");
			AppMainActivity.btn_clear.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.tab_clear));
		}
		// The second tab has three cases: zero, above 999 and otherwise, each with its own
		// background.
		if (tabs.get(1).getNum() == 0) {
			AppMainActivity.btn_new.setText("");
			AppMainActivity.btn_new.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.tab_new_zreo));
		} else if (tabs.get(1).getNum() > 999) {
			AppMainActivity.btn_new.setText("");
			AppMainActivity.btn_new.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.tab_new_others));
		} else {
			AppMainActivity.btn_new.setText(tabs.get(1).getNum() + "");
			AppMainActivity.btn_new.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.tab_new));
		}

	}

	private void onLoad() {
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
		// page_next of 0 stops loading, and loadingMore blocks repeats until getWordListInfo's
		// reply clears it.
		if (pagination.getPage_next() != 0 && !loadingMore) {//如果已经是最后一页，就不再刷新
			loadingMore = true;
			// With a 0 delay the request runs on a later turn of the handler's message loop, not
			// inside the scroll callback.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					parameters.setPage(pagination.getPage_next());
					getWordListInfo();
				}
			}, 0);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list stays hidden until the reply handler shows it.
		mListView.setVisibility(View.GONE);
		if (!AppManager.getAppManager()
				.getSharedPref(context, "selected_which").equals("")) {
			// The stored value must be an integer string, or parseInt throws.
			type = Integer.parseInt(AppManager.getAppManager()
					.getSharedPref(context, "selected_which"));
		}
		if (type==1) {
			cet.setText("CET-4");
		}else if (type==2) {
			cet.setText("CET-6");
		}else if (type==3) {
			cet.setText("测试题库");
		}
		// Every resume drops all loaded rows and fetches from page 1.
		wordInfo.clear();
		wordInfoTemp.clear();
		parameters.setPage(1);
		getWordListInfo();
		if (mListView.getCount() < 15 ) {
			queryProcessBar.setVisibility(View.GONE);
		}
	}
	
	
	
}
