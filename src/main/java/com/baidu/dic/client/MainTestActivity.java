/*
 * Shows the chapter grid for the word bank chosen in the shared pref "selected_which", and reloads
 * it on every resume. onCreate builds the TopicService and the widgets. onResume reads the bank
 * choice into type and repositry, then calls getGroupInfo. That method asks TopicService for
 * chapter JSON when online, caching a valid reply under "CHAPTERINFO", and reads that cache when
 * offline. Both paths end in handleDataSetAdapter, which builds the grid and progress counters.
 * Tapping a cell sends that chapter's figures to TopicDialogActivity.
 */
package com.baidu.dic.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.dic.client.base.BaseActivity;
import com.baidu.dic.client.user.model.User;
import com.baidu.dic.client.word.model.Chapter;
import com.baidu.dic.client.word.model.CheckPoint;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.client.word.test.activity.TopicDialogActivity;
import com.baidu.dic.client.word.test.adapter.GroupListAdapter2;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;
import com.baidu.dic.common.util.Utils;

import android.widget.Toast;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class MainTestActivity extends BaseActivity {

	/**
	 * Created in onCreate, so getGroupInfo may only run after onCreate, as it does from onResume.
	 */
	private TopicService groupService;

	String type = "1";
	GridView gridview;
	Context cxt;
	private TextView cet;
	/**
	 * Parsed from "selected_which" in onResume; only the values 1 and 2 make handleDataSetAdapter
	 * show a finished-word count.
	 */
	public int repositry;
	private TextView tv_finish;
	private TextView tv_step_topic;
	private int chapterCount;
	public int selectNum;
	/**
	 * Flag passed to getTopicInfo; it is true only for the first network request of this activity
	 * instance, because it is cleared right after that call.
	 */
	boolean isShowLoading = true;

	/**
	 * 从本地或网络获取单元信息
	 */
	private void getGroupInfo() {
		if (Tools.isConnect(cxt)) {
			groupService.getTopicInfo(type, new RequestListener() {
				@Override
				public void responseResult(String jsonRst) {
					if (!StringUtils.isNullOrEmpty(jsonRst)) {
						Chapter lRes = JsonUtils.json2Obj(
								Chapter.class, jsonRst);
						// A reply counts as valid only when it parses and carries no err_code;
						// only then is the raw JSON cached, so offline mode reads the last valid
						// reply.
						if (lRes != null
								&& StringUtils.isNullOrEmpty(lRes.getErr_code())) {
							AppManager.getAppManager().setSharedPref(cxt,
									"CHAPTERINFO", jsonRst);
							handleDataSetAdapter(lRes);
							LogUtils.logError(getClass(), "网络取");
						} else {
							LogUtils.logDebug(getClass(), "lRes is NULL");
						}
					}
				}

				@Override
				public void responseException(String errorMessage) {
					Toast.makeText(MainTestActivity.this.cxt, errorMessage,
							Toast.LENGTH_LONG).show();
				}
			}, isShowLoading);
			isShowLoading = false;
		} else {
			// Offline fallback: with nothing cached, nothing is loaded and the grid keeps whatever
			// it showed before.
			String CHAPTERINFO = AppManager.getAppManager().getSharedPref(cxt,
					"CHAPTERINFO");
			if (!StringUtils.isNullOrEmpty(CHAPTERINFO)) {
				Chapter lRes = JsonUtils.json2Obj(Chapter.class,
						CHAPTERINFO);
				handleDataSetAdapter(lRes);
				LogUtils.logError(getClass(), "本地取");
			}
		}
	}

	/**
	 * 处理获取到的单元测试信息，并适配到UI显示上
	 * 
	 * @param chapter
	 *            单元测试信息结果
	 */
	final void handleDataSetAdapter(Chapter chapter) {
		Map<String, CheckPoint> chapterInfo = chapter.getChapterInfo();
		chapterCount = chapter.getChapterNum();

		Set<Entry<String, CheckPoint>> entrySet = chapterInfo.entrySet();
		List<CheckPoint> chapterList = new ArrayList<CheckPoint>();
		int step = 0;
		// Builds exactly chapterCount entries in chapter order. Map keys are 1-based chapter
		// numbers as strings, so key "3" fills index 2. A chapter missing from the map still gets
		// a CheckPoint that has only its chapterNum set. The inner loop rescans every entry for
		// each i.
		for (int i = 0; i < chapterCount; i++) {
			CheckPoint checkPoint = new CheckPoint();
			for (Entry<String, CheckPoint> entry : entrySet) {
				CheckPoint cp = entry.getValue();
				// A non-numeric key throws NumberFormatException here and stops the whole build.
				int chapterNum = Integer.parseInt(entry.getKey());
				if (i != chapterNum - 1) continue;

				// These two are taken from the chapter's own entry.
				checkPoint.setFrequency_sum(cp.getFrequency_sum());
				checkPoint.setWord_stat(cp.getWord_stat());
				// cp.getChapterRating()!=0 说明这个单元有信息
				if (i == chapterNum - 1 && cp.getChapterRating() != 0) {
					checkPoint.setWord_stat(cp.getWord_stat());
					checkPoint.setChapterRating(cp.getChapterRating());
					checkPoint.setTest_num(cp.getTest_num());
					checkPoint.setRight_num(cp.getRight_num());
					checkPoint.setLast_time(cp.getLast_time());
					// Percent correct by integer division: 7 right out of 9 tests gives 700/9 =
					// 77. Zero tests give 0 instead of dividing by zero.
					checkPoint
							.setScore(cp.getTest_num() != 0 ? cp.getRight_num()
									* 100 / cp.getTest_num() : 0);
					// Because i only rises, step ends as the highest rated chapter number: ratings
					// on chapters 1, 2 and 5 give step 5, not 3.
					step = i + 1;
				}
			}
			checkPoint.setChapterNum(i + 1);

			chapterList.add(checkPoint);
		}

		LogUtils.logError(getClass(), chapterList.get(0).getWord_stat()[1]
				+ "");
		LogUtils.logError(getClass(), chapterList.get(0).getFrequency_sum()
				+ "");

		User user = App.getInstance().getCurrentUser();

		if (null != user) {
			// repositry is read on every resume. 1 and 2 pick the CET-4 or CET-6 counters, which
			// are used only when exactly three values are present.
			if (repositry == 1) {
				if (null != user.getCet4_stat_num()
						&& user.getCet4_stat_num().length == 3) {
					int a = user.getCet4_stat_num()[0];
					int b = user.getCet4_stat_num()[1];
					int c = user.getCet4_stat_num()[2];
					// Shows the third counter over the sum of all three; for example {10, 20, 30}
					// shows "30/60".
					tv_finish.setText(c + "/" + (a + b + c));
				}
			} else if (repositry == 2) {
				if (null != user.getCet6_stat_num()
						&& user.getCet6_stat_num().length == 3) {
					int a = user.getCet6_stat_num()[0];
					int b = user.getCet6_stat_num()[1];
					int c = user.getCet6_stat_num()[2];
					tv_finish.setText(c + "/" + (a + b + c));
				}
			}
		}
		// Progress text such as "5/12", using the step computed above.
		tv_step_topic.setText(step + "/" + chapter.getChapterNum());

		GroupListAdapter2 adapter = new GroupListAdapter2(cxt, chapterList,
				step, chapter.getChapterNum());
		gridview.setAdapter(adapter);
		gridview.setVisibility(View.VISIBLE);

	}

	/** 初始化控件 */
	private void initWidget() {
		cet = (TextView) findViewById(R.id.main_group_name);
		tv_finish = (TextView) findViewById(R.id.finish);
		tv_step_topic = (TextView) findViewById(R.id.tv_step_topic);
		AppManager.getAppManager().setTextType(cxt, tv_step_topic, 2);
		gridview = (GridView) findViewById(R.id.main_group_listview);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position arg2 is 0-based, so group_num below is arg2 + 1 to match the 1-based
				// chapterNum.
				CheckPoint item = (CheckPoint) gridview
						.getItemAtPosition(arg2);

				try {
					LogUtils.logError(getClass(), JsonUtils.obj2Json(item));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 距上次测试的天数
				int last_test_time = (int) ((System.currentTimeMillis() - item
						.getLast_time() * 1000L) / 1000 / 60 / 60 / 24);

				String last_test_date = "";
				// Day counts outside these buckets, including exactly 2 and 30 or more, leave the
				// label empty.
				if (last_test_time == 0) {
					last_test_date = "今天 学习";
				} else if (last_test_time == 1) {
					last_test_date = "昨天 学习";
				} else if (last_test_time > 2 && last_test_time < 7) {
					last_test_date = "三天前 学习";
				} else if (last_test_time > 6 && last_test_time < 30) {
					last_test_date = "一周前 学习";
				}

				Intent intent = new Intent(MainTestActivity.this,
						TopicDialogActivity.class);
				intent.putExtra("group_num", String.valueOf(arg2 + 1));
				// Carries the bank string read from "selected_which", not repositry.
				intent.putExtra("repositry_num", String.valueOf(type));
				intent.putExtra("star", String.valueOf(item.getChapterRating()));
				intent.putExtra("last_test_date", last_test_date);
				// word_stat slots 0 and 1 are sent as left_word and right_word.
				intent.putExtra("left_word",
						String.valueOf(item.getWord_stat()[0]));
				intent.putExtra("right_word",
						String.valueOf(item.getWord_stat()[1]));
				intent.putExtra("frequency_sum",
						String.valueOf(item.getFrequency_sum()));
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cxt = this;
		// Shown on every creation of this activity, before the layout is set.
		Utils.showLocalDialog(cxt, "温馨提示", false,
				"这里有很多关卡，让我们快来挑战吧！", "GO!", "", true, false, null);

		groupService = new TopicService(this);
		type = AppManager.getAppManager()
				.getSharedPref(this, "selected_which");

		// Must come before initWidget, whose findViewById calls need this layout.
		setContentView(R.layout.activity_main);
		initWidget();

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.logError(getClass(), "onresume");
		// Re-read on each resume so a bank changed elsewhere takes effect; only "1" and "2" update
		// the label.
		type = AppManager.getAppManager()
				.getSharedPref(this, "selected_which");
		if ("1".equals(type)) {
			cet.setText("CET-4");
		} else if ("2".equals(type)) {
			cet.setText("CET-6");
		}

		String sharedPref = AppManager.getAppManager().getSharedPref(cxt,
				"selected_which");
		if (!StringUtils.isNullOrEmpty(sharedPref)) {
			// An empty pref leaves repositry at its previous value, which starts at 0.
			repositry = Integer.parseInt(sharedPref);
		}

		// Chapter data is fetched again on every resume.
		getGroupInfo();
	}
}
