/*
 * Shows the current word book as a paged study list fetched through PageService, with a popup for
 * choosing the sort order and more pages loaded as the user scrolls to the end. onResume decides
 * whether to reload. A reload resets the page to 1, clears the shared static lists and calls
 * getWordListInfo. Its reply reaches pickData, which appends rows, builds the adapter or notifies
 * it, and pushes tab counts and progress into AppMainActivity's static views through setTabIcon.
 * Row button callbacks start startCircleAnim, whose delayed step adjusts those counters locally
 * until the next reload. The loadingMore flag and pagination's page_next keep onLoadMore to one
 * next-page request at a time.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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

import com.baidu.dic.client.base.BaseActivity;
import com.baidu.dic.client.view.XListView.IXListViewListener;
import com.baidu.dic.client.word.adapter.WordListAdapter2;
import com.baidu.dic.client.word.adapter.WordListAdapter2.MyListener;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageInfo;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.client.word.study.PageInfoPagination;
import com.baidu.dic.client.word.study.PageInfoParameters;
import com.baidu.dic.client.word.study.PageInfoSorttype;
import com.baidu.dic.client.word.study.PageInfoTabs;
import com.baidu.dic.client.word.study.StudyFragmentActivity;
import com.baidu.dic.client.word.study.WordAllInfoActivity;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;
import com.easyandroidanimations.library.BlinkAnimation;
import com.easyandroidanimations.library.PulseAnimation;
import com.easyandroidanimations.library.ShakeAnimation;

import java.util.ArrayList;

public class MainStudyActivity2 extends BaseActivity implements IXListViewListener{

	/**
	 * Reset to 0 and 1 each time onResume reloads the list; nothing else here reads them.
	 */
	public static int learnState = 0;
	public static int learnNum = 1;
	private TextView cet;
	public static int clickedTab = 1;
	/**
	 * Holds page_next from the last reply, where 0 means no further page. That 0 hides the
	 * progress bar in the scroll listener and, in the row callback, makes a two-row list reload
	 * from page 1.
	 */
	public static int currentPage = 1;
	ListView mListView;
	/**
	 * Set to 0 whenever a reply should build a fresh adapter; pickData sets it to 1 after creating
	 * one, so later pages only notify the existing adapter.
	 */
	int pageSign = 0;
	/**
	 * True from a next-page request until its reply, so scroll callbacks ask for that page once.
	 */
	private boolean loadingMore;
	ProgressBar queryProcessBar;
	WordListAdapter2 gridAdapter;
	 private Handler mHandler;
	 /**
	  * Sum of the three tab counts from the last reply, and the third tab's count. Both feed the
	  * percent shown on the progress bar.
	  */
	 int totalCount;
	 int clearWords;
	 private PageService pageService;
	 /**
	  * The request sent by getWordListInfo. pickData replaces both objects with the ones in the
	  * reply, so later setPage and setSortid calls modify the server's returned parameters.
	  */
	 PageInfoParameters parameters = new PageInfoParameters();
	 PageInfoPagination pagination = new PageInfoPagination();
	 private ArrayList<PageInfoSorttype> sortType = new ArrayList<PageInfoSorttype>();
	 private ArrayList<PageInfoTabs> tabs = new ArrayList<PageInfoTabs>();
	 /**
	  * Rows shown in the list. The adapter is built on this same list, so clearing it empties what
	  * the adapter shows, and pickData only has to append and notify.
	  */
	 public static ArrayList<PageInfoData> wordInfo = new ArrayList<PageInfoData>();
	 public static ArrayList<PageInfoData> wordInfoTemp = new ArrayList<PageInfoData>();
	 Context context;
	 TextView filterLeft;
	 PopupWindow pop;
	 private ImageView help;
	 //刷新列表数据，跳转页面会用到，1为刷新
	 public  static int needUpdate = 1;
	 /**
	  * Word book chosen in the shared preference "selected_which", parsed as an int. onResume
	  * compares it with the stored preference to notice a book change.
	  */
	 private int type;
	  public static int positionClicked;
	  RelativeLayout banner;
	  /**
	   * Set to the list's row count, footer included, when a row's tip text is applied.
	   */
	  public static int count = 0;
	  
	  /**
	   * Sort id picked in the popup: 2 for the important radio, which starts checked, and 1 for
	   * the word-order radio. It reaches the request only when the first button confirms it or
	   * onResume reloads.
	   */
	  int selected = 2;
	  /**
	   * When 1, the next reply replaces the rows instead of appending; pickData resets it to 0.
	   */
	  int clicked = 0;
	  

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_study2);
		
		context = this;
		pageService = new PageService(context);
		// The preference is parsed only when non-empty, because Integer.parseInt throws on an
		// empty string.
		if(!AppManager.getAppManager().getSharedPref(context, "selected_which").equals("")){
			
			type = Integer.parseInt(AppManager.getAppManager().getSharedPref(context, "selected_which"));
		}
				
		// The footer counts as a row in getCount, which the scroll and refresh checks below depend
		// on. It is added here, before adapterSet calls setAdapter.
		LinearLayout footer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_listview_footer, null);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.addFooterView(footer);
		queryProcessBar = (ProgressBar) findViewById(R.id.pb_up);
		help = (ImageView) findViewById(R.id.help);
		cet = (TextView) findViewById(R.id.cet);
		filterLeft = (TextView) findViewById(R.id.filter_left);
		// Created on the main thread, so runnables posted by onLoadMore run on the UI thread.
		mHandler = new Handler();
		initPop();
		banner = (RelativeLayout) findViewById(R.id.banner);
		
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainStudyActivity2.this,MainStudyActivityTest.class);
				MainStudyActivity2.this.startActivity(intent);
			}
		});
		// On the first launch the key is empty: it is stored, then a simulated click opens the
		// guide screen once.
		if(StringUtils.isNullOrEmpty(AppManager.getAppManager().getSharedPref(this, "guid_study"))){
			AppManager.getAppManager().setSharedPref(this, "guid_study", "guid_study");
			help.performClick();
		}
		filterLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}else{
					// The popup opens below the filter label, shifted up by the banner's height.
					pop.showAsDropDown(v, 0, -banner.getHeight());
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 // When scrolling stops with the last row (the footer) in view, the next page is
				 // requested. The progress bar shows only while currentPage says another page
				 // exists.
				 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					 if(view.getLastVisiblePosition() == view.getCount()-1){
						 if(currentPage == 0){
							 queryProcessBar.setVisibility(View.GONE);
						 }else{
							 queryProcessBar.setVisibility(View.VISIBLE);
						 }
						 onLoadMore();//加载更多
					 }
				 }	
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			// Short lists (3 to 6 rows) may not scroll, so the idle check above never fires;
			// onScroll requests more instead. onLoadMore does nothing once page_next is 0 or while
			// the next page is on its way.
			if(totalItemCount<=6 && totalItemCount>=3){
				if(currentPage == 0){
					 queryProcessBar.setVisibility(View.GONE);
				 }else{
					 queryProcessBar.setVisibility(View.VISIBLE);
				 }
				onLoadMore();//加载更多
			}
			}
		});
		
	}
	
	@SuppressLint("InflateParams")
	private void initPop(){
		View popView = LayoutInflater.from(context).inflate(R.layout.pop_filter, null);
		Button btnFirst = (Button) popView.findViewById(R.id.btn_first);
		Button btnSecond = (Button) popView.findViewById(R.id.btn_second);
		orderby_import = (RadioButton) popView.findViewById(R.id.orderby_important);
		// Starts checked to match the default selected value of 2.
		orderby_import.setChecked(true);
		orderby_word = (RadioButton) popView.findViewById(R.id.orderby_word);
		
		WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowService.getDefaultDisplay();
		pop = new PopupWindow(popView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
		pop.setAnimationStyle(R.style.popup_window_anim);
		// Height is the screen height minus 50dp and the status bar, width is two thirds of the
		// screen width.
		pop.setHeight(display.getHeight() - Utils.dip2px(context, 50) - Utils.getStatusBarHeight());
		pop.setWidth(display.getWidth()*2/3);
        // A background drawable is set so that outside touches can dismiss the popup along with
        // setOutsideTouchable.
        pop.setBackgroundDrawable(new BitmapDrawable());//设置背景图片
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);//触摸popupwindow外部，popupwindow消失
        pop.setClippingEnabled(true);
       
		// Both radios share one listener class that unchecks the other one, so they behave as a
		// single choice.
		orderby_import.setOnCheckedChangeListener(new MyCkeckChangeListener());
		orderby_word.setOnCheckedChangeListener(new MyCkeckChangeListener());
		
		btnFirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop!=null){  
                    pop.dismiss();
                    // The list is hidden while the choice is applied. It reappears at once if the
                    // sort is unchanged, or from getWordListInfo's callbacks after a reload.
                    mListView.setVisibility(View.GONE);
                    // The label text and its icon follow the pending choice: 1 gets the
                    // alphabet-first label, any other value the frequency-first label.
                    if(selected==1){
                    	filterLeft.setText("字母优先");
                    	Drawable drawableSelected = getResources().getDrawable( R.drawable.showalphabe);
                    	drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
                    	filterLeft.setCompoundDrawables(null, null, drawableSelected, null);
                    }else{
                    	filterLeft.setText("词频优先");
                    	Drawable drawableSelected = getResources().getDrawable( R.drawable.chooseword);
                    	drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
                    	filterLeft.setCompoundDrawables(null, null, drawableSelected, null);
                    }
                    LogUtils.logError(getClass(), "sort:"+parameters.getSortid());
                    LogUtils.logError(getClass(), "selected:"+selected);
                    // Only a changed sort id reloads: both lists are cleared and page 1 is
                    // requested. pageSign stays as is, so the reply notifies the adapter that
                    // already holds wordInfo.
                    if(parameters.getSortid()!=selected){
                    	parameters.setSortid(selected);
                    	wordInfo.clear();
                    	wordInfoTemp.clear();
                    	parameters.setPage(1);
                        getWordListInfo();
                    }else{
                    	mListView.setVisibility(View.VISIBLE);
                    }
				}
			}
		});
		
		btnSecond.setVisibility(View.GONE); 
		btnSecond.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop!=null){  
                    pop.dismiss();  
                }
			}
		});
	}
	
	
	/**
	 * Sends the current parameters with the stored type and tab id 1. Both callbacks clear
	 * loadingMore so a later scroll may request again. An empty reply, unparseable JSON or a reply
	 * with an error field goes through responseException, which shows a toast and the list again.
	 */
	final void getWordListInfo(){
			parameters.setType(type);
			parameters.setTabid(1);
			pageService.getPageInfo(parameters, new RequestListener() {
				
				@Override
				public void responseResult(String result) {
					loadingMore = false;
					if(!StringUtils.isNullOrEmpty(result)){
						PageInfo pageInfo = JsonUtils.json2Obj(PageInfo.class, result);
						// Only a parsed response with no error is shown; any other reply is handled
						// as a failed request below.
						if(pageInfo != null && StringUtils.isNullOrEmpty(pageInfo.getError())){
							mListView.setVisibility(View.VISIBLE);
							pickData(pageInfo);
							return;
						}
					}
					responseException("获取单词列表失败");
				}
				
				@Override
				public void responseException(String result) {
					loadingMore = false;
					Toast.makeText(context, result, Toast.LENGTH_LONG).show();
					mListView.setVisibility(View.VISIBLE);
					System.out.println(result);
				}
			});
	}
	RadioButton orderby_import;
	RadioButton orderby_word;
	/**
	 * Only checks that turn on are acted on. Unchecking the other radio fires this listener again
	 * with isChecked false, which does nothing, so the two calls do not loop.
	 */
	class MyCkeckChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){
				if(buttonView.getId()==R.id.orderby_important){
					selected = 2;
					orderby_word.setChecked(false);
				}else{
					selected = 1;
					orderby_import.setChecked(false);
				}
			}
		}
		
	}
	/**
	 * Takes the reply's parameters, pagination, sort types and tabs as the new state. currentPage
	 * becomes page_next: for example, a page 1 reply with page_next 2 lets onLoadMore ask for page
	 * 2, and a last page that returns 0 stops further requests.
	 */
	final void pickData(PageInfo pageInfo){
		parameters = pageInfo.getParameters();
		pagination = pageInfo.getPagination();
		sortType = pageInfo.getSort_type();
		tabs = pageInfo.getTabs();
		currentPage = pagination.getPage_next();
		ArrayList<PageInfoData> word = pageInfo.getData();
		
		// Set by the row callback's refresh path, so the reloaded page 1 replaces the old rows
		// instead of being appended to them.
		if(clicked == 1){
			wordInfo.clear();
			clicked = 0;
		}
		for(int i=0; i<word.size(); i++){
			wordInfo.add(word.get(i));
		}
		
		// The first reply of a load builds the adapter on wordInfo. Later replies only notify it,
		// because they appended to the same list.
		if(pageSign == 0){
			adapterSet(wordInfo);	
			pageSign = 1;
		
		}else{
			gridAdapter.notifyDataSetChanged();
			
		}
		// Expects at least three tabs, whose counts go to labels 1, 2 and 4. Example: counts 120,
		// 30 and 50 give totalCount 200 and clearWords 50, so setTabIcon shows 25%(50/200).
		AppMainActivity.btn_label_1.setText(String.valueOf(tabs.get(0).getNum()));
		AppMainActivity.btn_label_2.setText(String.valueOf(tabs.get(1).getNum()));
		AppMainActivity.btn_label_4.setText(String.valueOf(tabs.get(2).getNum()));
		totalCount = tabs.get(0).getNum()+tabs.get(1).getNum()+tabs.get(2).getNum();
		clearWords = tabs.get(2).getNum();
		setTabIcon(0);
	}
	
	
	private void adapterSet(final ArrayList<PageInfoData> data){
		
		 gridAdapter = new WordListAdapter2(context,data,new MyListener() {
			
			@Override
			public void onClick(View convertView, View buttonView, int pro,int buttonId, int[] startLocation) {
				StudyFragmentActivity.wordProgress = pro;
				StudyFragmentActivity.wordProgressEnter = pro;
				
				// For the know button, each button of row pro is checked. When one has id
				// 1000010000, a non-empty tip and cognize_num at most 4, its tip is written into
				// that row's item_button text. getChildAt counts only visible rows, so pro minus
				// the first visible position is the child index.
				if(buttonId == R.id.client_tab_know){
				for(int i=0; i<data.get(pro).getButton().size(); i++){
					if(data.get(pro).getButton().get(i).getButtonid()==1000010000 && !data.get(pro).getButton().get(i).getTips().equals("")  && data.get(pro).getCognize_num()<=4){
						//对该位置的说词进行修改
						count = mListView.getCount();
						LogUtils.logError(getClass(), "rrrrrr:"+data.get(pro).getButton().get(i).getTips());
						int n = pro - mListView.getFirstVisiblePosition();   //获取要更改文本的listview的item  
					    TextView tv = (TextView) mListView.getChildAt(n).findViewById(R.id.item_button);    //获取item中对应的控件  
						tv.setText(data.get(pro).getButton().get(i).getTips());
						//如果词条少，刷新界面
						if(currentPage == 0 && count == 2){  //更新list
							clicked = 1;
							pageSign =0;
							parameters.setPage(1);
							System.out.println("refresh");
							getWordListInfo();
						}
					}
				  }
				}else if(buttonId == R.id.client_ready_tab_layout){
					PageInfoData p = (PageInfoData) gridAdapter.getItem(pro);
					Intent intent = new Intent(context,WordAllInfoActivity.class);
					intent.putExtra("wordid", p.getWordid());
					startActivity(intent);
					// Keeps onResume from reloading when the user returns from the detail screen,
					// unless the book changed.
					needUpdate = 0;
				}
				
				// With fewer than 15 rows, including the footer, the load-more bar is hidden.
				if(mListView.getCount()<15){
					queryProcessBar.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onAnim(View animImgv, int progress) {
				//添加动画
				int[] mStartLocation = new int[2]; // 一个整型数组，用来存储按钮的在窗口的X、Y坐标  
				animImgv.getLocationInWindow(mStartLocation);
				new PulseAnimation(animImgv).animate();
				// The untest-know button sends a knownsome image flying to anim_2, which ends at
				// btn_label_2. The know button flies toward tv_progress_anim, but only when any of
				// the first three incr_tab_num values of the row's first button is nonzero.
				if(animImgv.getId() == R.id.client_tab_untest_know){
					ImageView iv2 = new ImageView(context);
					iv2.setImageResource(R.drawable.knownsome);// 设置动画图片  
					startCircleAnim(AppMainActivity.anim_2,AppMainActivity.btn_label_2,iv2,mStartLocation);  // 开始执行动画  
				}else if(animImgv.getId() == R.id.client_tab_know){
					int incr_tab = wordInfo.get(progress).getButton().get(0).getIncr_tab_num()[0];
					int incr_tab_1 = wordInfo.get(progress).getButton().get(0).getIncr_tab_num()[1];
					int incr_tab_2 = wordInfo.get(progress).getButton().get(0).getIncr_tab_num()[2];
					if(incr_tab != 0|| incr_tab_1 != 0|| incr_tab_2 != 0){
						ImageView iv1 = new ImageView(context);
						iv1.setImageResource(R.drawable.bookbgclear);// 设置动画图片 
						// tv_progress_anim is placed over the bar's current progress, in pixels:
						// progress 25 on a 1080 px wide screen gives 25*1080/100 - 30 = 240.
						int translate = AppMainActivity.pb_under.getProgress()*Utils.getScreenWidth(context)/100 - 30;
						AppMainActivity.tv_progress_anim.setX(translate);
						startCircleAnim(AppMainActivity.tv_progress_anim,AppMainActivity.tv_progress_anim,iv1,mStartLocation);  // 开始执行动画 
					}
					
				}	
			}
		});	
		mListView.setAdapter(gridAdapter);

	}
	
	
	/**
	 * Adds a new full-window transparent LinearLayout, with id Integer.MAX_VALUE, to the decor
	 * view on every call, so the flying image can draw over any part of the screen.
	 */
	private ViewGroup createAnimLayout() {  
	    ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();  
	    LinearLayout animLayout = new LinearLayout(this);  
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
	            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);  
	    animLayout.setLayoutParams(lp);  
	    animLayout.setId(Integer.MAX_VALUE);  
	    animLayout.setBackgroundResource(android.R.color.transparent);  
	    rootView.addView(animLayout);  
	    return animLayout;  
	}  
	  
	/**
	 * Places the view at the given window coordinates by using them as its left and top margins,
	 * then returns the same view.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,  
	        int[] location) {  
	    int x = location[0];  
	    int y = location[1];  
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
	            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
	    lp.leftMargin = x;  
	    lp.topMargin = y;  
	    view.setLayoutParams(lp);  
	    return view;  
	} 
	  
	    /**
	     * Moves ball from location toward endView's window position, 20 px lower. X moves linearly
	     * and Y accelerates, so the path bends, and both run for 600 ms. Example: start (100, 800)
	     * and end (500, 60) give endX 400 and endY -720. yuan is hidden during the flight, then
	     * shown and shaken.
	     */
	    final void startCircleAnim(final TextView yuan,final View endView,final View ball,int[] location) {  
		    ViewGroup anim_layout = createAnimLayout();  
		    anim_layout.removeAllViews();
	    anim_layout.addView(ball);  
	    final View view = addViewToAnimLayout(anim_layout, ball, location);  
	  
	    int[] end_location = new int[2];  
	    endView.getLocationInWindow(end_location);  
	    // 计算位移  
	    int endX = end_location[0] - location[0];  
	    int endY = end_location[1] - location[1] + 20; 
	  
	    TranslateAnimation translateAnimationX = new TranslateAnimation(  
	            0, endX, 0, 0 );  
	    translateAnimationX.setInterpolator(new LinearInterpolator());  
	    translateAnimationX.setRepeatCount(0);  
	    translateAnimationX.setFillAfter(true);  
	  
	    TranslateAnimation translateAnimationY = new TranslateAnimation(  
	            0, 0, 0, endY);  
	    translateAnimationY.setInterpolator(new AccelerateInterpolator());  
	    translateAnimationY.setRepeatCount(0);  
	    translateAnimationX.setFillAfter(true);  
	  
	    AnimationSet set = new AnimationSet(false);  
	  
	    // Fill-after keeps the ball at its end point until the end callback hides it.
	    set.setFillAfter(true);  
	    set.setFillEnabled(true);  
	  
	    set.addAnimation(translateAnimationY);  
	    set.addAnimation(translateAnimationX);  
	    set.setDuration(600);// 动画的执行时间  
	    view.startAnimation(set);  
	    
	    set.setAnimationListener(new Animation.AnimationListener() {  
	  
	        @Override  
	        public void onAnimationStart(Animation animation) {  
	            // 设置可见性  
	        	ball.setVisibility(View.VISIBLE);
	        	yuan.setVisibility(View.INVISIBLE);
	        }  
	  
	        @SuppressWarnings("deprecation")
			@Override  
	        public void onAnimationRepeat(Animation animation) {  
	        }
	  
	        @Override  
	        public void onAnimationEnd(Animation animation) {  
	        	// At the end the ball is hidden and yuan is shown and shaken. When the target is
	        	// the progress label, the progress bar also blinks.
	        	ball.setVisibility(View.GONE);
	        	ball.setVisibility(View.INVISIBLE);
	        	int[] zero = new int[2];
	        	ball.getLocationInWindow(zero);
	        	zero[0]=-100;
	        	zero[1]=-100;
	        	yuan.setVisibility(View.VISIBLE);
		        new ShakeAnimation(yuan).animate();
	        	if(yuan == AppMainActivity.tv_progress_anim){
					new BlinkAnimation(AppMainActivity.pb_under).b().animate();

				}
	        	
	    		// After 800 ms both views are hidden, label 1 is decreased by one and the clear
	    		// badge and finish titles are updated. Then the counters for the specific target
	    		// are changed.
	    		Handler timer = new Handler();
	    		timer.postDelayed(new Runnable() {   
	                @Override  
	                public void run() { 
	                	yuan.setVisibility(View.GONE); 
	                	ball.setVisibility(View.GONE); 
	                	ball.setBackgroundDrawable(null);
	                	//计算数值优化
	            		int btn_label_1_number = Integer.parseInt(AppMainActivity.btn_label_1.getText().toString());
	        			int btn_label_2_number = Integer.parseInt(AppMainActivity.btn_label_2.getText().toString());
	        			// 最后一个词的 tips 已让列表按服务器刷新，计数已是 0，不再重复扣减
	        			if(btn_label_1_number==0){
	        				return;
	        			}
	    				AppMainActivity.btn_label_1.setText(String.valueOf(btn_label_1_number-1));
	    				// Above 999 the clear badge shows no text on the clear3 background;
	    				// otherwise it shows the new count on clear2.
	    				if(btn_label_1_number-1>999){
	    					AppMainActivity.btn_clear.setText("");
	                		AppMainActivity.btn_clear.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear3));
	    				}else{
	    					AppMainActivity.btn_clear.setText(String.valueOf(btn_label_1_number-1));
	    					AppMainActivity.btn_clear.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear2));
	    				}
	                	//设置标签项是否显示
	    				if(btn_label_1_number-1==0){
	    					findViewById(R.id.finish_title).setVisibility(View.VISIBLE);
	    					mListView.setVisibility(View.GONE);
	    					if(btn_label_2_number!=0){
	    						findViewById(R.id.finish_title_all).setVisibility(View.VISIBLE);
	    						findViewById(R.id.finish_title_one).setVisibility(View.GONE);
	    					}else{
	    						findViewById(R.id.finish_title_all).setVisibility(View.GONE);
	    						findViewById(R.id.finish_title_one).setVisibility(View.VISIBLE);
	    					}
	    				}else{
	    					findViewById(R.id.finish_title).setVisibility(View.GONE);
	    				}
	    				//pb增加一个百分点
	    				if(AppMainActivity.tv_progress_anim == endView){
	    					// One more cleared word raises the percent. With totalCount 200,
	    					// clearWords going from 49 to 50 gives 25%. A dialog appears when 10
	    					// words remain or the remaining count is a nonzero multiple of 20, for
	    					// example 160.
	    					clearWords++;
		    				int rate = clearWords*100/totalCount;
		    				AppMainActivity.tv_progress.setText(rate+"%("+clearWords+"/"+totalCount+")");
		    	 			AppMainActivity.pb_under.setProgress(rate);
		    	 			
	    					// 是否弹出提示框
		    	 			int num = totalCount - clearWords;
		    	 			if(num !=0 && (num == 10 || num%20==0)){
		    	 				Utils.showLocalDialog(context, "漂亮", true, "你的单词书比别人薄了"+"<font color=\"yellow\">"+clearWords+"</font>"+"个单词啦！\n当前进度"+"<font color=yellow>"+rate+"%</font>！", "不过是小试牛刀", "", true, false, null);
		    	 			}
	    				
	    	 			}else if(AppMainActivity.btn_label_2 == endView){
	    	 				// Label 2 goes up by one and its badge follows the same 999 threshold.
	    	 				// One dialog appears at counts of 10 or multiples of 20; failing that,
	    	 				// another appears at 5 or 15.
	    	 				AppMainActivity.btn_label_2.setText(String.valueOf(Integer.parseInt(AppMainActivity.btn_label_2.getText().toString())+1));
	    	 				int btn_label_2_num = Integer.parseInt(AppMainActivity.btn_label_2.getText().toString());
	    	 				if(btn_label_2_num==0){
	    	 					AppMainActivity.btn_new.setText("");
	    	 					AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew1));
	    	 				}else if(btn_label_2_num>999){
	    	 					AppMainActivity.btn_new.setText("");
	    	 					AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew3));
	    	 				}else{
	    	 					AppMainActivity.btn_new.setText(String.valueOf(btn_label_2_num));
	    	 					AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew2));
	    	 				}
	    	 				//是否弹出提示框
		    	 			if(btn_label_2_num != 0 && (btn_label_2_num == 10 || btn_label_2_num%20 == 0)){
		    	 				Utils.showLocalDialog(context, "你太逊了", false, "一个词都不会啊我去--这堆词够你背的了", "敢再找几个吗？", "", true, false, null);
		    	 			}else if(btn_label_2_num != 0 && (btn_label_2_num == 5 || btn_label_2_num == 15)){
		    	 				Utils.showLocalDialog(context, "温馨提示", false, "去生词本可以查看单词的详细释义哦～", "知道了", "", true, false, null);
		    	 			}
	    	 			}
	                }  
	            }, 800);  
	        }  
	    });
	}

	@Override
	public void onLoadMore() {
		// Runs only while another page exists and no request is out. The flag is set before
		// posting, so repeated onScroll calls during one gesture post a single request. The post
		// with zero delay sends the request after the scroll callback returns.
		if(pagination.getPage_next() != 0 && !loadingMore){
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
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

			}
		}, 0);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no word book chosen yet, the choice screen opens instead of loading anything.
		if(StringUtils.isNullOrEmpty(AppManager.getAppManager().getSharedPref(context, "selected_which"))){
			Intent intent = new Intent(this,ChooseActivity.class);
			startActivity(intent);
		}else{
			LogUtils.logError(getClass(), "needUpdate:"+needUpdate);
			// Reloads when needUpdate is 1 or the stored book differs from type. The popup's
			// current choice becomes the sort id, the list is hidden until the reply, and pageSign
			// 0 makes the reply build a fresh adapter.
			if(needUpdate==1 || type != Integer.parseInt(AppManager.getAppManager().getSharedPref(context, "selected_which"))){
				type = Integer.parseInt(AppManager.getAppManager().getSharedPref(context, "selected_which"));
				parameters.setSortid(selected);
				mListView.setVisibility(View.GONE);
				pageSign =0;
				wordInfo.clear();
				wordInfoTemp.clear();
				parameters.setPage(1);
                getWordListInfo();
                learnState = 0;
    			learnNum = 1;
                if(mListView.getCount()<15){
    				queryProcessBar.setVisibility(View.GONE);
    			}
			}	
			if(!AppManager.getAppManager().getSharedPref(context, "selected_which").equals("")){
				type = Integer.parseInt(AppManager.getAppManager().getSharedPref(context, "selected_which"));
			}
			// Book ids 1, 2 and 3 set the header label; any other value leaves it unchanged.
			if(type == 1){
				cet.setText("CET-4");
			}else if(type == 2){
				cet.setText("CET-6");
			}else if(type == 3){
				cet.setText("测试题库");
			}
			System.out.println("MainStudyActivity : onResume");
			
		}
	}
	
	  //更新顶部进度条和标签数值
	  private void setTabIcon(int index){
		  // Integer percent that truncates: 1 cleared of 3 shows 33.
		  int percent = clearWords*100/totalCount;
			AppMainActivity.pb_under.setProgress(percent);
			AppMainActivity.tv_progress.setText(percent+"%("+clearWords+"/"+totalCount+")");
			if(tabs.get(0).getNum() > 999){
				AppMainActivity.btn_clear.setText("");
				AppMainActivity.btn_clear.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear3));
			}else{
				AppMainActivity.btn_clear.setText(String.valueOf(tabs.get(0).getNum()));
    			AppMainActivity.btn_clear.setBackgroundDrawable(getResources().getDrawable(R.drawable.clear2));
			}
			// A zero count shows the knew1 background with no text. Above 999 shows knew3 with no
			// text, and any other count is shown as text on knew2.
			if(tabs.get(1).getNum()==0){
				AppMainActivity.btn_new.setText("");
				AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew1));
			}else if(tabs.get(1).getNum()>999){
				AppMainActivity.btn_new.setText("");
				AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew3));
			}else{
				AppMainActivity.btn_new.setText(String.valueOf(tabs.get(1).getNum()));
				AppMainActivity.btn_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.knew2));
			}
			
			// Reads the label texts that pickData has just set. A zero label 1 shows the finish
			// title in place of the list; unlike the animation path, nothing here hides it again.
			int btn_label_1_number = Integer.parseInt(AppMainActivity.btn_label_1.getText().toString());
			int btn_label_2_number = Integer.parseInt(AppMainActivity.btn_label_2.getText().toString());
			if(btn_label_1_number==0){
				findViewById(R.id.finish_title).setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				if(btn_label_2_number!=0){
					findViewById(R.id.finish_title_all).setVisibility(View.VISIBLE);
					findViewById(R.id.finish_title_one).setVisibility(View.GONE);
				}else{
					findViewById(R.id.finish_title_all).setVisibility(View.GONE);
					findViewById(R.id.finish_title_one).setVisibility(View.VISIBLE);
				}
			}
			
	  }
}
