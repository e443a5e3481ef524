/*
 * Handles the push SDK's callbacks for bind, unbind, tag set, delete and list, pass-through
 * messages and notification clicks. Every callback except the notification click ends in
 * updateContent, which appends a timestamped line to the shared text in PushUtils.logStringCache.
 * A successful bind marks the app bound through PushUtils and saves the user and channel ids as
 * shared preferences through AppManager. A successful unbind clears that bound flag. A
 * notification click saves its custom content as a preference instead of logging it.
 */
package com.baidu.dic.client.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.common.util.LogUtils;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	
	/** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
    
    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // Only a zero errorCode sets the bound flag; a failed bind leaves whatever flag PushUtils
        // already holds.
        if (errorCode == 0) {
            PushUtils.setBind(context, true);
        }
        
        LogUtils.logError(getClass(), "push onBind:" +responseString);
        
        // These ids are stored only when errorCode is 0, so a failed bind keeps the earlier ids.
        if (errorCode == 0) {
            AppManager.getAppManager().setSharedPref(context, "push_user_id", userId);
            AppManager.getAppManager().setSharedPref(context, "push_channel_id", channelId);
        }

        // Every bind outcome, success or failure, is appended to the shared log cache, after any
        // preference writes.
        updateContent(context, responseString);
    }
    
    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId="
                + requestId;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }
    
    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
                + sucessTags + " failTags=" + failTags + " requestId="
                + requestId;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }
    
    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Unlike the other tag callbacks, requestId is left out of this log line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
        updateContent(context, responseString);
    }
    
    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            透传消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        LogUtils.logError(getClass(), "message:" +message);
        LogUtils.logError(getClass(), "customContentString:" +customContentString);
		// 自定义内容获取方式，mykey和 value对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateContent(context, messageString);
    }
    
    
    /**
     * Rebuilds the whole log text from the cached value plus one new entry, then stores it back,
     * so entries build up in arrival order. For example, a cache of "a" and content "b" at
     * 14:05:09 give "a\n14-05-09: b".
     */
    private void updateContent(Context context, String content) {
        Log.d(TAG, "updateContent");
        
        String logText = "" + PushUtils.logStringCache;
        
        // The newline goes in only when the cache already has text, so the first entry has no
        // leading blank line.
        if (!logText.equals("")) {
            logText += "\n";
        }
        
        // A fresh formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callbacks.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
        logText += sDateFormat.format(new Date()) + ": ";
        logText += content;
        
        // Within this class the static field is the only place the log text is kept, and writing
        // it back lets the next callback append after this entry.
        PushUtils.logStringCache = logText;
        
        
        LogUtils.logError(getClass(), "updateContentupdateContentupdateContentupdateContentupdateContent");
    }
    
    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        
        // 保存通知的自定义内容
        if (!TextUtils.isEmpty(customContentString)) {
                // Each click with custom content overwrites the previous push_info value, and
                // clicks are never added to the log cache.
                AppManager.getAppManager().setSharedPref(context, "push_info", customContentString);
        }
    }
    
    /**
     * A successful unbind clears the bound flag that onBind set; a failed one leaves it set, and
     * both outcomes are logged.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    	String responseString = "onUnbind errorCode=" + errorCode + " requestId = "+requestId;
        Log.d(TAG, responseString);
        
        if (errorCode == 0) {
            PushUtils.setBind(context, false);
        }
        updateContent(context, responseString);
    }
}
