package com.cyledex.hdvideo.camera;

import com.cyledex.core.ServiceLocator;

import java.util.Locale;

/**
 * Strings of the app's resources and file sizes for display.
 */
public class FormatUtils {

	public static String getString(int resId) {
		return ServiceLocator.getInstance().getContext().getString(resId);
	}

	/** 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024f);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
	}
}
