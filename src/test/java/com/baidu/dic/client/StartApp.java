package com.baidu.dic.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dic.client.me.WordInqueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start command (README), not a test: starts the backend stand-in, launches SplashActivity in
 * Robolectric, follows the app's own navigation (picking CET4 where the app asks for a bank) and
 * prints each screen it lands on: its activity and visible texts, then the five tab screens, which
 * a TabActivity cannot embed at SDK 35 under Robolectric (the tab shell runs on the real
 * TabActivity and TabHost, as in AppMainActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppMainActivityTest.RealTabActivity.class, AppMainActivityTest.RealTabHost.class,
		AppMainActivityTest.RealTabSpec.class })
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in: http://127.0.0.1:" + Backend.start().port());
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		while (!(screen instanceof AppMainActivity)) {
			Intent[] next = new Intent[1];
			try {
				// the app's delays run on the paused main looper's clock; its requests take real time (about 20 s at most)
				Backend.waitFor(() -> {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
				});
			} catch (AssertionError e) {
				System.out.println("(no further screen)");
				return;
			}
			screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
					.asSubclass(Activity.class), next[0]).setup().get();
			print(screen);
			if (screen instanceof ChooseActivity) {
				System.out.println("-> picking CET4");
				screen.findViewById(R.id.iv_cet4).performClick();
			}
		}
		Class<?>[] tabs = { MainStudyActivity2.class, MainNewWordActivity.class, MainTestActivity.class,
				MainMeActivity.class, WordInqueryActivity.class };
		for (Class<?> tab : tabs) {
			Activity activity = Robolectric.buildActivity(tab.asSubclass(Activity.class)).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Backend.waitForRequests();
			print(activity);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView());
	}

	private static void texts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
