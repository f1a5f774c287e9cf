/*
 * Resolves a YouTube URL or a bare video id into a ParseResult. parse extracts the id and builds a
 * result with the original URL, the id and a default thumbnail, then runs the enrichers in order
 * until one reports success. parse(WebView) sends the view's current URL down the same path, and
 * the result is returned even when every enricher fails.
 */
package com.cyledex.hdvideo.parser.youtube;

import android.webkit.WebView;

import com.cyledex.hdvideo.parser.InfoEnricher;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.parser.SiteParser;
import com.cyledex.hdvideo.parser.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeParser implements SiteParser {

    public static final String TAG = "AbstractYoutubeParser";
    private String pageHtml = "";
    List<InfoEnricher> enrichers = new ArrayList<InfoEnricher>();



    public YoutubeParser(InfoEnricher... enrichers) {
        // A null varargs array leaves the list empty, so parse then returns results holding only
        // the id, URL and default thumbnail.
        if (enrichers != null) {
            for (InfoEnricher i : enrichers) this.enrichers.add(i);
        }
    }

    @Override
    public ParseResult parseCurrentPage() {

        String urlStr = "http://m.youtube.com/ptracking?html5=1&";
        ParseResult result = null;
        int macher = pageHtml.indexOf(urlStr);
        // Only a marker found after position 0 counts; with the initial empty pageHtml, indexOf
        // gives -1 and null is returned.
        if (macher > 0) {
            // the extracted query is not used; a fixed video id is parsed instead
            String url = pageHtml.substring(urlStr.length() + macher);
            result = parse("aKdV5FvXLuI");
        }
        return result;
    }

    @Override
    public ParseResult parse(String urlString) {
        String videoId = "";
        // Example: a link with a scheme whose watch?v= query holds abc&t=5 yields id abc, while a
        // bare abc takes the else branch and gets a mobile watch URL built around it.
        if (isUrl(urlString)) {
            videoId = extractVideoId(urlString);
        } else {
            videoId = urlString;
            urlString = "http://m.youtube.com/watch?v=" + videoId;
        }
        // An empty id comes from an empty input or from a URL that does not match the watch
        // pattern, such as one with no subdomain before youtube.com; null is returned then.
        if (videoId.equals("")) {
            LogUtil.warn(TAG, "not found video id from url");
        } else {
            ParseResult parseResult = new ParseResult();
            parseResult.setOriginalUrl(urlString);
            parseResult.setVideoId(videoId);
            // default thumbnail url
            parseResult.setThumbnailUrl("https://i.ytimg.com/vi/" + videoId
                    + "/default.jpg");

            // stops at the first enricher that succeeds; the result is returned either way
            Iterator<InfoEnricher> enrichers = this.enrichers.iterator();
            while (enrichers.hasNext()) {
                if (enrichers.next().enrich(parseResult))
                    return parseResult;
            }
            return parseResult;
        }
        return null;
    }

    private String extractVideoId(String urlString) {
        String patternStr = ".\\.youtube\\.com\\/watch\\?v=([^&#]+)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(urlString);
        String videoId = "";
        if (matcher.find()) {
            videoId = matcher.group(1);
        }
        return videoId;
    }

    private boolean isUrl(String urlString) {
        boolean result = false;
        String patternStr = "^((https|http|ftp)\\://)";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(urlString);
        if (matcher.find()) {
            result = true;
        }
        return result;
    }

    @Override
    public void release() {

    }

    @Override
    public ParseResult parse(WebView wv) {
        String url = wv.getUrl();
        return parse(url);
    }

}
