/*
 * Builds and sends the signed PK requests, one method per server endpoint. Each method creates a
 * RequestTask with the caller's listener and fills a parameter map with the device id, app version
 * and the endpoint's arguments. It then sorts the map by key, signs it, adds the signature under
 * "sign" and executes the task with a PubURL carrying the map as post data. Replies reach the
 * listener's responseResult or responseException. Only match, postPK and postScore add
 * Cst.REQUESTTYPE set to Cst.HTTP_POST; the other methods leave it out.
 */
package com.baidu.dic.client.pk;

import android.content.Context;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * pk类接口
 */
public class PkService extends BaseService {

	public PkService(Context context) {
		// context comes from BaseService; every request uses it for RequestTask and for the device
		// id and version lookups.
		super(context);
	}

	/**
	 * 获取配对的用户信息
	 */
	public void match(Data data, RequestListener requestListener) {

		// The third RequestTask argument is true in every method except record and refresh, where
		// it is false.
		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_MATCH);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		// Ints become strings by concatenation with "", so fuid 42 is sent as "42". The tid field
		// of data is not sent.
		pramMap.put("fuid", data.getFuid() + "");
		pramMap.put("status", data.getStatus() + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		// The signature is computed over the sorted map before "sign" is added, so it never covers
		// itself. Any parameter put after this point would go out unsigned.
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);
		qt.execute(url);
	}

	/**
	 * 发送pk请求
	 * 
	 * @param fuid
	 * @param requestListener
	 */
	public void postPK(String fuid, RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_SEND_TEST);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		// fuid is sent exactly as given; MyClickListener passes the raw text of the search box.
		pramMap.put("fuid", fuid);

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);
		qt.execute(url);
	}

	/**
	 * 提交测试成绩
	 */
	public void postScore(String tid, int score,
			RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_TEST_RESULT);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		pramMap.put("tid", tid);
		// score is turned into a decimal string, while tid is sent as the caller's string.
		pramMap.put("score", score + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);
		qt.execute(url);
	}

	/**
	 * 获取上次战绩
	 */
	public void record(String fuid, RequestListener requestListener) {

		// No request-type entry is put here, unlike match, postPK and postScore.
		RequestTask qt = new RequestTask(context, requestListener, false, "",
				"");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_TEST_LIST);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		pramMap.put("fuid", fuid);

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);

		qt.execute(url);
	}

	/**
	 * 获取轻轻摇
	 */
	public void refresh(int isfresh, int liveday,
			RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, false, "",
				"");
		PubURL url = new PubURL();
		// Same PK_SHAKE url as shake, but it sends isfresh and liveday instead of ttl.
		url.setUrl(UrlCst.PK_SHAKE);
		Map<String, String> pramMap = new HashMap<String, String>();

		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		// Sent as decimal strings: for example, isfresh 1 and liveday 7 become "1" and "7".
		pramMap.put("isfresh", isfresh + "");
		pramMap.put("liveday", liveday + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);

		qt.execute(url);
	}

	/**
	 * 根据uid搜索
	 */
	public void searchByUid(int fuid, RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_SEARCH);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));

		// The uid arrives as an int parsed by MyClickListener, so typed leading zeros or a plus
		// sign are lost: "0042" is sent as "42".
		pramMap.put("fuid", fuid + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);

		qt.execute(url);
	}

	/**
	 * 摇一摇匹配
	 */
	public void shake(int ttl, RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_SHAKE);
		Map<String, String> pramMap = new HashMap<String, String>();

		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		// Both callers in PkActivity and MyClickListener pass ttl 3.
		pramMap.put("ttl", ttl + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);

		qt.execute(url);
	}

	/**
	 * 获取测试详情
	 */
	public void word(int tid, int fuid, RequestListener requestListener) {

		RequestTask qt = new RequestTask(context, requestListener, true, "", "");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.PK_TEST_INFO);
		Map<String, String> pramMap = new HashMap<String, String>();
		pramMap.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		pramMap.put("version",
				AppManager.getAppManager().getAppVersion(context));
		// tid and fuid are turned into strings the same way match turns the Data fields into
		// strings.
		pramMap.put("tid", tid + "");
		pramMap.put("fuid", fuid + "");

		// 签名
		pramMap = StringUtils.sortMapByKey(pramMap);
		String sign = StringUtils.sign(pramMap);
		pramMap.put("sign", sign);
		url.setPostData(pramMap);
		qt.execute(url);
	}

}
