/*
 * Fills a ParseResult for one YouTube video id by fetching the video-info document and pulling
 * fields out with regular expressions, treating it as an &-separated key=value string. enrich
 * first sets the filename from title, the duration from length_seconds and the thumbnail from
 * thumbnail_url. It then decodes url_encoded_fmt_stream_map once, splits it on commas into
 * streams, and reads each stream's url plus signature, itag and type. Streams whose itag is not in
 * itagFormats are dropped. Each regex value ends at the next & or the end of input, and every
 * decode uses UTF-8, which every Java platform supports.
 */
package com.cyledex.hdvideo.parser.youtube;

import android.content.Context;
import android.util.SparseArray;

import com.cyledex.hdvideo.parser.InfoEnricher;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.parser.VideoInfo;
import com.cyledex.hdvideo.parser.util.LogUtil;
import com.cyledex.hdvideo.parser.util.PageFetcher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeEnricher implements InfoEnricher {

	final static String TAG = "YoutubeParserMethod";
	/**
	 * The video id is appended as is, without encoding. The host part comes from the system
	 * property hdvideo.videoinfo.host when set (a run points it at a server of its own).
	 */
	static final String VIDEO_INFO_URL = "http://www.youtube.com/get_video_info?eurl=http%3A%2F%2Fkej.tw%2F&sts=1586&video_id=";

	static String videoInfoUrl() {
		String host = System.getProperty("hdvideo.videoinfo.host");
		return host == null ? VIDEO_INFO_URL : VIDEO_INFO_URL.replace("http://www.youtube.com", host);
	}

	/**
	 * Maps itag numbers to readable format labels; a stream counts as usable only if its itag is a
	 * key here.
	 */
	SparseArray<String> itagFormats;

	private Context context;

	public YoutubeEnricher(Context cxt) {
		this.itagFormats = new SparseArray<String>();
		this.context = cxt.getApplicationContext();
		this.initItagFormats();
	}

	private void initItagFormats() {
		// Cleared first, so calling this again rebuilds the table instead of adding to it; five
		// itags are known: 17, 36, 18, 22 and 83.
		itagFormats.clear();
		itagFormats.put(17, "3GP, 176 x 144, Stereo 44KHz AAC");
		itagFormats.put(36, "3GP, 320 x 240, Stereo 44KHz AAC");
		itagFormats.put(18, "MP4(H.264), 640 x 360, Stereo 44KHz AAC");
		itagFormats.put(22, "MP4(H.264), 1280 x 720, Stereo 44KHz AAC");
		itagFormats.put(83, "MP4(H.264), 854 x 240, Stereo 44KHz AAC");
	}

	@Override
	public boolean enrich(ParseResult parseResult) {

		// True only when a non-empty stream map was found, even if every stream is later
		// dropped.
		boolean result  =false;
		String url = videoInfoUrl() + parseResult.getVideoId();
		// When the fetch fails, its placeholder string matches none of the patterns. The result
		// keeps an empty filename, zero duration and the default thumbnail, and enrich returns
		// false.
		String videoInfoDoc = PageFetcher.fetch(this.context, url);

		// The three page-level fields are read before the stream map, so they are set even when no
		// stream map is found.
		extractTitle(videoInfoDoc,parseResult);
		extractDuration(videoInfoDoc,parseResult);
		extractThumbnail(videoInfoDoc,parseResult);

		// .*? allows an empty value, so "url_encoded_fmt_stream_map=&" matches with an empty
		// group, which the isEmpty check below handles.
		Matcher matcher = Pattern.compile("url_encoded_fmt_stream_map=(.*?)(&|$)").matcher(
				videoInfoDoc);
		if (matcher.find()) {
			String url_encoded_fmt_stream_map = matcher.group(1);

			try {
				// This single decode runs before the comma split, and the extract methods decode
				// the field values inside each stream again on their own.
				url_encoded_fmt_stream_map = URLDecoder.decode(
						url_encoded_fmt_stream_map, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.warn(TAG,"doParse =" + url_encoded_fmt_stream_map + " ;reason===>>>>"
						+ e.toString());
			}

			Pattern splitPattern = Pattern.compile(",");
			// An empty map counts as absent and leaves videoInfos unset; one without a comma holds
			// a single stream.
			if (!url_encoded_fmt_stream_map.isEmpty()) {
				// split receives the pattern's source text ",", so "a,b,c" gives three streams.
				String[] streams = url_encoded_fmt_stream_map.split(splitPattern
						.toString());
				
				List<VideoInfo> videoInfos = new ArrayList<VideoInfo>(
						streams.length);
				for (int i = 0; i < streams.length; i++) {
					VideoInfo videoInfo = new VideoInfo();
					extractUrl(streams[i], videoInfo);
					extractItag(streams[i], videoInfo);
					extractFormatType(streams[i], videoInfo);
					// Example: a stream with itag=22 gets the 1280 x 720 MP4 label and is kept,
					// while itag=43 is not in the table, gets a null format and is skipped.
					if (videoInfo.getVideoFormat() != null) {
						videoInfos.add(videoInfo);
					}
				}
				parseResult.setVideoInfos(videoInfos);
				result = true;
			}

		} else {
			LogUtil.warn(TAG,"not found url_encoded_fmt_stream_map=");
		}
		return result;

	}

	private void extractThumbnail(String videoInfoDoc,ParseResult parserInfo) {
		// A thumbnail found here overwrites the default set by YoutubeParser; otherwise the
		// default stays.
		Matcher matcher = Pattern.compile("thumbnail_url=(.+?)(&|$)").matcher(
				videoInfoDoc);
		if (matcher.find()) {
			String temp = matcher.group(1);
			try {
				temp = URLDecoder.decode(temp, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.error(TAG, e.toString());
			}
			parserInfo.setThumbnailUrl(temp);
		}
	}

	private void extractDuration(String videoInfoDoc,ParseResult parserInfo) {
		Matcher matcher = Pattern.compile("length_seconds=(.+?)(&|$)").matcher(
				videoInfoDoc);
		// Stays 0 when length_seconds is missing; length_seconds=212& gives a duration of 212.
		int tect = 0;

		if (matcher.find()) {
			tect = Integer.parseInt(matcher.group(1));
		}

		parserInfo.setDuration(tect);

	}

	private void extractFormatType(String urlStr, VideoInfo videoInfo) {
		// Example: a decoded type of video/mp4; codecs="avc1.42001E, mp4a.40.2" sets the type to
		// video/mp4 and passes the second semicolon-separated piece to extractCodecs.
		Matcher matcher = Pattern.compile("type=(.+?)(&|$)").matcher(urlStr);
		if (matcher.find()) {
			String temp = matcher.group(1);
			try {
				temp = URLDecoder.decode(temp, "UTF-8");
				if (temp.contains(";")) {
					String[] s = temp.split(";");
					videoInfo.setType(s[0]);
					extractCodecs(s[1], videoInfo);
				} else
					videoInfo.setType(temp);

			} catch (UnsupportedEncodingException e) {
				LogUtil.warn(TAG,"linkComposer =" + temp + " ;reason===>>>>"
						+ e.toString());
			}
		}

	}

	private void extractCodecs(String typeStr, VideoInfo videoInfo) {
		String result = "";
		// Captures the text between the double quotes after codecs=; without a match, codec stays
		// null.
		Pattern pattern = Pattern.compile("codecs=\\\"(.+?)\\\"");
		Matcher matcher = pattern.matcher(typeStr);
		if (matcher.find()) {
			result = matcher.group(1);
			videoInfo.setCodec(result);
		}
	}

	private void extractUrl(String urlStr, VideoInfo videoInfo) {

		// Takes the first url= value in the stream text and decodes it; any sig= value is appended
		// raw as signature=.
		Pattern urlPattern = Pattern.compile("url=(.+?)(&|$)");
		Matcher urlMatcher = urlPattern.matcher(urlStr);
		String temp = null;

		if (urlMatcher.find()) {
			temp = urlMatcher.group(1);
		}

		try {
			temp = URLDecoder.decode(temp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.warn(TAG,"linkComposer =" + temp + " ;reason===>>>>"
					+ e.toString());
		}

		String sigStr = "";
		Pattern sigPattern = Pattern.compile("sig=(.+?)(&|$)");
		Matcher sigMather = sigPattern.matcher(urlStr);
		if (sigMather.find()) {
			sigStr = "signature=" + sigMather.group(1);
		}
		// Example: a decoded url U with sig=XYZ gives U&signature=XYZ, and without sig= the URL
		// ends in a bare &.
		videoInfo.setUrl(temp + "&" + sigStr);
	}

	private void extractItag(String urlStr, VideoInfo videoInfo) {
		String videoFormat = null;
		final String ITAG_PATTERN = "itag=([0-9]{1,3})(&|$)";
		Pattern pattern = Pattern.compile(ITAG_PATTERN);
		Matcher matcher = pattern.matcher(urlStr);

		if (matcher.find()) {
			int videoItag = Integer.parseInt(matcher.group(1));
			videoFormat = itagFormats.get(videoItag);
			videoInfo.setItag(videoItag);
		}

		// Set on every call, and null when the itag is missing or unknown, which is the test
		// enrich filters on.
		videoInfo.setVideoFormat(videoFormat);
	}

	private void extractTitle(String videoInfoDoc,ParseResult parserInfo) {
		Matcher matcher = Pattern.compile("title=(.+?)(&|$)").matcher(
				videoInfoDoc);
		// A missing title leaves the filename as an empty string rather than null.
		String result = "";
		if (matcher.find()) {
			result = matcher.group(1);

			try {
				result = URLDecoder.decode(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.warn(TAG,"findVideoFilenameBase =" + result + " ;reason===>>>>"
						+ e.toString());
			}
		}
		parserInfo.setFilename(result);
	}

}
