/*
 * Sends the request described by a PubURL as a URL-encoded form POST and returns the raw response
 * and its body stream. setGalurl must be called before requestHttp, because requestHttp reads both
 * the address and the form fields from that PubURL. Each call builds its own client with a
 * single-connection manager and the same connect and read timeout. getISFromRespone then opens the
 * body of the response that requestHttp returned.
 */
package com.baidu.dic.common.net;

import android.content.Context;

import com.baidu.dic.common.cst.Cst;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求：参数以表单（UTF-8）POST 发送
 */
public class PubHttpRequest {

	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout, so a stalled
	 * connection or a stalled read fails after 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	private PubURL galurl;

	public PubHttpRequest(Context context) {
	}

	public void setGalurl(PubURL galurl) {
		this.galurl = galurl;
	}

	/**
	 * 把 postData 作为表单 POST 到 url（调用方总是传 true, true）
	 */
	public HttpResponse requestHttp(boolean isPost, boolean withData) throws IOException {
		HttpPost post = new HttpPost(galurl.getUrl());
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The map's iteration order sets the order of the fields in the body. A null postData map
		// throws NullPointerException here, before anything is sent.
		for (Map.Entry<String, String> e : galurl.getPostData().entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, Cst.CHARSET));
		// 只注册 http：Android 自带的旧 org.apache.http.conn.ssl 与 httpclient 4.5 的 SSL 工厂不兼容
		BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE).build());
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		return HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).build()
				.execute(post);
	}

	public InputStream getISFromRespone(HttpResponse response) throws IOException {
		// Returns null instead of throwing when the response has no entity, so callers must check
		// for null before reading.
		return response.getEntity() == null ? null : response.getEntity().getContent();
	}
}
