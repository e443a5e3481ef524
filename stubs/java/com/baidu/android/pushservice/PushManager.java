// Stand-in for the push SDK's PushManager (com.baidu.android.pushservice), which no Maven
// registry serves: only startWork, which the app calls, written from its callers. There is no
// push server here: binding is answered at once by a broadcast to the app's own receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;

import java.util.UUID;

/**
 * Starts push work. The results reach the app's FrontiaPushMessageReceiver as broadcasts with the
 * actions and extras named here.
 */
public class PushManager {

    /** Result of a request (bind); extra EXTRA_METHOD says which. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message: EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A tapped notification: EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_NOTIFICATION_CLICK =
            "com.baidu.android.pushservice.action.notification.CLICK";

    /** Values of EXTRA_METHOD. */
    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String METHOD_SET_TAGS = "set_tags";
    public static final String METHOD_DEL_TAGS = "del_tags";
    public static final String METHOD_LIST_TAGS = "list_tags";

    public static final String EXTRA_METHOD = "method";
    /** int, 0 = success. */
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    /** String lists (ArrayList) of the tag requests. */
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /** Error code of a bind without an api key. */
    public static final int ERROR_NO_API_KEY = 10001;

    /**
     * Binds this install to push: sends ACTION_RECEIVE (method bind) to the app's own package.
     * The user and channel ids come from the device id, so every bind gives the same ones. Without an api key the bind fails
     * and the ids are null.
     *
     * @param loginType 0 = bind with an api key
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(ACTION_RECEIVE);
        // Addressed to this package, so the receiver declared in the manifest gets it.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_METHOD, METHOD_BIND);
        intent.putExtra(EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
        } else {
            UUID id = UUID.nameUUIDFromBytes(DeviceId.getDeviceID(context).getBytes());
            intent.putExtra(EXTRA_ERROR_CODE, 0);
            // The api key names the app to the push service.
            intent.putExtra(EXTRA_APP_ID, apiKey);
            intent.putExtra(EXTRA_USER_ID, Long.toString(id.getMostSignificantBits() >>> 1));
            intent.putExtra(EXTRA_CHANNEL_ID, Long.toString(id.getLeastSignificantBits() >>> 1));
        }
        context.sendBroadcast(intent);
    }
}
