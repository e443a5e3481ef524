/*
 * Groups the signed requests of the answer pages: loading topics, sending a finished result,
 * loading stage configuration, and listing or sending feedback. Every method checks connectivity
 * first and calls netIsBad when offline. Otherwise it puts the device id from the App instance
 * plus its own fields into a map, sorts it by key, signs it, appends "sign" and executes a
 * RequestTask. Only sendFeedbackInfo also adds the app version, and only sentChapterParam and
 * sendFeedbackInfo add the request-type entry.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;

import com.baidu.dic.client.App;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.word.model.ResultResponse;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 答题页服务类
 * 
 * @ClassName TopicService
 */
public class TopicService extends BaseService {

	public TopicService(Context context) {
		super(context);
	}

	/**
	 * isStory only selects the third RequestTask argument: true for stories, false otherwise. n is
	 * sent under the key "type".
	 */
	public void getTopicInfo(String n, RequestListener listener, boolean isStory) {
		if (Tools.isConnect(context)) {
			// Starts as null but is assigned in one of the two branches below before use.
			RequestTask requestTask = null;
			if (isStory) {
				requestTask = new RequestTask(context, listener, true, "", "");
			} else {
				requestTask = new RequestTask(context, listener, false, "", "");
			}
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.GET_TOPIC_INIT_INFO);
			params.put("deviceid", app.getDeviceid());
			params.put("type", n);
			params = StringUtils.sortMapByKey(params);
			String sign = StringUtils.sign(params);
			params.put("sign", sign);
			pubURL.setPostData(params);
			requestTask.execute(pubURL);
		} else {
			netIsBad();
		}
	}

	public void sentChapterParam(String type, String topicNum,
			ResultResponse response, RequestListener listener) {
		String param;
		try {
			param = JsonUtils.obj2Json(response).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// If serialization throws, finalRes is sent as an empty string and the caller is not
			// told.
			param = "";
		}
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.SENT_TOPIC_INFO);
			// The request-type entry is put before sorting, so the signature covers it along with
			// type, topicNum and finalRes.
			params.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
			params.put("deviceid", app.getDeviceid());
			params.put("type", type);
			params.put("topicNum", topicNum);
			params.put("finalRes", param);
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
	 * 闯关配置信息
	 * 
	 * @param destnum
	 * 
	 * @param stageid
	 * 
	 * @param listener
	 * 
	 */
	public void barrierInfo(final String stageid, String destnum,
			RequestListener listener) {
		// stageid is sent under the key "type" and destnum under "n". The signature takes stageid
		// first, so keep the argument order in mind.
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, false,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.BARRIER_INFO);
			params.put("deviceid", app.getDeviceid());
			params.put("type", stageid);
			params.put("n", destnum);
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
	 * page is passed through as text without parsing, so its format is whatever the caller
	 * supplies.
	 */
	public void feedbackList(String page,
			RequestListener listener) {
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.FEEDBACK_LIST);
			params.put("deviceid", app.getDeviceid());
			params.put("page", page);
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
	 * The feedback text is sent under "content" together with the device id and app version.
	 * Because signing happens after sorting, the signature covers the content.
	 */
	public void sendFeedbackInfo(String infos, RequestListener listener) {
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.SEND_FEEDBACK_INFO);
			params.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
			params.put("deviceid", app.getDeviceid());
			params.put("content", infos);
			params.put("version", app.getAppVersion(context));
			params = StringUtils.sortMapByKey(params);
			String sign = StringUtils.sign(params);
			params.put("sign", sign);
			pubURL.setPostData(params);
			requestTask.execute(pubURL);
		} else {
			netIsBad();
		}
	}
}
