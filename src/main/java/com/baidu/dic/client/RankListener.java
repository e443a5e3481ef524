/*
 * Receives the ranking reply. A non-empty body that Gson parses is cached raw under "RANK_INFO",
 * where MainMeActivity reads it back when offline, and is then passed to handleRankData. Failures
 * and empty bodies are ignored, leaving the shown rank unchanged.
 */
package com.baidu.dic.client;

import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.dic.common.util.StringUtils;
import com.google.gson.Gson;

class RankListener implements RequestListener {

    final MainMeActivity activity;

    RankListener(MainMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseException(String eString) {

    }


    @Override
    public void responseResult(String result) {
        if (!StringUtils.isNullOrEmpty(result)) {
            RankResponse response = new Gson().fromJson(result, RankResponse.class);
            if (response != null) {
                // Caching comes before handling, so the offline copy is stored even if
                // handleRankData throws.
                AppManager.getAppManager().setSharedPref(activity.cxt,
                        "RANK_INFO", result);
                activity.handleRankData(response);
                LogUtils.logError(getClass(), "网络rank");
            }
        }


    }
}
