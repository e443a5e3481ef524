package com.baidu.dic.client;

public final class BuildConfig {

	public static final boolean DEBUG = false;
	
}
