/*
 * Shows a title bar whose subtitle names the chosen word book, read from the "selected_which"
 * preference. The back and sure buttons both just finish the activity. A stored "1" or "2" sets
 * CET4 or CET6, and an empty or other value leaves the layout's own text.
 */
package com.baidu.dic.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dic.common.util.StringUtils;

public class MainStudyActivityTest extends Activity {

	/**
	 * These public static counters are not read or changed here.
	 */
	public static int learnState = 0;
	public static int learnNum = 1;
	private TextView tv_choose;
	private LinearLayout sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_study_test);
		tv_choose = (TextView) findViewById(R.id.sub_title_txt);
		sure = (LinearLayout) findViewById(R.id.title_btn_sure);
		View back = findViewById(R.id.title_btn_back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainStudyActivityTest.this.finish();
			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainStudyActivityTest.this.finish();
			}
		});
		String selected_which = AppManager.getAppManager().getSharedPref(this,
				"selected_which");
		if (!StringUtils.isNullOrEmpty(selected_which)) {
			if (selected_which.equals("1")) {
				tv_choose.setText("CET4");
			} else if (selected_which.equals("2")) {
				tv_choose.setText("CET6");
			}
		}

	}

}
