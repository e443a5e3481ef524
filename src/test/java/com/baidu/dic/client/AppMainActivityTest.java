/*
 * Robolectric tests of the main tab shell. They check that it builds five tabs with labels, icons,
 * badges and target screens, and that its update dialog's cancelability follows the server's force
 * flag. They also check that back asks before exiting, and that a stored pair-request push becomes
 * a dialog whose answer reaches the local test server. The empty TabActivity and TabHost shadows
 * let the real framework code run, while the TabSpec shadow records each tab's target class into a
 * shared static list. Each test starts the server, resets the app's statics, registers a user for
 * this device and picks word bank 1 before launching the activity.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.dic.client.me.WordInqueryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

/** The main shell and its tabs; the stored push action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppMainActivityTest.RealTabActivity.class, AppMainActivityTest.RealTabHost.class,
		AppMainActivityTest.RealTabSpec.class })
public class AppMainActivityTest {

	/** Robolectric's own TabActivity/TabHost shadows fake a detached TabHost; these empty ones let the framework code run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Target class names in the order tabs set their content. The list is static because the
	// shadow can't reach the test instance, so setUp must clear it between tests.
	private static final List<String> tabContents = new ArrayList<String>();

	/** LocalActivityManager cannot embed activities here: a tab intent is noted and gets an empty view. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
		/**
		 * Robolectric injects the shadowed TabSpec here, so the real setContent overload can still
		 * be called.
		 */
		@RealObject
		TabHost.TabSpec real;

		@Implementation
		protected TabHost.TabSpec setContent(Intent intent) {
			// Expects an explicit intent; an intent without a component would throw a
			// NullPointerException here.
			tabContents.add(intent.getComponent().getClassName());
			// Gives the real TabSpec a factory that returns a blank View for any tag, so each tab
			// still has content without its activity being launched.
			return real.setContent(tag -> new View(RuntimeEnvironment.getApplication()));
		}
	}

	private final Context ctx = RuntimeEnvironment.getApplication();
	private String deviceid;

	@Before
	public void setUp() throws Exception {
		// Backend.start returns the same server on later calls, and it sets the host property
		// before any app code reads it.
		Backend.start();
		// Drops prefs and DAO handles left by an earlier test, so this test's files are used.
		Backend.freshStatics();
		tabContents.clear();
		deviceid = AppManager.getAppManager().getDeviceid(ctx);
		App.getInstance().setUser(Backend.register(deviceid));
		// selected_which "1" picks the first word bank, so the shell starts without opening the
		// chooser.
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
	}

	@After
	public void tearDown() {
		// The update tests set these properties to steer the server's version reply; clearing them
		// keeps later tests seeing no update.
		System.clearProperty("stub.version_int");
		System.clearProperty("stub.force");
	}

	private AppMainActivity start() {
		return Robolectric.buildActivity(AppMainActivity.class).setup().get();
	}

	private static AlertDialog dialog() throws Exception {
		// The dialog opens only after a background request returns, so the helper polls the main
		// looper until one is shown.
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void buildsFiveTabsWithLabelsIconsAndBadges() {
		// A nonzero new-message count should make the shell's new_msg badge visible.
		App.getInstance().getCurrentUser().setMsg_new_num(2);
		AppMainActivity activity = start();
		String[] names = { "消词", "生词", "测试", "我", "查词" };
		assertEquals(5, activity.mTabHost.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			View tab = activity.mTabHost.getTabWidget().getChildTabViewAt(i);
			assertEquals(names[i], ((TextView) tab.findViewById(R.id.bt_textview)).getText().toString());
			// Icons are consecutive drawable ids, so tab i uses main_menu_bg_hdpi_1 + i; the third
			// tab, for example, uses that id + 2.
			assertEquals(R.drawable.main_menu_bg_hdpi_1 + i,
					shadowOf(tab.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
		}
		assertEquals(Arrays.asList(MainStudyActivity2.class.getName(), MainNewWordActivity.class.getName(),
				MainTestActivity.class.getName(), MainMeActivity.class.getName(), WordInqueryActivity.class.getName()), tabContents);
		assertEquals(View.VISIBLE, AppMainActivity.new_msg.getVisibility());
		assertEquals(View.GONE, AppMainActivity.btn_label_3.getVisibility());
		assertEquals(activity.findViewById(R.id.pb_under), AppMainActivity.pb_under);
		assertEquals("tab1", activity.mTabHost.getCurrentTabTag());
	}

	@Test
	public void updateDialogForcedAndPlain() throws Exception {
		// A server version of 2 makes the check offer an update. The loop runs with force "1" (not
		// cancelable, no negative button) and then "0" (both present).
		System.setProperty("stub.version_int", "2");
		for (String force : new String[] { "1", "0" }) {
			// Clears the previous round's dialog, so dialog() waits for the one this launch shows.
			ShadowAlertDialog.reset();
			System.setProperty("stub.force", force);
			Activity activity = start();
			AlertDialog dialog = dialog();
			assertEquals(force.equals("0"), shadowOf(dialog).isCancelable());
			assertEquals(force.equals("0"), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The positive button's view intent may be started after a looper turn, so the test
			// polls for it.
			Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			// start() returns the running server here, so its port builds the expected download
			// URL.
			assertEquals("http://127.0.0.1:" + Backend.start().port() + "/app/download", view.getDataString());
		}
	}

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		AppMainActivity activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = dialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses the dialog; idling the looper lets the dismissal run
		// before the checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	/** Stores a pair request from fuid as the push receiver does and answers it with the given dialog button. */
	private void answerPair(String fuid, int button) throws Exception {
		// Writes the push as JSON (pushType "3", sender uid, title, description) into the pref the
		// shell reads on start.
		AppManager.getAppManager().setSharedPref(ctx, "push_info",
				"{\"pushType\":\"3\",\"uid\":\"" + fuid + "\",\"title\":\"配对请求\",\"description\":\"一起背单词吧\"}");
		start();
		AlertDialog dialog = dialog();
		// The stored push is emptied as soon as the dialog opens.
		assertEquals("", AppManager.getAppManager().getSharedPref(ctx, "push_info"));
		dialog.getButton(button).performClick();
	}

	@Test
	public void pairRequestAgreeLinksDevices() throws Exception {
		// The friend gets its own server user under a device id derived from this one.
		String fuid = Backend.register(deviceid + "-friend").getUid();
		answerPair(fuid, DialogInterface.BUTTON_POSITIVE);
		// Agreeing should leave the server's pair info for this device naming the friend's uid.
		Backend.waitFor(() -> Backend.post("/pair/info", deviceid).contains("\"fuid\":\"" + fuid + "\""));
	}

	@Test
	public void pairRequestRefuseUnlinks() throws Exception {
		String fuid = Backend.register(deviceid + "-friend").getUid();
		// Links the two devices first, so refusing has a pair to end.
		Backend.post("/pair/add", deviceid, "fuid", fuid, "type", "1");
		answerPair(fuid, DialogInterface.BUTTON_NEGATIVE);
		// After a refusal, the pair info should report state 0.
		Backend.waitFor(() -> Backend.post("/pair/info", deviceid).contains("\"state\":0"));
	}
}
