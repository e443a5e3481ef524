/*
 * Shows the user's own uid from shared preferences, tracks a sex choice from a radio group, and on
 * OK posts a FRIEND_ADD request with the typed friend id. The request carries device id, version,
 * fuid and type, sorted by key and signed through StringUtils, and any success closes the screen.
 */
package com.baidu.dic.client.me;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FriendTogetherActivity extends Activity {
	Context cxt;
	/**
	 * Starts at 1, the male value, so pressing OK before any radio change sends type 1.
	 */
	int sex = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cxt = this;
		setContentView(R.layout.activity_pair);
		findViewById(R.id.back_).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		TextView text = (TextView) findViewById(R.id.pair_joint_txtuid);
		text.setText("我的ID号码  " + AppManager.getAppManager().getSharedPref(cxt, "uid"));
		((RadioGroup) findViewById(R.id.pair_joint_select_sex))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {
						// Only the male and female ids change sex, and any other checked id leaves
						// the last value.
						if (checkedId == R.id.pair_joint_radio_male) {
							sex = 1;
						} else if (checkedId == R.id.pair_joint_radio_female) {
							sex = 2;
						}
					}
				});
		findViewById(R.id.ok_).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				EditText uid_edit = (EditText) findViewById(R.id.pair_joint_edit);
				String suid = uid_edit.getText().toString();
				// An empty id only shows a toast, and no request is made.
				if (StringUtils.isNullOrEmpty(suid)) {
					Toast.makeText(cxt, "请输入朋友ID", Toast.LENGTH_SHORT).show();
				}else{
					RequestTask req = new RequestTask(cxt,new RequestListener() {
						@Override
						public void responseException(String errorMessage) {
							Toast.makeText(cxt, "添加失败", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void responseResult(String json) {
							// Any response body counts as success, so the screen closes without
							// inspecting it.
							Toast.makeText(cxt, "添加成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					}, true, "请稍后...", "");
					PubURL pu = new PubURL();
					Map<String, String> params = new HashMap<String, String>();
					pu.setUrl(UrlCst.FRIEND_ADD);
					String deviceid = AppManager.getAppManager().getDeviceid(cxt);
					params.put("deviceid", deviceid);
					String version = AppManager.getAppManager().getAppVersion(cxt);
					params.put("version", version);
					params.put("fuid", uid_edit.getText().toString());
					// sex is read at click time, so the last radio choice wins; for example,
					// female sends type "2".
					params.put("type", sex + "");
					Map<String, String> transMap = StringUtils.sortMapByKey(params);
					String sign = StringUtils.sign(transMap);
					transMap.put("sign", sign);
					pu.setPostData(transMap);
					req.execute(pu);
				}
			}
		});
	}
}
