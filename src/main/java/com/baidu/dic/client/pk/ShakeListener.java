/*
 * Handles the reply to a shake request like SearchListener does: the first returned uid fills the
 * search box and the label switches to the confirm text for the next click.
 */
package com.baidu.dic.client.pk;

import android.widget.Toast;

import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;

class ShakeListener implements RequestListener {
	final PkActivity activity;

	ShakeListener(PkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void responseException(String errorMessage) {
		Toast.makeText(activity.cxt, errorMessage, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void responseResult(String result) {
		Toast.makeText(activity.cxt,
				result, Toast.LENGTH_SHORT).show();
		if (!StringUtils.isNullOrEmpty(result)) {
			PkUid pkUid = JsonUtils.json2Obj(PkUid.class, result);
			if (pkUid != null && pkUid.getData() != null
					&& pkUid.getData().size() > 0) {
				// Unlike SearchListener, this leaves the cursor where it was.
				if (pkUid.getData().get(0).getUid() != null) {
					activity.et_search.setText(pkUid.getData().get(0).getUid());
					activity.tv_search.setText("确认");
				}
			} else {
				// An empty or unparsed list shows a toast saying no one else was shaking; a null
				// or empty reply shows only the raw-result toast.
				Toast.makeText(activity.cxt, "好像没人一起摇啊", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
