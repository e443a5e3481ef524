/*
 * Checks that RequestTask delivers server failures to the error slot of its callback, answer[1],
 * as a message, and each test polls until either slot is set. One request goes to the register URL
 * with a sign of "0" and expects the server-error message. The other goes to a local HttpServer
 * that answers 200 with no body and expects the no-data message.
 */
package com.baidu.dic.common.net;

import static org.junit.Assert.assertEquals;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.common.cst.UrlCst;
import com.baidu.dic.common.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	private final String[] answer = new String[2];

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	private PubURL register() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("deviceid", "request-task-test");
		map.put("version", AppManager.getAppManager().getAppVersion(RuntimeEnvironment.getApplication()));
		// The parameters are sorted by key before sign is added, and "0" is a sign the server
		// refuses.
		Map<String, String> sortMap = StringUtils.sortMapByKey(map);
		sortMap.put("sign", "0");
		PubURL url = new PubURL();
		url.setUrl(UrlCst.REGISTER);
		url.setPostData(sortMap);
		return url;
	}

	@Test
	public void refusedSignReachesResponseException() throws Exception {
		new RequestTask(RuntimeEnvironment.getApplication(), Backend.capture(answer), false, "", "").execute(register());
		Backend.waitFor(() -> answer[0] != null || answer[1] != null);
		assertEquals("服务器错误", answer[1]);
	}

	@Test
	public void emptyReplyReachesResponseException() throws Exception {
		// Port 0 binds any free port; getAddress().getPort() supplies it for the URL.
		com.sun.net.httpserver.HttpServer empty = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", ex -> {
			// A length of -1 sends the headers with no body, so the client reads an empty reply.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		empty.start();
		PubURL url = register();
		url.setUrl("http://127.0.0.1:" + empty.getAddress().getPort() + "/user/register");
		new RequestTask(RuntimeEnvironment.getApplication(), Backend.capture(answer), false, "", "").execute(url);
		Backend.waitFor(() -> answer[0] != null || answer[1] != null);
		// The server stops before the assertion, so a failed assertion does not leave it running.
		empty.stop(0);
		assertEquals("服务器无返回数据", answer[1]);
	}
}
