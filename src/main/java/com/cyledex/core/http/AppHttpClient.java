package com.cyledex.core.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The app's HTTP client (httpclient 4.5), made by HttpClientFactory.
 */
@SuppressWarnings("deprecation")
public class AppHttpClient extends DefaultHttpClient {
}
