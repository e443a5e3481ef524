/*
 * Reports the outcome of the PK request that MyClickListener sends once the label shows the
 * confirm text.
 */
package com.baidu.dic.client.pk;

import android.widget.Toast;

import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.StringUtils;

class PostListener implements RequestListener {
	final PkActivity activity;

	PostListener(PkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void responseException(String errorMessage) {

		// Any request error shows the fixed failure toast; errorMessage itself is not shown.
		Toast.makeText(activity.cxt, "发送挑战失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void responseResult(String result) {

		// The success toast shows only when the reply contains the substring "sucess". Other
		// replies, including null or empty ones, show nothing.
		if (!StringUtils.isNullOrEmpty(result)) {
			if (result.contains("sucess")) {
				Toast.makeText(activity.cxt, "发送挑战成功！", Toast.LENGTH_SHORT).show();
			} 
		}

	}

}
