/*
 * Turns a URL, a WebView or the current page into a ParseResult, and frees resources through
 * release.
 */
package com.cyledex.hdvideo.parser;

import android.webkit.WebView;

public interface SiteParser {

    ParseResult parse(String url);

    ParseResult parse(WebView wv);

    ParseResult parseCurrentPage();

    void release();
}
