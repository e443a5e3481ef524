/*
 * Routes clicks on the me-tab views by view id. Four of them open an activity directly, while
 * rl_friend calls handlerFriendPage, which picks a screen from a server reply. rl_update starts an
 * update check whose reply goes to CheckUpdateListener. Any other id does nothing.
 */
package com.baidu.dic.client;

import android.content.Intent;
import android.view.View;

import com.baidu.dic.client.base.BaseService;
import com.baidu.dic.client.me.AboutActivity;
import com.baidu.dic.client.me.CrossWordActivity;
import com.baidu.dic.client.me.FeedBackActivity;

class MyClickListener implements View.OnClickListener {
    final MainMeActivity activity;

    MyClickListener(MainMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_feed:
                activity.startActivity(new Intent(activity.cxt,
                        FeedBackActivity.class));
                break;

            case R.id.rl_shuci:
                activity.startActivity(new Intent(activity.cxt,
                        KnowWordActivity.class));
                break;
            case R.id.rl_danciyouxi:
                activity.startActivity(new Intent(activity.cxt,
                        CrossWordActivity.class));
                break;

            // The target screen is only known after the pairing request returns, so no intent is
            // started here.
            case R.id.rl_friend:
                activity.handlerFriendPage();
                break;
            case R.id.rl_update:
                new BaseService(activity).chekUpdate(new CheckUpdateListener(activity));
                break;

            case R.id.tv_about:
                activity.startActivity(new Intent(activity.cxt,
                        AboutActivity.class));
                break;
        }
    }
}
