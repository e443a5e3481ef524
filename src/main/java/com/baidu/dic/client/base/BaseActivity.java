/*
 * Base activity that registers each instance with AppManager when it is created. It unregisters
 * the instance in onDestroy before the framework's own teardown runs.
 */
package com.baidu.dic.client.base;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.dic.client.AppManager;

/**
 * 界面基类
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
