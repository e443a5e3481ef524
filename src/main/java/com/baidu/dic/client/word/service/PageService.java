/*
 * Builds signed server requests for the study pages. getPageInfo, getKnowWordPageInfo and
 * getNewWordPageInfo turn the same PageInfoParameters fields into text and differ only in their
 * target URL and in the boolean passed to RequestTask. getTopicInfo sends a single word id, and
 * buttonClick posts the call path and data that a PageButton carries. Each method takes the device
 * id and app version from the AppManager singleton, sorts the map by key, signs it, appends the
 * signature and executes the task. All but buttonClick check connectivity first and fall back to
 * netIsBad.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.word.study.PageButton;
import com.baidu.dic.client.word.study.PageInfoParameters;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用页面服务类
 * 
 * @ClassName PageService
 */
public class PageService extends BaseService {

	public PageService(Context context) {
		super(context);
	}

	/**
	 * The five parameter fields are converted with String.valueOf before the connectivity check,
	 * so a page of 2 goes out as "2".
	 */
	public void getPageInfo(final PageInfoParameters param,
			RequestListener listener) {

		String page = String.valueOf(param.getPage());
		String size = String.valueOf(param.getSize());
		String sortid = String.valueOf(param.getSortid());
		String type = String.valueOf(param.getType());
		String tabid = String.valueOf(param.getTabid());
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, false,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			pubURL.setUrl(UrlCst.GET_PAGE_INIT_INFO);
			params.put("deviceid", AppManager.getAppManager().getDeviceid(
					context));
			params.put("version", AppManager.getAppManager().getAppVersion(
					context));
			params.put("page", page);
			params.put("size", size);
			params.put("sortid", sortid);
			params.put("type", type);
			params.put("tabid", tabid);
			// The signature is computed over the seven sorted entries. "sign" is added afterward,
			// so it is not one of its own inputs.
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
	 * Same request shape as getPageInfo, but aimed at GET_PAGE_KNOWWORD_INFO and passing true
	 * rather than false to RequestTask.
	 */
	public void getKnowWordPageInfo(final PageInfoParameters param,
			RequestListener listener) {

		String page = String.valueOf(param.getPage());
		String size = String.valueOf(param.getSize());
		String sortid = String.valueOf(param.getSortid());
		String type = String.valueOf(param.getType());
		String tabid = String.valueOf(param.getTabid());
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			pubURL.setUrl(UrlCst.GET_PAGE_KNOWWORD_INFO);
			params.put("deviceid", AppManager.getAppManager().getDeviceid(
					context));
			params.put("version", AppManager.getAppManager().getAppVersion(
					context));
			params.put("page", page);
			params.put("size", size);
			params.put("sortid", sortid);
			params.put("type", type);
			params.put("tabid", tabid);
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
	 * Differs from getKnowWordPageInfo only in the URL constant, so any change to the page
	 * parameter set has to be made in all three page methods.
	 */
	public void getNewWordPageInfo(PageInfoParameters param,
			RequestListener listener) {

		String page = String.valueOf(param.getPage());
		String size = String.valueOf(param.getSize());
		String sortid = String.valueOf(param.getSortid());
		String type = String.valueOf(param.getType());
		String tabid = String.valueOf(param.getTabid());
		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, true,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			pubURL.setUrl(UrlCst.GET_PAGE_NEWWORD_INFO);
			params.put("deviceid", AppManager.getAppManager().getDeviceid(
					context));
			params.put("version", AppManager.getAppManager().getAppVersion(
					context));
			params.put("page", page);
			params.put("size", size);
			params.put("sortid", sortid);
			params.put("type", type);
			params.put("tabid", tabid);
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
	 * Sends only the device id, the version and the given word id to GET_WORD_INIT_INFO, and
	 * wordid is signed exactly as passed in.
	 */
	public void getTopicInfo(String wordid,
			RequestListener listener) {

		if (Tools.isConnect(context)) {
			RequestTask requestTask = new RequestTask(context, listener, false,
					"", "");
			PubURL pubURL = new PubURL();
			Map<String, String> params = new HashMap<String, String>();
			pubURL.setUrl(UrlCst.GET_WORD_INIT_INFO);
			params.put("deviceid", AppManager.getAppManager().getDeviceid(
					context));
			params.put("version", AppManager.getAppManager().getAppVersion(
					context));
			params.put("wordid", wordid);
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
	 * Posts to BASE_URL with the button's call path appended. No connectivity check is made, so
	 * netIsBad is never reached from this method.
	 */
	public void buttonClick(PageButton button,
			RequestListener listener) {

		RequestTask requestTask = new RequestTask(context, listener, false,
				"", "");
		PubURL pubURL = new PubURL();
		String url = UrlCst.BASE_URL + button.getClick().getCall();
		pubURL.setUrl(url);
		Map<String, String> params = new HashMap<String, String>();
		// The request-type entry is put before sorting, so unlike in the page requests it is part
		// of the signed input.
		params.put(Cst.REQUESTTYPE, Cst.HTTP_POST);
		params.put("deviceid", AppManager.getAppManager().getDeviceid(context));
		params.put("version", AppManager.getAppManager().getAppVersion(context));
		// Concatenating with "" turns the data into text, so if getData returns null, the string
		// "null" is sent and signed.
		params.put("data", "" + button.getClick().getData());
		params = StringUtils.sortMapByKey(params);
		String sign = StringUtils.sign(params);
		params.put("sign", sign);
		pubURL.setPostData(params);
		requestTask.execute(pubURL);
	}

}
