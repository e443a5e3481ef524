package com.baidu.dic.client.base;

import android.app.Activity;

/**
 * 界面基类
 */
public class BaseActivity extends Activity {
}
