/*
 * Splash screen that plays a 1.5-second fade-in and then resolves the user before moving on.
 * getUidFromSP branches on connectivity. Offline, it parses the cached "user_info" JSON. Online,
 * getUidFromNet registers through UserService when no "uid" pref exists: MyRequestListener stores
 * the returned uid and then calls getUserInfo. Otherwise getUidFromNet calls getUserInfo directly.
 * getUserInfo caches the user, posts the push ids when the server has none, and like the offline
 * path ends in handleUserData, which routes to ChooseActivity or AppMainActivity. onResume also
 * runs the first-run steps.
 */
package com.baidu.dic.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.dic.client.push.PushUtils;
import com.baidu.dic.client.user.model.User;
import com.baidu.dic.client.user.service.UserService;
import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.client.word.model.NetState;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;
import com.peldadex.core.db.DbConstants;
import com.app.common.db.mapper.FileUtils;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
	Context cxt;
	/**
	 * Set in onCreate; getUserInfo reads the device id and version from it.
	 */
	App app;
	/**
	 * Private prefs file holding the "firstrun" flag, separate from the prefs AppManager reads.
	 */
	SharedPreferences prefs = null;

	/**
	 * 从网络获取uid
	 */
	private void getUidFromNet() {
		// An empty "uid" pref means this device has not registered yet.
		if (StringUtils
				.isNullOrEmpty(AppManager.getAppManager()
						.getSharedPref(cxt, "uid")))
		{
			UserService userService = new UserService(this);
			userService.doRegist(new MyRequestListener(this));
		} else {
			LogUtils.logError(getClass(), "uid from native");
			getUserInfo();
		}
	}

	/**
	 * 从本地获取uid
	 */
	final void getUidFromSP() {
		if (Tools.isConnect(cxt)) {
			getUidFromNet();
		} else {

			String user_info = AppManager.getAppManager().getSharedPref(cxt,
					"user_info");
			LogUtils.logError(getClass(), user_info);

			// Offline with no cached user info, nothing follows and the splash stays on screen.
			if (!StringUtils.isNullOrEmpty(user_info)) {
				User user = JsonUtils.json2Obj(User.class, user_info);
				handleUserData(user);
				LogUtils.logError(getClass(), "本地USER_INFO");
			}
		}
	}

	/**
	 * 从网络获取用户信息
	 */
	final void getUserInfo() {
		UserService userService = new UserService(this);
		userService.doUser(new RequestListener() {

			@Override
			public void responseResult(String jsonRst) {
				if (!StringUtils.isNullOrEmpty(jsonRst)) {
					User user = JsonUtils.json2Obj(User.class, jsonRst);
					// A reply counts as success only when it parses and has no err_code; only then
					// is it cached for the offline path in getUidFromSP.
					if (user != null && StringUtils.isNullOrEmpty(user.getErr_code())) {
						AppManager.getAppManager().setSharedPref(cxt, "user_info", jsonRst);

						// When the server holds no push id for this user, the locally stored push
						// user and channel ids are sent. The reply is ignored. A missing pref
						// is sent as "", which getSharedPref gives for it.
						if (StringUtils.isNullOrEmpty(user.getPuid())) {
							String puid = AppManager.getAppManager().getSharedPref(cxt, "push_user_id");
							String pchannelid = AppManager.getAppManager().getSharedPref(cxt, "push_channel_id");

							LogUtils.logError(getClass(), "puid:" + puid);
							LogUtils.logError(getClass(), "pchannelid:" + pchannelid);
							RequestTask task = new RequestTask(cxt,
									new RequestListener() {
										@Override
										public void responseResult(String jsonRst) {
										}

										@Override
										public void responseException(String errorMessage) {
										}
									}, false, "", "");
							PubURL url = new PubURL();
							Map<String, String> postData = new HashMap<String, String>();

							url.setUrl(UrlCst.PUSH_BAND);
							postData.put("deviceid", app.getDeviceid());
							postData.put("version", app.getAppVersion(SplashActivity.this));
							postData.put("puid", puid + "");
							postData.put("pchannelid", pchannelid + "");

							// The sign is computed over the key-sorted map and added only
							// afterwards, so it does not cover itself.
							postData = StringUtils.sortMapByKey(postData);
							postData.put("sign", StringUtils.sign(postData));
							url.setPostData(postData);
							task.execute(url);
						}
						// Runs without waiting for the push request above to return.
						handleUserData(user);
						LogUtils.logError(getClass(), "网络USER_INFO");
					} else {
						Toast.makeText(SplashActivity.this, "获取用户信息异常",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(SplashActivity.this, "json error",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void responseException(String errorMessage) {
				Toast.makeText(cxt, "获取用户信息异常:" + errorMessage,
						Toast.LENGTH_SHORT).show();
				// A failed user request closes the splash.
				finish();
			}
		});
	}

	/**
	 * Stores the user in App, then routes: with no bank chosen in "selected_which" it opens
	 * ChooseActivity, otherwise AppMainActivity with FLAG_ACTIVITY_CLEAR_TOP. Both branches finish
	 * the splash, so Back does not return to it.
	 */
	final void handleUserData(User user) {
		app.setUser(user);
		String sharedPref = AppManager.getAppManager().getSharedPref(cxt,
				"selected_which");
		if (StringUtils.isNullOrEmpty(sharedPref)) {
			Intent intent = new Intent(cxt, ChooseActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(SplashActivity.this,
					AppMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 创建桌面的快捷方式
	 */
	public void createDeskShortCut() {
		// 创建快捷方式的Intent
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 需要显示的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 快捷图片
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 点击快捷图片，运行程序的主入口
		Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
		// ACTION_MAIN plus CATEGORY_LAUNCHER make the shortcut launch this splash the same way the
		// launcher icon does.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发送广播
		sendBroadcast(shortcutintent);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cxt = this;
		// Push work starts only when PushUtils reports no existing bind; the API key comes from
		// the "api_key" meta value.
		if (!PushUtils.hasBind(getApplicationContext())) {
			// 配置API Key
			PushManager.startWork(getApplicationContext(),
					0,
					PushUtils.getMetaValue(cxt, "api_key"));
		}
		prefs = getSharedPreferences("com.baidu.dic.client", MODE_PRIVATE);
		setContentView(R.layout.activity_splash);
		app = App.getInstance();

		// Fades from half to full opacity over 1500 ms. onAnimationEnd starts user resolution, so
		// all navigation waits for the animation to finish.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(1500);// 设置动画显示时间
		findViewById(R.id.layout_splash).setAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				getUidFromSP();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			WordDao wordDao = WordDao.getInstance(cxt);
			wordDao.insert(null);

			// 判断是否第一次运行
			if (prefs.getBoolean("firstrun", true)) {
				// 写入值
				prefs.edit().putBoolean("firstrun", false).commit();
				FileUtils.deleteRecursively(new File(StorageUtil
						.getStoragePath(this)
						+ File.separator
						+ DbConstants.DEFAULT_DB_NAME));
				LogUtils.logError(getClass(), "删除数据库文件");
				createDeskShortCut();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Prompts for an invite code in a dialog that a touch outside does not close. A non-empty
	 * trimmed code is posted with a signed request to INVITE_ACTIVE. State 1 continues into
	 * getUidFromSP and closes the dialog. Codes 201, 301 and 401 tell apart a rejected state, an
	 * empty reply and a request exception.
	 */
	public void showInvateDialog() {

		final Dialog dialog = new Dialog(this,
				R.style.style_blue_background_dialog);
		dialog.setContentView(R.layout.dialog_edit_user);

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		final EditText et = (EditText) dialog.findViewById(R.id.et);
		Button btn = (Button) dialog.findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = et.getText().toString().trim();
				if (!StringUtils.isNullOrEmpty(code)) {
					RequestTask task = new RequestTask(SplashActivity.this,
							new RequestListener() {
								@Override
								public void responseResult(String jsonRst) {
									if (!StringUtils.isNullOrEmpty(jsonRst)) {
										NetState netState = JsonUtils
												.json2Obj(NetState.class,
														jsonRst);
										if (netState != null
												&& netState.getState() == 1) {
											Toast.makeText(SplashActivity.this,
													"校验成功", Toast.LENGTH_SHORT)
													.show();
											getUidFromSP();
											dialog.dismiss();
										} else {
											Toast.makeText(SplashActivity.this,
													"校验失败201",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(SplashActivity.this,
												"校验失败301", Toast.LENGTH_SHORT)
												.show();
									}
								}

								@Override
								public void responseException(String errorMessage) {
									Toast.makeText(SplashActivity.this,
											"校验失败401", Toast.LENGTH_SHORT)
											.show();
								}
							}, true, "正在验证...", "");
					PubURL url = new PubURL();
					Map<String, String> postData = new HashMap<String, String>();
					// The application context is cast to App here, while the rest of this class
					// uses App.getInstance().
					App a = (App) getApplicationContext();

					url.setUrl(UrlCst.INVITE_ACTIVE);
					postData.put("deviceid", a.getDeviceid());
					postData.put("version", a.getAppVersion(SplashActivity.this));
					postData.put("code", code);

					postData = StringUtils.sortMapByKey(postData);
					postData.put("sign", StringUtils.sign(postData));
					url.setPostData(postData);
					task.execute(url);
				} else {
					Toast.makeText(SplashActivity.this, "请输入邀请码",
							Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Handles the registration reply. It keeps the activity for context and toasts, saves the uid,
	 * then chains to getUserInfo.
	 */
	private class MyRequestListener implements RequestListener {
		final SplashActivity activity;

		MyRequestListener(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public void responseResult(String json) {
			LogUtils.logError(getClass(), "regist json:" + json);

			if (!StringUtils.isNullOrEmpty(json)) {
				User user = JsonUtils.json2Obj(User.class, json);
				if (user != null
						&& StringUtils.isNullOrEmpty(user.getErr_code())) {
					// A successful reply without a uid does nothing: no toast and no navigation.
					if (!StringUtils.isNullOrEmpty(user.getUid())) {
						AppManager.getAppManager().setSharedPref(activity.cxt,
								"uid", user.getUid());

						getUserInfo();
					}
				} else {
					Toast.makeText(activity, "注册接口异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "json error", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void responseException(String errorMessage) {
			// A registration failure only toasts and logs, leaving the splash on screen.
			Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			LogUtils.logError(getClass(), "regist errorMessage:" + errorMessage);
		}
	}

}
