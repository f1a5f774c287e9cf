/*
 * Turns a page url into a ParseResult, given a Refreshable callback.
 */
package com.cyledex.hdvideo.api;

import com.cyledex.hdvideo.parser.ParseResult;

public interface MediaUrlParser {
    ParseResult parseUrl(String url, Refreshable callback);
}
