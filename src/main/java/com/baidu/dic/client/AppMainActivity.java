/*
 * Hosts the app's five-tab main screen, where each tab runs its own activity and shares its bottom
 * indicator views through public static fields. onCreate registers the crash handler and binds the
 * progress views, then starts an update check whose CheckUpdateListener may open the update
 * dialog. It then builds the tabs with getMenuItem and either shows a pending push notice or
 * selects the first tab. handlerTabNameColor runs last, because it reads the child views of all
 * five tab indicators by index and installs the listener that recolors them. The back key asks for
 * confirmation and then ends the process, and the volume keys always adjust the music stream.
 */
package com.baidu.dic.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.crash.IUncaughtExceptionHandler;
import com.baidu.dic.client.me.WordInqueryActivity;
import com.baidu.dic.client.me.model.AppInfo;
import com.baidu.dic.client.push.PushCustomeModel;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 *
 */
public class AppMainActivity extends TabActivity{

	/**
	 * Set in onCreate before any tab is built, because getMenuItem inflates with it and the push
	 * dialogs use it.
	 */
	Context mContex;
	/**
	 * True only when the server's force value is exactly 1; it is passed unchanged to
	 * Utils.showLocalUpdate.
	 */
	boolean isForceUpdate;
	public TabHost mTabHost;
	/**
	 * Appended after two HTML line breaks in the update dialog's message; it is written even when
	 * no dialog ends up shown.
	 */
	String appdesc;
	String newAppDownUrl;
	/**
	 * Indicator labels for tabs tab1 to tab5, in the same order the tabs are added in onCreate.
	 */
	private String TAB1 = "消词";
	private String TAB2 = "生词";
	private String TAB3 = "测试";
    private String TAB4 = "我";
    private String TAB5 = "查词";
    /**
     * Holds the same icon view as icon2, since both are looked up with R.id.icon in the second tab
     * indicator.
     */
    public static TextView btn_new;
    /**
     * The anim views are taken from the first four tab indicators; only anim_2 and anim_4 receive
     * a starting color.
     */
    public static TextView anim_1,anim_2,anim_3,anim_4,p1,
    						p2,p3,p4,p5,
    					p6,p7,p8,p9;
    /**
     * This and the three progress fields below come from the activity's own layout, not from a tab
     * indicator, and are bound before the tabs exist.
     */
    public static TextView tv_pop;
    public static TextView icon1,icon2,icon3,icon4;
    /**
     * The btn_label buttons come from the first four indicators, and new_msg is the unread dot in
     * the fourth indicator.
     */
    public static Button btn_label_1,btn_label_2,btn_label_3,btn_label_4,new_msg;
    public static TextView btn_clear;
    public static ProgressBar pb_under;
	public static TextView tv_progress;
	public static TextView tv_progress_anim;
	
