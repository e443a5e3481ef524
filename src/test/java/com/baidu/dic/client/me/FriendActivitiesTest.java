/*
 * Checks pairing with a friend and the pair detail screen against the local backend. setUp
 * registers two accounts: this device and the same device id with "-friend" appended. It also
 * stores this device's uid in shared preferences, where the screens look up the current user. The
 * detail tests pair the accounts and mark a known word through direct backend posts, then open the
 * detail screen with a sex extra and read the summary texts. The last test overrides the summary
 * endpoint on the running HTTP server so that it returns a JSON array; the layout's own texts must
 * then stay.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import com.sun.net.httpserver.HttpServer;

import server.StubServer;

/** Pairing by friend ID and sex, the pair summary and the kick. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivitiesTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * me is the device id used as the posting identity; myUid and friend are the server-assigned
	 * uids of the two registered accounts.
	 */
	private String me, myUid, friend;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		me = AppManager.getAppManager().getDeviceid(ctx);
		myUid = Backend.register(me).getUid();
		// Stored under "uid" because the pairing screen shows this value as the user's own ID.
		AppManager.getAppManager().setSharedPref(ctx, "uid", myUid);
		friend = Backend.register(me + "-friend").getUid();
	}

	@Test
	public void pairsWithFriendIdAndChosenSex() throws Exception {
		FriendTogetherActivity a = Robolectric.buildActivity(FriendTogetherActivity.class).setup().get();
		assertEquals("我的ID号码  " + myUid, ((TextView) a.findViewById(R.id.pair_joint_txtuid)).getText().toString());
		a.findViewById(R.id.ok_).performClick();
		// Confirming with no friend ID gives the prompt toast instead of a request.
		assertEquals("请输入朋友ID", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.pair_joint_edit)).setText(friend);
		a.findViewById(R.id.pair_joint_radio_female).performClick();
		a.findViewById(R.id.ok_).performClick();
		// After a successful pairing the activity finishes itself, which the test uses as its
		// signal that the request completed.
		Backend.waitFor(a::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Choosing the female radio button has to produce pair type 2 on the server.
		assertTrue(Backend.post("/pair/info", me).contains("\"type\":2"));
	}

	/**
	 * Opens the detail screen with the given sex extra in its intent.
	 */
	private FriendDetailActivity detail(int sex) {
		return Robolectric.buildActivity(FriendDetailActivity.class,
				new Intent(ctx, FriendDetailActivity.class).putExtra("sex", sex)).setup().get();
	}

	private static String text(FriendDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsSumUpAndKicksOnlyWhenPaired() throws Exception {
		// Before any pairing exists, tapping the kick text has to fail with the "发送失败" toast.
		detail(1).findViewById(R.id.friend_pair_txt_desc).performClick();
		Backend.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));

		// Pairs the accounts with type 1, then marks word 101 as known by me only, so the summary
		// has exactly one known word.
		Backend.post("/pair/add", me, "fuid", friend, "type", "1");
		Backend.post("/word/know", me, "data", "{\"wordid\":101}");
		FriendDetailActivity a = detail(1);
		// The summary loads asynchronously; the test waits until the second day count shows "1 天".
		Backend.waitFor(() -> text(a, R.id.friend_pair_txt_left2).equals("1 天"));
		assertTrue(Backend.rowText(a.findViewById(R.id.friend_pair_txt_left1)).matches("1 天  \\d+ 分钟"));
		assertTrue(Backend.rowText(a.findViewById(R.id.friend_pair_txt_left2)).matches("1 天  \\d+ 分钟"));
		// Only my account knows a word, so my share of the two accounts' known words is 1 / 1 =
		// 100%.
		assertEquals("熟词占比  100% / 你的熟词占两人的比例", Backend.rowText(a.findViewById(R.id.friend_words_num3)));
		assertEquals("舔她一口，小的我顶礼膜拜！", text(a, R.id.friend_pair_txt_desc));
		assertEquals("1", text(a, R.id.friend_words_num1));
		assertEquals("0", text(a, R.id.friend_words_num2));
		assertEquals("你们一共认识 1 个词", text(a, R.id.friend_words_txt1));

		// Once the pair exists, the same tap sends the kick, and the friend's new-message count
		// becomes 1.
		a.findViewById(R.id.friend_pair_txt_desc).performClick();
		Backend.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Backend.post("/user/info", me + "-friend").contains("\"msg_new_num\":1"));
	}

	@Test
	public void sumUpBodyThatIsNoFriendInfoLeavesLayoutTexts() throws Exception {
		// for this test the stand-in answers the summary with a body that is no FriendInfo
		Field f = StubServer.class.getDeclaredField("http");
		f.setAccessible(true);
		HttpServer http = (HttpServer) f.get(Backend.start());
		http.createContext("/pair/sumup", ex -> {
			// The declared length of 2 matches the two bytes of "[]".
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("[]".getBytes());
			ex.close();
		});
		try {
			FriendDetailActivity a = detail(1);
			// Waits until the backend has handled every request, so the assertion sees the screen
			// after the summary reply has been processed.
			Backend.waitForRequests();
			assertEquals("0", text(a, R.id.friend_words_num1));
		} finally {
			// Removing the context in finally keeps the override from reaching other tests that
			// share the running server.
			http.removeContext("/pair/sumup");
		}
	}
}
