/*
 * Shows the app's version name, read through AppManager, after a fixed label in the version text
 * view, and closes when the back button is tapped.
 */
package com.baidu.dic.client.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;

/**
 * 关于
 * 
 * 
 */
public class AboutActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TextView text = (TextView) findViewById(R.id.about_version_txt);
		String version = AppManager.getAppManager().getAppVersionName(
				this);
		text.setText("\u5f53\u524d\u7248\u672c\u53f7\uff1a" + version);
		findViewById(R.id.back_).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish() returns to whichever screen started this activity.
				finish();
			}
		});
	}

}
