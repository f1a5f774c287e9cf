/*
 * Downloads a page body as a string with a one-off HTTP client. On failure it logs the error and
 * returns a placeholder instead of throwing, and it adds an http: prefix to URLs that lack one.
 * The client is closed after every request.
 */
package com.cyledex.hdvideo.parser.util;

import android.content.Context;

import com.cyledex.core.http.AppHttpClient;
import com.cyledex.core.http.HttpClientFactory;

import java.io.IOException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;

public class PageFetcher {

	public static final String TAG = "FetchUrl";

	public static String fetch(Context cxt, String url) {
		// Returned unchanged when the request throws an IOException or RuntimeException, so a
		// failed request never yields null.
		String result = "e";
		try {
			LogUtil.debug(TAG, "doFetch: trying url " + url);

			// scheme-less urls get an "http:" prefix; null is passed on unchanged
			boolean hasScheme = url == null || url.startsWith("http");
			result = requestBody(cxt, hasScheme ? url : "http:" + url);
		} catch (IOException e) {
			LogUtil.error(TAG, "doFetch: " + e.getMessage());
		} catch (RuntimeException e) {
			LogUtil.error(TAG, "doFetch: " + e.getMessage());
		}
		return result;
	}

	private static String requestBody(Context context, String url)
			throws IOException {
		HttpGet get = new HttpGet(url);
		AppHttpClient client = HttpClientFactory.create(context);
		int timeoutMillis = 15 * 1000;
		client.getParams().setParameter("http.connection.timeout", timeoutMillis);
		// BasicResponseHandler returns the body as a string and throws HttpResponseException, an
		// IOException, for statuses of 300 and above; fetch then returns the placeholder.
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		try {
			return client.execute(get, responseHandler);
		} catch (IOException e) {
			throw e;
		} finally {
			// Closed in finally, so the client is released on success and on failure alike.
			client.close();
		}
	}
}
