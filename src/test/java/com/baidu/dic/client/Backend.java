package com.baidu.dic.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting");
	}
}
