/*
 * Chooses a prompt text from the "sex" extra and loads friend comparison figures from PAIR_SUMUP
 * into the text views. Tapping the prompt sends a PAIR_KICK request. Both requests post the device
 * id and app version, sorted by key through StringUtils.sortMapByKey, then signed with
 * StringUtils.sign, and the sign is added to the same map before posting.
 */
package com.baidu.dic.client.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.me.model.FriendInfo;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FriendDetailActivity extends Activity {
	Context cxt;
	TextView sum_day, sum_day_txt, sum_minutes, sum_minutes_txt, ucount, fcount;
	TextView percent, percent_txt, text1;
	private TextView text2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cxt = this;
		setContentView(R.layout.activity_friend_detail);
		TextView text = (TextView) findViewById(R.id.friend_pair_txt_desc);
		Intent intent = getIntent();
		// A missing extra defaults to 0, which, like any value other than 1 or 2, selects the
		// neutral prompt.
		int sex = intent.getIntExtra("sex", 0);
		if (sex == 1) {
			text.setText("舔她一口，小的我顶礼膜拜！");
		} else if (sex == 2) {
			text.setText("踹他一脚，赶紧给老娘去学习！");
		} else {
			text.setText("踹Ta一脚，赶紧去学习！");
		}

		findViewById(R.id.back_).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// Tapping the view that shows the prompt is what sends the kick request.
		findViewById(R.id.friend_pair_txt_desc).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Success and failure only show a toast, and the screen's figures are not
						// reloaded.
						RequestTask req = new RequestTask(cxt,
								new RequestListener() {
									public void responseException(
											String errorMessage) {
										Toast.makeText(cxt, "发送失败", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void responseResult(String json) {
										Toast.makeText(cxt, "发送成功", Toast.LENGTH_SHORT).show();
									}
								}, true, "请稍后...", "");
						PubURL pu = new PubURL();
						Map<String, String> params = new HashMap<String, String>();
						pu.setUrl(UrlCst.PAIR_KICK);
						String deviceid = AppManager.getAppManager()
								.getDeviceid(cxt);
						params.put("deviceid", deviceid);
						String version = AppManager.getAppManager()
								.getAppVersion(cxt);
						params.put("version", version);
						// The sign covers deviceid and version only, because it is computed before
						// "sign" itself is put into the map. The posted map therefore holds three
						// keys.
						Map<String, String> transMap = StringUtils
								.sortMapByKey(params);
						String sign = StringUtils.sign(transMap);
						transMap.put("sign", sign);
						pu.setPostData(transMap);
						req.execute(pu);

					}
				});
		sum_day = (TextView) findViewById(R.id.friend_pair_txt_left1);
		sum_day_txt = (TextView) findViewById(R.id.friend_pair_txt_left2);
		sum_minutes = (TextView) findViewById(R.id.friend_pair_txt_right1);
		sum_minutes_txt = (TextView) findViewById(R.id.friend_pair_txt_right2);
		ucount = (TextView) findViewById(R.id.friend_words_num1);
		fcount = (TextView) findViewById(R.id.friend_words_num2);
		percent = (TextView) findViewById(R.id.friend_words_num3);
		percent_txt = (TextView) findViewById(R.id.friend_words_num4);
		text1 = (TextView) findViewById(R.id.friend_words_txt1);
		text2 = (TextView) findViewById(R.id.friend_words_txt2);

		// Called last, after every view field is assigned, because the response callback writes to
		// those fields.
		getDetail();
	}

	private void getDetail() {
		RequestTask req = new RequestTask(cxt, new RequestListener() {
			@Override
			public void responseException(String errorMessage) {

			}

			@Override
			public void responseResult(String json) {
				if (!StringUtils.isNullOrEmpty(json)) {
					FriendInfo pairInfo = JsonUtils.json2Obj(
							FriendInfo.class, json);
					// A body that is not a FriendInfo leaves the layout's texts, as a failure does.
					if (pairInfo == null) {
						return;
					}
					// Text fields are overwritten only when non-empty, so the layout's own text
					// stays for missing values.
					if (!StringUtils.isNullOrEmpty(pairInfo.getPercent())) {
						percent.setText(pairInfo.getPercent());
					}
					if (!StringUtils.isNullOrEmpty(pairInfo.getPercent_txt())) {
						percent_txt.setText(pairInfo.getPercent_txt());
					}
					if (!StringUtils.isNullOrEmpty(pairInfo.getSum_day_txt())) {
						// A unit suffix is appended; for example, a sum_day_txt of "3" shows as "3
						// 天".
						sum_day_txt.setText(pairInfo.getSum_day_txt() + " 天");
					}
					if (!StringUtils
							.isNullOrEmpty(pairInfo.getSum_minutes_txt())) {
						sum_minutes_txt.setText(pairInfo.getSum_minutes_txt()
								+ " 分钟");
					}
					if (!StringUtils.isNullOrEmpty(pairInfo.getCount_txt())) {
						text1.setText(pairInfo.getCount_txt());
					}
					// Count and sum fields are written every time a body parses, converted to text
					// by string concatenation.
					fcount.setText(pairInfo.getFcount() + "");
					ucount.setText(pairInfo.getUcount() + "");
					sum_day.setText(pairInfo.getSum_day() + "");
					sum_minutes.setText(pairInfo.getSum_minutes() + "");
				}
			}
		}, true, "请稍后...", "");
		// PAIR_SUMUP is sent no friend id here, only the device id and version.
		PubURL pu = new PubURL();
		Map<String, String> params = new HashMap<String, String>();
		pu.setUrl(UrlCst.PAIR_SUMUP);
		String deviceid = AppManager.getAppManager().getDeviceid(cxt);
		params.put("deviceid", deviceid);
		String version = AppManager.getAppManager().getAppVersion(cxt);
		params.put("version", version);
		// The signing steps match the kick request: sort, sign the sorted map, then add the sign
		// to it.
		Map<String, String> transMap = StringUtils.sortMapByKey(params);
		String sign = StringUtils.sign(transMap);
		transMap.put("sign", sign);
		pu.setPostData(transMap);
		req.execute(pu);
	}
}
