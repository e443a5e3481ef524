package com.baidu.dic.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.baidu.dic.client.user.model.User;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.client.word.dao.TopicDao;
import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;

import org.robolectric.Robolectric;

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

	/**
	 * Registers deviceid's user and starts the tab shell on it, as the splash does; the test class
	 * runs the real TabActivity and TabHost through AppMainActivityTest's shadows.
	 */
	public static void tabShell(String deviceid) throws Exception {
		App.getInstance().setUser(register(deviceid));
		Robolectric.buildActivity(AppMainActivity.class).setup();
		waitForRequests();
	}

	/**
	 * Fires list's scroll callback three times in one pass, as a list of 3 to 6 rows does, waits,
	 * and checks that the next page came once: words grew and holds no word twice.
	 */
	public static void scrollShortList(android.widget.AbsListView list, java.util.List<PageInfoData> words) throws Exception {
		java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		for (int i = 0; i < 3; i++) {
			((android.widget.AbsListView.OnScrollListener) f.get(list)).onScroll(list, 0, 4, 4);
		}
		waitForRequests();
		org.junit.Assert.assertEquals(words.stream().map(PageInfoData::getWordid).distinct().count(), words.size());
		org.junit.Assert.assertTrue(words.size() > 3);
	}

	/** A finger's tap: unlike performClick, it does nothing on a view that is not clickable or enabled. */
	public static void tap(android.view.View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The texts of the row that holds view, captions included. */
	public static String rowText(android.view.View view) {
		android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			text.append(((android.widget.TextView) row.getChildAt(i)).getText());
		}
		return text.toString();
	}

	/** A listener that keeps the reply in out[0], or the error in out[1]. */
	public static RequestListener capture(final String[] out) {
		return new RequestListener() {
			@Override
			public void responseResult(String result) {
				out[0] = result;
			}

			@Override
			public void responseException(String error) {
				out[1] = error;
			}
		};
	}

	/**
	 * Drops the app's handles that outlive a test under Robolectric (AppManager's prefs, the DAOs'
	 * one instance each, whose database lies in an earlier test's files dir), so this test's are used.
	 */
	public static void freshStatics() throws Exception {
		Object[][] statics = { { AppManager.class, "sp" }, { WordDao.class, "dao" }, { TopicDao.class, "dao" } };
		for (Object[] s : statics) {
			java.lang.reflect.Field f = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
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
