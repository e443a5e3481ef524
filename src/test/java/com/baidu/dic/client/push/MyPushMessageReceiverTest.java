/*
 * Checks the push receiver through broadcasts and the push manager's bind call. freshStatics
 * clears state before each test. A notification-click broadcast has to store its custom content
 * verbatim under the "push_info" preference. A failed bind has to leave the app unbound, with an
 * empty "push_user_id" preference.
 */
package com.baidu.dic.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push receiver. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Backend.freshStatics();
	}

	private String pref(String key) {
		return AppManager.getAppManager().getSharedPref(ctx, key);
	}

	@Test
	public void clickStoresPushInfo() {
		String content = "{\"pushType\":\"2\",\"title\":\"t\",\"description\":\"d\"}";
		// The package is set so the broadcast reaches the app's own receiver; idling the main
		// looper then delivers it before the assertion.
		ctx.sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_CLICK).setPackage(ctx.getPackageName())
				.putExtra(PushManager.EXTRA_CUSTOM_CONTENT, content));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(content, pref("push_info"));
	}

	@Test
	public void failedBindLeavesUnbound() {
		// A start with 0 and a null key is the case this test expects to end in a failed bind.
		PushManager.startWork(ctx, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PushUtils.hasBind(ctx));
		assertEquals("", pref("push_user_id"));
	}
}
