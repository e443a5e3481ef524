/*
 * Handles the reply to a uid search by toasting and logging the raw result, then parsing it as
 * PkUid. When the first entry has a uid, that uid goes into the search box and the search view's
 * label becomes the confirm text, so MyClickListener's next click sends a PK request.
 */
package com.baidu.dic.client.pk;

import android.text.Editable;
import android.text.Selection;
import android.widget.Toast;

import com.baidu.dic.client.base.BaseModel;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;

class SearchListener implements RequestListener {
	final PkActivity activity;

	SearchListener(PkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void responseException(String errorMessage) {
		Toast.makeText(activity.cxt, errorMessage, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void responseResult(String result) {
		Toast.makeText(activity.cxt, result, Toast.LENGTH_SHORT).show();
		LogUtils.logError(getClass(), result);
		if (!StringUtils.isNullOrEmpty(result)) {
			// A reply with no entries, or one whose parse yields null, is parsed again as
			// BaseModel so its error text can be shown.
			PkUid pkUid = JsonUtils.json2Obj(PkUid.class, result);
			if (pkUid != null && pkUid.getData() != null
					&& pkUid.getData().size() > 0) {

				if (pkUid.getData().get(0).getUid() != null) {
					activity.et_search.setText(pkUid.getData().get(0).getUid());
					activity.tv_search.setText("确认");
					Editable etext = activity.et_search.getText();
					// Moves the cursor to the end of the filled-in uid.
					Selection.setSelection(etext, etext.length());
				}
			} else {
				BaseModel base = JsonUtils.json2Obj(
						BaseModel.class, result);
				if (base != null && base.getError() != null) {
					Toast.makeText(activity.cxt, base.getError(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// A null or empty reply shows a fixed not-found toast.
			Toast.makeText(activity.cxt, "额，没找到401", Toast.LENGTH_SHORT).show();
		}
	}

}
