/*
 * Handles the reply to an update check. The JSON is parsed into AppInfo, and a download URL
 * starting with http: or https: triggers a confirm dialog whose handler opens that URL when it
 * gets message 1. A reply with no parsable AppInfo or no URL shows an "already latest" toast, and
 * empty replies and request exceptions do nothing.
 */
package com.baidu.dic.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.dic.client.me.model.AppInfo;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;
import com.baidu.dic.common.util.StringUtils;
import com.baidu.dic.common.util.Utils;

class CheckUpdateListener implements RequestListener {

    final MainMeActivity activity;

    CheckUpdateListener(MainMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseException(String eString) {

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void responseResult(String result) {
        if (!StringUtils.isNullOrEmpty(result)) {

            AppInfo obj = JsonUtils.json2Obj(AppInfo.class, result);

            // A null parse result and an empty dl_url both fall through to the "latest version"
            // toast.
            if (obj != null && !StringUtils.isNullOrEmpty(obj.getDl_url())) {

                final String downloadurl = obj.getDl_url();
                String desc = obj.getDesc();

                // A URL with any other scheme falls through with no dialog and no toast.
                if (downloadurl.startsWith("http:") || downloadurl.startsWith("https:")) {
                    Utils.showLocalDialog(activity, "版本更新", false,
                            "发现新版本，是否更新？<br /><br />" + desc, "确认", "取消",
                            true, true, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        // Only what 1 opens the download; any other message, such
                                        // as one from the cancel button, leaves the dialog's
                                        // outcome unhandled here.
                                        case 1:
                                            Intent intent = new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(downloadurl));
                                            activity.startActivity(intent);
                                            break;
                                    }
                                }
                            });
                }
            } else {
                Toast.makeText(activity.cxt, "已是最新版本", Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }
}
