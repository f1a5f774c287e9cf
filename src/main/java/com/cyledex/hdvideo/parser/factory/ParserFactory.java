/*
 * Picks a SiteParser from the site name in a URL. Only the youtube name is checked: a match gives
 * a YoutubeParser with one YoutubeEnricher, and anything else gives null.
 */
package com.cyledex.hdvideo.parser.factory;

import android.content.Context;

import com.cyledex.hdvideo.parser.SiteParser;
import com.cyledex.hdvideo.parser.youtube.YoutubeEnricher;
import com.cyledex.hdvideo.parser.youtube.YoutubeParser;

public class ParserFactory {

	public static final String SITE_YOUTUBE = "youtube";
	public static final String SITE_YOUKU = "youku";
	public static final String SITE_IQIYI = "iqiyi";

	public static SiteParser create(Context cxt, String siteUrl) {

		// indexOf must be above 0, so a siteUrl that starts with "youtube" yields null, while a
		// URL with a scheme or host prefix before the name matches.
		return siteUrl.indexOf(SITE_YOUTUBE) > 0 ? new YoutubeParser(
				new YoutubeEnricher(cxt)) : null;
	}
}