	/**
	 * 改变底部标签名字的字体颜色
	 */
	@SuppressLint("CutPasteId")
    private void handlerTabNameColor(){
		// btn_clear and icon1 are the same view object, so the padding set on icon1 also applies
		// to btn_clear; repeated lookups of one id are why CutPasteId is suppressed.
		btn_clear = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.icon);
		btn_new = (TextView)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.icon);
		
		icon1 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.icon);
		// Only the first tab's icon gets this 12-pixel top padding.
		icon1.setPadding(0, 12, 0, 0);
		icon2 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.icon);
		icon3 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.icon);
		icon4 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.icon);
		new_msg = (Button)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.btn_new_msg);
		// A count of zero leaves the dot with whatever visibility the indicator layout gives it.
		if(App.getInstance().getCurrentUser().getMsg_new_num() != 0){
			new_msg.setVisibility(Button.VISIBLE);
			new_msg.setBackgroundDrawable(mContex.getResources().getDrawable(R.drawable.black_dot_bg));
		}
        // Kept as final locals so the tab-change listener below can capture them; indexes 0 to 4
        // match the order the tabs are added in onCreate.
        final TextView tabTextView1 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.bt_textview);
        final TextView tabTextView2 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.bt_textview);
        final TextView tabTextView3 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.bt_textview);
        final TextView tabTextView4 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.bt_textview);
        final TextView tabTextView5 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.bt_textview);

        btn_label_1 = (Button)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.btn_label);
        btn_label_2 = (Button)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.btn_label);
        btn_label_3 = (Button)mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.btn_label);
        btn_label_3.setVisibility(View.GONE);
        btn_label_4 = (Button)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.btn_label);
        btn_label_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.quantity_bg));
        anim_1 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.anim);
        anim_2 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.anim);
        anim_3 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.anim);
        anim_4 = (TextView)mTabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.anim);
        anim_4.setTextColor(getResources().getColor(R.color.app_choiced));
        anim_2.setTextColor(getResources().getColor(R.color.app_second_choiced));
        // Gives the first tab the selected icon color up front, because the listener below only
        // reacts to later tab changes.
        icon1.setTextColor(getResources().getColor(R.color.app_theme_color));
        
        // For each tab id, makes the selected indicator unclickable so that tapping it again does
        // nothing, and makes the other four clickable. It gives the selected label
        // app_second_choiced and the others app_header_title_normal, and the selected icon
        // app_theme_color with the rest app_choiced. There is no icon field for tab5, so selecting
        // "tab5" sets all four icons to app_choiced. An id outside tab1 to tab5 changes nothing.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(false);
					mTabHost.getTabWidget().getChildTabViewAt(1).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(3).setClickable(true);		      
					mTabHost.getTabWidget().getChildTabViewAt(4).setClickable(true);
					
					tabTextView1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_second_choiced));
					tabTextView2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView5.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					
					icon1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_theme_color));
					icon2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					
				}else if(tabId.equals("tab2")){
					mTabHost.getTabWidget().getChildTabViewAt(1).setClickable(false);
					mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(3).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(4).setClickable(true);
					tabTextView2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_second_choiced));
					tabTextView1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView5.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					icon2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_theme_color));
					icon1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
				}else if(tabId.equals("tab3")){
					mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(false);
					mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(1).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(3).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(4).setClickable(true);
					tabTextView3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_second_choiced));
					tabTextView1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView5.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					icon3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_theme_color));
					icon1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
				}else if(tabId.equals("tab4")){
					mTabHost.getTabWidget().getChildTabViewAt(3).setClickable(false);
					mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(1).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(4).setClickable(true);		     
					tabTextView4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_second_choiced));
					tabTextView1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView5.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					icon4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_theme_color));
					icon1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
				}else if(tabId.equals("tab5")){
					mTabHost.getTabWidget().getChildTabViewAt(4).setClickable(false);
					mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(1).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(2).setClickable(true);
					mTabHost.getTabWidget().getChildTabViewAt(3).setClickable(true);
					tabTextView5.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_second_choiced));
					tabTextView4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					tabTextView3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_header_title_normal));
					icon4.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon1.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon2.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
					icon3.setTextColor(AppMainActivity.this.getResources().getColor(R.color.app_choiced));
				}
			}
		});
    }
	
	/*
	 * 检查版本更新
	 */
	class CheckUpdateListener implements RequestListener{

		final AppMainActivity activity;

		CheckUpdateListener(AppMainActivity appMainActivity) {
			this.activity = appMainActivity;
		}

		@Override
		public void responseResult(String result) {
			if(!StringUtils.isNullOrEmpty(result)){
				AppInfo info = JsonUtils.json2Obj(AppInfo.class, result);
				if(info != null){
					if(!StringUtils.isNullOrEmpty(info.getDl_url())){
						activity.newAppDownUrl = info.getDl_url();
						activity.appdesc = info.getDesc();
						activity.isForceUpdate = info.getForce() == 1;
						if(activity.newAppDownUrl.startsWith("https:")
								|| activity.newAppDownUrl.startsWith("http:"))
							activity.showDowanloadDialog();
					}
				}
			}
		}

		/**
		 * A failed update check is dropped without any message to the user.
		 */
		@Override
		public void responseException(String string) {
			
		}
		
	}
	
	/**
	 * 显示更新对话框
	 */
	@SuppressLint("HandlerLeak")
	final void showDowanloadDialog(){
		Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(newAppDownUrl));     
							startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		Utils.showLocalUpdate(this,isForceUpdate, "版本更新", "发现新版本，是否更新？<br /><br />" + appdesc, "确认", "取消", handler);
		
	}
	
	/**
	 * Null until onCreate creates it, so getMenuItem must not run before that step; it gets one
	 * entry per added tab.
	 */
	private List<RelativeLayout> menuItemList;

	@SuppressLint("InflateParams")
	public View getMenuItem(int iconID, String menuText){
		RelativeLayout menuItem = (RelativeLayout) LayoutInflater.from(mContex)
				.inflate(R.layout.bottom_menu_item, null);
		TextView icon = (TextView) menuItem.findViewById(R.id.icon);
		icon.setBackgroundResource(iconID);
		TextView text = (TextView) menuItem.findViewById(R.id.bt_textview);
		text.setText(menuText);
		menuItemList.add(menuItem);
		return menuItem;
	}

	@Override
	public void onBackPressed() {
        // Confirming here only finishes this activity, whereas the back-key dialog in onKeyDown
        // kills the whole process.
        new AlertDialog.Builder(this)
        .setTitle("确认退出程序吗？")
        .setIcon(android.R.drawable.ic_dialog_info)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                     
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	finish();
                }
                 
        })
        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                     
                @Override
                public void onClick(DialogInterface dialog, int which) {
                 
                }
        }).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paints the window's decor view so the all_background color shows behind the tab content.
		this.getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.all_background));
		
		// 注册自定义异常日志获取，当发生UncaughtException异常时会执行
		IUncaughtExceptionHandler.getInstance().init(this);
		mContex = this;
			
		// The progress and pop-up views must be bound after setContentView; before it,
		// findViewById has no layout to search.
		setContentView(R.layout.bottom_layout);
        pb_under = (ProgressBar)findViewById(R.id.pb_under);
        tv_progress_anim = (TextView)findViewById(R.id.tb_progress_anim);
        tv_progress = (TextView)findViewById(R.id.tv_progress);
        tv_pop = (TextView)findViewById(R.id.tv_pop);
        
		/* 获取版本更新 */
		BaseService service = new BaseService(this);
		// The update check is started before the tabs are built; the dialog, if any, comes only
		// from the listener's callback.
		service.chekUpdate(new CheckUpdateListener(this));
		
		// 获得menuItem数据
		menuItemList = new ArrayList<RelativeLayout>();

		// TabActivity supplies the host, and setup() prepares it before addTab is called.
		mTabHost = getTabHost();
		mTabHost.setup();
		// 消词
		mTabHost.addTab(mTabHost
			    .newTabSpec("tab1")
			    .setIndicator(getMenuItem(R.drawable.main_menu_bg_hdpi_1, TAB1))
				.setContent(new Intent(this,
					MainStudyActivity2.class)));
		// 生词
		mTabHost.addTab(mTabHost
			    .newTabSpec("tab2")
			    .setIndicator(getMenuItem(R.drawable.main_menu_bg_hdpi_2, TAB2))
				.setContent(new Intent(this,
							MainNewWordActivity.class)));
		// 测试
		mTabHost.addTab(mTabHost.newTabSpec("tab3")
			    .setIndicator(getMenuItem(R.drawable.main_menu_bg_hdpi_3, TAB3))
			    .setContent(
							new Intent(this, MainTestActivity.class)));
		// 我
		mTabHost.addTab(mTabHost.newTabSpec("tab4")
			    .setIndicator(getMenuItem(R.drawable.main_menu_bg_hdpi_4, TAB4))
			    .setContent(
							new Intent(this, MainMeActivity.class)));
		// 查词
		mTabHost.addTab(mTabHost.newTabSpec("tab5")
			    .setIndicator(getMenuItem(R.drawable.main_menu_bg_hdpi_5, TAB5))
			    .setContent(
			    		new Intent(this, WordInqueryActivity.class)));
		//设备绑定通知处理
		PushCustomeModel model = JsonUtils.json2Obj(PushCustomeModel.class, AppManager.getAppManager().getSharedPref(mContex, "push_info"));
		if(model != null){
			if(!StringUtils.isNullOrEmpty(model.getPushType())){
				String pushType = model.getPushType();
				final String uid = model.getUid();
				// Any button on the pairing dialog sends a request: message code 1 sends status
				// "1", and any other code sends status "2". The fuid is the uid taken from the
				// push.
				if(pushType.equals("3")){//设备绑定通知类型
					Utils.showLocalDialog(mContex, model.getTitle(), false, model.getDescription(), "同意", "拒绝", true, true, new Handler(){

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// The response listener is empty, so the server's reply to the pairing
							// request is ignored.
							RequestTask task = new RequestTask(mContex, new RequestListener() {
								@Override
								public void responseResult(String result) {
								}
								@Override
								public void responseException(String msg) {
								}
							}, true, "请稍后...","");

							PubURL prod = new PubURL();
							prod.setUrl(UrlCst.PAIR_ACCEPT);
							Map<String, String> parameters = new HashMap<String, String>();
							parameters.put("deviceid", AppManager.getAppManager().getDeviceid(mContex));
							parameters.put("version", AppManager.getAppManager().getAppVersion(mContex));
							parameters.put("fuid", uid);
							
							if(msg.what == 1){
								//同意
								parameters.put("status", "1");
								// The parameters are sorted by key and signed before "sign" is
								// added, so the signature does not cover itself.
								Map<String, String> sorMapByKey = StringUtils.sortMapByKey(parameters);
								String sign = StringUtils.sign(sorMapByKey);
								sorMapByKey.put("sign", sign);
								prod.setPostData(sorMapByKey);
								task.execute(prod);
							}else{
								parameters.put("status", "2");
								Map<String, String> sorMapByKey = StringUtils.sortMapByKey(parameters);
								String sign = StringUtils.sign(sorMapByKey);
								sorMapByKey.put("sign", sign);
								prod.setPostData(sorMapByKey);
								task.execute(prod);
							}
						}
					});
				}else if(pushType.equals("2")){//消息通知
					// A type "2" push is informational only, and its handler does nothing.
					Utils.showLocalDialog(mContex, model.getTitle(), false, model.getDescription(), "知道了", "", true, false, new Handler(){});
				}
			}
			// Runs for every parsed push, including types other than "2" and "3", which show no
			// dialog but are still cleared here.
			AppManager.getAppManager().setSharedPref(mContex, "push_info", "");
		}else{
			// The tab-change listener is not installed yet, so this branch disables the first tab
			// and colors its label itself.
			mTabHost.getTabWidget().getChildTabViewAt(0).performClick();
			mTabHost.getTabWidget().getChildTabViewAt(0).setClickable(false);
			TextView name_tv = (TextView)mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.bt_textview);
			name_tv.setTextColor(getResources().getColor(R.color.app_second_choiced));
		}
		
		// Must come after all five addTab calls, because it reads the indicator children at
		// indexes 0 to 4.
		handlerTabNameColor();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Both volume keys always adjust the music stream, showing the volume UI and playing a
	    // sound, and return true so the system does not also handle them.
	    AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	    
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_UP:
	        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
	                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	        return true;
	        
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
	                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	        return true;
	        
	        default:
	        	// The back key shows this dialog and is consumed, so onBackPressed does not stack its
	        	// own dialog on it; all other keys go straight to super.
	        	if(keyCode == KeyEvent.KEYCODE_BACK){
	        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    			builder.setMessage("确定要退出吗?");
	    			builder.setTitle("提示");
	    			builder.setPositiveButton("确认",
	    					new android.content.DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(DialogInterface dialog, int which) {
	    							dialog.dismiss();
	    							// Ends the whole process rather than finishing the activity,
	    							// so the tab activities go down with it.
	    							android.os.Process.killProcess(android.os.Process.myPid());
	    						}
	    					});

	    			builder.setNegativeButton("取消",
	    					new android.content.DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(DialogInterface dialog, int which) {
	    							dialog.dismiss();
	    						}
	    					});
	    			builder.create().show();
	    			return true;
	        	}
	        	return super.onKeyDown(keyCode, event);
	    }
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
