package com.cyledex.player.util;

import android.content.Context;

import com.cyledex.model.VideoInfo;

import java.util.List;

/**
 * Picks the format a video is cached in.
 */
public class FileUtil {

	/**
	 * Returns the format key (VideoInfo.getVideoFormat) of the first MP4 format, else of the first
	 * format; null when there is none.
	 */
	public static String getFilePath(List<VideoInfo> formats, Context context) {
		if (formats == null || formats.isEmpty()) {
			return null;
		}
		for (VideoInfo info : formats) {
			if (info.getType() != null && info.getType().contains("mp4")) {
				return info.getVideoFormat();
			}
		}
		return formats.get(0).getVideoFormat();
	}
}
