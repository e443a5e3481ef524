/*
 * Launches SplashActivity against the test backend and follows where it goes. On a first run it
 * registers a user, binds push and opens the bank chooser. Offline, with a cached user and a
 * chosen bank, it opens the main tabs without registering. The third test drives the invite-code
 * dialog directly and waits out pending requests so they cannot write into the next test's
 * preferences.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.dic.client.push.PushUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch and identify; the invite code. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * The application context whose shared preferences pref() and the tests read and write.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
	}

	private String pref(String key) {
		return AppManager.getAppManager().getSharedPref(ctx, key);
	}

	private Intent launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the paused main looper's clock by 1.6 s so the splash's delayed step runs;
		// network work still takes real time, hence the poll that follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		final Intent[] next = new Intent[1];
		// Keeps the first started intent the poll sees, then requires the splash to be finishing.
		Backend.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertTrue(splash.isFinishing());
		return next[0];
	}

	@Test
	public void firstRunRegistersBindsPushAndOpensChooser() throws Exception {
		Intent next = launch();
		assertEquals(ChooseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(PushUtils.hasBind(ctx));
		assertFalse(pref("uid").isEmpty());
		assertEquals(pref("uid"), App.getInstance().getCurrentUser().getUid());
		// The cached user JSON must contain the stored uid, tying the pref to the user the server
		// registered.
		assertTrue(pref("user_info").contains(pref("uid")));
		// PUSH_BAND went out with the ids that onBind stored
		String deviceid = AppManager.getAppManager().getDeviceid(ctx);
		// Polls the backend's user info for this device until its puid equals the push_user_id
		// that onBind saved.
		Backend.waitFor(() -> Backend.post("/user/info", deviceid).contains("\"puid\":\"" + pref("push_user_id") + "\""));
	}

	@Test
	public void offlineUsesCachedUserAndOpensMainWhenBankChosen() throws Exception {
		AppManager.getAppManager().setSharedPref(ctx, "user_info", "{\"uid\":\"777\",\"puid\":\"p\"}");
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "2");
		// Null network info makes the app see no connection.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent next = launch();
		assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals("777", App.getInstance().getCurrentUser().getUid());
		// uid stays empty because nothing was registered offline; the id 777 comes only from the
		// cached user_info.
		assertEquals("", pref("uid"));
	}

	@Test
	public void inviteDialogRefusesEmptyAndEveryOtherCode() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		// Only create runs, so the dialog is opened directly instead of through the launch path.
		splash.showInvateDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Button) dialog.findViewById(R.id.btn)).performClick();
		// A click with the field empty gives this toast.
		assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et)).setText("CET46");
		((Button) dialog.findViewById(R.id.btn)).performClick();
		// The refusal comes back from the backend, so the toast is polled for; the dialog then
		// stays open and no screen starts.
		Backend.waitFor(() -> "校验失败201".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// the splash registers meanwhile: its reply lands here, not in the next test's fresh prefs
		Backend.waitForRequests();
	}
}
