/*
 * Shows the user's CET4/CET6 progress and ranking on the "me" tab. Each resume reloads the user
 * and the ranking, from the network through UserService when connected or from JSON cached in
 * shared preferences when not. It then fills the word count, progress and rank views for the level
 * stored under "selected_which" ("1" CET4, "2" CET6). The radio group writes that preference and
 * refreshes the same views, and views on AppMainActivity are changed through its static fields.
 * The rank and stat fields are shared by both load paths, so the user and rank loads can arrive in
 * either order; each handler copes with the other's data not being there yet.
 */
package com.baidu.dic.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.base.BaseActivity;
import com.baidu.dic.client.me.FriendDetailActivity;
import com.baidu.dic.client.me.FriendTogetherActivity;
import com.baidu.dic.client.user.model.Rank;
import com.baidu.dic.client.user.model.User;
import com.baidu.dic.client.user.service.UserService;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MainMeActivity extends BaseActivity {

	/**
	 * The activity itself, set at the start of onCreate; the listener classes reach the context
	 * through activity.cxt.
	 */
	Context cxt;
	private RadioGroup rgroup;
	private RadioButton rb_4, rb_6;

	private TextView tv_rank, tv_change;
	TextView knowWordCount;
	private TextView tv_about;
	TextView rank_tip;
	private RelativeLayout rl_shuci, rl_update, rl_feed,rl_danciyouxi,rl_friend;
	private ImageView iv_feedback_dot, iv_update_dot;

	private User user;
	/**
	 * Both stay null until handleRankData sees key "1" or "2"; refreshRankInfo ignores null, so
	 * the rank views keep their old text until then.
	 */
	Rank rank4, rank6;
	/**
	 * Derived in handleUserData: total is the sum of the three stats, remain the first two, and
	 * known words shown is total minus remain; e.g. stats {10, 20, 70} give total 100, remain 30,
	 * known 70.
	 */
	int cet4remain, cet6remain;
	int cet4tatal, cet6tatal;
	/**
	 * Start as all zeros, which setTabIcon treats as "nothing to show"; they are replaced only by
	 * a user stat array of length 3.
	 */
	int[] cet4 = new int[3], cet6 = new int[3];

	/**
	 * Online, the reply goes to RankListener, which caches it under "RANK_INFO" and calls
	 * handleRankData; offline, that cache is replayed, and with no cache the rank fields keep
	 * their values.
	 */
	private void getRankFromNetOrLocal() {
		if (Tools.isConnect(cxt)) {
			new UserService(this).scoreRank(new RankListener(this));
		} else {
			// get from local
			String rankData = AppManager.getAppManager().getSharedPref(cxt,
					"RANK_INFO");
			if (!StringUtils.isNullOrEmpty(rankData)) {
				RankResponse response = new Gson().fromJson(rankData,
						RankResponse.class);
				handleRankData(response);
				LogUtils.logError(getClass(), "本地rank");
			}
		}
	}

	/**
	 * Loads the user from the network via getUserInfo when connected, otherwise from JSON cached
	 * under "user_info"; either way the result goes through handleUserData.
	 */
	private void getUidFromSP() {
		if (Tools.isConnect(cxt)) {
			getUserInfo();
		} else {
			String useJson = AppManager.getAppManager().getSharedPref(cxt,
					"user_info");

			if (!StringUtils.isNullOrEmpty(useJson)) {
				handleUserData(JsonUtils.json2Obj(User.class, useJson));
				LogUtils.logError(getClass(), "本地USER_INFO");
			}
		}

	}

	private void getUserInfo() {
		UserService service = new UserService(this);
		service.doUser(new RequestListener() {

			// A request failure closes the whole activity after the toast, unlike a bad reply,
			// which only toasts.
			@Override
			public void responseException(String eString) {
				Toast.makeText(cxt, "获取用户信息异常:" + eString, Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			@Override
			public void responseResult(String result) {
				LogUtils.logError(getClass(), "regist json:" + result);
				if (!StringUtils.isNullOrEmpty(result)) {
					User res = JsonUtils.json2Obj(User.class, result);
					// A non-empty err_code is treated as failure just like an unparsable body, and
					// handleUserData is not called.
					if (res == null
							|| !StringUtils.isNullOrEmpty(res.getErr_code())) {
						Toast.makeText(cxt, "获取用户信息异常", Toast.LENGTH_SHORT)
								.show();
					} else {
						handleUserData(res);
					}
				} else {
					Toast.makeText(cxt, "json error", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Keys "1" and "2" map to CET4 and CET6; any other key is logged and ignored. The rank shown
	 * follows the button marked selected, then the stored choice re-marks the button and refreshes
	 * counts and progress from the current totals.
	 */
	final void handleRankData(RankResponse response) {
		for (Map.Entry<String, Rank> e : response.getData().entrySet()) {
			String k = e.getKey();
			LogUtils.logError(getClass(), "key:" + k);
			if (k.equals("1")) {
				rank4 = e.getValue();
			} else if (k.equals("2")) {
				rank6 = e.getValue();
			}
		}

		// 只有当ranktype和按钮一致的时候显示
		if (rb_4.isSelected()) {
			refreshRankInfo(rank4);
		} else if (rb_6.isSelected()) {
			refreshRankInfo(rank6);
		}

		// 这里判断选择的按钮，而不是选哪个排名
		String selected_which = AppManager.getAppManager()
				.getSharedPref(this, "selected_which");
		if (!StringUtils.isNullOrEmpty(selected_which)) {
			// The totals here come from the last user load; if none has happened they are zero,
			// and the zero check keeps progress at 0 instead of dividing by zero.
			if (Integer.parseInt(selected_which) == 1) {
				rb_4.setSelected(true);
				AppMainActivity.btn_label_4.setText(String.valueOf(cet4tatal
						- cet4remain));
				knowWordCount.setText(String.valueOf(cet4tatal - cet4remain));
				AppMainActivity.pb_under.setProgress(cet4tatal == 0 ? 0
						: (cet4tatal - cet4remain) * 100 / cet4tatal);
			} else if (Integer.parseInt(selected_which) == 2) {
				rb_6.setSelected(true);
				AppMainActivity.btn_label_4.setText(String.valueOf(cet6tatal
						- cet6remain));
				knowWordCount.setText(String.valueOf(cet6tatal - cet6remain));
				AppMainActivity.pb_under.setProgress(cet6tatal == 0 ? 0
						: (cet6tatal - cet6remain) * 100 / cet6tatal);
			}
		}

		/**
		 * 1、如果用户选中了4，显示用户的4级排名和四级知道单词数 2、如果用户选中了6，显示用户的6级排名和6级知道单词数
		 */
	}

	/**
	 * Stores the user in App and reads it back as the current user, then derives the CET4 and CET6
	 * totals. A stat array that is null or not of length 3 leaves the previous values in place.
	 */
	final void handleUserData(User data) {
		App.getInstance().setUser(data);
		user = App.getInstance().getCurrentUser();
		if (user.getCet4_stat_num() != null
				&& user.getCet4_stat_num().length == 3) {
			cet4 = user.getCet4_stat_num();
			int ciaoci = cet4[0]; // 待清零
			int shengci = cet4[1]; // 待学习
			int shuci = cet4[2];
			cet4tatal = ciaoci + shengci + shuci;
			cet4remain = ciaoci + shengci;
			LogUtils.logError(getClass(), "4ciaoci:" + ciaoci);
			LogUtils.logError(getClass(), "4shengci:" + shengci);
			LogUtils.logError(getClass(), "4shuci:" + shuci);
		}

		if (user.getCet6_stat_num() != null
				&& user.getCet6_stat_num().length == 3) {

			cet6 = user.getCet6_stat_num();
			int ciaoci = cet6[0];
			int shengci = cet6[1];
			int shuci = cet6[2];
			cet6tatal = ciaoci + shengci + shuci;
			cet6remain = ciaoci + shengci;
			LogUtils.logError(getClass(), "6ciaoci:" + ciaoci);
			LogUtils.logError(getClass(), "6shengci:" + shengci);
			LogUtils.logError(getClass(), "6shuci:" + shuci);
		}

		// A non-zero count shows the red dots, but a zero count never hides them here.
		if (user.getMsg_new_num() != 0) {

			AppMainActivity.new_msg.setVisibility(View.VISIBLE);
			AppMainActivity.new_msg.setBackgroundDrawable(cxt.getResources()
					.getDrawable(R.drawable.red_dot_n));
			iv_feedback_dot.setVisibility(View.VISIBLE);
		}

		String selected_which = AppManager.getAppManager()
				.getSharedPref(this, "selected_which");
		if (!StringUtils.isNullOrEmpty(selected_which)) {
			if (Integer.parseInt(selected_which) == 1) {
				setTabIcon(cet4);
				rb_4.setSelected(true);
				// The rank is only refreshed if the rank load has already finished; otherwise
				// handleRankData does it when it arrives.
				if (rank4 != null && rb_4.isSelected()) {
					refreshRankInfo(rank4);
					knowWordCount
							.setText(String.valueOf(cet4tatal - cet4remain));
				}
			} else if (Integer.parseInt(selected_which) == 2) {
				setTabIcon(cet6);
				rb_6.setSelected(true);
				if (rank6 != null && rb_6.isSelected()) {
					knowWordCount
							.setText(String.valueOf(cet6tatal - cet6remain));
					refreshRankInfo(rank6);
				}
			}
		}

	}
	/**
	 * Posts the device id and app version to PAIR_INFO. A reply with state 1 opens
	 * FriendDetailActivity with the data's "type" as the "sex" extra; any other state, a parse
	 * error or a request failure opens FriendTogetherActivity. An empty reply opens nothing.
	 */
	final void handlerFriendPage(){
		RequestTask requestTask = new RequestTask(cxt, new RequestListener() {
			@Override
			public void responseException(String eString) {
				MainMeActivity.this.startActivity(new Intent(MainMeActivity.this,FriendTogetherActivity.class));
			}
			@Override
			public void responseResult(String result) {
				if(!StringUtils.isNullOrEmpty(result)){
					try{
						JSONObject obj = new JSONObject(result);
						if(obj.getInt("state")==1){
							// getJSONObject and getInt throw when the key is missing, so a reply
							// without "data" or "type" ends in the catch and opens
							// FriendTogetherActivity.
							JSONObject data = obj.getJSONObject("data");
							int sex = 0;
							if(data!=null){
								 sex = data.getInt("type");
							}
							Intent intent = new Intent(MainMeActivity.this,FriendDetailActivity.class);
							intent.putExtra("sex", sex);
							MainMeActivity.this.startActivity(intent);
						}else{
							MainMeActivity.this.startActivity(new Intent(MainMeActivity.this,FriendTogetherActivity.class));
						}
						
					}catch(Exception e){
						MainMeActivity.this.startActivity(new Intent(MainMeActivity.this,FriendTogetherActivity.class));
					}
				}
			}
		}, true, "请稍后...", "");
		
		PubURL url = new PubURL();
		Map<String, String> map = new HashMap<String, String>();

		url.setUrl(UrlCst.PAIR_INFO);
		map.put("deviceid", AppManager.getAppManager().getDeviceid(cxt));
		map.put("version", AppManager.getAppManager().getAppVersion(cxt));
		// Entries are sorted by key before sign is computed over them, and sign is put in
		// afterwards, so it is not among the signed entries.
		map = StringUtils.sortMapByKey(map);
		map.put("sign", StringUtils.sign(map));
		url.setPostData(map);
		requestTask.execute(url);
	}
	/**
	 * Binds the views and gives six of them the shared click handler, then restores the stored CET
	 * choice. It runs before the group's change listener is registered, so setChecked here does
	 * not fire it. On a first create the stats are still zero and the ranks null, so the real
	 * values only appear after onResume's loads.
	 */
	private void initwidget() {
		rank_tip=(TextView) findViewById(R.id.rank_tip);
		rl_feed = (RelativeLayout) findViewById(R.id.rl_feed);
		rl_shuci = (RelativeLayout) findViewById(R.id.rl_shuci);
		rl_danciyouxi=(RelativeLayout) findViewById(R.id.rl_danciyouxi);
		rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
		iv_feedback_dot = (ImageView) findViewById(R.id.iv_feedback_dot);
		iv_update_dot = (ImageView) findViewById(R.id.iv_update_dot);

		tv_rank = (TextView) findViewById(R.id.tv_rank);
		AppManager.getAppManager().setTextType(cxt, tv_rank, Typeface.BOLD);
		tv_change = (TextView) findViewById(R.id.tv_change);

		rl_update = (RelativeLayout) findViewById(R.id.rl_update);

		rgroup = (RadioGroup) findViewById(R.id.rgroup);
		rb_4 = (RadioButton) findViewById(R.id.rb_4);
		rb_6 = (RadioButton) findViewById(R.id.rb_6);

		knowWordCount = (TextView) findViewById(R.id.tv_know);
		AppManager.getAppManager().setTextType(cxt, knowWordCount,
				Typeface.BOLD);

		tv_about = (TextView) findViewById(R.id.tv_about);
		rl_feed.setOnClickListener(new MyClickListener(this));
		tv_about.setOnClickListener(new MyClickListener(this));
		rl_shuci.setOnClickListener(new MyClickListener(this));
		rl_update.setOnClickListener(new MyClickListener(this));
		rl_danciyouxi.setOnClickListener(new MyClickListener(this));
		rl_friend.setOnClickListener(new MyClickListener(this));

		String select = AppManager.getAppManager().getSharedPref(this,
				"selected_which");

		if (!StringUtils.isNullOrEmpty(select)) {

			LogUtils.logError(getClass(), "select::" + select);
			if (Integer.parseInt(select) == 1) {
				setTabIcon(cet4);
				rb_4.setSelected(true);
				rb_4.setChecked(true);
				rank_tip.setText("在准备CET4考试人群中排行");
				// 防止用户处于6,但是没有6的排名之前,cet4 rank 已经存在
				if (rank4 != null)
					tv_rank.setText(String.valueOf(rank4.getRank()));
			} else if (Integer.parseInt(select) == 2) {
				setTabIcon(cet6);
				rb_6.setSelected(true);
				rb_6.setChecked(true);
				knowWordCount.setText(String.valueOf(cet6tatal - cet6remain));
				rank_tip.setText("在准备CET6考试人群中排行");
				if (rank6 != null)
					tv_rank.setText(String.valueOf(rank6.getRank()));
			}
		}

	}

	/**
	 * Does nothing when all three counts sum to zero. Over 999 first-column words shows a plain
	 * tab_1 background instead of a number; the second count is blank at 0, goes to icon2 above
	 * 999, and otherwise shows on btn_new. For example {1200, 5, 0} gives a blank btn_clear and
	 * "5" on btn_new.
	 */
	final void setTabIcon(int[] stat) {
		if (stat[0] + stat[1] + stat[2] != 0) {
			if (stat[0] > 999) {
				AppMainActivity.btn_clear.setText("");
				AppMainActivity.btn_clear
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.tab_1));
			} else {
				AppMainActivity.btn_clear.setText(stat[0] + "");
				AppMainActivity.btn_clear.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.tab_1_1));
			}
			if (stat[1] == 0) {
				AppMainActivity.btn_new.setText("");
				AppMainActivity.btn_new.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.tab_12_0));
			} else if (stat[1] > 999) {
				AppMainActivity.icon2.setText(stat[1] + "");
				AppMainActivity.btn_new.setText("");
				AppMainActivity.btn_new.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.tab_12_2));
			} else {
				AppMainActivity.btn_new.setText(stat[1] + "");
				AppMainActivity.btn_new.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.tab_12_1));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_me);
		// Must be set before initwidget, which passes cxt to setTextType.
		cxt = this;
		initwidget();

		rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// These flags on the other tabs are set on every change, including a switch to
				// rb_8.
				MainStudyActivity2.needUpdate = 1;
				MainStudyActivity2.learnState = 1;
				MainNewWordActivity.learnState = 1;
				// handleRankData shows the rank of the button marked selected
				rb_4.setSelected(checkedId == R.id.rb_4);
				rb_6.setSelected(checkedId == R.id.rb_6);

				if (checkedId == R.id.rb_4) {
					AppManager.getAppManager().setSharedPref(MainMeActivity.this,
							"selected_which",
							"1");

					knowWordCount.setText(String.valueOf(cet4tatal
							- cet4remain));
					refreshRankInfo(rank4);


					// Integer percentage of known words; e.g. total 300 with remain 200 gives 100
					// * 100 / 300 = 33, shown as "33%(100/300)".
					int progress = cet4tatal == 0 ? 0
							: (cet4tatal - cet4remain) * 100 / cet4tatal;
					AppMainActivity.tv_progress.setText(progress + "%"
							+ "(" +(cet4tatal - cet4remain)+ "/"
							+ cet4tatal + ")");
					AppMainActivity.pb_under.setProgress(progress);
					rank_tip.setText("在准备CET4考试人群中排行");
					LogUtils.logError(getClass(), "cet4tatal:" + cet4tatal);
					LogUtils.logError(getClass(),
							"cet4remain:" + cet4remain);
					setTabIcon(cet4);
				} else if (checkedId == R.id.rb_6) {

					AppManager.getAppManager().setSharedPref(MainMeActivity.this,
							"selected_which",
							"2");

					knowWordCount.setText(String.valueOf(cet6tatal
							- cet6remain));
					refreshRankInfo(rank6);


					int progress = cet6tatal == 0 ? 0
							: (cet6tatal - cet6remain) * 100 / cet6tatal;
					AppMainActivity.tv_progress.setText(progress + "%"
							+ "(" + (cet6tatal - cet6remain) + "/" + cet6tatal
							+ ")");
					AppMainActivity.pb_under.setProgress(progress);
					rank_tip.setText("在准备CET6考试人群中排行");
					LogUtils.logError(getClass(), "cet6tatal:" + cet6tatal);
					LogUtils.logError(getClass(),
							"cet6remain:" + cet6remain);
					setTabIcon(cet6);
				} else if (checkedId == R.id.rb_8) {

					AppManager.getAppManager().setSharedPref(MainMeActivity.this,
							"selected_which",
							"3");
				}
			}
		});
	}

	/**
	 * Both loads run on every resume; when online their replies can arrive in either order.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getUidFromSP();
		getRankFromNetOrLocal();
	}

	/**
	 * Does nothing for a null rank. Rank 0 shows "暂无排名" in small text, otherwise the number at
	 * size 80. The change shows as an arrow with its magnitude, e.g. -3 gives "↓ 3", and is hidden
	 * when 0.
	 */
	public void refreshRankInfo(Rank rank) {
		// 排名尚未加载
		if (rank == null) {
			return;
		}
		if (rank.getRank() == 0) {
			tv_rank.setText("暂无排名");
			tv_rank.setTextSize(20);
		} else {
			tv_rank.setText(String.valueOf(rank.getRank()));
			tv_rank.setTextSize(80);
		}

		if (rank.getRank_change() == 0) {
			tv_change.setVisibility(View.GONE);
		} else if (rank.getRank_change() > 0) {
			tv_change.setVisibility(View.VISIBLE);
			tv_change.setText("↑ " + rank.getRank_change());
		} else {
			tv_change.setVisibility(View.VISIBLE);
			tv_change.setText("↓ " + Math.abs(rank.getRank_change()));
		}
	}

}
