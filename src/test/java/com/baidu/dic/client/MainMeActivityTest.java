/*
 * Tests the Me tab against the local test server after a full tab shell has started for this
 * device. Covered are the known-word count and rank, offline fallback to cached user and rank
 * info, and bank switching that changes the shown rank. Also covered are AppManager's activity
 * stack, the feedback reply dot, the rows that open other screens, and the update check's toast
 * and dialog. setUp resets statics, picks bank 1 and runs Backend.tabShell, so the shell's static
 * badge views exist before the tab screen is built on its own.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.dic.client.me.AboutActivity;
import com.baidu.dic.client.me.CrossWordActivity;
import com.baidu.dic.client.me.FeedBackActivity;
import com.baidu.dic.client.me.FriendDetailActivity;
import com.baidu.dic.client.me.FriendTogetherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (rank, known words, banks, message dot, rows, update check, friend entry). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppMainActivityTest.RealTabActivity.class, AppMainActivityTest.RealTabHost.class,
		AppMainActivityTest.RealTabSpec.class })
public class MainMeActivityTest {

	private Context ctx;
	private String me;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		ctx = RuntimeEnvironment.getApplication();
		me = AppManager.getAppManager().getDeviceid(ctx);
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
		Backend.tabShell(me);
	}

	private MainMeActivity start() throws Exception {
		MainMeActivity a = Robolectric.buildActivity(MainMeActivity.class).setup().get();
		// The screen counts as loaded once a user is set and the rank reply has been cached under
		// RANK_INFO.
		Backend.waitFor(() -> App.getInstance().getCurrentUser() != null
				&& !AppManager.getAppManager().getSharedPref(ctx, "RANK_INFO").isEmpty());
		return a;
	}

	private static String text(MainMeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsKnownWordsAndNoRankYet() throws Exception {
		// One known word on the server should show as 1, both on the tab and on the shell's fourth
		// badge.
		Backend.post("/word/know", me, "data", "{\"wordid\":101}");
		MainMeActivity a = start();
		assertEquals("1", text(a, R.id.tv_know));
		assertEquals("1", AppMainActivity.btn_label_4.getText().toString());
		assertEquals("暂无排名", text(a, R.id.tv_rank));
		// With no feedback sent there is no reply, so the dot stays invisible.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_feedback_dot).getVisibility());
	}

	@Test
	public void offlineUsesCachedRankAndBanksStoreSelection() throws Exception {
		// Caches the server's user reply, so the offline screen still has a user to show.
		AppManager.getAppManager().setSharedPref(ctx, "user_info", Backend.post("/user/info", me));
		// Caches ranks per bank: bank "1" has rank 3 with change 0, and bank "2" has rank 9 with
		// change -1.
		AppManager.getAppManager().setSharedPref(ctx, "RANK_INFO",
				"{\"data\":{\"1\":{\"rank\":3,\"rank_change\":0},\"2\":{\"rank\":9,\"rank_change\":-1}}}");
		// No active network makes the screen use only the cached prefs.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<MainMeActivity> c = Robolectric.buildActivity(MainMeActivity.class).setup();
		MainMeActivity a = c.get();
		assertEquals("3", text(a, R.id.tv_rank));
		// A rank change of 0 hides the change label.
		assertEquals(View.GONE, a.findViewById(R.id.tv_change).getVisibility());

		// rb_6 selects bank "2", so the rank becomes 9, and a change of -1 is drawn as "↓ 1".
		a.findViewById(R.id.rb_6).performClick();
		assertEquals("2", AppManager.getAppManager().getSharedPref(ctx, "selected_which"));
		assertEquals("9", text(a, R.id.tv_rank));
		assertEquals("↓ 1", text(a, R.id.tv_change));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_change).getVisibility());
		assertEquals("在准备CET6考试人群中排行", text(a, R.id.rank_tip));
		c.pause().resume(); // back to the tab: still the CET6 rank
		assertEquals("9", text(a, R.id.tv_rank));
		// rb_8 stores selection "3".
		a.findViewById(R.id.rb_8).performClick();
		assertEquals("3", AppManager.getAppManager().getSharedPref(ctx, "selected_which"));
	}

	@Test
	public void screensJoinAndLeaveTheActivityStack() throws Exception {
		MainMeActivity me = start();
		// Each created screen joins AppManager's stack, and the most recent one is current.
		MainTestActivity t1 = Robolectric.buildActivity(MainTestActivity.class).setup().get();
		ActivityController<MainTestActivity> t2 = Robolectric.buildActivity(MainTestActivity.class).setup();
		assertEquals(t2.get(), AppManager.getAppManager().currentActivity());
		// Finishing by class affects only the MainMeActivity instance and leaves both test screens
		// in place.
		AppManager.getAppManager().finishActivity(MainMeActivity.class);
		assertTrue(me.isFinishing());
		// Destroying t2 takes it off the stack, so t1 becomes current again.
		t2.pause().stop().destroy();
		assertEquals(t1, AppManager.getAppManager().currentActivity());
		// The no-argument form finishes whichever activity is current.
		AppManager.getAppManager().finishActivity();
		assertTrue(t1.isFinishing());
	}

	@Test
	public void newReplyShowsMessageDot() throws Exception {
		// Sending feedback makes the server report a new reply, which should light both the tab's
		// dot and the shell's new_msg badge.
		Backend.post("/feedback/send", me, "content", "hi");
		MainMeActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_feedback_dot).getVisibility());
		assertEquals(View.VISIBLE, AppMainActivity.new_msg.getVisibility());
	}

	private Intent opened(MainMeActivity a, int row) throws Exception {
		a.findViewById(row).performClick();
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent it returns, so the lambda keeps it in next[0]
		// instead of asking twice.
		Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void rowsOpenTheirScreensAndFriendRowFollowsPairing() throws Exception {
		MainMeActivity a = start();
		// screens and rows are parallel arrays: the row at index i should open the screen at index
		// i.
		Class<?>[] screens = { FeedBackActivity.class, KnowWordActivity.class, CrossWordActivity.class, AboutActivity.class,
				FriendTogetherActivity.class };
		int[] rows = { R.id.rl_feed, R.id.rl_shuci, R.id.rl_danciyouxi, R.id.tv_about, R.id.rl_friend };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), opened(a, rows[i]).getComponent().getClassName());
		}

		// Once the device is paired (pair type "2"), the friend row opens the detail screen, and
		// the test expects a sex extra of 2.
		Backend.post("/pair/add", me, "fuid", Backend.register(me + "-friend").getUid(), "type", "2");
		Intent detail = opened(a, R.id.rl_friend);
		assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("sex", 0));
	}

	@Test
	public void updateRowOpensDownloadOnlyOnConfirm() throws Exception {
		MainMeActivity a = start();
		// Before any version property is set, the check finds no newer version and only shows a
		// toast.
		a.findViewById(R.id.rl_update).performClick();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		System.setProperty("stub.version_int", "2");
		try {
			// Negative runs first and must start nothing; positive then must open the download
			// path with a view intent.
			for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
				// Clears the previous dialog, so the wait below sees only this click's dialog.
				ShadowAlertDialog.reset();
				a.findViewById(R.id.rl_update).performClick();
				Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				d.getButton(button).performClick();
				// Lets the button's handler and the dismissal run before checking for a started
				// activity.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				Intent view = shadowOf(a).getNextStartedActivity();
				if (button == AlertDialog.BUTTON_NEGATIVE) {
					assertEquals("取消", d.getButton(button).getText().toString());
					assertNull(view);
				} else {
					assertEquals(Intent.ACTION_VIEW, view.getAction());
					assertEquals("/app/download", view.getData().getPath());
				}
			}
		} finally {
			// Clears the property even if an assertion fails, so later tests don't see an update.
			System.clearProperty("stub.version_int");
		}
	}
}
