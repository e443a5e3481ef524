package com.baidu.dic.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.dic.client.user.model.User;
import com.baidu.dic.common.util.JsonUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

/**
 * Test helper: one backend stand-in per test JVM on a free port, named to the app through the
 * dic.host setting before UrlCst is first read; and a wait for the app's background requests.
 */
public class Backend {

	private static StubServer server;

	public static synchronized StubServer start() throws java.io.IOException {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("dic.host", "http://127.0.0.1:" + server.port());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (requests run on AsyncTask threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Waits until no request runs (AsyncTask's serial queue idle, its pool quiet) and their onPostExecute, and any request those start, ran. */
	public static void waitForRequests() throws Exception {
		do {
			waitFor(Backend::quiet);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!quiet());
	}

	private static boolean quiet() throws Exception {
		java.lang.reflect.Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
		active.setAccessible(true);
		synchronized (AsyncTask.SERIAL_EXECUTOR) {
			if (active.get(AsyncTask.SERIAL_EXECUTOR) != null) {
				return false;
			}
		}
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	/** The stand-in's new user for deviceid, as /user/register answers it. */
	public static User register(String deviceid) throws Exception {
		return JsonUtils.json2Obj(User.class, post("/user/register", deviceid));
	}

	/** Fresh views for AppMainActivity's static tab bar, which the tab screens write (Robolectric gives it no TabHost). */
	public static void tabBar() {
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		AppMainActivity.btn_label_1 = new Button(ctx);
		AppMainActivity.btn_label_2 = new Button(ctx);
		AppMainActivity.btn_label_4 = new Button(ctx);
		AppMainActivity.new_msg = new Button(ctx);
		AppMainActivity.btn_clear = new TextView(ctx);
		AppMainActivity.btn_new = new TextView(ctx);
		AppMainActivity.icon2 = new TextView(ctx);
		AppMainActivity.tv_progress = new TextView(ctx);
		AppMainActivity.tv_progress_anim = new TextView(ctx);
		AppMainActivity.anim_2 = new TextView(ctx);
		AppMainActivity.pb_under = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
	}

	/** Drops AppManager's cached prefs handle (statics outlive a test under Robolectric), so this test's fresh prefs are read. */
	public static void freshPrefs() throws Exception {
		java.lang.reflect.Field sp = AppManager.class.getDeclaredField("sp");
		sp.setAccessible(true);
		sp.set(null, null);
	}

	/** A signed form POST straight to the stand-in as device deviceid (kv: field, value, ...); returns the body. */
	public static String post(String path, String deviceid, String... kv) throws Exception {
		java.util.Map<String, String> f = new java.util.TreeMap<String, String>();
		f.put("deviceid", deviceid);
		f.put("version", "1");
		for (int i = 0; i < kv.length; i += 2) {
			f.put(kv[i], kv[i + 1]);
		}
		f.put("sign", StubServer.sign(f));
		StringBuilder body = new StringBuilder();
		for (java.util.Map.Entry<String, String> e : f.entrySet()) {
			body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
					.append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:" + start().port() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
