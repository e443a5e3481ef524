/*
 * Issues the two signed requests of the result screen: one sends chapter ids to
 * GET_TOPIC_WORD_INFO, and the other fetches SCORE_TIP. Both take the device id and app version
 * from the App instance, sort and sign the map, and then run a RequestTask.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;

import com.baidu.dic.client.App;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果展示页的网络交互服务类
 * 
 * @ClassName ResultService
 */
public class ResultService extends BaseService {

	public ResultService(Context context) {
		super(context);
	}

	/**
	 * Checks connectivity first and calls netIsBad when offline. The signed parameters are
	 * deviceid, version and charterids.
	 */
	public void getChapterParam(final String studyOrTest, final String id,
			String charterids, RequestListener listener) {
		System.out.println(charterids);
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.GET_TOPIC_WORD_INFO);
			params.put("deviceid", app.getDeviceid());
			params.put("version", app.getAppVersion(context));
			params.put("charterids", charterids);
			params = StringUtils.sortMapByKey(params);
			String sign = StringUtils.sign(params);
			params.put("sign", sign);
			pubURL.setPostData(params);
			requestTask.execute(pubURL);
		} else {
			netIsBad();
		}
	}

	/**
	 * Has no connectivity check, so the request is always handed to RequestTask and netIsBad is
	 * never called here.
	 */
	public void getScoreTip(RequestListener listener) {
		RequestTask requestTask = new RequestTask(context, listener, false, "",
				"");
		PubURL pubURL = new PubURL();
		pubURL.setUrl(UrlCst.SCORE_TIP);
		Map<String, String> params = new HashMap<String, String>();
		App app = (App) context.getApplicationContext();
		params.put("deviceid", app.getDeviceid());
		params.put("version", app.getAppVersion(context));
		params = StringUtils.sortMapByKey(params);
		String sign = StringUtils.sign(params);
		params.put("sign", sign);
		pubURL.setPostData(params);
		requestTask.execute(pubURL);
	}

}
