package com.baidu.dic.common.net;

/**
 * 请求结果监听类
 */
public interface RequestListener {
	/**
	 * 返回失败得调用的方法
	 * 
	 * @param errorString
	 */
	void responseException(String errorString);

	/**
	 * 返回成功得时候调用方法
	 * 
	 * @param result
	 */
	void responseResult(String result);

}
