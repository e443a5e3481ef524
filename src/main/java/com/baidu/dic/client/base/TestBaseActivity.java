package com.baidu.dic.client.base;

import android.support.v4.app.FragmentActivity;

/**
 * 测试界面基类，承载 BaseFragment
 */
public class TestBaseActivity extends FragmentActivity {
}
