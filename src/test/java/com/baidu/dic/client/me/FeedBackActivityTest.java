/*
 * Checks the feedback screen against the local backend. Sending with an empty box gives a toast
 * and no request. Sending text gives a success toast and a one-item list. A freshly opened screen
 * then loads that message from the server, together with a reply that starts with "小掌：". The
 * second test takes the network away, and then a send has to report the network toast and keep the
 * typed text.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback history and sending; an empty message is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * Opens a new feedback screen and waits until its history list has an adapter, since the
	 * history arrives asynchronously.
	 */
	private static ListView list() throws Exception {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.feed_comment_list);
		Backend.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void sendsMessageThenListsItWithReply() throws Exception {
		// Starts the backend, resets static state and registers a user under this device's id, so
		// the feedback request has a current user.
		Backend.start();
		Backend.freshStatics();
		Context ctx = RuntimeEnvironment.getApplication();
		App.getInstance().setUser(Backend.register(AppManager.getAppManager().getDeviceid(ctx)));
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		a.findViewById(R.id.user_feed_send_b).performClick();
		// No request is made for empty input; the latest toast is the prompt to enter content.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.user_feed_back_txt)).setText("more words");
		a.findViewById(R.id.user_feed_send_b).performClick();
		ListView sent = (ListView) a.findViewById(R.id.feed_comment_list);
		// The list is refilled when the send completes, so the test waits for its adapter before
		// counting.
		Backend.waitFor(() -> sent.getAdapter() != null);
		assertEquals(1, sent.getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功"));

		// A second activity proves that the message is persisted on the server, not just kept in
		// the first screen's memory.
		ListView history = list();
		assertEquals(1, history.getAdapter().getCount());
		View row = history.getAdapter().getView(0, null, history);
		assertEquals("more words", ((TextView) row.findViewById(R.id.ncomment_content)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.comment_replay)).getText().toString().startsWith("小掌："));
	}

	@Test
	public void failedSendKeepsTheText() throws Exception {
		Backend.start();
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Clearing the active network info makes the device look offline before the send is
		// tapped.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EditText text = (EditText) a.findViewById(R.id.user_feed_back_txt);
		text.setText("more words");
		a.findViewById(R.id.user_feed_send_b).performClick();
		assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast());
		// The failed send must not clear the input box, so the user can retry without retyping.
		assertEquals("more words", text.getText().toString());
	}
}
