/*
 * Parses a media page url by asking ParserFactory for a site parser matched to that url and
 * running it. The service has no start-up work and marks itself ready at once in onCreate. The
 * last callback and the last parser are kept in fields and replaced on each call.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.hdvideo.api.MediaUrlParser;
import com.cyledex.hdvideo.api.Refreshable;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.parser.SiteParser;
import com.cyledex.hdvideo.parser.factory.ParserFactory;

import org.apache.log4j.w;

public class MediaUrlParserImpl extends BaseAppService implements MediaUrlParser {
    private Refreshable parserCallback;
    private SiteParser parser;

    public MediaUrlParserImpl(Application application,
            AppConfig config) {
        super(application, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setReady(true);
    }

    @Override
    public ParseResult parseUrl(String data, Refreshable listener) {
        // Each call overwrites the callback kept from the previous call.
        parserCallback = listener;
        String url = data;
        w.g("Robin").d("parser url =" + url);
        // A new parser is chosen for every url, so consecutive calls can use different site
        // parsers.
        parser = ParserFactory.create(getContext(), url);
        // Returns null when the factory gives no parser for this url.
        return parser != null ? parser.parse(url) : null;
    }
}
