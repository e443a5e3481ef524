package com.baidu.dic.client.base;

import android.support.v4.app.FragmentActivity;

/**
 * 学习界面基类，承载 StudyBaseFragment
 */
public class StudyBaseActivity extends FragmentActivity {
}
