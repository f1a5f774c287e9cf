package com.cyledex.core.http;

import android.content.Context;

/**
 * Makes a new AppHttpClient for each caller; the caller closes it.
 */
public class HttpClientFactory {

	public static AppHttpClient create(Context context) {
		return new AppHttpClient();
	}
}
