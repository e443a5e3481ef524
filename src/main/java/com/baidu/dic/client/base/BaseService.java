/*
 * Base for network services, holding the Context used for connectivity checks, toasts and request
 * tasks.
 */
package com.baidu.dic.client.base;

import android.content.Context;
import android.widget.Toast;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.net.PubURL;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.net.RequestTask;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络服务基类
 */
public class BaseService {

	protected Context context;

	public BaseService(Context context) {
		this.context = context;
	}

	/**
	 * 无网络时提示
	 */
	public void netIsBad() {
		Toast.makeText(context, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查版本更新，结果为 AppInfo
	 */
	public void chekUpdate(RequestListener listener) {
		// Without a connection no request is made, and the user only sees the toast.
		if (Tools.isConnect(context)) {
			RequestTask task = new RequestTask(context, listener, false, "", "");
			PubURL pubURL = new PubURL();
			pubURL.setUrl(UrlCst.CHECK_UPDATE);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceid", AppManager.getAppManager().getDeviceid(context));
			map.put("version", AppManager.getAppManager().getAppVersion(context));
			// The parameters are ordered by key before signing, so the sign covers them in a fixed
			// order. The sign is added afterwards and so is not part of its own input.
			Map<String, String> sortMap = StringUtils.sortMapByKey(map);
			sortMap.put("sign", StringUtils.sign(sortMap));
			pubURL.setPostData(sortMap);
			task.execute(pubURL);
		} else {
			netIsBad();
		}
	}
}
