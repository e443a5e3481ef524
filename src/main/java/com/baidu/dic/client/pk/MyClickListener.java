/*
 * Handles clicks on PkActivity's search view and shake view, reading the activity's
 * package-private fields. The search view's current label picks the action: once a listener has
 * switched it to the confirm text, a click sends a PK request; otherwise it searches.
 */
package com.baidu.dic.client.pk;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dic.client.R;
import com.baidu.dic.common.util.StringUtils;

class MyClickListener implements View.OnClickListener {
	final PkActivity activity;

	MyClickListener(PkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both views use this listener type, so the view id picks the branch; any other id does
		// nothing.
		if (v.getId() == R.id.tv_search) {// 点击了search
			String s = activity.et_search.getText().toString();
			if (StringUtils.isNullOrEmpty(s)) {
				Toast.makeText(activity.cxt, "请输入uid搜索", Toast.LENGTH_SHORT).show();
			} else {
				// The label must equal exactly the text SearchListener and ShakeListener set after
				// finding a uid.
				if (((TextView) v).getText().equals("确认")) {
					
					activity.pkService.postPK(activity.et_search.getText().toString(), new PostListener(
							activity));
				} else {
					// A uid is decimal digits within int range; other input is asked for again.
					try {
						activity.pkService.searchByUid(Integer.parseInt(s),
								new SearchListener(activity));
					} catch (NumberFormatException e) {
						Toast.makeText(activity.cxt, "请输入uid搜索", Toast.LENGTH_SHORT).show();
					}
				}
			}

		} else if (v.getId() == R.id.tv_pk_shake_fomaul) {// 点击了shake
			// A tap vibrates 500 ms and sends the same shake(3) request as a sensor shake, but it
			// bypasses the handler's 2 s gap.
			activity.vibrator.vibrate(500);
			activity.pkService.shake(3, new ShakeListener(activity));

		}
	}
}
