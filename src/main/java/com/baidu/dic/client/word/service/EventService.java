/*
 * Sends one learning-result event to the server as a signed request. The event is serialized to
 * JSON and put into a map with the device id, app version and event type. The map is sorted by
 * key, signed, and executed by a RequestTask. When there is no connection, netIsBad is called
 * instead and nothing is sent.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;

import com.baidu.dic.client.App;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.word.model.EventInter;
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
 * 学习结果发送服务类
 * 
 * @ClassName EventService
 */
public class EventService extends BaseService {

	public EventService(Context context) {
		super(context);
	}

	public void eventPost(EventInter eventInter, RequestListener listener) {
		String json;
		try {
			json = JsonUtils.obj2Json(eventInter).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// A serialization failure is not reported to the caller, and the request still goes
			// out with an empty data value.
			json = "";
		}
		System.out.println(json);
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"loading.....", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			App app = (App) context.getApplicationContext();
			pubURL.setUrl(UrlCst.SEND_LEARNRESULT_INFO);
			params.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
			params.put("deviceid", app.getDeviceid());
			params.put("version", app.getAppVersion(context));
			params.put("type", eventInter.getType() + "");
			params.put("data", json);
			// The map is sorted, the sorted map is signed, and only then is "sign" added, so the
			// signature is never part of its own input.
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
